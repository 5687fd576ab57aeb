/*
 * Names five layout ids from the generated R class. vehicleItem reads the same vehicle_item layout
 * as app.driver.onboarding.LayoutIds.vehicleItem, so a change to that layout shows in both places.
 */
package app.core.enroll;

/**
 * Layout resource ids of the onboarding screens.
 */
public final class Layouts {

    public static final int cardDetail = com.solralio.curb.driver.R.layout.card_detail;
    public static final int licenseForm = com.solralio.curb.driver.R.layout.license_form;
    public static final int phoneForm = com.solralio.curb.driver.R.layout.phone_form;
    public static final int vehicleItem = com.solralio.curb.driver.R.layout.vehicle_item;
    public static final int vehicleReview = com.solralio.curb.driver.R.layout.vehicle_review;
}
