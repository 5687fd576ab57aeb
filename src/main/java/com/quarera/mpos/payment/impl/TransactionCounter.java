/*
 * Hands out transaction numbers persisted in preferences, starting at 1: the first call returns 1
 * and stores 2, and the next call returns 2.
 */
package com.quarera.mpos.payment.impl;

import app.prefs.PrefsManager;

public final class TransactionCounter {

    public static final int nextTransactionNumber() {
        int current = PrefsManager.getInstance().getIntOrDefault("PREFS_TRANSACTION_COUNTER", 1);
        PrefsManager.getInstance().putInt("PREFS_TRANSACTION_COUNTER", current + 1);
        return current;
    }
}
