/*
 * Immutable pair of a start value and a dispatch number, both strings.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class BridgeCall {

  private final String dispatchNumber;
  private final String start;

  /**
   * Note the order: start comes first, then the dispatch number.
   */
  public BridgeCall(String start, String dispatchNumber) {
    this.start = start;
    this.dispatchNumber = dispatchNumber;
  }

  public String getDispatchNumber() {
    return dispatchNumber;
  }

  public String getStart() {
    return start;
  }
}
