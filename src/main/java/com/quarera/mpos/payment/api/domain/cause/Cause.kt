/*
 * Each subclass marks one failure kind; every kind keeps a nullable message, and some add a
 * throwable or an ErrorType.
 */
package com.quarera.mpos.payment.api.domain.cause

import com.quarera.mpos.payment.api.domain.ErrorType

/**
 * Why a connector call or a device failed.
 */
sealed class Cause(val message: String?) {
    /**
     * Prints the subclass name, for example "OperationError(message=...)".
     */
    override fun toString(): String = "${javaClass.simpleName}(message=$message)"
}

class NotReadyToUseError(message: String) : Cause(message)

class LibraryInitializationError(message: String) : Cause(message)

class DeviceInitializationError(message: String) : Cause(message)

/**
 * The message comes from the throwable and may be null.
 */
class UnexpectedError(val throwable: Throwable) : Cause(throwable.message)

class DeviceConnectionError @JvmOverloads constructor(message: String, val error: ErrorType? = null) : Cause(message)

class OperationError @JvmOverloads constructor(message: String, val error: ErrorType? = null) : Cause(message)
