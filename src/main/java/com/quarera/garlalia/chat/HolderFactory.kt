/*
 * Creates the message view holder for a message type and side, as unpacked from the adapter's view
 * type.
 */
package com.quarera.garlalia.chat

import android.view.ViewGroup
import com.quarera.core.domain.data.Direction
import com.quarera.garlalia.chat.holder.BaseMessageViewHolder

interface HolderFactory {
    fun createHolder(type: Byte, direction: Direction, parent: ViewGroup): BaseMessageViewHolder
}
