package com.quarera.mpos.payment.api.domain

/**
 * A state reported by a device during an operation.
 */
enum class DeviceState
