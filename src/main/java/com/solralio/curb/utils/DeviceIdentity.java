package com.solralio.curb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.analytics.AppInfo;

/**
 * What identifies this device and build in logs and uploaded file names.
 */
public final class DeviceIdentity {

    private DeviceIdentity() {
    }

    /** The secure ANDROID_ID, the same id the app uses as its PubNub uuid and terminal id. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        return AppInfo.getVersionName(context);
    }

    /** Device id, app version, model and Android release, for the start-up log line. */
    public static String describe(Context context) {
        return "device: " + getDeviceId(context) + ", version: " + getVersionName(context)
                + ", model: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
