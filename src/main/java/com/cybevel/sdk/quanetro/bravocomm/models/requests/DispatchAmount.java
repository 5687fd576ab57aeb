/*
 * Mutable holder for the amounts of a dispatch: a total, a breakdown string, distance, service
 * type and whether a subscriber pays. It has no constructor of its own, so the ints start at 0,
 * subscriberPayment at false and the strings at null.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class DispatchAmount {

  /**
   * The breakdown is kept as one string rather than as separate numeric fields.
   */
  private String disaggregateAmounts;
  private String dispatchNumber;
  private boolean subscriberPayment;
  private int distance;
  private int serviceType;
  /**
   * An int amount, held separately from the breakdown string; nothing here checks that the two
   * agree.
   */
  private int totalAmount;

  public String getDisaggregateAmounts() {
    return disaggregateAmounts;
  }

  public String getDispatchNumber() {
    return dispatchNumber;
  }

  public int getDistance() {
    return distance;
  }

  public int getServiceType() {
    return serviceType;
  }

  public int getTotalAmount() {
    return totalAmount;
  }

  public boolean isSubscriberPayment() {
    return subscriberPayment;
  }

  public void setDisaggregateAmounts(String disaggregateAmounts) {
    this.disaggregateAmounts = disaggregateAmounts;
  }

  public void setDispatchNumber(String dispatchNumber) {
    this.dispatchNumber = dispatchNumber;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public void setServiceType(int serviceType) {
    this.serviceType = serviceType;
  }

  public void setSubscriberPayment(boolean subscriberPayment) {
    this.subscriberPayment = subscriberPayment;
  }

  public void setTotalAmount(int totalAmount) {
    this.totalAmount = totalAmount;
  }
}
