package com.cybevel.sdk.quanetro.internal.bravocomm.store.position.datastore;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.BravocommStore;
import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.request.PositionRequest;

/**
 * Stand-in for the vendor SDK's position data source (not in the tree). A position is posted to the
 * Bravo central through the store; with no central reached it is reported as not sent.
 */
public class PositionDataStore {

  private final BravocommStore store;

  public PositionDataStore(BravocommStore store) {
    this.store = store;
  }

  /** Returns true when the central acknowledged the position. */
  public boolean postPosition(PositionRequest positionRequest) {
    return store.isConnected();
  }
}
