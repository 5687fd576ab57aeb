package com.cybevel.sdk.quanetro.internal.bravocomm.store;

import com.cybevel.sdk.quanetro.internal.bravocomm.helper.BravocommContextHelper;

/**
 * Stand-in for the vendor SDK's REST store of the Bravo dispatch central (not in the tree). This
 * stand-in reaches no central: it is never connected, so every request made through it is
 * reported as not done.
 */
public class BravocommStore {

  private static BravocommStore instance;

  private final BravocommContextHelper contextHelper;

  private BravocommStore(BravocommContextHelper contextHelper) {
    this.contextHelper = contextHelper;
  }

  public static synchronized BravocommStore getInstance(BravocommContextHelper contextHelper) {
    if (instance == null) {
      instance = new BravocommStore(contextHelper);
    }
    return instance;
  }

  public boolean isConnected() {
    return false;
  }
}
