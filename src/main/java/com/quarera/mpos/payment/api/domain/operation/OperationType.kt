package com.quarera.mpos.payment.api.domain.operation

/**
 * [value] is the type sent in the transaction report.
 */
sealed class OperationType(val value: String)

class AuthOperationType : OperationType("auth")

class RefundOperationType : OperationType("refund")

class VoidOperationType : OperationType("void")

class CustomOperationType : OperationType("custom")
