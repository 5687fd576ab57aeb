package com.cybevel.sdk.quanetro.internal.core.domain.interactor;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffFile;

/**
 * Stand-in for the vendor SDK's GetTariffMeterFileUseCase (com.cybevel.sdk.quanetro.internal, not
 * in the tree): the stored tariff file, read on the caller's thread; null when none is stored.
 */
public class GetTariffMeterFileUseCase {

    private final TariffRepository tariffRepository;

    public GetTariffMeterFileUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                     TariffRepository tariffRepository) {
        this.tariffRepository = tariffRepository;
    }

    public TariffFile execute(boolean isInternalTariffFile) {
        return tariffRepository.getTariffFile(isInternalTariffFile);
    }
}
