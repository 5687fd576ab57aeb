/*
 * Kinds of behaviour an Action declares through its type field.
 */
package com.solralio.curb.ride.payload;

public enum ActionType {
  CALLBACK, DELAY, DIALOG, RETURN, NONE, DIALOG_CALLBACK, DELAY_CALLBACK, VIEW
}
