package com.cybevel.sdk.quanetro.internal.bravocomm.helper;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's context holder of the Bravo central code (not in the tree): one
 * instance holding the application context.
 */
public class BravocommContextHelper {

  private static BravocommContextHelper instance;

  private final Context context;

  private BravocommContextHelper(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static synchronized BravocommContextHelper getInstance(Context context) {
    if (instance == null) {
      instance = new BravocommContextHelper(context);
    }
    return instance;
  }

  public Context getContext() {
    return context;
  }
}
