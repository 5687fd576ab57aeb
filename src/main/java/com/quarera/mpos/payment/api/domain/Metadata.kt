/*
 * String key and value pair, held in OperationResult's metadata list.
 */
package com.quarera.mpos.payment.api.domain

data class Metadata(val key: String, val value: String)
