package com.solralio.curb.trip

/**
 * This class holds information about itemized toll
 * @param description String - description of the toll
 * @param amount String - monetary value of the toll
 * @param timestamp Long - time at which the toll was incurred.
 */
data class ItemizedToll(
    var description: String? = null,
    var amount: String? = null,
    var timestamp: Long = 0L
)
