/*
 * Names twenty-five string ids from the generated R class, each one copying the R.string id its
 * initializer names under the camel-case form of that name. By resource name, they cover
 * regulated-info confirmation, contacting support, deleting a vehicle, the driver login id screen
 * and the vehicle screens.
 */
package app.driver.core;

/**
 * String resource ids of the onboarding screens.
 */
public final class StringIds {

    public static final int confirmRegulatedInfoHeader = com.solralio.curb.driver.R.string.confirm_regulated_info_header;
    public static final int confirmRegulatedInfoOnboardingTitle = com.solralio.curb.driver.R.string.confirm_regulated_info_onboarding_title;
    public static final int confirmRegulatedInfoTitle = com.solralio.curb.driver.R.string.confirm_regulated_info_title;
    public static final int contactSupport = com.solralio.curb.driver.R.string.contact_support;
    public static final int contactSupportMessage = com.solralio.curb.driver.R.string.contact_support_message;
    public static final int deleteVehicleConfirm = com.solralio.curb.driver.R.string.delete_vehicle_confirm;
    public static final int deleteVehicleDismiss = com.solralio.curb.driver.R.string.delete_vehicle_dismiss;
    public static final int deleteVehicleTitle = com.solralio.curb.driver.R.string.delete_vehicle_title;
    public static final int dialogDismiss = com.solralio.curb.driver.R.string.dialog_dismiss;
    /**
     * The driver login id strings cover its title and description formats, a default label, an
     * error keyword and three failure messages, and each field name follows its resource one to
     * one.
     */
    public static final int driverLoginIdAttemptsExceeded = com.solralio.curb.driver.R.string.driver_login_id_attempts_exceeded;
    public static final int driverLoginIdDefaultLabel = com.solralio.curb.driver.R.string.driver_login_id_default_label;
    public static final int driverLoginIdDescriptionFormat = com.solralio.curb.driver.R.string.driver_login_id_description_format;
    public static final int driverLoginIdErrorKeyword = com.solralio.curb.driver.R.string.driver_login_id_error_keyword;
    public static final int driverLoginIdNotFound = com.solralio.curb.driver.R.string.driver_login_id_not_found;
    public static final int driverLoginIdRequestFailed = com.solralio.curb.driver.R.string.driver_login_id_request_failed;
    public static final int driverLoginIdTitleFormat = com.solralio.curb.driver.R.string.driver_login_id_title_format;
    /**
     * vehicleHeader reads vehicle_header, which is a different resource from the
     * vehicle_header_title that app.driver.onboarding.StringIds.vehicleHeaderTitle reads.
     */
    public static final int vehicleHeader = com.solralio.curb.driver.R.string.vehicle_header;
    public static final int vehicleInUse = com.solralio.curb.driver.R.string.vehicle_in_use;
    /**
     * vehicleLockedEnrollment and vehicleLockedProfile are separate strings, as are the two
     * save-failed strings below, so enrollment and profile can word the same case differently.
     */
    public static final int vehicleLockedEnrollment = com.solralio.curb.driver.R.string.vehicle_locked_enrollment;
    public static final int vehicleLockedProfile = com.solralio.curb.driver.R.string.vehicle_locked_profile;
    public static final int vehiclePhotoStatusFallback = com.solralio.curb.driver.R.string.vehicle_photo_status_fallback;
    public static final int vehiclePlateDefaultLabel = com.solralio.curb.driver.R.string.vehicle_plate_default_label;
    public static final int vehicleSaveFailedEnrollment = com.solralio.curb.driver.R.string.vehicle_save_failed_enrollment;
    public static final int vehicleSaveFailedProfile = com.solralio.curb.driver.R.string.vehicle_save_failed_profile;
    /**
     * vehicleTitle reads vehicle_title, the same resource as
     * app.driver.onboarding.StringIds.vehicleTitle.
     */
    public static final int vehicleTitle = com.solralio.curb.driver.R.string.vehicle_title;
}
