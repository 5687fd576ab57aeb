/*
 * Streams an OkHttp response body into a file at the given path and reports the outcome as a
 * boolean instead of throwing.
 */
package com.solralio.curb.download;

import app.DispatchLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * Returns true only when every byte was copied and flushed; an open, read or write failure
     * returns false, and the file may then be left partly written.
     */
    public static boolean downloadToFile(ResponseBody response, String filePath) {
        try {
            File testfile = new File(filePath);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                // Used only in the progress log; OkHttp reports -1 when the length is unknown, so
                // the log can read, for example, 8192 of -1.
                long fileSize = response.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = response.byteStream();
                outputStream = new FileOutputStream(testfile);

                while (true) {
                    int read = inputStream.read(fileReader);
                    // read returns -1 at end of stream, otherwise up to 4096 bytes, and only that
                    // many are written.
                    if (read == -1) break;

                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;

                    DispatchLog.debug("file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                } finally {
                    if (outputStream != null) outputStream.close();
                }
            }
        } catch (IOException e) {
            // a failure while closing the streams also counts as a failed download
            return false;
        }
    }
}
