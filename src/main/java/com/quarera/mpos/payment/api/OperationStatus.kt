/*
 * Outcome an OperationResult reports: the operation succeeded or failed.
 */
package com.quarera.mpos.payment.api

enum class OperationStatus {
    SUCCESS,
    FAIL
}
