package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZonePickerRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's MacrozonePickerUseCase (com.cybevel.sdk.quanetro.internal, not in the tree). Runs in
 * the background and reports on the post-execution thread; without the licence parameters nothing
 * is updated.
 */
public class MacrozonePickerUseCase {

    public interface MacrozonePickerCallback {
        void onMacrozonesUpdated(int numOfMacrozones);

        void onMacrozonesNotUpdated();
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final ZonePickerRepository repository;
    private final ParametersRepository parametersRepository;

    public MacrozonePickerUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ZonePickerRepository repository, ParametersRepository parametersRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.repository = repository;
        this.parametersRepository = parametersRepository;
    }

    public void execute(final MacrozonePickerCallback callback, final int numberOfMacrozones) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = parametersRepository.getParameters() != null
                        && repository.updateMacrozones(numberOfMacrozones);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            callback.onMacrozonesUpdated(numberOfMacrozones);
                        } else {
                            callback.onMacrozonesNotUpdated();
                        }
                    }
                });
            }
        });
    }
}
