package com.quarera.mpos.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Device-order wizard: each order step is a fragment shown in place of the previous one.
 */
class MposDeviceOrderActivity : FragmentActivity() {

    companion object {
        fun showOrderStep(activity: MposDeviceOrderActivity, orderStep: Fragment) {
            activity.supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, orderStep)
                .commit()
        }
    }
}
