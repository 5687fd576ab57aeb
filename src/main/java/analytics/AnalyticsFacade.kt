/*
 * Routes the app's analytics calls through one static entry point, where each function forwards to
 * DriverEvents, PaymentEventTracker or both. Where both are called, DriverEvents goes first and
 * reports to ServiceLocator.tracker, then PaymentEventTracker reports to ServiceLocator.metrics,
 * so one user action can reach two backends. Only trackAddPaymentFromProfile and identify skip
 * DriverEvents. The facade keeps no state, and each backend is skipped on its own when its
 * ServiceLocator value is null.
 */
package analytics

import dialog.util.AccountPictureType

/**
 * Facade for tracking analytics events.
 */
class AnalyticsFacade {
    companion object {

      /** Start new session.  */
      fun trackSessionEvent() = DriverEvents.trackSessionEvent()

      /**
       * Track the payment frequency for the user.
       *
       * @param debit true == debit payment method, false == ACT payment method
       */
      fun trackPaymentFrequency(debit: Boolean, frequency: String, time: Int?) {
        // Example: debit=true, frequency "weekly", time 3 puts paymentFrequency "weekly",
        // paymentFrequencyTime 3 and enrolledDebitPaymentMethodType 1.0f in one tracker event. The
        // metrics service then gets an onTrack named enrolledDebitPaymentMethodType with
        // paymentFrequencyTime "3" as a string.
        if (debit) {
          DriverEvents.trackDebitPaymentFrequency(frequency, time)
        } else {
          DriverEvents.trackBankPaymentFrequency(frequency, time)
        }
        // Runs after either branch with the same arguments; PaymentEventTracker picks its own
        // event name from debit.
        PaymentEventTracker.trackPaymentFrequency(debit, frequency, time)
      }

      fun trackDebitPaymentDeleted() {
        DriverEvents.trackDebitPaymentDeleted()
        PaymentEventTracker.trackDeletedDebitPaymentMethod()
      }

      /**
       * Records no metric: DriverEvents.trackDebitPaymentRemoved only calls flush on the tracker,
       * the same call trackStop makes.
       */
      fun trackDebitPaymentRemoved() = DriverEvents.trackDebitPaymentRemoved()

      fun trackAccountPicture(accountPictureType: AccountPictureType) =
        DriverEvents.trackAccountPicture(accountPictureType)

      /**
       * The tracker stores the name as the user property driverGoOutOnScreen, while the metrics
       * service gets it under the key screen_name.
       */
      fun trackScreenOpened(screenName: String) {
        DriverEvents.trackScreenOpened(screenName)
        PaymentEventTracker.trackScreenOpened(screenName)
      }

      fun trackOnboardingOpened(title: String) = DriverEvents.trackOnboardingOpened(title)

      fun trackProfileLicenseOpened() = DriverEvents.trackProfileLicenseOpened()

      fun trackDriverLoggedIn() {
        DriverEvents.trackDriverLoggedIn()
        PaymentEventTracker.trackDriverLoggedIn()
      }

      /**
       * Counts only the first mPOS login on the device, through a stored preference flag.
       */
      fun trackMposLogin() = DriverEvents.trackMposLogin()

      fun trackDriverSignedUp() {
        DriverEvents.trackDriverSignedUp()
        PaymentEventTracker.trackDriverSignedUp()
      }

      fun trackPhoneVerificationFailed() = DriverEvents.trackPhoneVerificationFailed()

      fun trackEmailVerificationFailed() = DriverEvents.trackEmailVerificationFailed()

      fun trackProfileMenuOpened() = DriverEvents.trackProfileMenuOpened()

      fun trackProfileVehicleOpened() = DriverEvents.trackProfileVehicleOpened()

      fun trackProfilePersonalOpened() = DriverEvents.trackProfilePersonalOpened()

      fun trackProfilePaymentOpened() = DriverEvents.trackProfilePaymentOpened()

      fun trackVehicleAdded() = DriverEvents.trackVehicleAdded()

      fun trackVehicleEdited(
        colorChanged: Boolean, vinChanged: Boolean, imageChanged: Boolean
      ) = DriverEvents.trackVehicleEdited(colorChanged, vinChanged, imageChanged)

      fun trackVehicleDeleted() = DriverEvents.trackVehicleDeleted()

      /**
       * DriverEvents pauses the tracker before recording appLaunched, so this metric is held like
       * any other paused event.
       */
      fun trackAppLaunched() = DriverEvents.trackAppLaunched()

      /**
       * Calls resume on the tracker, not flush; trackStop is the one that flushes.
       */
      fun flushEvents() = DriverEvents.flushEvents()

      /** A screen was paused: the tracker holds its events until the next flushEvents. */
      fun trackPause() = DriverEvents.trackPause()

      /** The last resumed screen stopped: the tracker sends what it holds. */
      fun trackStop() = DriverEvents.trackStop()

      fun trackOnboardingSubmitted(
        oneSession: Boolean, skipPayment: Boolean, regulated: Boolean
      ) {
        DriverEvents.trackOnboardingSubmitted(oneSession, skipPayment, regulated)
        // The metrics service sees only skipPayment: true sends onboardingCompleteWithoutPayment,
        // false sends onboardingSubmitted.
        PaymentEventTracker.trackOnboardingResult(skipPayment)
      }

      fun trackAddPaymentFromProfile() = PaymentEventTracker.trackAddPaymentFromProfile()

      /**
       * Sends no identity data: it calls onClose on the metrics service through
       * PaymentEventTracker.flush.
       */
      fun identify() = PaymentEventTracker.flush()

    }
}
