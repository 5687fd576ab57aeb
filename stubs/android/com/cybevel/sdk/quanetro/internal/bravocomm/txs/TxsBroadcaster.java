package com.cybevel.sdk.quanetro.internal.bravocomm.txs;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's sender of Bravo central events as TxsActions (not in the tree).
 * With no central connected (see TxsManager) there is nothing to announce, so it only holds the
 * context it is bound to.
 */
public class TxsBroadcaster {

  private final Context context;

  public TxsBroadcaster(Context context) {
    this.context = context;
  }
}
