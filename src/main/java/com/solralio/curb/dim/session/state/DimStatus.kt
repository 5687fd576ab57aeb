package com.solralio.curb.dim.session.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.driver.status.StatusLiveData

/**
 * The driver's online state as seen by the dimmed screens: true while the driver status says
 * online, false otherwise.
 */
object DimStatus {
    val online: LiveData<Boolean> = StatusLiveData.getInstance().map { it.isDriverOnline }
}
