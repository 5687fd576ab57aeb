/*
 * Serializable credit flag and optional transaction key, passed through the fragment's arguments
 * bundle.
 */
package com.solralio.curb.ereceipt

import java.io.Serializable

data class EreceiptParams(
    var credit: Boolean,
    var transactionKey: String? = null
) : Serializable
