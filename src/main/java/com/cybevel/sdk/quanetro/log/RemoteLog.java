/*
 * Buffers log lines in memory and appends them to a per-day file in the Downloads log folder,
 * optionally Base64-encoding each written block. initialize opens the stream; until then, and
 * after close, f drops every line because outputStream is null. Each write rotates an oversize
 * file and reopens the stream, so the file name follows the current day. The remaining methods
 * locate the log folders, copy logs from a chosen date, zip them for sending, remove those outputs
 * and read a crash file.
 */
package com.cybevel.sdk.quanetro.log;

import android.os.Environment;
import android.util.Base64;

import com.cybevel.sdk.quanetro.internal.util.FileUtils;
import com.cybevel.sdk.quanetro.internal.util.DateUtils;
import com.cybevel.sdk.quanetro.internal.util.LogDecoder;
import com.cybevel.sdk.quanetro.internal.util.ByteStringDecoder;
import com.cybevel.sdk.quanetro.internal.util.ZipUtils;
import com.cybevel.sdk.quanetro.log.log_manager.FTPLogManager;
import com.cybevel.sdk.quanetro.log.log_manager.LogManagerInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RemoteLog {

    private final static String TAG="RemoteLog";
    private final static String FILE_EXTENSION =".log";
    private final static String FILENAME_OLD ="-2";
    /**
     * 10 × 1048576 = 10,485,760 bytes; a day's file larger than this is renamed to its "-2" name.
     */
    private final static long MAX_SIZE_LOGFILE =1048576 * 10;
    /**
     * These markers are searched for anywhere in a message by isSendLogByFtp and isSendLog.
     */
    private final static String MESSAGE_PREFIX_FTP = "tD@Log2=";
    private final static String MESSAGE_PREFIX_MAIL = "tD@Log1=";
    private final static String SOFT_METER_ZIP_FILE_NAME = "softmeter.zip";
    private final static String VICTORY_ZIP_FILE_NAME = "victory.zip";
    private final static String VICTORY_2_ZIP_FILE_NAME = "victory2.zip";
    private final static String TAXITD_ZIP_FILE_NAME = "taxitd.zip";
    private final static String DATE_ZIP_FILE_NAME = "logs.zip";

    private static FileOutputStream outputStream=null;
    private static boolean encode =false;
    private static String user ="";
    /**
     * Holds pending text not yet written. It is cleared only after a successful write, so on
     * IOException the text is kept and written again with the next write.
     */
    private static String mLogBuffer ="";
    private static String cabId ="";
    private static final String crash_filename = "TaxiTD_crashLog.txt";

    private static LogManagerInterface logManagerInterface;

    /**
     * Runs before the stream is reopened, so after a rename the next FileOutputStream starts a
     * fresh file for today.
     */
    private static void checkLogFileSize() {
        File path = getLogsPath();
        File file = new File(path, getFilename());
        if (file.exists() && file.length() > MAX_SIZE_LOGFILE) {
            file.renameTo(new File(path, getOldFilename()));
            file.delete();
            createExternalStoragePublicFile();
        }
    }

    /**
     * Deletes any file in the log folder last modified more than seven days before the current
     * moment, counted from now rather than from midnight.
     */
    private static void cleanOldLogs() {
        List<File> files = FileUtils.listFiles(getLogsPath());
        Calendar weekAgoCal = Calendar.getInstance();
        weekAgoCal.add(Calendar.DAY_OF_YEAR, -7);

        for(File file : files){
            if(file.exists()){
                Date lastModDate = new Date(file.lastModified());
                if(lastModDate.before(weekAgoCal.getTime())){
                    file.delete();
                }
            }
        }
    }

    /**
     * Removes every zip the class produces, the date-filtered and decoded copy folders, and the
     * comment file, so a later send starts from fresh outputs.
     */
    public static void cleanZipFiles() {
        if(getZipLogPath().exists()){
            getZipLogPath().delete();
        }

        if(getSoftMeterZipLogPath().exists()){
            getSoftMeterZipLogPath().delete();
        }

        if(getVictoryZipLogPath().exists()){
            getVictoryZipLogPath().delete();
        }

        if(getVictory2ZipLogPath().exists()){
            getVictory2ZipLogPath().delete();
        }

        if(getDateLogsPath().exists()){
            FileUtils.deleteDirectory(getDateLogsPath());
        }

        if(getDateZipLogPath().exists()){
            getDateZipLogPath().delete();
        }

        if(getDecodedLogsPath().exists()){
            FileUtils.deleteDirectory(getDecodedLogsPath());
        }

        if(getCommentPath().exists()){
            getCommentPath().delete();
        }
    }

    public static void close() {
        // Logged before the stream is closed, so the stop marker is still buffered and written out
        // by the write below.
        f(TAG, "STOP.....");
        if (outputStream!=null) {
            try {
                if (mLogBuffer.length()>0) {
                    RemoteLog.write();
                }
                outputStream.close();
                outputStream=null;
            } catch (IOException e) {
                android.util.Log.e(TAG, "ERROR closing "+TAG+" "+e);
            }
        }
    }

    private static void copyDateFilteredFiles(List<File> files) {
        for(File file : files){
            try {
                FileUtils.copyFile(file, new File(getDateLogsPath().getAbsolutePath() + "/" + file.getName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The new append stream is opened before the old one is closed, so if opening fails,
     * outputStream keeps the previous stream instead of becoming null.
     */
    private static void createExternalStoragePublicFile() {
        File path = getLogsPath();
        File file = new File(path, getFilename());
        try {
            path.mkdirs();
            FileOutputStream previous = outputStream;
            outputStream = new FileOutputStream(file, true);
            if (previous != null) {
                previous.close();
            }
        } catch (IOException e) {
            android.util.Log.e("ExternalStorage", "Error writing " + file, e);
        }
    }

    /**
     * Closes the stream and renames today's file only when it exceeds the size limit. It then
     * reinitializes with the stored encode flag and user.
     */
    public static void deleteFile() {
        close();
        File path = getLogsPath();
        File file = new File(path, getFilename());
        if (file.exists() && file.length() > MAX_SIZE_LOGFILE) {
            file.renameTo(new File(path, getOldFilename()));
            file.delete();
        }
        initialize(encode, user);
    }

    public static void deleteFileCrashLog() {
        // The crash file sits directly in Downloads, not in the log folder.
        File pathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(pathDir, crash_filename);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Each line is the date, the tag and the text, ending in a newline. Once the buffer passes
     * 8192 characters it is written; otherwise it waits for flush, close or an error logged
     * through Log.e.
     */
    public static void f(String TAG, String cad) {
        if (outputStream!=null) {
            mLogBuffer += DateUtils.formatCurrentDate(true, false);
            mLogBuffer += " ";
            mLogBuffer += TAG;
            mLogBuffer += " ";
            mLogBuffer += cad;
            mLogBuffer += "\n";
            if (mLogBuffer.length()>8192) {
                RemoteLog.write();
            }
        }
    }

    /**
     * Collects files for the given date into getDateLogsPath. Main logs go through LogDecoder when
     * encoding is on, and logs from the other three folders are copied unchanged. A failure is
     * printed and skipped for that file only.
     */
    public static void filterLogsByDate(Date date) {
        if(getLogsPath().exists()){
            List<File> files = FileUtils.listFilesByDate(getLogsPath(), date);
            if(encode){
                for(File file : files){
                    try{
                       LogDecoder.decodeFile(
                                file, new File(getDateLogsPath().getAbsolutePath() + "/" + file.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                copyDateFilteredFiles(files);
            }
        }
        if(getSoftMeterLogsPath().exists()){
            List<File> files = FileUtils.listFilesByDate(getSoftMeterLogsPath(), date);
            copyDateFilteredFiles(files);
        }
        if(getVictoryLogsPath().exists()){
            List<File> files = FileUtils.listFilesByDate(getVictoryLogsPath(), date);
            copyDateFilteredFiles(files);
        }
        if(getVictory2LogsPath().exists()){
            List<File> files = FileUtils.listFilesByDate(getVictory2LogsPath(), date);
            copyDateFilteredFiles(files);
        }
    }

    public static void flush() {
        if (outputStream != null && mLogBuffer.length() > 0) {
            RemoteLog.write();
        }
    }

    public static String getBuffer() {
        return mLogBuffer;
    }

    public static String getCabId() {
        android.util.Log.d("RemoteLog", "cabId: " + RemoteLog.cabId);
        return cabId;
    }

    public static File getCommentPath() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Comment/comment.txt");
    }

    public static File getCommentWritingPath() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Comment/");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder;
    }

    public static String getCrashText() {
        String result="";
        File pathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(pathDir, crash_filename);
        if (file.exists() && file.length()>0) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // Only the bytes from a single read call, at most 4096, are decoded, so a longer
                // crash file is cut off.
                byte[] buffer = new byte[4096];
                int read = fis.read(buffer);
                if (read >0) {
                    result+=ByteStringDecoder.decode(buffer, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static File getDateLogsPath(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Logs");
    }

    public static File getDateZipLogPath(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DATE_ZIP_FILE_NAME);
    }

    public static File getDecodedLogsPath() {
        File pathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(pathDir.getAbsolutePath() + "/TaxiTDDeco/");
        return folder;
    }

    private static String getFilename() {
        // Uses two-digit month and day and a four-digit year, so every write on the same day
        // targets the same file.
        return new SimpleDateFormat("MMddyyyy", Locale.US).format(new Date()) + FILE_EXTENSION;
    }

    public static LogManagerInterface getLogManagerInterface() {
        // Falls back to the FTP manager singleton when no manager was set through
        // setLogManagerInterface.
        if(logManagerInterface == null) {
            logManagerInterface = FTPLogManager.getInstance();
        }

        return logManagerInterface;
    }

    public static File getLogsPath() {
        File pathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(pathDir.getAbsolutePath() + "/TaxiTD/");
        return folder;
    }

    private static String getOldFilename() {
        return new SimpleDateFormat("MMddyyyy", Locale.US).format(new Date()) + FILENAME_OLD + FILE_EXTENSION;
    }

    public static File getSoftMeterLogsPath() {
        File pathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(pathDir.getAbsolutePath() + "/SoftMeter/");
    }

    public static File getSoftMeterZipLogPath(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SOFT_METER_ZIP_FILE_NAME);
    }

    public static String getUser() {
        return user;
    }

    public static File getVictory2LogsPath() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CurbDriver/logs/");
        // Unlike the other path getters, this one creates the folder if it is missing. A
        // SecurityException is logged, and the folder is returned anyway.
        if(!folder.exists()){
            try{
                folder.mkdirs();
            } catch (SecurityException se){
                android.util.Log.e(TAG,"SecurityException in getVictory2LogsPath() " + se.getMessage());
            }
        }

        return folder;
    }

    public static File getVictory2ZipLogPath(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + VICTORY_2_ZIP_FILE_NAME);
    }

    public static File getVictoryLogsPath() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TaxiTD/");
    }

    public static File getVictoryZipLogPath(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + VICTORY_ZIP_FILE_NAME);
    }

    public static File getZipLogPath(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TAXITD_ZIP_FILE_NAME);
    }

    /**
     * Order matters here. An oversize file is renamed and week-old logs are pruned before the
     * stream opens. The start marker is then logged, and it is buffered only because the stream
     * now exists. A null user keeps the previous value.
     */
    public static void initialize(boolean encode, String user) {
        RemoteLog.encode = encode;
        if (user !=null) RemoteLog.user = user;
        checkLogFileSize();
        cleanOldLogs();
        createExternalStoragePublicFile();
        f(TAG, "START.....");
    }

    public static boolean isEncode() {
        return encode;
    }

    public static boolean isSendLog(String message) {
        return message.contains(MESSAGE_PREFIX_MAIL);
    }

    public static boolean isSendLogByFtp(String message) {
        return message.contains(MESSAGE_PREFIX_FTP);
    }

    public static void setCabId(String id){
        // Null ids are ignored, so getCabId never returns null.
        if(id != null) RemoteLog.cabId = id;
    }

    public static void setLogManagerInterface(LogManagerInterface logManagerInterface) {
        RemoteLog.logManagerInterface = logManagerInterface;
    }

    private static void write() {
        if (outputStream!=null) {
            try {
                checkLogFileSize();
                // Reopening on every write moves output to a new file when the day changes or
                // after a rename.
                createExternalStoragePublicFile();
                if (encode) {
                    // Encoded mode: each buffer is written as one Base64 block followed by a separator
                    outputStream.write(
                            Base64.encode(mLogBuffer.getBytes("UTF-8"), Base64.NO_WRAP));
                    outputStream.flush();
                    outputStream.write(LogDecoder.SEPARATOR.getBytes());
                } else {
                    // Plain mode uses the platform default charset, unlike the UTF-8 used before
                    // Base64 encoding.
                    outputStream.write(mLogBuffer.getBytes());
                }
                outputStream.flush();
                mLogBuffer = "";
            } catch (IOException e) {
                android.util.Log.e(TAG, "ERROR writing "+TAG+" "+e);
            }
        }
    }

    public static void zipLogs(){
        // Encoded logs are decoded into a separate folder first so the zip holds readable text.
        // Both branches write to the same zip path.
        if(encode){
            LogDecoder.decodeLogs(getLogsPath(), getDecodedLogsPath());
            ZipUtils.zip(getDecodedLogsPath(), getZipLogPath());
        } else{
            ZipUtils.zip(getLogsPath(), getZipLogPath());
        }
    }
}
