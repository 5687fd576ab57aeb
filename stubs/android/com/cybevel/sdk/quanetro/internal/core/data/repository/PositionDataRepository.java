package com.cybevel.sdk.quanetro.internal.core.data.repository;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.datastore.PositionDataStore;
import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.request.PositionRequest;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.PositionRepository;

/**
 * Stand-in for the vendor SDK's PositionDataRepository (com.cybevel.sdk.quanetro.internal, not in
 * the tree): posts positions through the position data store.
 */
public class PositionDataRepository implements PositionRepository {

    private final PositionDataStore dataStore;

    public PositionDataRepository(PositionDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public boolean postPosition(PositionRequest positionRequest) {
        return dataStore.postPosition(positionRequest);
    }
}
