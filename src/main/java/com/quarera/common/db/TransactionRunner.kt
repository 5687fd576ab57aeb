package com.quarera.common.db

/**
 * Runs blocks one at a time, so a block never overlaps another started through the same runner.
 */
class TransactionRunner {

    fun runInTransaction(block: () -> Unit) {
        synchronized(this) {
            block()
        }
    }
}
