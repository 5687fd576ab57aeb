/*
 * Describes one selectable rate: its label, whether it is flat, and its id.
 */
package com.solralio.curb.mpos.dto

data class MeterListItem (val label: String? = null, val flat: Boolean = false, val id: Int = 0)
