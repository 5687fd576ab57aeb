/*
 * Extends profile navigation with the summary, second and third profile items. It also chooses
 * which summary page to show from the account type and the payment-collect steps.
 * navigateToProfile first lets the base class handle its items, then checks its own.
 * navigateToSummary either hands a page id to the listener for display in place or opens
 * ProfileActivity at page 5.
 */
package app.enrollment.repository

import android.content.Context
import android.content.Intent
import app.core2.DriverPrefs
import app.core2.RegulationMode
import app.core2.ResourceIds
import app.core2.ViewIds
import analytics.AnalyticsFacade
import app.booking.flow.ProfileNavigator
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity

object RegulatedNavigator : ProfileNavigator() {

    override fun navigateToProfile(context: Context, viewId: Int): Boolean {
        // For the first and fourth items the base call has already opened a page; it returns
        // false, so the checks below still run.
        if (super.navigateToProfile(context, viewId)) {
            return true
        }
        if (viewId == ViewIds.summaryInfoItem) {
            AnalyticsFacade.trackProfileMenuOpened()
            // Only the summary item makes this method return true; the second and third items
            // return false after opening their page.
            context.startActivity(Intent(context, ProfileActivity::class.java).putExtra("page", 5))
            return true
        } else if (viewId == ViewIds.secondProfilePageItem) {
            AnalyticsFacade.trackProfileMenuOpened()

            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("page", 2)
            context.startActivity(intent)
        } else if (viewId == ViewIds.thirdProfilePageItem) {
            AnalyticsFacade.trackProfileMenuOpened()

            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("page", 3)
            context.startActivity(intent)
        }
        return false
    }

    fun navigateToSummary(context: Context, listener: NavigationListener) {
        // A read-only regulated account sees the payment page in place during either
        // payment-collect step, and otherwise opens page 5.
        if (DriverPrefs.getDriverAccountType() === RegulationMode.REGULATED_READ_ONLY) {
            if (EnrollmentRepository.getInstance().isPaymentCollectStep1() || EnrollmentRepository.getInstance()
                    .isPaymentCollectStep2()
            ) {
                listener.onPageSelected(ResourceIds.readOnlyPaymentPage)
            } else {
                AnalyticsFacade.trackProfileMenuOpened()

                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtra("page", 5)
                context.startActivity(intent)
            }
        } else if (DriverPrefs.isDriverRegulated() && !EnrollmentRepository.getInstance()
                .isPaymentCollectStep1() && !EnrollmentRepository.getInstance().isPaymentCollectStep2()
        ) {
            listener.onPageSelected(ResourceIds.regulatedPage)
        } else {
            listener.onPageSelected(ResourceIds.defaultPage)
        }
    }
}
