/*
 * Persists driver state through the PrefsManager singleton under fixed keys. The lock and SMO
 * processing flags are booleans that default to false. The online switch is stored as a
 * DriverStatus constant name, defaults to OFFLINE, and isOnline compares it with ONLINE.
 */
package com.quarera.driver.basic.helper;

import app.prefs.PrefsManager;

import app.driver.status.DriverStatus;

public class StatePrefs {
    private static final String KEY_LOCK_STATE_PREFS = "KEY_LOCK_STATE_PREFS";
    private static final String KEY_SMO_PROCESSING_PREFS = "KEY_SMO_PROCESSING_PREFS";
    private static final String KEY_ONLINE_SWITCH_STATE_PREFS = "KEY_ONLINE_SWITCH_STATE_PREFS";

    public static boolean isLockEnabled() {
        return PrefsManager.getInstance().getBooleanOrDefault(KEY_LOCK_STATE_PREFS, false);
    }

    public static DriverStatus getOnlineSwitchState() {
        String value = PrefsManager.getInstance().getStringOrDefault(KEY_ONLINE_SWITCH_STATE_PREFS,
                DriverStatus.OFFLINE.name());
        // valueOf throws IllegalArgumentException when the stored string is not an exact
        // DriverStatus constant name, so this key should only be written through
        // setOnlineSwitchState.
        return DriverStatus.valueOf(value);
    }

    public static boolean isOnline(){
        return getOnlineSwitchState() == DriverStatus.ONLINE;
    }

    public static boolean isSmoProcessing() {
        return PrefsManager.getInstance().getBooleanOrDefault(KEY_SMO_PROCESSING_PREFS, false);
    }

    public static void setLockEnabled(boolean lock) {
        PrefsManager.getInstance().putBoolean(KEY_LOCK_STATE_PREFS, lock);
    }

    public static void setOnlineSwitchState(DriverStatus value) {
        // value must be non-null, since its name() is what gets stored.
        PrefsManager.getInstance().putString(KEY_ONLINE_SWITCH_STATE_PREFS, value.name());
    }

    public static void setSmoProcessing(boolean value) {
        PrefsManager.getInstance().putBoolean(KEY_SMO_PROCESSING_PREFS, value);
    }
}
