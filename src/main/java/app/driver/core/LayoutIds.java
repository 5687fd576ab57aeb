/*
 * Names five layout ids from the generated R class, each a camel-case copy of the R.layout field
 * in its initializer. This LayoutIds shares its simple name with the classes in app.core2 and
 * app.driver.onboarding, so code that uses more than one must qualify them.
 */
package app.driver.core;

/**
 * Layout resource ids of the onboarding screens.
 */
public final class LayoutIds {

    public static final int confirmRegulatedInfoFragment = com.solralio.curb.driver.R.layout.confirm_regulated_info_fragment;
    public static final int driverLoginIdFragment = com.solralio.curb.driver.R.layout.driver_login_id_fragment;
    public static final int vehicleEditFragment = com.solralio.curb.driver.R.layout.vehicle_edit_fragment;
    public static final int vehicleListItem = com.solralio.curb.driver.R.layout.vehicle_list_item;
    public static final int vehiclePhotoDialog = com.solralio.curb.driver.R.layout.vehicle_photo_dialog;
}
