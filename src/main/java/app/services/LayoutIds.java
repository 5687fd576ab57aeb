package app.services;

import com.solralio.curb.driver.R;

/**
 * Helper class which provides access to the layouts of the order steps.
 */
public final class LayoutIds {

    public static final int imagePagerItem = R.layout.order_image_pager_item;

    public static final int orderPagerLayout = R.layout.order_pager;

    public static final int paymentFormLayout = R.layout.order_payment_form;

    public static final int orderConfirmLayout = R.layout.order_confirm;
}
