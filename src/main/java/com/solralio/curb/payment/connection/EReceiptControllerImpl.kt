/*
 * Builds a stored receipt request from a receipt key and an optional email or phone, then queues
 * it. The key is split on underscores: the part before the first underscore chooses the provider
 * name, and the part after it becomes the receipt id. Driver and vehicle details come from app
 * settings, and API credentials come from the service locator. Each instance registers the request
 * type's factory when it is constructed.
 */
package com.solralio.curb.payment.connection

import app.core2.ServiceLocator
import app.core.AppServices
import app.common.core.util.DateFormatter
import com.quarera.mpos.payment.api.domain.dto.ApiDto
import com.quarera.network.DatabaseRequestBuilderRegistry
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.paymentlib.EReceiptController
import com.solralio.curb.dto.ReceiptDto
import com.solralio.curb.dto.ReceiptParamDriver
import com.solralio.curb.dto.ReceiptParamEmail
import com.solralio.curb.dto.ReceiptParamPhone
import com.solralio.curb.dto.ReceiptParamVehicle
import com.solralio.curb.remote.request.EReceiptStoredRequest
import java.util.Date

class EReceiptControllerImpl : EReceiptController {

    private val receiptConfig by lazy { AppServices.settings }
    private val dispatchSdk by lazy { ServiceLocator.config }

    private fun parseSuffix(key: String): String {
        // For "GLOB_123" this gives "123". A key with no underscore gives the whole key, because
        // getOrNull(1) returns null.
        return key.split("_").getOrNull(1) ?: key
    }

    private fun parsePrefix(key: String): String {
        return key.split("_").getOrNull(0) ?: key
    }

    private fun normalizeProvider(key: String): String {
        val rawProvider = parsePrefix(key)
        // Known prefixes are expanded, so "FIRS_77" becomes "FIRSTDATA". Unknown prefixes, or a
        // key with no underscore, pass through unchanged.
        return when (rawProvider) {
            "GLOB" -> "GLOBAL-PAY"
            "AMEX" -> "AMEX"
            "FIRS" -> "FIRSTDATA"
            else -> rawProvider
        }
    }

    init {
        val factory = EReceiptStoredRequest.RequestFactory()
        DatabaseRequestBuilderRegistry.put(factory.getType(), factory)
    }

    override fun sendReceipt(key: String, email: String?, phone: String?) {
        // Nothing is queued when both contacts are null or blank. Otherwise only the non-blank
        // contacts go into their lists.
        if (!email.isNullOrBlank() || !phone.isNullOrBlank()) {
            val id = parseSuffix(key)
            val provider = normalizeProvider(key)
            val emails = if (email.isNullOrBlank()) emptyList() else listOf(ReceiptParamEmail(email))
            val phones = if (phone.isNullOrBlank()) emptyList() else listOf(ReceiptParamPhone(phone))
            val apiDto = ApiDto(dispatchSdk.getEfleetApiKey(), dispatchSdk.getEfleetApiToken())

            // For key "GLOB_123" this is "receipt:123".
            val queueId = "receipt:$id"
            val efleet = RequestManager.getInstance().config.efleetUrl

            val paymentConfig = receiptConfig

            val driver = ReceiptParamDriver(paymentConfig.accountId.orEmpty())
            // A missing trip falls back to an empty plate.
            val vehicle = ReceiptParamVehicle(plate = paymentConfig.tripInfo?.plate ?: "", imsi = paymentConfig.customerName)
            // The delivery time is stamped when the receipt is sent, not when the payment
            // happened.
            val deliveredAt = DateFormatter.instance.format(Date())
            val receiptDto = ReceiptDto(driver, vehicle, emails, phones, provider, id, deliveredAt)
            val storedRequest = EReceiptStoredRequest(EReceiptStoredRequest.ReceiptPayload(queueId, efleet, apiDto, receiptDto))
            storedRequest.enqueue()
        }

    }
}
