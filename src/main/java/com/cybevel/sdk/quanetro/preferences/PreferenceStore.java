/*
 * Reads and writes single values in the private quanetro_sdk_preferences file, choosing the typed
 * setter from the value's runtime class.
 */
package com.cybevel.sdk.quanetro.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
  public static void put(Context context, String key, Object value) {
    SharedPreferences.Editor editor =
        context.getSharedPreferences("quanetro_sdk_preferences", Context.MODE_PRIVATE)
            .edit();
    // Types outside these five, including Double and null, match no branch and are dropped;
    // apply() still runs with nothing queued.
    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    }
    editor.apply();
  }

  /**
   * SharedPreferences throws ClassCastException when the key holds another type. For example,
   * put(ctx, k, 5L) followed by getInt(ctx, k, 0) fails instead of returning 0.
   */
  public static int getInt(Context context, String key, int defValue) {
    return context.getSharedPreferences("quanetro_sdk_preferences", Context.MODE_PRIVATE)
        .getInt(key, defValue);
  }
}
