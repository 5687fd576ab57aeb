/*
 * Tells DiffUtil how two message lists relate. Messages are matched by id, and a matched message
 * counts as changed when its sessionId, animated or inProgress value differs. Other fields are not
 * compared, so a change only in them triggers no rebind.
 */
package com.quarera.garlalia.chat

import androidx.recyclerview.widget.DiffUtil
import com.quarera.core.domain.data.RideMessage2

class MessageDiffCallback(private val oldMessages: List<RideMessage2>,
                          private val newMessages: List<RideMessage2>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldMessages.size
    }

    override fun getNewListSize(): Int {
        return newMessages.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldMessages[oldItemPosition].id == newMessages[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldMessage = oldMessages[oldItemPosition]
        val newMessage = newMessages[newItemPosition]

        var result = true

        result = result && newMessage.sessionId == oldMessage.sessionId
        result = result && newMessage.animated == oldMessage.animated
        result = result && newMessage.inProgress == oldMessage.inProgress

        return result
    }

    /**
     * Returns the base class value, null, so changed rows are rebound in full with no payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
