/*
 * A compound view that shows quick-reply buttons in a flexbox RecyclerView filled by
 * ChatButtonAdapter. The view passes itself to the adapter as the click handler. A tap reads the
 * button text from the view's tag, forwards it to the registered ClickListener, and then collapses
 * the row. The row becomes visible only after a listener is set and a non-empty button list is
 * supplied.
 */
package com.solralio.curb.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.chat.model.ChatMessage
import com.google.android.flexbox.FlexboxLayoutManager
import com.solralio.curb.chat.ChatButtonAdapter
import com.solralio.curb.driver.R

class ChatButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var clickListener: ClickListener? = null

    /**
     * Implemented by ChatActivity, which sends the tapped button text as a message.
     */
    interface ClickListener {
        fun onButtonClick(text: String)
    }

    private val recycler: RecyclerView
    private val adapter: ChatButtonAdapter

    init {
        val view = inflater.inflate(R.layout.view_chat_buttons_container, null)
        addView(view)

        recycler = view.findViewById<View>(com.quarera.network.R.id.container) as RecyclerView
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(0)
        layoutManager.setFlexWrap(0)
        recycler.layoutManager = layoutManager
        adapter = ChatButtonAdapter(context, this)
        recycler.adapter = adapter
    }

    /**
     * A null listener, null list or empty list all collapse the row and clear the adapter. For
     * example, two buttons with a listener set make both this view and the recycler visible.
     */
    @SuppressLint("InflateParams")
    fun setupButtons(buttons: List<ChatMessage.MessageButton>?) {
        if ((clickListener == null) ||
            (buttons == null)
        ) {
            collapse()
        } else {
            if (buttons.isNotEmpty()) {
                visibility = VISIBLE
                adapter.setButtons(buttons)
                recycler.visibility = VISIBLE
            } else {
                collapse()
            }
        }
    }

    /**
     * hide already makes this view gone and clears the buttons. This also hides the inner
     * recycler.
     */
    private fun collapse() {
        hide()
        visibility = GONE
        recycler.visibility = GONE
    }

    /**
     * Each clicked view must carry its text as a String tag. A null view or a non-String tag makes
     * the cast throw.
     */
    override fun onClick(v: View?) {
        val text = v?.tag as String
        dispatchClick(text)
    }

    /**
     * Collapses even when no listener is set, so the tapped row always disappears.
     */
    private fun dispatchClick(text: String) {
        if (clickListener != null) {
            clickListener!!.onButtonClick(text)
        }
        collapse()
    }

    /**
     * Public so callers can clear the buttons without hiding the inner recycler.
     */
    fun hide() {
        visibility = GONE
        adapter.clearButtons()
    }

    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }
}
