package com.cybevel.sdk.quanetro.internal.bravocomm.flags;

/**
 * Stand-in for the vendor SDK's REST zone feature flags (not in the tree). The flags are set from
 * the Bravo central's configuration; with no central reached none of them is on.
 */
public class RestZoneFlags {

  private static boolean restZoneCarsAllowed;
  private static boolean restZoneCarsAndServicesAllowed;
  private static boolean restSelectedZoneCarsAndServicesAllowed;

  public static boolean isRestZoneCarsAllowed() {
    return restZoneCarsAllowed;
  }

  public static boolean isRestZoneCarsAndServicesAllowed() {
    return restZoneCarsAndServicesAllowed;
  }

  public static boolean isRestSelectedZoneCarsAndServicesAllowed() {
    return restSelectedZoneCarsAndServicesAllowed;
  }
}
