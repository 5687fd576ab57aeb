/*
 * Wraps a Channel that saves undelivered elements, such as those dropped on overflow, in items.
 * asFlow replays the saved elements first, clears them, and then streams the channel.
 */
package com.solralio.curb.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

open class ChannelFlowWrapper<T>(capacity: Int, onBufferOverflow: BufferOverflow) {
    private val items = ArrayList<T>()
    protected val channel = Channel<T>(capacity, onBufferOverflow) { items.add(it) }

    fun asFlow() = flow {
        emitAll(items.asFlow())
        items.clear()

        for (item in channel) {
            emit(item)
        }
    }

    open suspend fun send(item: T) {
        channel.send(item)
    }
}
