package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's MDT event sender (not in the tree). Holds the context the events
 * would be sent in; see MDTBroadcaster.
 */
public class MDTBroadcasterImpl implements MDTBroadcaster {

  private final Context context;

  public MDTBroadcasterImpl(Context context) {
    this.context = context;
  }
}
