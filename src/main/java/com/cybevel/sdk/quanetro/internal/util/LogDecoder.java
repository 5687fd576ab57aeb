/*
 * Decodes every plain file in a source folder into a file of the same name in a destination
 * folder. decodeFile reads the whole file as ASCII, splits it on SEPARATOR, Base64-decodes each
 * non-empty block and writes the raw bytes one after another. A file that fails is logged, and the
 * loop goes on to the next.
 */
package com.cybevel.sdk.quanetro.internal.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Turns encoded log files (Base64 blocks, each followed by SEPARATOR) back into plain text.
 */
public class LogDecoder {

    public static final String SEPARATOR = "\n";

    private LogDecoder() {}

    public static void decodeLogs(File sourceFolder, File destinationFolder) {
        destinationFolder.mkdirs();
        for (File file : FileUtils.listFiles(sourceFolder)) {
            try {
                decodeFile(file, new File(destinationFolder, file.getName()));
            } catch (IOException e) {
                android.util.Log.e("LogDecoder", "Error decoding " + file, e);
            }
        }
    }

    public static void decodeFile(File source, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The whole file is held in memory before decoding starts.
        String content = new String(Files.readAllBytes(source.toPath()), StandardCharsets.US_ASCII);
        try (OutputStream out = new FileOutputStream(destination)) {
            for (String block : content.split(SEPARATOR)) {
                // Empty blocks come from two separators in a row; split already drops trailing
                // empty strings.
                if (!block.isEmpty()) {
                    out.write(Base64.decode(block, Base64.NO_WRAP));
                }
            }
        }
    }
}
