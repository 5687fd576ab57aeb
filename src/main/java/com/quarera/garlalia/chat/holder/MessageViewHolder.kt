/*
 * Generic chat message holder whose bind does nothing, so subclasses can call super.bind freely.
 */
package com.quarera.garlalia.chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarera.core.domain.data.RideMessage2

open class MessageViewHolder<T : RideMessage2>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(garlaLiaMessage: T) {

    }
}
