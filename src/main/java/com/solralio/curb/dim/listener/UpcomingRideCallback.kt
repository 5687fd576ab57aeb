/*
 * Callback that receives one upcoming ride result, which may be null.
 */
package com.solralio.curb.dim.listener

import com.solralio.curb.dto.UpcomingRide

interface UpcomingRideCallback {
    fun onResult(result: UpcomingRide?)
}
