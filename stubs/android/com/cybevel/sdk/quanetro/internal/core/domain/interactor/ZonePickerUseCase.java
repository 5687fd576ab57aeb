package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import java.util.List;
import java.util.Map;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZonePickerRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;

/**
 * Stand-in for the vendor SDK's ZonePickerUseCase (com.cybevel.sdk.quanetro.internal, not in the tree). Runs in
 * the background and reports on the post-execution thread; without the licence parameters nothing
 * is updated.
 */
public class ZonePickerUseCase {

    public interface ZonePickerCallback {
        void onZonesUpdated();

        void onZonesNotUpdated();
    }

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final ZonePickerRepository repository;
    private final ParametersRepository parametersRepository;

    public ZonePickerUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ZonePickerRepository repository, ParametersRepository parametersRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.repository = repository;
        this.parametersRepository = parametersRepository;
    }

    public void execute(final ZonePickerCallback callback, final Map<Integer, List<Integer>> zonesPerMacrozone) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = parametersRepository.getParameters() != null
                        && repository.updateZones(zonesPerMacrozone);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            callback.onZonesUpdated();
                        } else {
                            callback.onZonesNotUpdated();
                        }
                    }
                });
            }
        });
    }
}
