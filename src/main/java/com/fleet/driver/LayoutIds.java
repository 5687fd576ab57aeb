package com.fleet.driver;

/**
 * Layout resource ids of the onboarding screens.
 */
public final class LayoutIds {

    public static final int ADDRESS_ITEM = com.solralio.curb.driver.R.layout.address_item;
    public static final int LIST_ITEM = com.solralio.curb.driver.R.layout.list_item;
}
