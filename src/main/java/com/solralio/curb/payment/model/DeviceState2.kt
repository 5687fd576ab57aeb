/*
 * Lists the connection and operation phases a payment device reports, idle through cancelled.
 */
package com.solralio.curb.payment.model

enum class DeviceState2 {
    IDLE,
    INITIALIZED,
    TERMINATED,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    LOST_CONNECTION,
    ERROR,
    RESULT,
    DEVICE_READY,
    DEVICE_MESSAGE,
    CANCELLED
}
