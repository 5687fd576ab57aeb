package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.tariff.TariffFileStore;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffFile;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffInfo;

/**
 * Stand-in for the vendor SDK's TariffRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the
 * tree). Tariffs come from a licence server stand-in that always refuses, so nothing is ever
 * downloaded; the files already stored are served from the file store.
 */
public class TariffRepositoryImpl implements TariffRepository {

    private static TariffRepository instance;

    private final TariffFileStore fileStore;

    public TariffRepositoryImpl(Context context, TariffFileStore fileStore) {
        this.fileStore = fileStore;
    }

    public static void setInstance(TariffRepository repository) {
        instance = repository;
    }

    public static TariffRepository getInstance() {
        return instance;
    }

    @Override
    public TariffInfo getTariffInfo(String user, String password, int currentTariffVersion) {
        return null;
    }

    @Override
    public String downloadTariff(String user, String password, int currentTariffVersion) {
        return null;
    }

    @Override
    public boolean downloadPrechanges(String user, String password, int currentTariffVersion) {
        return false;
    }

    @Override
    public boolean replaceTariffFileWithPrechange(int tariffNumber) {
        byte[] prechange = fileStore.readPrechange(tariffNumber);
        return prechange != null && fileStore.writeTariff(false, prechange);
    }

    @Override
    public TariffFile getTariffFile(boolean isInternalTariffFile) {
        byte[] content = fileStore.readTariff(isInternalTariffFile);
        return content == null ? null : new TariffFile(content);
    }

    @Override
    public void deleteTariffFile() {
        fileStore.deleteTariffs();
    }

    /**
     * No lookup has ever been confirmed by the server.
     */
    @Override
    public long getLastValidTariffSeconds() {
        return 0;
    }
}
