/*
 * Another app-wide Boolean holder, separate from BooleanLiveData but with identical behaviour.
 */
package com.solralio.curb.viewmodel.payment

object BooleanStateLiveData : MainThreadLiveData<Boolean>()
