/*
 * Process-wide singleton holding one Boolean that any code can set or observe.
 */
package com.solralio.curb.livedata

import androidx.lifecycle.MutableLiveData

object BooleanLiveData : MutableLiveData<Boolean>()
