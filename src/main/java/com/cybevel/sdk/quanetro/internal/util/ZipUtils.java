/*
 * Packs the regular files directly under a folder into one flat zip, each entry named by the bare
 * file name, so subfolders are skipped. It returns true once every entry is written, and false,
 * after logging, on an I/O error or when the folder has no entries.
 */
package com.cybevel.sdk.quanetro.internal.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private ZipUtils() {}

    /**
     * Zips the plain files directly under folder into zipFile. Nothing is written when the folder
     * is missing or empty.
     */
    public static boolean zip(File folder, File zipFile) {
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        // An existing zipFile is overwritten, not appended to.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The same copy buffer serves every entry.
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                // Each entry is closed before putNextEntry starts the next one.
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            android.util.Log.e("ZipUtils", "Error zipping " + folder, e);
            return false;
        }
    }
}
