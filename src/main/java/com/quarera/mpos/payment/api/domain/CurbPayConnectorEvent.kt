/*
 * Events without data are singleton objects, compared by identity. Events carrying a terminal id,
 * cause, result, message or state are data classes, so two events with equal payloads are equal.
 * The events fall into two groups: connector and connection state first, then operation outcomes
 * and device reports.
 */
package com.quarera.mpos.payment.api.domain

import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.operation.OperationResult

/**
 * What the connector emits on its state and operation flows; each matches a listener callback.
 */
sealed class CurbPayConnectorEvent

object InitializedEvent : CurbPayConnectorEvent()
object TerminatedEvent : CurbPayConnectorEvent()
object ConnectingEvent : CurbPayConnectorEvent()
/**
 * Carries the terminal id that connect reported.
 */
data class ConnectedEvent(val terminalId: String) : CurbPayConnectorEvent()
object DeviceReadyEvent : CurbPayConnectorEvent()
object DisconnectedEvent : CurbPayConnectorEvent()
object LostConnectionEvent : CurbPayConnectorEvent()
data class ErrorEvent(val cause: Cause) : CurbPayConnectorEvent()

/**
 * Each successful operation kind has its own event type, while failures of any kind share
 * OperationFailedEvent.
 */
data class AuthSuccessEvent(val result: OperationResult) : CurbPayConnectorEvent()
data class RefundSuccessEvent(val result: OperationResult) : CurbPayConnectorEvent()
data class VoidSuccessEvent(val result: OperationResult) : CurbPayConnectorEvent()
data class CustomOperationSuccessEvent(val result: OperationResult) : CurbPayConnectorEvent()
data class OperationFailedEvent(val result: OperationResult) : CurbPayConnectorEvent()
object OperationCancelledEvent : CurbPayConnectorEvent()
data class DeviceMessageEvent(val message: String) : CurbPayConnectorEvent()
data class DeviceStateEvent(val state: DeviceState) : CurbPayConnectorEvent()
