/*
 * Channel wrapper holding at most one value; a new send drops the unread older one.
 */
package com.solralio.curb.utils

import kotlinx.coroutines.channels.BufferOverflow

class SingleSlotChannel<T> : ChannelFlowWrapper<T>(
    capacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST)
