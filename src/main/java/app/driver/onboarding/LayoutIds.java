/*
 * Names nine layout ids from the generated R class, each a camel-case copy of the R.layout field
 * in its initializer. A layout that is renamed or removed must be changed here too, or this class
 * fails to compile.
 */
package app.driver.onboarding;

/**
 * Layout resource ids of the onboarding screens.
 */
public final class LayoutIds {

    public static final int bankInfoEnrollment = com.solralio.curb.driver.R.layout.bank_info_enrollment;
    public static final int fragmentCodeEntry = com.solralio.curb.driver.R.layout.fragment_code_entry;
    public static final int fragmentPaymentDetails = com.solralio.curb.driver.R.layout.fragment_payment_details;
    public static final int fragmentVehicleList = com.solralio.curb.driver.R.layout.fragment_vehicle_list;
    public static final int onboarding = com.solralio.curb.driver.R.layout.onboarding;
    public static final int singleFragment = com.solralio.curb.driver.R.layout.single_fragment;
    public static final int validationCode = com.solralio.curb.driver.R.layout.validation_code;
    /**
     * vehicleItem reads vehicle_item, as app.core.enroll.Layouts.vehicleItem does, so both point
     * at one layout. vehicleListItem in app.driver.core.LayoutIds is a separate layout.
     */
    public static final int vehicleItem = com.solralio.curb.driver.R.layout.vehicle_item;
    public static final int vehicleListFooter = com.solralio.curb.driver.R.layout.vehicle_list_footer;
}
