/*
 * Wires a PositionManager for a context and listener. A PositionUseCase gets the executor and
 * post-execution thread from their factories, a parameters repository over a ParametersDataStore,
 * and a position repository over a PositionDataStore wrapping the context's BravocommStore.
 * providePositionManager builds this whole chain in one nested expression on every call.
 */
package com.cybevel.sdk.quanetro.licensing.rest.position;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThreadFactory;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutorFactory;
import com.cybevel.sdk.quanetro.internal.bravocomm.helper.BravocommContextHelper;
import com.cybevel.sdk.quanetro.internal.bravocomm.store.BravocommStore;
import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.datastore.PositionDataStore;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ParametersDataStoreRepository;
import com.cybevel.sdk.quanetro.internal.core.data.repository.PositionDataRepository;
import com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.parameters.ParametersDataStore;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.PositionUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.PositionRepository;

public class PositionModule {

    public static PositionManager providePositionManager(Context context, PositionListener positionListener) {
        // providePositionUseCase takes the parameters repository before the position repository,
        // the reverse of the PositionUseCase constructor. The reordering happens inside that
        // helper, so arguments here follow the helper's order.
        PositionUseCase positionUseCase = providePositionUseCase(provideThreadExecutor(), providePostExecutionThread(),
                provideParametersRepository(provideParametersDataStoreFactory(context)), providePositionRepository(provideDataStore(context)));
        return new PositionManager(positionListener, positionUseCase);
    }

    private static PositionDataStore provideDataStore(Context context) {
        // Only the PositionDataStore wrapper is new; BravocommStore and BravocommContextHelper are
        // reached through getInstance.
        return new PositionDataStore(BravocommStore.getInstance(BravocommContextHelper.getInstance(context)));
    }

    private static ParametersDataStore provideParametersDataStoreFactory(Context context) {
        return new ParametersDataStore(context);
    }

    private static ParametersRepository provideParametersRepository(ParametersDataStore
                                                                                parametersDataStoreFactory) {
        return new ParametersDataStoreRepository(parametersDataStoreFactory);
    }

    private static PositionRepository providePositionRepository(PositionDataStore positionDataStore) {
        return new PositionDataRepository(positionDataStore);
    }

    private static PositionUseCase providePositionUseCase(ThreadExecutor threadExecutor,
                                                          PostExecutionThread postExecutionThread,
                                                          ParametersRepository parametersRepository,
                                                          PositionRepository positionRepository) {
        // The constructor receives positionRepository first and parametersRepository second, the
        // opposite of this method's own parameter list.
        return new PositionUseCase(threadExecutor, postExecutionThread, positionRepository, parametersRepository);
    }

    private static ThreadExecutor provideThreadExecutor() {
        return ThreadExecutorFactory.getInstance();
    }

    private static PostExecutionThread providePostExecutionThread() {
        return PostExecutionThreadFactory.getInstance();
    }
}
