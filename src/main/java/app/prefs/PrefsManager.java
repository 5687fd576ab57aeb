/*
 * Wraps one private SharedPreferences file named APP_SHARED_PREFS with typed getters and setters,
 * and each of them logs the key and value through Timber under the PREFS tag. A shared instance is
 * created lazily from the application context held by BaseApplication, and callers can also
 * construct one from any Context. Every write goes through an editor and apply, so it is committed
 * asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.BaseApplication;
import timber.log.Timber;

public class PrefsManager {

    private SharedPreferences prefs;

    private static PrefsManager instance;

    public PrefsManager(Context context) {
        // A null context fails here with this message; getInstance passes
        // BaseApplication.getContext(), which throws on its own if BaseApplication.onCreate has
        // not run yet.
        Preconditions.requireNonNull(context, "context can't be null, inherit BaseApplication.class or use getInstance(Context ctx) method");
        // The file name is fixed, so every PrefsManager in the process reads and writes the same
        // preferences.
        this.prefs = context.getSharedPreferences("APP_SHARED_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the shared instance from the application context
     * ({@link BaseApplication#getContext()}).
     */
    public static PrefsManager getInstance(){

        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from building two managers.
        if(instance == null) {
            synchronized (PrefsManager.class) {
                if(instance == null) {
                    instance = new PrefsManager(BaseApplication.getContext());
                }
            }
        }

        return instance;
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        Timber.tag("PREFS").v("clear string key %s", key);
        // apply writes asynchronously and reports no failure; removing a key that is absent
        // changes nothing.
        editor.apply();
    }

    // BOOLEAN (GET)
    public boolean getBoolean(String key) {
        // A missing key reads as false, so an absent key and a stored false look alike;
        // getBooleanOrNull tells them apart.
        boolean b = prefs.getBoolean(key, false);
        Timber.tag("PREFS").v("get bool key %s, value %s", key, b);
        return b;
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        boolean b = prefs.getBoolean(key, defaultValue);
        Timber.tag("PREFS").v("get bool key %s, value %s", key, b);
        return b;
    }

    // INT (GET)
    public int getInt(String key) {
        // -1 marks a missing key, so a stored -1 cannot be told apart from an absent one;
        // getIntOrDefault also logs, so each getInt writes two log lines.
        int ret = getIntOrDefault(key, -1);
        Timber.tag("PREFS").v("get int key %s, value %s", key, ret);
        return ret;
    }

    public int getIntOrDefault(String key, int defaultValue) {
        // As with the other typed getters, a key stored under a different type makes
        // SharedPreferences throw ClassCastException.
        int ret = prefs.getInt(key, defaultValue);
        Timber.tag("PREFS").v("get int set key %s, value %s", key, ret);
        return ret;
    }

    public Boolean getBooleanOrNull(String key) {
        // A missing key reads as null.
        Boolean b = prefs.contains(key) ? prefs.getBoolean(key, false) : null;
        Timber.tag("PREFS").v("get bool key %s, value %s", key, b);
        return b;
    }

    // FLOAT (GET)
    public float getFloatOrDefault(String key, float defaultValue) {
        float ret = prefs.getFloat(key, defaultValue);
        Timber.tag("PREFS").v("get float key %s, value %s", key, ret);
        return ret;
    }

    // LONG (GET)
    public long getLongOrDefault(String key, long defaultValue) {
        long ret = prefs.getLong(key, defaultValue);
        Timber.tag("PREFS").v("get long set key %s, value %s", key, ret);
        return ret;
    }

    // STRING (GET)
    public String getString(String key) {
        // A missing key gives the empty string rather than null.
        String ret = prefs.getString(key, "");
        Timber.tag("PREFS").v("get String key %s, value %s", key, ret);
        return ret;
    }

    public String getStringOrDefault(String key, String defaultValue) {
        // defaultValue may be null, and it is returned as is when the key is absent.
        String ret = prefs.getString(key, defaultValue);
        Timber.tag("PREFS").v("get String key %s, value %s", key, ret);
        return ret;
    }

    /*
     * ##########
     * BOOLEAN SETTER
     * ##########
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        Timber.tag("PREFS").v("put bool key %s, value %s", key, value);
        editor.apply();
    }

    /**
     * Makes the same write as putBoolean; only the log message differs.
     */
    public void putFlag(String key, boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, flag);
        Timber.tag("PREFS").v("put boolean set key %s, value %s", key, flag);
        editor.apply();
    }

    /*
     * ##########
     * INT SETTER
     * ##########
     */
    public void putInt(String key, int i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, i);
        Timber.tag("PREFS").v("put int set key %s, value %s", key, i);
        editor.apply();
    }

    /*
     * ##########
     * FLOAT SETTER
     * ##########
     */
    public void putFloat(String key, float f) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, f);
        Timber.tag("PREFS").v("put float key %s, value %s", key, f);
        editor.apply();
    }

    /*
     * ##########
     * LONG SETTER
     * ##########
     */
    public void putLong(String key, long l) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, l);
        Timber.tag("PREFS").v("put long set key %s, value %s", key, l);
        editor.apply();
    }

    /*
     * ##########
     * STRING SETTER
     * ##########
     */
    public void putString(String key, String s) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null s removes the key, so a later getString returns the empty string.
        editor.putString(key, s);
        Timber.tag("PREFS").v("put string key %s, value %s", key, s);
        editor.apply();
    }
}
