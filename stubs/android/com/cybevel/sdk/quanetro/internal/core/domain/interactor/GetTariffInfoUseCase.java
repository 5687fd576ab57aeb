package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffInfo;

/**
 * Stand-in for the vendor SDK's GetTariffInfoUseCase (com.cybevel.sdk.quanetro.internal, not in
 * the tree). Asks the server for the account's tariff: when it is the one the meter holds, only the
 * next prechange is passed on; otherwise the new tariff is downloaded.
 */
public class GetTariffInfoUseCase {

    public interface TariffLookupCallback {
        void downloadError();

        void downloadSuccess(int tariffNumber, String response);

        void updateNotNeeded();

        void setNextPrechange(TariffInfo.PrechangeInfo nextPrechange);
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final TariffRepository tariffRepository;

    public GetTariffInfoUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                TariffRepository tariffRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.tariffRepository = tariffRepository;
    }

    public void execute(final String user, final String password, final int currentTariffVersion,
                        final TariffLookupCallback callback) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final TariffInfo tariffInfo = tariffRepository.getTariffInfo(user, password, currentTariffVersion);
                if (tariffInfo == null || !tariffInfo.isValid()) {
                    postExecutionThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.downloadError();
                        }
                    });
                    return;
                }
                if (tariffInfo.getTariffNumber() == currentTariffVersion) {
                    final TariffInfo.PrechangeInfo next = tariffInfo.getPrechangesList().isEmpty()
                            ? null : tariffInfo.getPrechangesList().get(0);
                    postExecutionThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.setNextPrechange(next);
                            callback.updateNotNeeded();
                        }
                    });
                    return;
                }
                final String response = tariffRepository.downloadTariff(user, password, currentTariffVersion);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            callback.downloadError();
                        } else {
                            callback.downloadSuccess(tariffInfo.getTariffNumber(), response);
                        }
                    }
                });
            }
        });
    }

    public long getLastValidTariffSeconds() {
        return tariffRepository.getLastValidTariffSeconds();
    }
}
