package com.quarera.garlalia.chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarera.core.domain.data.GarlaLiaMessage

internal open class MessageViewHolder<T : GarlaLiaMessage>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Empty base hook. Subclasses override it and chain up through super.bind.
     */
    open fun bind(garlaLiaMessage: T) {

    }
}
