/*
 * LiveData observer that logs each emitted Fragment and, when it is not null, passes it with the
 * held activity to MposDeviceOrderActivity.showOrderStep.
 */
package com.quarera.mpos.ui.activity

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

internal class OrderStepObserver<T>(private val activity: MposDeviceOrderActivity) :
        Observer<Fragment> {

    override fun onChanged(orderStep: Fragment?) {
        Log.e("", "orderStepLiveData = " + orderStep)
        orderStep?.let { MposDeviceOrderActivity.showOrderStep(activity, it) }
    }

}
