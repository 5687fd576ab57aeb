package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's PrechangeReplacer (com.cybevel.sdk.quanetro.internal, not in the
 * tree): puts the stored prechange of a tariff in place of the tariff file, then reports whether it
 * did on the post-execution thread.
 */
public class PrechangeReplacer {

    public interface PrechangeReplaceCallback {
        void onPrechangeReplaced(boolean replacePrechangeResult);
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final TariffRepository tariffRepository;

    public PrechangeReplacer(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                             TariffRepository tariffRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.tariffRepository = tariffRepository;
    }

    public void execute(final PrechangeReplaceCallback callback, final int tariffNumber) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean replaced = tariffRepository.replaceTariffFileWithPrechange(tariffNumber);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPrechangeReplaced(replaced);
                    }
                });
            }
        });
    }
}
