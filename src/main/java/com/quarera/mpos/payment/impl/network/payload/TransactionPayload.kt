package com.quarera.mpos.payment.impl.network.payload

import com.quarera.mpos.payment.api.domain.dto.ApiDto
import com.quarera.mpos.payment.api.domain.dto.TransactionRequestDto

/**
 * Everything a stored transaction report needs to be sent again: URL, credentials and body.
 */
data class TransactionPayload(val endpoint: String, val api: ApiDto, val dto: TransactionRequestDto)
