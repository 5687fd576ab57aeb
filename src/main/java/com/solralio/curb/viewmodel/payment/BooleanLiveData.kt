/*
 * Single app-wide Boolean holder that can be updated from any thread.
 */
package com.solralio.curb.viewmodel.payment

object BooleanLiveData : MainThreadLiveData<Boolean>()
