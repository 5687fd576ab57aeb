/*
 * Incoming-styled row that, when the debug flag is on, fills a debug text view with the message's
 * session id, message id, timestamp and type after the normal binding.
 */
package com.quarera.garlalia.chat.holder

import android.view.View
import android.widget.TextView
import app.DispatchLog
import com.quarera.core.domain.data.RideMessage2
import java.text.SimpleDateFormat

internal open class DebugMessageViewHolder(itemView: View) : LeftMessageViewHolder(itemView) {
    private var debugView: TextView? = null
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS")

    override fun bind(garlaLiaMessage: RideMessage2) {
        super.bind(garlaLiaMessage)

        if (DEBUG_ENABLED) {
            // Any throwable while building the debug text is logged rather than rethrown, so a
            // failing debug field does not abort binding the row.
            try {
                debugView?.run {
                    text = "DEBUG INFORMATION\nsession id : ${garlaLiaMessage.sessionId}\nmessage id : ${garlaLiaMessage.id}\ntime : ${dateFormat.format(garlaLiaMessage.createdAt)}\ntype : ${garlaLiaMessage.type}\n"
                    visibility = View.VISIBLE
                }
            } catch (e: Throwable) {
                DispatchLog.error(e.toString(), e)
            }
        }
    }

    companion object {
        private var DEBUG_ENABLED = false
    }
}
