/*
 * Outgoing text message row. After the inherited binding it shows the text and a formatted
 * creation time, and it shows a progress spinner only while the message is in progress.
 */
package com.quarera.garlalia.chat.holder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.core.chat.R
import com.quarera.core.domain.data.RideMessage2
import java.text.SimpleDateFormat
import java.util.Locale

internal class TextMessageViewHolder(itemView: View) : TextBubbleViewHolder(itemView) {

    /**
     * Twelve-hour time with an AM/PM marker in the device's default locale, unlike the debug row's
     * 24-hour format with milliseconds.
     */
    private val timeFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())

    private val messageText: TextView = itemView.findViewById(R.id.text)
    private val timestampView: TextView = itemView.findViewById(R.id.timestamp)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)

    override fun bind(garlaLiaMessage: RideMessage2) {
        super.bind(garlaLiaMessage)

        messageText.text = garlaLiaMessage.text
        timestampView.text = timeFormat.format(garlaLiaMessage.createdAt)

        // GONE rather than INVISIBLE, so the spinner takes no space when the message is not in
        // progress.
        progressBar.visibility = if (garlaLiaMessage.inProgress) View.VISIBLE else View.GONE
    }
}
