package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's DownloadMeterTariffUseCase (com.cybevel.sdk.quanetro.internal, not
 * in the tree): downloads the meter tariff newer than the given version (-1: any).
 */
public class DownloadMeterTariffUseCase {

    public interface MeterTariffCallback {
        void onTariffDownloaded(String tariff);

        void onTariffNotDownloaded();
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final TariffRepository tariffRepository;

    public DownloadMeterTariffUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                      TariffRepository tariffRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.tariffRepository = tariffRepository;
    }

    public void execute(final String user, final String password, final int currentTariffVersion,
                        final MeterTariffCallback callback) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String tariff = tariffRepository.downloadTariff(user, password, currentTariffVersion);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tariff == null) {
                            callback.onTariffNotDownloaded();
                        } else {
                            callback.onTariffDownloaded(tariff);
                        }
                    }
                });
            }
        });
    }
}
