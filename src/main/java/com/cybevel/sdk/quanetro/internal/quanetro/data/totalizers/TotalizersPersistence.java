package com.cybevel.sdk.quanetro.internal.quanetro.data.totalizers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybevel.sdk.quanetro.quanetro.models.totalizers.MeterTotalizers;

/**
 * Keeps the meter totals in the SDK's preferences. With setLastPrint the same totals are also kept
 * as the ones of the last printed report.
 */
public class TotalizersPersistence {

    private static final String PREFS_NAME = "quanetro_totalizers";
    private static final String LAST_PRINT_PREFIX = "last_print_";

    private TotalizersPersistence() {}

    public static void save(Context context, MeterTotalizers totalizers, boolean setLastPrint) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        put(editor, "", totalizers);
        if (setLastPrint) {
            put(editor, LAST_PRINT_PREFIX, totalizers);
        }
        editor.apply();
    }

    private static void put(SharedPreferences.Editor editor, String prefix, MeterTotalizers totalizers) {
        editor.putLong(prefix + "total_fare", totalizers.getTotal_fare());
        editor.putLong(prefix + "total_extras", totalizers.getTotal_extras());
        editor.putLong(prefix + "total_tax", totalizers.getTotal_tax());
        editor.putLong(prefix + "total_distance", totalizers.getTotal_distance());
        editor.putLong(prefix + "total_paid_distance", totalizers.getTotal_paid_distance());
        editor.putLong(prefix + "total_trips", totalizers.getTotal_trips());
        editor.putLong(prefix + "total_improvement_tax", totalizers.getTotal_improvement_tax());
        editor.putLong(prefix + "total_units", totalizers.getTotal_units());
        editor.putLong(prefix + "total_tolls", totalizers.getTotal_tolls());
    }
}
