/*
 * Initializer hook whose only work is calling AutoTimeHelper.ensureAutoTime with the context it
 * receives.
 */
package com.solralio.curb.bridge

import android.content.Context
import app.core2.SdkInitializer
import com.solralio.curb.utils.AutoTimeHelper

class AppInitializer : SdkInitializer {
    override fun initialize(context: Context) {
        AutoTimeHelper.ensureAutoTime(context)
    }
}
