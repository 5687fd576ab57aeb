/*
 * Zips log directories and hands the zips to sendFiles, which each subclass implements for its own
 * transport. sendAllLogs zips all four sources, sendFilteredLogs picks one date or one log type,
 * and sendText wraps a message in a comment file sent through the same sendFiles, so a request
 * that finds no logs still reaches the receiver as text.
 */
package com.cybevel.sdk.quanetro.log.log_manager;

import com.cybevel.sdk.quanetro.internal.util.DateUtils;
import com.cybevel.sdk.quanetro.internal.util.LogDecoder;
import com.cybevel.sdk.quanetro.internal.util.FileUtils;
import com.cybevel.sdk.quanetro.internal.util.ZipUtils;
import com.cybevel.sdk.quanetro.log.RemoteLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class LogManager implements LogManagerInterface {
    /**
     * Keys matched by filterLogsByType; criteria are lower-cased before the switch, so 'SOFT' also
     * matches.
     */
    public static final String TAXITD_LOG = "taxitd";
    public static final String SOFT_METER_LOG = "soft";
    public static final String VICTORY_LOG = "victory";

    @Override
    public void sendAllLogs() {
        // Encoded logs are first decoded into a separate directory and that copy is zipped;
        // otherwise the raw directory is zipped directly.
        if (RemoteLog.isEncode()) {
            LogDecoder.decodeLogs(RemoteLog.getLogsPath(), RemoteLog.getDecodedLogsPath());
            ZipUtils.zip(RemoteLog.getDecodedLogsPath(), RemoteLog.getZipLogPath());
        } else {
            ZipUtils.zip(RemoteLog.getLogsPath(), RemoteLog.getZipLogPath());
        }
        ZipUtils.zip(RemoteLog.getSoftMeterLogsPath(), RemoteLog.getSoftMeterZipLogPath());
        ZipUtils.zip(RemoteLog.getVictoryLogsPath(), RemoteLog.getVictoryZipLogPath());
        ZipUtils.zip(RemoteLog.getVictory2LogsPath(), RemoteLog.getVictory2ZipLogPath());

        // All four zips are listed whether or not zipping produced them; each sendFiles
        // implementation decides how to treat a missing or empty file.
        List<File> fileList = new ArrayList<>();
        fileList.add(RemoteLog.getZipLogPath());
        fileList.add(RemoteLog.getSoftMeterZipLogPath());
        fileList.add(RemoteLog.getVictoryZipLogPath());
        fileList.add(RemoteLog.getVictory2ZipLogPath());

        sendFiles(fileList);
    }

    @Override
    public void sendFilteredLogs(String criteria){
        // A string that parses as a date selects the date filter; any other string, e.g.
        // 'Victory', goes to the log-type filter as 'victory'.
        Date date = DateUtils.parseDate(criteria);
        if (date!= null) {
            RemoteLog.filterLogsByDate(date);
            // filterLogsByDate fills the date directory; it is zipped only if it exists and holds
            // at least one entry, otherwise a text names the requested date.
            if (RemoteLog.getDateLogsPath().exists() && RemoteLog.getDateLogsPath().list().length > 0) {
                ZipUtils.zip(RemoteLog.getDateLogsPath(), RemoteLog.getDateZipLogPath());
                List<File> fileList = new ArrayList<>();
                fileList.add(RemoteLog.getDateZipLogPath());
                sendFiles(fileList);
            } else {
                sendText("No logs found for date " +DateUtils.formatDisplayDate(criteria));
            }
        } else {
            filterLogsByType(criteria.toLowerCase());
        }
    }

    private void filterLogsByType(String logType){

        switch (logType){
            case TAXITD_LOG:
                if (RemoteLog.isEncode()) {
                    LogDecoder.decodeLogs(RemoteLog.getLogsPath(), RemoteLog.getDecodedLogsPath());
                    ZipUtils.zip(RemoteLog.getDecodedLogsPath(), RemoteLog.getZipLogPath());
                } else {
                    ZipUtils.zip(RemoteLog.getLogsPath(), RemoteLog.getZipLogPath());
                }

                List<File> fileList = new ArrayList<>();
                fileList.add(RemoteLog.getZipLogPath());
                sendFiles(fileList);
                break;
            case SOFT_METER_LOG:
                ZipUtils.zip(RemoteLog.getSoftMeterLogsPath(), RemoteLog.getSoftMeterZipLogPath());
                List<File> softFileList = new ArrayList<>();
                softFileList.add(RemoteLog.getSoftMeterZipLogPath());
                sendFiles(softFileList);
                break;
            case VICTORY_LOG:
                ZipUtils.zip(RemoteLog.getVictoryLogsPath(), RemoteLog.getVictoryZipLogPath());
                ZipUtils.zip(RemoteLog.getVictory2LogsPath(), RemoteLog.getVictory2ZipLogPath());
                List<File> victoryFileList = new ArrayList<>();
                victoryFileList.add(RemoteLog.getVictoryZipLogPath());
                victoryFileList.add(RemoteLog.getVictory2ZipLogPath());
                sendFiles(victoryFileList);
                break;
            // An unknown type sends no files, only a text listing the accepted filters.
            default:
                sendText("Filter '" + logType + "' don't recognized.\n\n" +
                        "Compatible filters: \n\t" +
                        "1. Date (in 'MMddyyyy' format)\n\t" +
                        "2. 'taxitd' (Quanetro sdk + app logs)\n\t" +
                        "3. 'soft' (SoftMeter logs)\n\t" +
                        "4. 'victory' (Victory library logs)");
                break;
        }
    }

    @Override
    public void sendText(String message){
        // Null means the comment could not be written, so nothing is sent.
        File commentFile = FileUtils.writeComment(RemoteLog.getCommentWritingPath(), message);
        if (commentFile == null) {
            return;
        }

        List<File> fileList = new ArrayList<>(1);
        // The file sent comes from getCommentPath, while the file deleted after sendFiles returns
        // is the one writeComment gave back.
        fileList.add(RemoteLog.getCommentPath());
        sendFiles(fileList);

        commentFile.delete();
    }

}
