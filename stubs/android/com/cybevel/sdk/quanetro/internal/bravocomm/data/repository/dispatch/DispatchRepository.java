package com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.dispatch;

/**
 * Stand-in for the vendor SDK's dispatch state store (not in the tree): the current, last and
 * pending dispatch.
 */
public interface DispatchRepository {

  String getCurrentDispatch();

  void setCurrentDispatch(String traceId);

  String getLastDispatch();

  void setLastDispatch(String traceId);

  int getPendingDispatch();

  void setPendingDispatch(int pendingDispatch);
}
