/*
 * Reason codes a DeviceConnectionError or OperationError may carry beside its message.
 */
package com.quarera.mpos.payment.api.domain

enum class ErrorType {
    INCORRECT_TERMINAL_ID,
    DEVICE_DISCONNECTED,
    ANOTHER_OPERATION_IN_PROGRESS,
    UNEXPECTED_OPERATION_RESULT,
    CONNECTION_ERROR
}
