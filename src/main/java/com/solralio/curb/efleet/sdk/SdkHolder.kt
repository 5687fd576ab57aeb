package com.solralio.curb.efleet.sdk

import androidx.lifecycle.Observer
import com.solralio.curb.efleet.cab.CabStatus

/**
 * Holds the observers waiting for cab status reports.
 */
class SdkHolder {
    val listeners: MutableList<Observer<CabStatus?>> = mutableListOf()
}
