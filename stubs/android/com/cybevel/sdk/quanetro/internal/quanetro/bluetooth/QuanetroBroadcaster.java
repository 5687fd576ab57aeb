package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

/**
 * Stand-in for the vendor SDK's sender of meter events as QuanetroActions (not in the tree).
 */
public interface QuanetroBroadcaster {

  /** Sends the given QuanetroActions action, with no data. */
  void sendAction(String action);
}
