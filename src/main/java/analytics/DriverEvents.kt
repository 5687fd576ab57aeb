/*
 * Turns driver actions into calls on ServiceLocator.tracker. Counters go through recordMetric with
 * 1.0f, single choices through setUserProperty, and grouped values through trackEvent with a
 * HashMap. Lifecycle methods map onto tracker controls: trackSessionEvent calls initialize,
 * trackPause and trackAppLaunched call pause, flushEvents calls resume, and trackStop and
 * trackDebitPaymentRemoved call flush. Each method reads the tracker fresh and does nothing when
 * it is null, so such calls are dropped, not queued. The only persisted state is the
 * mpos_login_tracked preference.
 */
package analytics

import app.core2.ServiceLocator
import app.prefs.PrefsManager
import dialog.util.AccountPictureType

/** Driver events sent to the tracker.  */
object DriverEvents {

  /**
   * The bank and debit variants build the same map and differ only in the flag key. A null value
   * leaves paymentFrequencyTime out of the map, since the map holds non-null values.
   */
  fun trackBankPaymentFrequency(frequency: String, value: Int?) {
    val properties = HashMap<String, Any>()
    properties["paymentFrequency"] = frequency
    if (value != null) properties["paymentFrequencyTime"] =
      value
    // Flags in this object are Float 1.0f, not Boolean or Int.
    properties["enrolledBankActPaymentMethod"] = 1.0f
    val tracker = ServiceLocator.tracker
    tracker?.trackEvent(properties)
  }

  fun trackDebitPaymentFrequency(frequency: String, value: Int?) {
    val properties = HashMap<String, Any>()
    properties["paymentFrequency"] = frequency
    if (value != null) properties["paymentFrequencyTime"] =
      value
    // debit card
    properties["enrolledDebitPaymentMethodType"] = 1.0f
    val tracker = ServiceLocator.tracker
    tracker?.trackEvent(properties)
  }


  fun trackDebitPaymentRemoved() {
    val tracker = ServiceLocator.tracker
    tracker?.flush()
  }

  fun trackSessionEvent() {
    val tracker = ServiceLocator.tracker
    tracker?.initialize()
  }

  fun trackAppLaunched() {
    // Order matters: pause runs before recordMetric, so the launch metric is recorded into a
    // paused tracker.
    ServiceLocator.let {
      it.tracker?.pause()
      it.tracker?.recordMetric("appLaunched", 1.0f)
    }
  }

  fun trackDebitPaymentDeleted() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("deletedDebitPaymentMethod", 1.0f)
  }

  fun trackAccountPicture(accountPictureType: AccountPictureType) {
    // The when is an expression, so it must cover every AccountPictureType; adding a constant
    // stops compilation until it gets a string here.
    val accountPicType = when (accountPictureType) {
      AccountPictureType.PROFILE -> "profile"
      AccountPictureType.DRIVER_LICENSE -> "driverLicense"
      AccountPictureType.TAXI_LICENSE -> "taxiLicense"
      AccountPictureType.VEHICLE -> "vehicle"
      AccountPictureType.VOIDED_CHECK -> "voidedCheck"
      AccountPictureType.ID_PROOF -> "idProof"
      AccountPictureType.ADDRESS_PROOF -> "addressProof"
    }
    val tracker = ServiceLocator.tracker
    // Every picture type shares the key driverAddedPicture, and only the string value tells them
    // apart.
    tracker?.setUserProperty("driverAddedPicture", accountPicType)
  }

  fun trackScreenOpened(screenName: String) {
    val tracker = ServiceLocator.tracker
    tracker?.setUserProperty("driverGoOutOnScreen", screenName)
  }

  fun trackEmailVerificationFailed() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("emailVerificationIsFailed", 1.0f)
  }

  fun flushEvents() {
    val tracker = ServiceLocator.tracker
    tracker?.resume()
  }

  fun trackPause() {
    val tracker = ServiceLocator.tracker
    tracker?.pause()
  }

  fun trackStop() {
    val tracker = ServiceLocator.tracker
    tracker?.flush()
  }

  fun trackDriverLoggedIn() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("driverLoggedIn", 1.0f)
  }

  fun trackMposLogin() {
    // track only first mPos login of driver
    if (PrefsManager.getInstance().getBoolean("mpos_login_tracked").not()) {
      PrefsManager.getInstance().putBoolean("mpos_login_tracked", true)

      val tracker = ServiceLocator.tracker
      tracker?.recordMetric("mposDriverLogin", 1.0f)
    }
  }

  fun trackOnboardingSubmitted(
    oneSession: Boolean, skipPayment: Boolean, regulated: Boolean
  ) {
    val properties = HashMap<String, Any>()
    properties["onboardingSubmitted"] = 1.0f
    // Only regulatedDriver is always present, as Int 1 or 0. The two optional keys are added as
    // 1.0f only when true. Example: oneSession=true, skipPayment=false, regulated=true gives
    // onboardingSubmitted 1.0f, regulatedDriver 1 and the one-session key, with no
    // paymentWasSkipped.
    properties["regulatedDriver"] = if (regulated) 1 else 0
    if (oneSession) {
      properties["onboarbingCompletedInOneSession"] = 1.0f
    }
    if (skipPayment) {
      properties["paymentWasSkipped"] = 1.0f
    }
    val tracker = ServiceLocator.tracker
    tracker?.trackEvent(properties)
  }

  fun trackOnboardingOpened(title: String) {
    val tracker = ServiceLocator.tracker
    tracker?.setUserProperty("onboardingOpened", title)

  }

  fun trackPhoneVerificationFailed() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("phoneNumberVerificationIsFailed", 1.0f)
  }

  fun trackProfileLicenseOpened() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("profileLicenseOpened", 1.0f)
  }

  fun trackProfileMenuOpened() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("profileOpenedFromMenu", 1.0f)
  }

  fun trackProfilePaymentOpened() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("profilePaymentOpened", 1.0f)
  }

  fun trackProfilePersonalOpened() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("profilePersonalOpened", 1.0f)
  }

  fun trackProfileVehicleOpened() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("profileVehicleOpened", 1.0f)
  }

  fun identify(type: String?) {
    val tracker = ServiceLocator.tracker
    // Passes type, null included, straight to trackScreen without mapping.
    tracker?.trackScreen(type)
  }

  fun trackDriverSignedUp() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("driverSignedUp", 1.0f)
  }

  fun trackVehicleAdded() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("vehicleAdded", 1.0f)
  }

  fun trackVehicleEdited(
    colorChanged: Boolean, vinChanged: Boolean, imageChanged: Boolean
  ) {
    // Each changed field sets the same key vehicleEdited, in the order color, vin, image. With all
    // three true, setUserProperty is called three times.
    if (colorChanged) {
      val tracker = ServiceLocator.tracker
      tracker?.setUserProperty("vehicleEdited", "color")
    }
    if (vinChanged) {
      val tracker = ServiceLocator.tracker
      tracker?.setUserProperty("vehicleEdited", "vin")
    }
    if (imageChanged) {
      val tracker = ServiceLocator.tracker
      tracker?.setUserProperty("vehicleEdited", "image")
    }
  }

  fun trackVehicleDeleted() {
    val tracker = ServiceLocator.tracker
    tracker?.recordMetric("vehicleDeleted", 1.0f)
  }
}
