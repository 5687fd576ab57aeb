/*
 * Reads and writes the driver's profile through the PrefsManager singleton with no local caching,
 * so every getter sees the latest put. The name, phone, email and id setters skip null or empty
 * input and keep any earlier value. The service type, license and region setters store whatever
 * they get. The account type round-trips as an enum name, and setDriverId also calls
 * AnalyticsFacade.
 */
package app.core2;

import android.text.TextUtils;
import analytics.AnalyticsFacade;
import app.prefs.PrefsManager;

/**
 * Static accessors for driver data kept in PrefsManager. Each key string must match exactly across
 * its setter, getter and clearDriverPrefs. The keys mix two naming styles, so copy them rather
 * than retyping.
 */
public class DriverPrefs {

	public static void setDriverRegulated(boolean driverRegulated) {
        PrefsManager.getInstance().putBoolean("KEY_DRIVER_REGULATED_PREFS", driverRegulated);
	}

    public static void setDriverServiceType(String serviceType) {
        // No empty check here, unlike the name setters, so null or empty is passed straight to
        // PrefsManager.
        PrefsManager.getInstance().putString("driver_service_type", serviceType);
    }

    public static void setTaxiLicenseId(String taxiLicenseId) {
        PrefsManager.getInstance().putString("taxi_license_id", taxiLicenseId);
    }

	/**
	 * Removes every key the setters write except region and KEY_DRIVER_COMPANION_PREFS, which
	 * survive a clear; a new key is cleared only if it is also listed here.
	 */
	public static void clearDriverPrefs() {
		PrefsManager.getInstance().remove("KEY_DRIVER_ID_PREFS");
		PrefsManager.getInstance().remove("KEY_DRIVER_FIRST_NAME_PREFS");
		PrefsManager.getInstance().remove("KEY_DRIVER_LAST_NAME_PREFS");
		PrefsManager.getInstance().remove("KEY_DRIVER_PHONE_PREFS");
		PrefsManager.getInstance().remove("KEY_DRIVER_REGULATED_PREFS");
		PrefsManager.getInstance().remove("KEY_DRIVER_READ_ONLY_PREFS");
		PrefsManager.getInstance().remove("driver_account_type");
        PrefsManager.getInstance().remove("KEY_DRIVER_EMAIL_PREFS");
        PrefsManager.getInstance().remove("KEY_DRIVER_EMAIL_VERIFIED_PREFS");
        PrefsManager.getInstance().remove("driver_service_type");
        PrefsManager.getInstance().remove("taxi_license_id");
	}

	/**
	 * Pure mapping that touches no prefs: isReadOnly counts only when regulation is enabled, so
	 * (true, true) gives REGULATED_READ_ONLY, (true, false) gives REGULATED_EDITABLE, and (false,
	 * any) gives UNREGULATED.
	 */
	public static RegulationMode resolveAccountType(boolean isRegulatedEnabled, boolean isReadOnly) {
		if(isRegulatedEnabled) {
			return isReadOnly ? RegulationMode.REGULATED_READ_ONLY : RegulationMode.REGULATED_EDITABLE;
		}
		
		return RegulationMode.UNREGULATED;
	}
	
	/**
	 * True only for a non-null, non-empty id. Because setDriverId ignores empty ids,
	 * clearDriverPrefs is the only method here that turns it back to false.
	 */
	public static boolean hasDriverId() {
		return !TextUtils.isEmpty(getDriverId());
	}


    public static RegulationMode getDriverAccountType() {
        // Falls back to UNREGULATED's name when the key is absent; valueOf throws
        // IllegalArgumentException if the stored text is not exactly a RegulationMode constant
        // name.
        return RegulationMode.valueOf(PrefsManager.getInstance().getStringOrDefault("driver_account_type", RegulationMode.UNREGULATED.name()));
    }

    public static String getDriverFullName() {
        // Joins the two parts with one space without checking them, so a null part prints as
        // "null": first name X with no last name gives "X null".
        return String.format("%s %s", getDriverFirstName(), getDriverLastName());
    }

    public static String getDriverId() {
        return PrefsManager.getInstance().getString("KEY_DRIVER_ID_PREFS");
    }

    public static String getRegion() {
        return PrefsManager.getInstance().getString("region");
    }


    public static boolean isDriverRegulated() {
        return PrefsManager.getInstance().getBooleanOrDefault("KEY_DRIVER_REGULATED_PREFS", false);
    }

    public static String getDriverEmail() {
        return PrefsManager.getInstance().getString("KEY_DRIVER_EMAIL_PREFS");
    }

    public static String getDriverServiceType() {
        return PrefsManager.getInstance().getString("driver_service_type");
    }

    public static String getTaxiLicenseId() {
        return PrefsManager.getInstance().getString("taxi_license_id");
    }

    public static String getDriverFirstName() {
        return PrefsManager.getInstance().getString("KEY_DRIVER_FIRST_NAME_PREFS");
    }

    public static String getDriverLastName() {
        return PrefsManager.getInstance().getString("KEY_DRIVER_LAST_NAME_PREFS");
    }

    public static String getDriverPhone() {
        return PrefsManager.getInstance().getString("KEY_DRIVER_PHONE_PREFS");
    }

    public static boolean isDriverCompanion() {
        return PrefsManager.getInstance().getBooleanOrDefault("KEY_DRIVER_COMPANION_PREFS", false);
    }


    public static Boolean isDriverEmailVerified() {
        // Boxed result: when getBooleanOrNull yields null, unboxing it into a boolean throws
        // NullPointerException, so check for null first.
        return PrefsManager.getInstance().getBooleanOrNull("KEY_DRIVER_EMAIL_VERIFIED_PREFS");
    }

    public static void setDriverId(String driverId) {
        // Null or empty ids are ignored, leaving the old id stored and analytics untouched.
        if(!TextUtils.isEmpty(driverId)) {
            PrefsManager.getInstance().putString("KEY_DRIVER_ID_PREFS", driverId);
            // Called only after the new id is stored, so identify runs once per accepted id.
            AnalyticsFacade.Companion.identify();
        }
    }

    public static void setRegion(String region) {
        PrefsManager.getInstance().putString("region", region);
    }

    public static void setDriverEmailVerified(boolean emailVerified) {
        PrefsManager.getInstance().putBoolean("KEY_DRIVER_EMAIL_VERIFIED_PREFS", emailVerified);
    }

    public static void setDriverEmail(String email) {
        if(!TextUtils.isEmpty(email)) {
            PrefsManager.getInstance().putString("KEY_DRIVER_EMAIL_PREFS", email);
        }
    }

    public static void setDriverFirstName(String firstName) {
        if(!TextUtils.isEmpty(firstName)) {
            PrefsManager.getInstance().putString("KEY_DRIVER_FIRST_NAME_PREFS", firstName);
        }
    }

    public static void setDriverLastName(String lastName) {
        if(!TextUtils.isEmpty(lastName)) {
            PrefsManager.getInstance().putString("KEY_DRIVER_LAST_NAME_PREFS", lastName);
        }
    }

    public static void setDriverPhone(String phone) {
        if(!TextUtils.isEmpty(phone)) {
            PrefsManager.getInstance().putString("KEY_DRIVER_PHONE_PREFS", phone);
        }
    }

    public static void setDriverAccountType(RegulationMode regulationMode) {
        // Stores the constant's name, the form getDriverAccountType parses back; a null mode
        // throws NullPointerException before anything is written.
        PrefsManager.getInstance().putString("driver_account_type", regulationMode.name());
    }

    public static void setDriverCompanion(boolean driverCompanion) {
        PrefsManager.getInstance().putBoolean("KEY_DRIVER_COMPANION_PREFS", driverCompanion);
    }

    public static void setDriverReadOnly(boolean readOnly) {
        PrefsManager.getInstance().putBoolean("KEY_DRIVER_READ_ONLY_PREFS", readOnly);
    }
}
