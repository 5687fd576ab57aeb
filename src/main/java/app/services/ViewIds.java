/*
 * Each constant copies one R.id value under the same name, so the ids are fixed at build time. A
 * view id renamed or removed in a layout must change here too, or this class stops compiling. The
 * ids cover the pager, the card form inputs and the navigation buttons.
 */
package app.services;

import com.solralio.curb.driver.R;

/**
 * Helper class which provides access to the view ids of the order steps.
 */
public final class ViewIds {

    public static final int cancelButton = R.id.cancelButton;
    public static final int cbShippingAddress = R.id.cbShippingAddress;
    public static final int circleIndicator = R.id.circleIndicator;
    public static final int confirmCancelButton = R.id.confirmCancelButton;
    public static final int confirmNextButton = R.id.confirmNextButton;
    public static final int etCardNumber = R.id.etCardNumber;
    public static final int etCardholderName = R.id.etCardholderName;
    public static final int etCsc = R.id.etCsc;
    public static final int etExpirationMonth = R.id.etExpirationMonth;
    public static final int etExpirationYear = R.id.etExpirationYear;
    public static final int imageView = R.id.imageView;
    public static final int nextButton = R.id.nextButton;
    public static final int submitButton = R.id.submitButton;
    public static final int viewPager = R.id.viewPager;
}
