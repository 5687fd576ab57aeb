package com.cybevel.sdk.quanetro.internal.quanetro.data.config;

/**
 * Stand-in for the vendor SDK's internal meter configuration store (not in the tree). Holds the
 * internal meter type and the miles flag in memory for the one instance QuanetroModule registers.
 */
public class InternalMeterConfigRepository {

  private static InternalMeterConfigRepository instance;

  private int internalMeterType;
  private boolean internalMeterMiles;

  public static void init(InternalMeterConfigRepository repository) {
    instance = repository;
  }

  public static InternalMeterConfigRepository getInstance() {
    return instance;
  }

  public int getMeterType() {
    return internalMeterType;
  }

  public void setInternalMeterType(int internalMeterType) {
    this.internalMeterType = internalMeterType;
  }

  public boolean isInternalMeterMiles() {
    return internalMeterMiles;
  }

  public void setInternalMeterMiles(boolean internalMeterMiles) {
    this.internalMeterMiles = internalMeterMiles;
  }
}
