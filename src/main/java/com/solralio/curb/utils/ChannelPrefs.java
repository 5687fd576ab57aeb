/*
 * Keeps one channel string under a single PrefsManager key; saveChannel skips null or empty input,
 * so a blank value never overwrites the stored one.
 */
package com.solralio.curb.utils;

import android.text.TextUtils;

import app.prefs.PrefsManager;

public class ChannelPrefs {

    public static void saveChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            PrefsManager.getInstance().putString("KEY_channel_PREFS", channel);
        }
    }

    public static void clearChannel() {
        PrefsManager.getInstance().remove("KEY_channel_PREFS");
    }

    public static String getChannel() {
        return PrefsManager.getInstance().getString("KEY_channel_PREFS");
    }


}
