package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.zones.BravocommDataStore;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZonePickerRepository;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor SDK's ZonePickerDataRepository (com.cybevel.sdk.quanetro.internal, not in
 * the tree): the zone picker's updates, done through the Bravocomm data store.
 */
public class ZonePickerDataRepository implements ZonePickerRepository {

    private final BravocommDataStore dataStore;

    public ZonePickerDataRepository(BravocommDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public boolean updateZones(Map<Integer, List<Integer>> zonesPerMacrozone) {
        return dataStore.updateZones(zonesPerMacrozone);
    }

    @Override
    public boolean updateMacrozones(int numberOfMacrozones) {
        return dataStore.updateMacrozones(numberOfMacrozones) >= 0;
    }

    @Override
    public boolean updateCars(int numberOfMacrozones, int numberOfZones, Context context) {
        return dataStore.updateCars(numberOfMacrozones, numberOfZones);
    }
}
