package com.cybevel.sdk.quanetro.internal.core.data.repository;

import com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.parameters.ParametersDataStore;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.licensing.models.parameters.Parameters;

/**
 * Stand-in for the vendor SDK's ParametersDataStoreRepository (com.cybevel.sdk.quanetro.internal,
 * not in the tree): the licence parameters of the data store.
 */
public class ParametersDataStoreRepository implements ParametersRepository {

    private static ParametersRepository instance;

    private final ParametersDataStore dataStore;

    public ParametersDataStoreRepository(ParametersDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public static void setInstance(ParametersRepository repository) {
        instance = repository;
    }

    @Override
    public Parameters getParameters(String user, String password) {
        return dataStore.getParameters(user, password);
    }

    @Override
    public Parameters getParameters() {
        return dataStore.getParameters();
    }
}
