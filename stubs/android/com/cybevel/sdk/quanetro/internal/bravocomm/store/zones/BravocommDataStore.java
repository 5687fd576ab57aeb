package com.cybevel.sdk.quanetro.internal.bravocomm.store.zones;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.BravocommStore;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor SDK's zone, macrozone and car list data source (not in the tree). Each
 * update asks the Bravo central through the store; with no central reached it reports the update
 * as not done.
 */
public class BravocommDataStore {

  private final BravocommStore store;

  public BravocommDataStore(BravocommStore store) {
    this.store = store;
  }

  /** Returns true when the zones of the given macrozones were updated. */
  public boolean updateZones(Map<Integer, List<Integer>> zonesPerMacrozone) {
    return store.isConnected();
  }

  /** Returns the number of macrozones updated, or -1 when nothing was updated. */
  public int updateMacrozones(int numberOfMacrozones) {
    return store.isConnected() ? numberOfMacrozones : -1;
  }

  /** Returns true when the car lists were updated. */
  public boolean updateCars(int numberOfMacrozones, int numberOfZones) {
    return store.isConnected();
  }
}
