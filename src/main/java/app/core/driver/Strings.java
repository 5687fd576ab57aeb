package app.core.driver;

import com.solralio.curb.driver.R;

/**
 * String resource ids read by the driver requests.
 */
public final class Strings {

    /** The app name sent with the dispatch region list request. */
    public static final int dispatchRegionKey = R.string.dispatch_region_key;

    private Strings() {
    }
}
