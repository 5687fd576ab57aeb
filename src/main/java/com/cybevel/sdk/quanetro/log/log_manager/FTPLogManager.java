/*
 * Sends log files to a fixed FTP server through the Ftp helper: each sendFiles call opens a fresh
 * connection, uploads every non-empty file to the root directory under a name from createSubject,
 * then disconnects. A LogSentEvent is posted on the default EventBus only when disconnecting
 * succeeds, and if no file was uploaded a short text goes out through the inherited sendText.
 */
package com.cybevel.sdk.quanetro.log.log_manager;

import com.cybevel.sdk.quanetro.internal.util.DateUtils;
import com.cybevel.sdk.quanetro.log.Log;
import com.cybevel.sdk.quanetro.log.RemoteLog;
import com.cybevel.sdk.quanetro.log.ftp.Ftp;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FTPLogManager extends LogManager {

    private static final String TAG = FTPLogManager.class.getSimpleName();

    private static final String CLIENT_USER = "ftp-user";
    private static final String CLIENT_PASSWORD = "<FTP_PASSWORD>";
    private static final int DEFAULT_FTP_PORT = 21;
    private static final String DESTINY_DIRECTORY = "/";
    private static final String LOG_SERVER_HOST = "ftp.example";
    private static final String DATE_PATTERN_LOG_FILE_NAME = "MMddyy";

    private static LogManagerInterface mFTPLogManager;

    /**
     * Set while the fallback sendText runs; sendText routes its comment file back into sendFiles,
     * and if that upload also sends nothing, this flag stops another fallback and ends the
     * recursion.
     */
    private boolean mSendingText;

    private FTPLogManager(){}

    public static LogManagerInterface getInstance() {
        if (mFTPLogManager == null) {
            mFTPLogManager = new FTPLogManager();
        }
        return mFTPLogManager;
    }

    @Override
    public void sendFiles(List<File> fileList) {
        boolean isConnected;
        int filesSent = 0;
        try {
            Ftp ftpConnection = new Ftp();
            isConnected = ftpConnection.connect(LOG_SERVER_HOST, CLIENT_USER, CLIENT_PASSWORD, DEFAULT_FTP_PORT);
            if (isConnected) {
                for(File file: fileList) {
                    // File.length() is 0 both for empty and for missing files, so both are skipped
                    // and not counted.
                    if (file.length() > 0) {
                        Log.d(TAG, "sendLogFtp() file=" + file.getName() + " length=" + file.length());
                        String subject = createSubject(file);
                        if (ftpConnection.upload(file.getAbsolutePath(), subject, DESTINY_DIRECTORY)) {
                            filesSent++;
                        }
                    }
                }
                boolean isOK = ftpConnection.disconnect();
                if (isOK) {
                    Log.d(TAG, "sendLogFtp() success");
                    EventBus.getDefault().post(new LogSentEvent());
                }
                if (filesSent==0 && !mSendingText){
                    mSendingText = true;
                    try {
                        sendText("No logs found");
                    } finally {
                        mSendingText = false;
                    }
                }
            }
        }catch (Exception e){
            Log.e(TAG, "Error while sending log: + " + e.toString());
        }
        // Runs after success and after a caught exception alike, so the zip files are cleaned even
        // when nothing was sent.
        RemoteLog.cleanZipFiles();
    }

    /**
     * Joins the part before the first dot, the cab id with an underscore only when it is
     * non-empty, the user and the date as MMddyy, then the part after the first dot; e.g.
     * taxitd.zip with cab id 7 and user u1 gives taxitd_7_u1_<MMddyy>.zip.
     */
    private String createSubject(File file) {
        String logType = file.getName().split("\\.")[0];
        String extension = (file.getName().split("\\.").length > 1 ? file.getName().split("\\.")[1] : "");
        String cabDelimiter = RemoteLog.getCabId().isEmpty() ? "" : "_";

        return logType + cabDelimiter + RemoteLog.getCabId() + "_" + RemoteLog.getUser() + "_" + DateUtils.formatDate(DATE_PATTERN_LOG_FILE_NAME) + "." + extension;
    }
}
