/*
 * Static file helpers: listing the plain files directly under a folder, narrowing that list to
 * files last modified on a given calendar day, copying one file, deleting a folder tree, and
 * writing a comment file. listFilesByDate builds on listFiles, and the other helpers stand alone.
 * They report failure differently: copyFile throws IOException, writeComment logs and returns
 * null, and deleteDirectory's boolean covers only the top folder.
 */
package com.cybevel.sdk.quanetro.internal.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FileUtils {

    private static final String COMMENT_FILE_NAME = "comment.txt";

    private FileUtils() {}

    /**
     * The plain files directly under folder; empty when it does not exist.
     */
    public static List<File> listFiles(File folder) {
        List<File> result = new ArrayList<>();
        // File.listFiles returns null when folder is not a directory or cannot be read, so the
        // null check turns that case into an empty list.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * The files under folder last modified on the given day.
     */
    public static List<File> listFilesByDate(File folder, Date date) {
        // Both calendars use the default time zone, and a file matches only when YEAR and
        // DAY_OF_YEAR are both equal; without the YEAR check, day 62 of two different years would
        // count as the same day.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // A single Calendar is reused for every file; each pass resets it with setTimeInMillis.
        Calendar modified = Calendar.getInstance();
        List<File> result = new ArrayList<>();
        for (File file : listFiles(folder)) {
            modified.setTimeInMillis(file.lastModified());
            if (modified.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && modified.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                result.add(file);
            }
        }
        return result;
    }

    public static void copyFile(File source, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the folder still does not exist, opening the
            // FileOutputStream throws.
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static boolean deleteDirectory(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children are removed depth first, and their results are ignored, so the
                    // returned value says only whether folder itself was deleted, which fails
                    // while anything is left inside it.
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return folder.delete();
    }

    /**
     * Writes the message to comment.txt in folder, replacing what it held.
     */
    public static File writeComment(File folder, String message) {
        File file = new File(folder, COMMENT_FILE_NAME);
        // The false append flag truncates any earlier comment.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(message.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e("FileUtils", "Error writing " + file, e);
            // A null result is how callers learn that the write failed.
            return null;
        }
        return file;
    }
}
