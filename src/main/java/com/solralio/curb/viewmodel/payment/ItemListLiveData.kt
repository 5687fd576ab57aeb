/*
 * App-wide holder of UpcomingRide lists, wrapped with loading and error state.
 */
package com.solralio.curb.viewmodel.payment

import com.solralio.curb.dto.UpcomingRide

object ItemListLiveData : ResultLiveData<List<UpcomingRide>>() {

}
