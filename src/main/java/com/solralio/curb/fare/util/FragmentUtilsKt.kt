/*
 * Swaps the given fragment into the container with resId and commits the transaction, adding an
 * unnamed back-stack entry only when asked.
 */
package com.solralio.curb.fare.util

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    @IdRes resId: Int,
    addToBackStack: Boolean
) {
    supportFragmentManager.beginTransaction()
        .replace(resId, fragment)
        .apply { if (addToBackStack) this.addToBackStack(null) }
        .commit()
}
