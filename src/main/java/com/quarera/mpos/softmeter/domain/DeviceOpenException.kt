/*
 * Exception subclass that carries nothing but a message string.
 */
package com.quarera.mpos.softmeter.domain

import androidx.annotation.Keep

@Keep
class DeviceOpenException(s: String) : Exception(s)
