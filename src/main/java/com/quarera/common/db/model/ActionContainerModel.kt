/*
 * Holds a ChatMessage together with an Action as one value.
 */
package com.quarera.common.db.model

import com.quarera.core.domain.data.ChatMessage
import com.solralio.curb.ride.payload.Action

data class ActionContainerModel (
    val message: ChatMessage,
    val action: Action
)
