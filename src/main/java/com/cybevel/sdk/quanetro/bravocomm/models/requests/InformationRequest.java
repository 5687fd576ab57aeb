/*
 * Immutable request naming an info type together with a macrozone and a zone identifier, all set
 * once in the constructor.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class InformationRequest {

  private final String infoType;
  private final int idMacrozone;
  private final int idZone;

  public InformationRequest(String infoType, int idMacrozone, int idZone) {
    this.infoType = infoType;
    this.idMacrozone = idMacrozone;
    this.idZone = idZone;
  }

  public int getIdMacrozone() {
    return idMacrozone;
  }

  public int getIdZone() {
    return idZone;
  }

  public String getInfoType() {
    return infoType;
  }
}
