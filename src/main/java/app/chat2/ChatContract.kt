/*
 * Declares what a chat screen can ask of its presenter: action taps, trip refresh and request,
 * progress, watching offer state, and connectivity.
 */
package app.chat2

import androidx.lifecycle.LifecycleOwner
import app.core.Startable
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

interface ChatContract: Startable {
    fun onActionClicked(messageO: RideMessage2, action: Action): Boolean
    fun refreshTrip()
    fun requestTrip()
    fun showProgress()
    fun observeOffers(viewLifecycleOwner: LifecycleOwner)
    fun isConnected(): Boolean
}
