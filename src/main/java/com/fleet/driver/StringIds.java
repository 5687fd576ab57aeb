/*
 * Re-exports five string resource ids from the app's R class as int constants of this package;
 * each value is the resource id itself.
 */
package com.fleet.driver;

/**
 * String resource ids of the driver screens.
 */
public final class StringIds {

    public static final int CONNECTION_INFO = com.solralio.curb.driver.R.string.connection_info;
    public static final int ERROR_TITLE = com.solralio.curb.driver.R.string.error_title;
    public static final int ERROR_MESSAGE = com.solralio.curb.driver.R.string.error_message;
    public static final int RETRY_ERROR_MESSAGE = com.solralio.curb.driver.R.string.retry_error_message;
    public static final int NO_ADDRESS_FOUND = com.solralio.curb.driver.R.string.no_address_found;
}
