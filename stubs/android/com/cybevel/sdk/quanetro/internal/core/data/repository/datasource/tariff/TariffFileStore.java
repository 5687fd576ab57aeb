package com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.tariff;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the vendor SDK's TariffFileStore (com.cybevel.sdk.quanetro.internal, not in the
 * tree): the tariff files in the app's files folder, one for the meter, one for the internal
 * (software) meter, and one per prechange tariff number.
 */
public class TariffFileStore {

    private final File folder;

    public TariffFileStore(Context context) {
        folder = new File(context.getFilesDir(), "quanetro_tariff");
    }

    private File tariffFile(boolean internal) {
        return new File(folder, internal ? "internal_tariff" : "meter_tariff");
    }

    private File prechangeFile(int tariffNumber) {
        return new File(folder, "prechange_" + tariffNumber);
    }

    /**
     * The stored tariff; null when there is none or it cannot be read.
     */
    public byte[] readTariff(boolean internal) {
        return read(tariffFile(internal));
    }

    public boolean writeTariff(boolean internal, byte[] content) {
        return write(tariffFile(internal), content);
    }

    public byte[] readPrechange(int tariffNumber) {
        return read(prechangeFile(tariffNumber));
    }

    public void deleteTariffs() {
        tariffFile(false).delete();
        tariffFile(true).delete();
    }

    private static byte[] read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    private boolean write(File file, byte[] content) {
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
