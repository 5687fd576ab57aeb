/*
 * Stores counters in one private preferences file under fixed key names. Meter totals are longs,
 * written in one batch without a prefix and, when asked, again under last_print_. Credit totals
 * are ints read with 0 as the default, so a file never written reads all zeros. Each increment
 * reads the current value and writes the sum in one apply(). Clearing touches only the partials.
 */
package com.cybevel.sdk.quanetro.internal.quanetro.data.totalizers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybevel.sdk.quanetro.quanetro.models.totalizers.MeterTotalizers;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.TotalCreditAmount;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.TotalPartitionAmount;

/**
 * Keeps the meter totals in the SDK's preferences. With setLastPrint the same totals are also kept
 * as the ones of the last printed report. The credit transaction totals are kept there too, as a
 * running total and as partials that can be cleared.
 */
public class TotalizersPersistence {

    private static final String PREFS_NAME = "quanetro_totalizers";
    private static final String LAST_PRINT_PREFIX = "last_print_";
    /**
     * The prefixes keep three key sets apart in one file: plain keys for current totals,
     * last_print_ for the copy taken at printing, and partial_ for the clearable partials.
     */
    private static final String PARTIALS_PREFIX = "partial_";

    private TotalizersPersistence() {}

    public static void save(Context context, MeterTotalizers totalizers, boolean setLastPrint) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The empty prefix writes the plain keys, e.g. total_fare.
        put(editor, "", totalizers);
        if (setLastPrint) {
            // Writes the same values under last_print_ keys, e.g. last_print_total_fare, through
            // the same editor, so both sets land in one apply().
            put(editor, LAST_PRINT_PREFIX, totalizers);
        }
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after this already sees the new totals.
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

    public static TotalCreditAmount getTotalTransactionsAmount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Keys never written read 0; the constructor gets the credit amount, the transaction count
        // and the voucher taxes, in that order.
        return new TotalCreditAmount(prefs.getInt("credit_amount", 0),
                prefs.getInt("credit_transactions", 0), prefs.getInt("voucher_taxes", 0));
    }

    public static TotalPartitionAmount getPartialsTransactionsAmount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new TotalPartitionAmount(prefs.getInt(PARTIALS_PREFIX + "credit_amount", 0),
                prefs.getInt(PARTIALS_PREFIX + "credit_transactions", 0),
                prefs.getInt(PARTIALS_PREFIX + "voucher_taxes", 0));
    }

    /**
     * Position 0 adds amount to the credit amount and counts one more transaction; any other
     * position adds it to the voucher taxes.
     */
    public static void increaseTotalTransactionsAmount(Context context, int amount, int position) {
        increase(context, "", amount, position);
    }

    /** Same as increaseTotalTransactionsAmount, on the partials. */
    public static void increasePartialsTransactionsAmount(Context context, int amount, int position) {
        // Only partial_ keys change, so the running totals stay as they were; callers that want
        // both must call both methods.
        increase(context, PARTIALS_PREFIX, amount, position);
    }

    public static void clearPartialsTransactions(Context context) {
        // Removes only the partial_ keys; the plain credit totals and the meter totals stay, and
        // later reads of the partials return 0 again.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(PARTIALS_PREFIX + "credit_amount")
                .remove(PARTIALS_PREFIX + "credit_transactions")
                .remove(PARTIALS_PREFIX + "voucher_taxes")
                .apply();
    }

    /**
     * Reads and writes through the same prefs instance, so the value read here is the in-memory
     * one, including earlier applied writes.
     */
    private static void increase(Context context, String prefix, int amount, int position) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // For position 0, amount 250, stored credit_amount 1000 and credit_transactions 3, the
        // writes are 1250 and 4. Any nonzero position, negative included, adds 250 to
        // voucher_taxes and leaves the count alone.
        if (position == 0) {
            // This is int addition, so a sum past Integer.MAX_VALUE wraps to a negative value.
            editor.putInt(prefix + "credit_amount", prefs.getInt(prefix + "credit_amount", 0) + amount);
            editor.putInt(prefix + "credit_transactions", prefs.getInt(prefix + "credit_transactions", 0) + 1);
        } else {
            editor.putInt(prefix + "voucher_taxes", prefs.getInt(prefix + "voucher_taxes", 0) + amount);
        }
        editor.apply();
    }
}
