/*
 * Lets a message decide whether an acknowledgement should be sent.
 */
package com.quarera.core.domain.data

interface Acknowledgeable {
    fun shouldSendAcknowledgement(): Boolean
}
