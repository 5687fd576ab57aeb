/*
 * Forwards tariff work to six use-case objects that the constructor receives, and keeps no other
 * state. The methods that take a callback return nothing and report results through the callback
 * they pass on. getTariffFile(boolean) and getLastValidTariffSeconds instead return values
 * directly from their use cases. Most download and lookup calls take the same user, password and
 * current tariff version, which pass through unchanged.
 */
package com.cybevel.sdk.quanetro.licensing;

import com.cybevel.sdk.quanetro.internal.core.domain.interactor.DeleteTariffFileUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.DownloadMeterTariffUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.DownloadPrechangesUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.GetTariffInfoUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.GetTariffMeterFileUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.PrechangeReplacer;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffFile;

public class LicensingManager {

    /**
     * Each use case is used by one method, except downloadMeterTariffUseCase and
     * getTariffInfoUseCase, which two methods each share.
     */
    private final DownloadMeterTariffUseCase downloadMeterTariffUseCase;
    private final GetTariffMeterFileUseCase getTariffMeterFileUseCase;
    private final DeleteTariffFileUseCase deleteTariffFileUseCase;
    private final DownloadPrechangesUseCase downloadPrechangesUseCase;
    private final PrechangeReplacer replacePrechangesUseCase;
    private final GetTariffInfoUseCase getTariffInfoUseCase;

    /**
     * The use cases are stored exactly as given; LicensingModule.provideLicensingManager builds
     * all six over one tariff repository, executor and post-execution thread.
     */
    public LicensingManager(DownloadMeterTariffUseCase downloadMeterTariffUseCase,
                            GetTariffMeterFileUseCase getTariffMeterFileUseCase,
                            DeleteTariffFileUseCase deleteTariffFileUseCase,
                            DownloadPrechangesUseCase downloadPrechangesUseCase,
                            PrechangeReplacer replacePrechangesUseCase,
                            GetTariffInfoUseCase getTariffInfoUseCase
                            ) {
        this.downloadMeterTariffUseCase = downloadMeterTariffUseCase;
        this.getTariffMeterFileUseCase = getTariffMeterFileUseCase;
        this.deleteTariffFileUseCase = deleteTariffFileUseCase;
        this.downloadPrechangesUseCase = downloadPrechangesUseCase;
        this.replacePrechangesUseCase = replacePrechangesUseCase;
        this.getTariffInfoUseCase = getTariffInfoUseCase;
    }

    /**
     * The version number goes to the use case as is; the three-argument getTariffFile overload
     * runs this same download with -1 instead.
     */
    public void checkForUpdates(String user, String password, int currentTariffVersion, DownloadMeterTariffUseCase.MeterTariffCallback callback) {
        downloadMeterTariffUseCase.execute(user, password, currentTariffVersion, callback);
    }

    public void deleteTariffFile() {
        deleteTariffFileUseCase.execute();
    }

    /**
     * Takes the same argument shape as checkForUpdates but reports through a PrechangesCallback.
     */
    public void downloadPrechangesFile(String user, String password, int currentTariffVersion, DownloadPrechangesUseCase.PrechangesCallback callback) {
        downloadPrechangesUseCase.execute(user, password, currentTariffVersion, callback);
    }

    /**
     * @param callback callback with the TariffInfoModel
     */
    public void lookupTariffInfo(String user, String password, int currentTariffVersion, GetTariffInfoUseCase.TariffLookupCallback callback) {
        getTariffInfoUseCase.execute(user, password, currentTariffVersion, callback);
    }

    /**
     * Unlike the three-argument overload of the same name, this one downloads nothing; it returns
     * whatever the use case yields for the given flag.
     */
    public TariffFile getTariffFile(boolean isInternalTariffFile) {
        return getTariffMeterFileUseCase.execute(isInternalTariffFile);
    };

    /**
     * The arguments are forwarded in reverse order, callback first and tariffNumber second, to
     * match PrechangeReplacer.execute.
     */
    public void replaceTariffFileWithPrechange(int tariffNumber, PrechangeReplacer.PrechangeReplaceCallback callback) {
        replacePrechangesUseCase.execute(callback, tariffNumber);
    }

    /**
     * Uses the same GetTariffInfoUseCase instance as lookupTariffInfo but returns its value
     * directly instead of through a callback.
     */
    public long getLastValidTariffSeconds() {
        return getTariffInfoUseCase.getLastValidTariffSeconds();
    }

    // Same download as checkForUpdates, with -1 passed as the current tariff version
    public void getTariffFile(String user, String password, DownloadMeterTariffUseCase.MeterTariffCallback callback) {
        downloadMeterTariffUseCase.execute(user, password, -1, callback);
    }
}
