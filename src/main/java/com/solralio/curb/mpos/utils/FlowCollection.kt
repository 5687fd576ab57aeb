package com.solralio.curb.mpos.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solralio.curb.utils.ChannelFlowWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Collects the flow while this owner is at least started; collection ends with the owner.
 */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
    lifecycleScope.launchWhenStarted {
        flow.collect { action(it) }
    }
}

fun <T> LifecycleOwner.collectFlow(channel: ChannelFlowWrapper<T>, action: suspend (T) -> Unit) {
    collectFlow(channel.asFlow(), action)
}

/**
 * In a fragment the collection follows the view's lifecycle, so it never writes to a destroyed
 * view.
 */
fun <T> Fragment.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.collectFlow(flow, action)
}

fun <T> Fragment.collectFlow(channel: ChannelFlowWrapper<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.collectFlow(channel.asFlow(), action)
}
