/*
 * Contract for a setup step that receives an Android Context.
 */
package app.core2

import android.content.Context

interface SdkInitializer {
    fun initialize(context: Context)
}
