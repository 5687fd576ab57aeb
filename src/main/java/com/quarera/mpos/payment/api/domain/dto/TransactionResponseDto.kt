package com.quarera.mpos.payment.api.domain.dto

/**
 * Response of the transaction report; its content is not read.
 */
class TransactionResponseDto
