package com.solralio.curb.driverinfo;

import app.core2.RegulationMode;

/**
 * Maps each RegulationMode ordinal to a case number. Cases start at 1, so a mode with no entry
 * reads as 0.
 */
public final class RegulationModeSwitchMap {
  /** Case index of each regulation mode, looked up by ordinal. */
  public static final int[] REGULATION_MODE_CASES = new int[RegulationMode.values().length];

  static {
    REGULATION_MODE_CASES[RegulationMode.REGULATED_READ_ONLY.ordinal()] = 1;
    REGULATION_MODE_CASES[RegulationMode.REGULATED_EDITABLE.ordinal()] = 2;
    REGULATION_MODE_CASES[RegulationMode.UNREGULATED.ordinal()] = 3;
  }
}
