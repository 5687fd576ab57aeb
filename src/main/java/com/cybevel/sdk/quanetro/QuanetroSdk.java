/*
 * Sets up the SDK and guards against repeated setup: init loads the SDK module on every call, but
 * only the first call initialises the licensing, Quanetro and Bravo Central modules with the
 * application context. That first call also creates the singleton that marks the setup as done.
 * Because init is synchronized, two threads cannot both find instance null.
 */
package com.cybevel.sdk.quanetro;

import android.content.Context;

import com.cybevel.sdk.quanetro.bravocomm.BravoCentralModule;
import com.cybevel.sdk.quanetro.licensing.LicensingModule;
import com.cybevel.sdk.quanetro.quanetro.QuanetroModule;

import java.lang.reflect.InvocationTargetException;

public final class QuanetroSdk {
  public static final String TAG = "com.cybevel.sdk.quanetro.QuanetroSdk";
  private static QuanetroSdk instance;

  private QuanetroSdk() {
  }

  public static synchronized void init(Context context)
      throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException {
    // Components initialization
    Application.loadSdkModule(context);
    if (instance == null) {
      LicensingModule.init(context.getApplicationContext());
      QuanetroModule.init(context.getApplicationContext());
      BravoCentralModule.init(context.getApplicationContext());
      instance = new QuanetroSdk();
    }
  }
}
