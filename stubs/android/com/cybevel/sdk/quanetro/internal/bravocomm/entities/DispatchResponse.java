package com.cybevel.sdk.quanetro.internal.bravocomm.entities;

/**
 * Stand-in for the vendor SDK's answer to a dispatch or predispatch (not in the tree).
 */
public class DispatchResponse {

  public static final int DISPATCH = 0;
  public static final int PREDISPATCH = 1;

  private String idDispatch;
  private int type;
  private int answerType;
  private int reason;

  public void setIdDispatch(String idDispatch) {
    this.idDispatch = idDispatch;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setAnswerType(int answerType) {
    this.answerType = answerType;
  }

  public void setReason(int reason) {
    this.reason = reason;
  }
}
