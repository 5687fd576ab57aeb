package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffFile;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffInfo;

/**
 * Stand-in for the vendor SDK's TariffRepository (com.cybevel.sdk.quanetro.internal, not in the
 * tree): tariffs from the licensing server, kept as files on the device.
 */
public interface TariffRepository {

    /**
     * The server's current tariff for the account; null when there is none.
     */
    TariffInfo getTariffInfo(String user, String password, int currentTariffVersion);

    /**
     * Downloads and stores the meter tariff newer than currentTariffVersion (-1: any); its text,
     * or null when nothing was downloaded.
     */
    String downloadTariff(String user, String password, int currentTariffVersion);

    /**
     * Downloads and stores the prechanges of the account's tariff; false when nothing was.
     */
    boolean downloadPrechanges(String user, String password, int currentTariffVersion);

    /**
     * Puts the stored prechange of tariffNumber in place of the tariff file; false when there is
     * no such prechange.
     */
    boolean replaceTariffFileWithPrechange(int tariffNumber);

    TariffFile getTariffFile(boolean isInternalTariffFile);

    void deleteTariffFile();

    /**
     * When the server last confirmed a valid tariff, in seconds since the epoch; 0 if never.
     */
    long getLastValidTariffSeconds();
}
