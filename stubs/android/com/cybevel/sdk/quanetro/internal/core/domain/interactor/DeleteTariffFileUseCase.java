package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's DeleteTariffFileUseCase (com.cybevel.sdk.quanetro.internal, not in
 * the tree): deletes the stored tariff file in the background.
 */
public class DeleteTariffFileUseCase {

    private final ThreadExecutor threadExecutor;
    private final TariffRepository tariffRepository;

    public DeleteTariffFileUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                   TariffRepository tariffRepository) {
        this.threadExecutor = threadExecutor;
        this.tariffRepository = tariffRepository;
    }

    public void execute() {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                tariffRepository.deleteTariffFile();
            }
        });
    }
}
