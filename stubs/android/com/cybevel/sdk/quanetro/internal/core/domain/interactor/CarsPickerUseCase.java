package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZonePickerRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's CarsPickerUseCase (com.cybevel.sdk.quanetro.internal, not in the tree). Runs in
 * the background and reports on the post-execution thread; without the licence parameters nothing
 * is updated.
 */
public class CarsPickerUseCase {

    public interface CarsPickerCallback {
        void onCarsUpdated();

        void onCarsNotUpdated();
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final ZonePickerRepository repository;
    private final ParametersRepository parametersRepository;

    public CarsPickerUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ZonePickerRepository repository, ParametersRepository parametersRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.repository = repository;
        this.parametersRepository = parametersRepository;
    }

    public void execute(final CarsPickerCallback callback, final int numberOfMacrozones, final int numberOfZones, final Context context) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = parametersRepository.getParameters() != null
                        && repository.updateCars(numberOfMacrozones, numberOfZones, context);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            callback.onCarsUpdated();
                        } else {
                            callback.onCarsNotUpdated();
                        }
                    }
                });
            }
        });
    }
}
