package com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.dispatch;

/**
 * Stand-in for the vendor SDK's dispatch state store (not in the tree): keeps the values in
 * memory; setInstance registers the instance getInstance hands out.
 */
public class DispatchProvider implements DispatchRepository {

  private static DispatchRepository instance;

  private String currentDispatch;
  private String lastDispatch;
  private int pendingDispatch;

  public static void setInstance(DispatchRepository repository) {
    instance = repository;
  }

  public static DispatchRepository getInstance() {
    return instance;
  }

  @Override public String getCurrentDispatch() {
    return currentDispatch;
  }

  @Override public void setCurrentDispatch(String traceId) {
    this.currentDispatch = traceId;
  }

  @Override public String getLastDispatch() {
    return lastDispatch;
  }

  @Override public void setLastDispatch(String traceId) {
    this.lastDispatch = traceId;
  }

  @Override public int getPendingDispatch() {
    return pendingDispatch;
  }

  @Override public void setPendingDispatch(int pendingDispatch) {
    this.pendingDispatch = pendingDispatch;
  }
}
