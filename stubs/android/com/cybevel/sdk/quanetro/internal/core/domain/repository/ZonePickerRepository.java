package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor SDK's ZonePickerRepository (com.cybevel.sdk.quanetro.internal, not in
 * the tree): the zone picker's zones, macrozones and cars. Each update answers whether it was done.
 */
public interface ZonePickerRepository {

    boolean updateZones(Map<Integer, List<Integer>> zonesPerMacrozone);

    boolean updateMacrozones(int numberOfMacrozones);

    boolean updateCars(int numberOfMacrozones, int numberOfZones, Context context);
}
