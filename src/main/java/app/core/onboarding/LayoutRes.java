/*
 * Names five layout ids from the generated R class for the onboarding screens. Each constant
 * equals its R.layout field, so renaming or deleting one of those layouts makes this class fail to
 * compile.
 */
package app.core.onboarding;

/**
 * Layout resource ids of the onboarding screens.
 */
public final class LayoutRes {

    public static final int payFrequencyItem = com.solralio.curb.driver.R.layout.pay_frequency_item;
    public static final int paymentMethodForm = com.solralio.curb.driver.R.layout.payment_method_form;
    public static final int profileForm = com.solralio.curb.driver.R.layout.profile_form;
    public static final int serviceTypeList = com.solralio.curb.driver.R.layout.service_type_list;
    public static final int supportRegionList = com.solralio.curb.driver.R.layout.support_region_list;
}
