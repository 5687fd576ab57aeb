/*
 * Builds a ZoneCarsPickerPresenter by wiring its dependencies by hand. The executor and
 * post-execution thread come from their factories' getInstance. A zone repository sits over a
 * BravocommDataStore that wraps the context's BravocommStore, and a parameters repository sits
 * over a ParametersDataStore. All three use cases receive the same executor, thread and both
 * repository instances, so they work through one pair of repositories per presenter. Each private
 * method is a factory called once by provideZonePickerPresenter.
 */
package com.cybevel.sdk.quanetro.licensing.rest.infozones;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThreadFactory;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutorFactory;
import com.cybevel.sdk.quanetro.internal.bravocomm.helper.BravocommContextHelper;
import com.cybevel.sdk.quanetro.internal.bravocomm.store.BravocommStore;
import com.cybevel.sdk.quanetro.internal.bravocomm.store.zones.BravocommDataStore;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ParametersDataStoreRepository;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ZonePickerDataRepository;
import com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.parameters.ParametersDataStore;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.CarsPickerUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.MacrozonePickerUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.ZonePickerUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZonePickerRepository;

public class ZonePickerModule {

    /**
     * Each call builds new data stores, repositories, use cases and a presenter; only objects
     * returned by getInstance may be shared with other callers.
     */
    public static ZoneCarsPickerPresenter provideZonePickerPresenter(Context context, ZoneCarsPickerView view) {

        ThreadExecutor threadExecutor = provideThreadExecutor();
        PostExecutionThread postExecutionThread = providePostExecutionThread();

        //data sources
        BravocommDataStore dataStore = provideDataStore(context);
        // This one repository instance is passed to all three use cases below.
        ZonePickerRepository zonePickerRepository = provideZonePickerRepository(dataStore);

        ParametersDataStore parametersDataStoreFactory = provideParametersDataStoreFactory(context);
        // Like the zone repository, this parameters repository is shared by all three use cases.
        ParametersRepository parametersRepository = provideParametersRepository(parametersDataStoreFactory);

        //use cases
        ZonePickerUseCase zonePickerUseCase = provideZonePickerUseCase(threadExecutor, postExecutionThread, zonePickerRepository, parametersRepository);
        MacrozonePickerUseCase macrozonePickerUseCase = provideMacrozonePickerUseCase
                (threadExecutor, postExecutionThread, zonePickerRepository,
                        parametersRepository);
        CarsPickerUseCase carsPickerUseCase = provideCarsPickerUseCase(threadExecutor, postExecutionThread, zonePickerRepository, parametersRepository);

        return new ZoneCarsPickerPresenter(view, zonePickerUseCase, macrozonePickerUseCase, carsPickerUseCase);
    }

    private static BravocommDataStore provideDataStore(Context context) {
        // BravocommContextHelper and BravocommStore are both reached through getInstance; only the
        // BravocommDataStore wrapper is new on each call.
        return new BravocommDataStore(BravocommStore.getInstance(BravocommContextHelper.getInstance(context)));
    }

    private static ParametersDataStore provideParametersDataStoreFactory(Context context) {
        // Returns a ParametersDataStore constructed directly from the context.
        return new ParametersDataStore(context);
    }

    private static ZonePickerRepository provideZonePickerRepository(BravocommDataStore dataStore) {
        return new ZonePickerDataRepository(dataStore);
    }

    private static ParametersRepository provideParametersRepository(ParametersDataStore parametersDataStoreFactory) {
        return new ParametersDataStoreRepository(parametersDataStoreFactory);
    }

    private static ZonePickerUseCase provideZonePickerUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ZonePickerRepository zonePickerRepository, ParametersRepository parametersRepository) {
        return new ZonePickerUseCase(threadExecutor, postExecutionThread, zonePickerRepository, parametersRepository);
    }

    private static MacrozonePickerUseCase provideMacrozonePickerUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ZonePickerRepository zonePickerRepository, ParametersRepository parametersRepository) {
        return new MacrozonePickerUseCase(threadExecutor, postExecutionThread, zonePickerRepository, parametersRepository);
    }

    private static CarsPickerUseCase provideCarsPickerUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ZonePickerRepository zonePickerRepository, ParametersRepository parametersRepository) {
        return new CarsPickerUseCase(threadExecutor, postExecutionThread, zonePickerRepository, parametersRepository);
    }

    private static ThreadExecutor provideThreadExecutor() {
        // The executor and post-execution thread are passed unchanged to every use case built in
        // this class.
        return ThreadExecutorFactory.getInstance();
    }

    private static PostExecutionThread providePostExecutionThread() {
        return PostExecutionThreadFactory.getInstance();
    }
}
