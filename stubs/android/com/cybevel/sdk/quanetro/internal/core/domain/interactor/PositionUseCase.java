package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.request.PositionRequest;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.PositionRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's PositionUseCase (com.cybevel.sdk.quanetro.internal, not in the tree). Runs in
 * the background and reports on the post-execution thread; without the licence parameters nothing
 * is sent.
 */
public class PositionUseCase {

    public interface PositionCallback {
        void onPositionSent();

        void onPositionNotSent();
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final PositionRepository repository;
    private final ParametersRepository parametersRepository;

    public PositionUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            PositionRepository repository, ParametersRepository parametersRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.repository = repository;
        this.parametersRepository = parametersRepository;
    }

    public void execute(final PositionCallback callback, final PositionRequest positionRequest) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = parametersRepository.getParameters() != null
                        && repository.postPosition(positionRequest);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            callback.onPositionSent();
                        } else {
                            callback.onPositionNotSent();
                        }
                    }
                });
            }
        });
    }
}
