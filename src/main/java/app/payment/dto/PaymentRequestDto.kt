/*
 * Payloads of the E285 host calls. PaymentRequestDto is the payment part of both the payment and
 * the reversal bodies, and UnitSystemsDto is the configuration that GetConfigRequest sends.
 */
package app.payment.dto

import app.pos.e285.request.TransactionRequest

data class TerminalInfo(val terminalNo: Int)

data class KeyInfo(val tmkKeyNo: String, val keyNo: String)

data class PaymentRequestDto(
    val terminalInfo: TerminalInfo,
    val keyInfo: KeyInfo,
    val transaction: TransactionRequest
)

/**
 * The reader's configuration as the host keeps it, with its DUKPT key slots.
 */
data class UnitSystemsDto(
    val terminalInfo: TerminalInfo,
    val keyInfo: KeyInfo,
    val timeout: Int,
    val countryCode: String,
    val currencyCode: String,
    val retries: Int,
    val merchantCategory: String,
    val terminalType: String,
    val terminalCapabilities: String,
    val tipOptions: Int,
    val versionNumber: String,
    val serialNumber: String,
    val firmwareVersion: String,
    val acquirerId: String,
    val pin: Int,
    val keys: List<KeyDto>
) {
    /**
     * Pairs an index with a key id, both integers.
     */
    data class KeyDto(val index: Int, val keyId: Int)
}
