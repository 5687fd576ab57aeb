/*
 * Holds a fixed three-step order sequence and publishes the current fragment via LiveData from any
 * thread. Nothing is published until showFirstFragment runs.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.livedata.SafeLiveData
import app.ui.fragment.OrderConfirmFragment
import app.ui.fragment.OrderPagerFragment
import app.ui.fragment.PaymentFormFragment

class OrderViewModel : ViewModel() {
    private var currentIndex: Int = 0
    private val fragments = listOf(
        OrderPagerFragment(),
        PaymentFormFragment(),
        OrderConfirmFragment()
    )
    val fragmentLiveData = SafeLiveData<Fragment?>()

    fun submitPayment(
        cardHolder: String,
        cardNumber: String,
        expMonth: String,
        expYear: String,
        csc: String,
        shippingAddressChecked: Boolean
    ) {
        //Payment data is not processed, only the next page is shown
        showNextFragment()
    }

    fun showNextFragment() {
        // With three steps the index goes 0 to 1 to 2; at 2 the check 3 > 3 fails, so null is
        // published to signal the end and the index stays at 2.
        if (fragments.size > currentIndex + 1) {
            currentIndex++
            fragmentLiveData.setValueSafely(fragments[currentIndex])
        } else {
            fragmentLiveData.setValueSafely(null)
        }
    }

    fun showFirstFragment() {
        currentIndex = 0
        fragmentLiveData.setValueSafely(fragments[currentIndex])
    }
}
