/*
 * Chat screen built on ChatFragment. It builds its view model factory from the message
 * repository's live messages. It opens the toll list or manual fare screen when the base fragment
 * asks for them, and it shows messages through the base dialog helper. An OfferHandler is created
 * with this fragment while the fragment is being constructed.
 */
package com.solralio.curb.ui.general.fragment

import android.content.Intent
import app.action.impl.handler.OfferHandler
import app.chat.ui.ChatFragment
import app.chat.viewmodel.ChatMessagesViewModelFactory
import app.core.AppServices
import app.trip.store.MessageRepository
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.ui.general.activity.ManualFareActivity
import com.solralio.curb.ui.general.activity.TollsListActivity

class GeneralChatFragment : ChatFragment() {
    /**
     * Lazy, so the repository is first read from AppServices when createPresenter needs it, not at
     * construction.
     */
    private val sdk: MessageRepository by lazy { AppServices.messageRepository }

    init {
        OfferHandler(this)
    }

    override fun openTolls() {
        // Does nothing when the fragment is detached and has no context.
        context?.let {
            it.startActivity(Intent(it, TollsListActivity::class.java))
        }
    }

    override fun showMessage(text: String) {
        BaseDialogHelper.showMessage(activity, text)
    }

    override fun createPresenter(): ChatMessagesViewModelFactory {
        return ChatMessagesViewModelFactory (sdk.getMessagesLive())
    }

    override fun openManualFare() {
        context?.let {
            it.startActivity(Intent(context, ManualFareActivity::class.java))
        }
    }
}
