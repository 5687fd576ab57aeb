/*
 * Holds one process-wide driver status snapshot as LiveData, so observers can follow the lock,
 * connectivity, online-switch, processing and location flags. init(context) must run once, before
 * any static helper, and builds the first Status from StatePrefs, NetworkUtils and LocationUtils.
 * Each static helper takes the current Status, changes fields on that same object and posts it
 * back, so observers and getValue() all share one instance. Only changes made through setLocked,
 * setSmoProcessing, goOnline and goOffline are also written to StatePrefs; every other change
 * lives only in memory.
 */
package app.driver.status;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.CurbLogger;
import app.power.LocationUtils;
import app.power.NetworkUtils;

import com.quarera.driver.basic.helper.StatePrefs;

public class StatusLiveData extends MutableLiveData<StatusLiveData.Status> {
    private static final String TAG = "b";
    private static StatusLiveData instance;

    /**
     * Seeds the snapshot. pubnubConnected and userNotified always start false, and the other five
     * values come from StatePrefs or live system checks. LiveData.setValue must be called on the
     * main thread, so init has to be called there.
     */
    private StatusLiveData(Context context) {
        setValue(new Status(
                StatePrefs.isLockEnabled(),
                NetworkUtils.isNetworkConnected(context),
                StatePrefs.getOnlineSwitchState(),
                StatePrefs.isSmoProcessing(),
                false,
                LocationUtils.isLocationEnabled(context)));
    }

    /**
     * Writes StatePrefs before updating memory, so a Status built later by the constructor reads
     * the same lock state. postValue delivers to observers later on the main thread, but getValue
     * already shows the change because the Status object is modified in place.
     */
    public static void setLocked(boolean isLocked) {
        StatePrefs.setLockEnabled(isLocked);
        Status status = getInstance().getValue();
        status.setLocked(isLocked);
        getInstance().postValue(status);
    }

    public static void setSmoProcessing(boolean isProcessing) {
        StatePrefs.setSmoProcessing(isProcessing);
        Status status = getInstance().getValue();
        status.setSmoProcessing(isProcessing);
        getInstance().postValue(status);
    }

    /**
     * Kept only in memory. Status.setInternetConnected(true) resets it to false, so a true value
     * lasts only until the next reported reconnect.
     */
    public static void setUserNotified(boolean isUserNotified) {
        Status status = getInstance().getValue();
        status.setUserNotified(isUserNotified);
        getInstance().postValue(status);
    }

    /**
     * Throws rather than creating an instance lazily, because building a Status needs a Context.
     * Every static helper goes through here, so each one fails the same way before init.
     */
    public static StatusLiveData getInstance() {
        if (instance == null) {
            throw new IllegalStateException("StatusLiveData not inited, please call init(context) first");
        }
        return instance;
    }

    /**
     * A second call throws rather than replacing the instance, which keeps existing observers
     * attached to the one LiveData.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("StatusLiveData already inited");
        }
        instance = new StatusLiveData(context);
    }

    public static boolean isDriverOnline() {
        return getInstance().getValue().isDriverOnline();
    }

    public static boolean isDriverTransitioning() {
        return getInstance().getValue().isDriverTransitioning();
    }

    public static boolean isPubnubConnected() {
        return getInstance().getValue().isPubnubConnected();
    }

    /**
     * Stores ONLINE and clears processing in StatePrefs first, then also marks internet and pubnub
     * as connected in memory. Setting internet to true through Status also clears userNotified.
     */
    public static void goOnline() {
        DriverStatus driverStatus = app.driver.status.DriverStatus.ONLINE;
        StatePrefs.setOnlineSwitchState(driverStatus);
        StatePrefs.setSmoProcessing(false);
        Status newStatus = getInstance().getValue();
        newStatus.setDriverOnlineStatus(driverStatus);
        newStatus.setInternetConnected(true);
        newStatus.setPubnubConnected(true);
        newStatus.setSmoProcessing(false);
        getInstance().postValue(newStatus);
    }

    /**
     * Unlike goOnline, it leaves internetConnected as it was. It clears the pubnub flag and
     * processing, and it stores OFFLINE in both StatePrefs and memory.
     */
    public static void goOffline() {
        DriverStatus driverStatus = app.driver.status.DriverStatus.OFFLINE;
        StatePrefs.setOnlineSwitchState(driverStatus);
        StatePrefs.setSmoProcessing(false);
        Status newStatus = getInstance().getValue();
        newStatus.setPubnubConnected(false);
        newStatus.setSmoProcessing(false);
        newStatus.setDriverOnlineStatus(driverStatus);
        getInstance().postValue(newStatus);
    }

    /**
     * Changes only the in-memory status. StatePrefs keeps whatever goOnline or goOffline last
     * wrote, and that is the value the constructor reads.
     */
    public static void setDriverOnlineStatus(DriverStatus driverStatus) {
        Status status = getInstance().getValue();
        status.setDriverOnlineStatus(driverStatus);
        getInstance().postValue(status);
    }

    /**
     * NetworkStateMonitor calls this when its last tracked network is lost, or when nothing is
     * connected at registration.
     */
    public static void setInternetDisconnected() {
        Status newStatus = getInstance().getValue();
        newStatus.setInternetConnected(false);
        getInstance().postValue(newStatus);
    }

    public static void setInternetConnected() {
        Status newStatus = getInstance().getValue();
        newStatus.setInternetConnected(true);
        getInstance().postValue(newStatus);
    }

    public static void setLocationServicesEnabled(boolean enabled) {
        Status newStatus = getInstance().getValue();
        newStatus.setLocationServicesEnabled(enabled);
        getInstance().postValue(newStatus);
    }

    /**
     * Logs each non-null value through CurbLogger before passing it on. A null value is passed on
     * without logging.
     */
    @Override
    public void setValue(Status value) {
        if (value != null) {
            CurbLogger.INSTANCE.log(TAG, "setValue: " + value.toString());
        }
        super.setValue(value);
    }

    /**
     * Uses the same logging as setValue. If several posts happen before the main thread runs,
     * LiveData dispatches only the last one.
     */
    @Override
    public void postValue(Status value) {
        if (value != null) {
            CurbLogger.INSTANCE.log(TAG, "postValue: " + value.toString());
        }
        super.postValue(value);
    }

    /**
     * Mutable snapshot shared by all the helpers. Because the same instance is posted again each
     * time, an observer that keeps a reference sees later changes even before the next dispatch.
     */
    public static class Status {

        public Status() {}

        /**
         * The argument order differs from the field order. The fourth value, named for pubnub
         * processing, fills smoProcessing, and the fifth fills pubnubConnected.
         */
        public Status(boolean isLocked,
                      boolean isConnected,
                      DriverStatus driverStatus,
                      boolean isPubnubProcessing,
                      boolean isPubnubConnected,
                      boolean isLocationServicesEnabled) {
            this.internetConnected = isConnected;
            this.driverOnlineStatus = driverStatus;
            this.smoProcessing = isPubnubProcessing;
            this.pubnubConnected = isPubnubConnected;
            this.locationServicesEnabled = isLocationServicesEnabled;
            this.locked = isLocked;
        }

        /**
         * Only the no-argument constructor relies on this default; the six-argument constructor
         * overwrites it with the status passed in.
         */
        private DriverStatus driverOnlineStatus = DriverStatus.OFFLINE;
        private boolean smoProcessing;
        private boolean internetConnected;
        private boolean pubnubConnected;
        private boolean locationServicesEnabled;
        private boolean locked;
        private boolean userNotified;

        public DriverStatus getDriverOnlineStatus() {
            return driverOnlineStatus;
        }

        /**
         * && binds tighter than ||, so the last test means ONLINE with smoProcessing true.
         * Example: ONLINE with smoProcessing false gives false, and GOING_OFFLINE gives true
         * whatever the processing flag.
         */
        public boolean isDriverTransitioning() {
            return driverOnlineStatus == DriverStatus.GOING_OFFLINE ||
                    driverOnlineStatus == DriverStatus.GOING_ONLINE ||
                    driverOnlineStatus == DriverStatus.ONLINE && smoProcessing;
        }
        /**
         * GOING_OFFLINE counts as online, so in that state the driver is reported as both online
         * and transitioning. GOING_ONLINE is reported as not yet online.
         */
        public boolean isDriverOnline() {
            return driverOnlineStatus == DriverStatus.ONLINE ||
                    driverOnlineStatus == DriverStatus.GOING_OFFLINE;
        }
        public boolean isInternetConnected() {
            return internetConnected;
        }
        public boolean isPubnubConnected() {
            return pubnubConnected;
        }
        public boolean isUserNotified() {
            return userNotified;
        }

        public void setDriverOnlineStatus(DriverStatus driverOnlineStatus) {
            this.driverOnlineStatus = driverOnlineStatus;
        }
        /**
         * Only a true value clears userNotified; passing false leaves it as it was.
         */
        public void setInternetConnected(boolean isConnected) {
            this.internetConnected = isConnected;
            if (isConnected) {
                this.userNotified = false;
            }
        }
        public void setLocationServicesEnabled(boolean enabled) {
            this.locationServicesEnabled = enabled;
        }
        public void setLocked(boolean locked) {
            this.locked = locked;
        }
        public void setPubnubConnected(boolean pubnubConnected) {
            this.pubnubConnected = pubnubConnected;
        }
        public void setSmoProcessing(boolean smoProcessing) {
            this.smoProcessing = smoProcessing;
        }
        public void setUserNotified(boolean userNotified) {
            this.userNotified = userNotified;
        }

        @Override
        public String toString() {
            return "Status{" +
                    "internetConnected=" + internetConnected +
                    ", pubnubConnected=" + pubnubConnected +
                    ", driverOnlineStatus=" + driverOnlineStatus +
                    ", smoProcessing=" + smoProcessing +
                    ", locationServicesEnabled=" + locationServicesEnabled +
                    ", locked=" + locked +
                    ", userNotified=" + userNotified +
                    '}';
        }
    }
}
