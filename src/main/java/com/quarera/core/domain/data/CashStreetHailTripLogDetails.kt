/*
 * Cash street hail trip log details, with optional email and phone, as a SealedContainer subtype.
 */
package com.quarera.core.domain.data

data class CashStreetHailTripLogDetails(var email: String?, var phone: String?) : SealedContainer()
