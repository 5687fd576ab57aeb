package app.analytics

import android.content.Context
import android.content.pm.PackageManager

/**
 * Version details of the installed app.
 */
object AppInfo {

    /**
     * The versionName from the package manifest, or null when the package cannot be read.
     */
    @JvmStatic
    fun getVersionName(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
