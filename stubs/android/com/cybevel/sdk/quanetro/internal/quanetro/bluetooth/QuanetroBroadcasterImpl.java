package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the vendor SDK's meter event sender (not in the tree): the events go out inside
 * the app through LocalBroadcastManager, where QuanetroReceiver is registered.
 */
public class QuanetroBroadcasterImpl implements QuanetroBroadcaster {

  private final Context context;

  public QuanetroBroadcasterImpl(Context context) {
    this.context = context;
  }

  @Override public void sendAction(String action) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
  }
}
