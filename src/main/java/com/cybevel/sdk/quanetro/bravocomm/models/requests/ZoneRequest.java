/*
 * Immutable macrozone and zone id pair; the final fields are declared below the constructor but
 * still assigned there.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class ZoneRequest {

  public ZoneRequest(int idMacrozone, int idZone) {
    this.idMacrozone = idMacrozone;
    this.idZone = idZone;
  }

  private final int idMacrozone;
  private final int idZone;

  public int getIdMacrozone() {
    return idMacrozone;
  }

  public int getIdZone() {
    return idZone;
  }
}
