/*
 * Sends payment, onboarding and login signals to ServiceLocator.metrics, either as bare named
 * events through onEvent or as named events with string properties through onTrack. Each method
 * reads metrics fresh and does nothing when it is null. Unlike DriverEvents, property values are
 * strings, so the numeric time is converted with toString.
 */
package analytics

import app.core2.ServiceLocator

/**
 * Tracker for payment and profile events sent to the metrics service.
 */
object PaymentEventTracker {

  fun trackPaymentFrequency(isDebit: Boolean, frequency: String, time: Int?) {
    val properties = mutableMapOf<String, String>(
      "paymentFrequency" to frequency
    )
    if (time != null) {
      properties["paymentFrequencyTime"] = time.toString()
    }
    // The debit flag picks the event name, e.g. false gives enrolledBankActPaymentMethod, while
    // the frequency properties stay the same.
    val event = if (isDebit) "enrolledDebitPaymentMethodType" else "enrolledBankActPaymentMethod"
    ServiceLocator.metrics?.onTrack(event, properties)
  }

  fun trackAddPaymentFromProfile() {
    ServiceLocator.metrics?.onEvent("addPaymentFromProfile")
  }

  fun trackDeletedDebitPaymentMethod() {
    ServiceLocator.metrics?.onEvent("deletedDebitPaymentMethod")
  }

  fun trackScreenOpened(screenName: String) {
    ServiceLocator.metrics?.onTrack("driverGoOutOnScreen", mutableMapOf("screen_name" to screenName))
  }

  fun trackDriverLoggedIn() {
    ServiceLocator.metrics?.onEvent("driverLoggedIn")
  }

  fun trackOnboardingResult(paymentStepSkipped: Boolean) {
    if (paymentStepSkipped) {
      ServiceLocator.metrics?.onEvent("onboardingCompleteWithoutPayment")
    } else {
      ServiceLocator.metrics?.onEvent("onboardingSubmitted")
    }
  }

  fun trackDriverSignedUp() {
    ServiceLocator.metrics?.onEvent("driverSignedUp")
  }

  fun flush() {
    ServiceLocator.metrics?.onClose()
  }
}
