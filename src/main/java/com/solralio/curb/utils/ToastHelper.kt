@file:JvmName("ToastHelper")

package com.solralio.curb.utils

import android.content.Context
import android.widget.Toast

/**
 * message is a string resource id, resolved through context. The toast is always LENGTH_LONG.
 */
fun showToast(context: Context, message: Int) {
    makeToast(context, message)
}

/**
 * The message is shown as given, as a LENGTH_LONG toast.
 */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

private fun makeToast(context: Context, message: Int) {
    Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG).show()
}
