/*
 * Fragment that feeds the chat list and the unread count from two LiveData sources into
 * ChatHistoryAdapter and opens ChatActivity when a row is tapped. The binding lives from
 * onCreateView to onDestroyView, and onViewCreated builds a new adapter and new observers for each
 * view. Pulling down calls the repository and stops the spinner when it answers; the rows change
 * only through the ChatListLiveData observer.
 */
package com.solralio.curb.ui.general.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback2.ResultCallback2
import app.chat.model.Chat
import app.chat.state.ChatListLiveData
import app.chat.state.UnreadCounter
import app.core.AppServices
import com.solralio.curb.databinding.FragmentChatHistoryBinding
import com.solralio.curb.ui.chat.ChatActivity
import com.solralio.curb.ui.general.adapter.ChatHistoryAdapter

/**
 * The Support tab: the driver's support chats as ChatListLiveData holds them. A row opens that
 * chat, the add button the latest one, and pulling down reloads the list.
 */
class ChatHistoryFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fetched on the first refresh, not when the fragment is created.
     */
    private val chatRepository by lazy { AppServices.chatRepository }

    private var binding: FragmentChatHistoryBinding? = null

    private lateinit var adapter: ChatHistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChatHistoryBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView sets the binding before onViewCreated runs; the observers below capture
        // this local copy.
        val binding = binding!!
        adapter = ChatHistoryAdapter(requireContext()) { chat ->
            ChatActivity.start(requireContext(), chat.chatId, chat.active)
        }
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = adapter
        binding.fabAdd.setOnClickListener { ChatActivity.startLatest(requireContext()) }
        binding.swipeContainer.setOnRefreshListener(this)

        // Tied to viewLifecycleOwner, so the observers go away with the view and a recreated view
        // does not get doubled updates.
        ChatListLiveData.observe(viewLifecycleOwner, Observer { chats ->
            binding.tvEmptyHint.visibility = if (chats.isNullOrEmpty()) View.VISIBLE else View.GONE
            adapter.setChats(chats)
        })
        UnreadCounter.observe(viewLifecycleOwner, Observer { adapter.setUnread(it) })
    }

    override fun onRefresh() {
        chatRepository.loadChats(true, object : ResultCallback2<List<Chat>?, String?> {
            override fun onSuccess(result: List<Chat>?) {
                // If the answer comes after onDestroyView has cleared the binding, the null-safe
                // calls make this do nothing.
                binding?.swipeContainer?.isRefreshing = false
            }

            override fun onError(error: String?) {
                binding?.swipeContainer?.isRefreshing = false
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
