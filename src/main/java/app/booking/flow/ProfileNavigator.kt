/*
 * Opens ProfileActivity at a numbered page for the first and fourth profile items, logging a
 * profile-menu event first.
 */
package app.booking.flow

import android.content.Context
import android.content.Intent
import app.core2.ViewIds
import analytics.AnalyticsFacade
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity

open class ProfileNavigator {

    open fun navigateToProfile(context: Context, viewId: Int): Boolean {
        if (viewId == ViewIds.firstProfilePageItem) {
            AnalyticsFacade.trackProfileMenuOpened()

            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("page", 1)
            context.startActivity(intent)
        } else if (viewId == ViewIds.fourthProfilePageItem) {
            AnalyticsFacade.trackProfileMenuOpened()

            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("page", 4)
            context.startActivity(intent)
        }
        // The result is false even after an activity starts, so RegulatedNavigator's check of it
        // never returns early.
        return false
    }

    interface NavigationListener {
        fun onPageSelected(pageId: Int)
    }
}
