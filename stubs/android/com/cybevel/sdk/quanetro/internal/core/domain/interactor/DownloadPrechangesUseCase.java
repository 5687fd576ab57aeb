package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's DownloadPrechangesUseCase (com.cybevel.sdk.quanetro.internal, not
 * in the tree): downloads the prechanges of the account's tariff.
 */
public class DownloadPrechangesUseCase {

    public interface PrechangesCallback {
        void onPrechangesDownloaded();

        void onPrechangesNotDownloaded();
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final TariffRepository tariffRepository;

    public DownloadPrechangesUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                     TariffRepository tariffRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.tariffRepository = tariffRepository;
    }

    public void execute(final String user, final String password, final int currentTariffVersion,
                        final PrechangesCallback callback) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean downloaded = tariffRepository.downloadPrechanges(user, password, currentTariffVersion);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            callback.onPrechangesDownloaded();
                        } else {
                            callback.onPrechangesNotDownloaded();
                        }
                    }
                });
            }
        });
    }
}
