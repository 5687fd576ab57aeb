/*
 * Holds a dispatch number that is set only through the constructor; the no-argument constructor
 * leaves it null.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class RiderInCabRequest {

  private String dispatchNumber;

  public RiderInCabRequest() {
  }

  public String getDispatchNumber() {
    return this.dispatchNumber;
  }

  public RiderInCabRequest(String dispatchNumber) {
    this.dispatchNumber = dispatchNumber;
  }
}
