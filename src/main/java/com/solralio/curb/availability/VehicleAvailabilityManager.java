/*
 * Takes the driver's vehicle online or offline with the dispatcher and reports the result to one
 * caller-supplied listener. Going online picks a vehicle (with a dialog when there are several),
 * stores it, waits for a location, and sends a status request. The returned config may first start
 * the payment SDK, then is applied, which reconnects PubNub. Its connect event sends the
 * availability event, and that response reaches AvailabilityHandler.onSuccess2. Going offline
 * sends an end-shift request, then an unavailability event, then tears down payments, push and
 * PubNub. Every path reports through the single shared availabilityHandler, whose begin call must
 * come first so results reach the right listener.
 */
package com.solralio.curb.availability;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.quarera.core.domain.data.StringValue;
import com.quarera.core.domain.data.Vehicle;
import com.quarera.core.domain.data.VehiclesList;
import com.quarera.core.domain.data.GeoLocation;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.driver.basic.helper.StatePrefs;
import com.quarera.mpos.payment.api.connector.TokenScope;
import com.quarera.mpos.payment.api.domain.cause.Cause;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;
import com.solralio.curb.CurbApp;
import com.solralio.curb.driver.R;
import com.solralio.curb.network.core.Preconditions;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.model.AppConfigDto;
import com.solralio.curb.model.DriverEventDto;
import com.solralio.curb.model.GpsPosition;
import com.solralio.curb.model.PubNubCredentials;
import com.solralio.curb.model.SessionDto;
import com.solralio.curb.pubnub.request.DeviceRequest;
import com.solralio.curb.pubnub.request.DeviceStatusRequest;
import com.solralio.curb.pubnub.request.SendAvailabilityRequest;
import com.solralio.curb.efleet.EfleetRegistry;
import com.solralio.curb.efleet.TripEventListener;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.paymentlib.PaymentsController;
import com.solralio.curb.connector.listener.ConnectorEvents;
import com.solralio.curb.connector.listener.ConnectorListener;
import com.solralio.curb.media.playback.control.PlaybackControl;
import com.solralio.curb.utils.ChannelPrefs;
import com.solralio.curb.utils.DsaHelper;
import com.solralio.curb.utils.PubnubLogger;
import com.solralio.curb.ui.general.activity.InitialLocationUseCase;

import app.DispatchLog;
import curb.common.dispatch.config.DriverConfigHolder;
import curb.common.dispatch.config.GpsRateHolder;
import curb.common.dispatch.config.VehicleStore;
import app.fees.AirportFeesLoader;
import app.fees.CongestionFeeLoader;
import app.fees.MarketTollsDataLoader;
import messages.VehicleInfoMapper;
import app.dorrerix.message.MessageFactory;
import app.core2.DriverPrefs;
import app.jwt.JwtManager;
import j.c.f.r.base.AuthView;
import app.core.AppServices;
import app.trip.session.TripSession;
import app.broker.task.TaskSlot;
import app.core.usecase.CommandTask;
import app.core.usecase.Task;
import app.power.LocationUtils;
import app.vehicle.model.VehicleModel;
import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;


/**
 * Process-wide singleton. Each asynchronous callback below reports through the same
 * availabilityHandler, so only the listener from the latest begin call gets a result.
 */
@SuppressWarnings("Convert2Lambda")
public class VehicleAvailabilityManager {

    /**
     * Created on first getInstance call; the constructor reads AppServices, PaymentServices and
     * EfleetRegistry at that moment and keeps those references.
     */
    private static VehicleAvailabilityManager instance;

    /**
     * Holds the pending listener and progress owner; it is the single sink for success and failure
     * of every online and offline attempt.
     */
    private AvailabilityHandler availabilityHandler;
    private VehicleInfoMapper vehicleMapper;
    /**
     * Taken once from AppServices settings; used for booked and paid checks, the last location and
     * the shift identifier. Trip info itself is re-read through getSettings() in each method.
     */
    private TripSession driverSession;
    private PaymentsController paymentController;
    private ConnectorListener paymentInitializer;
    /**
     * Used as the auto-end-shift inactivity timer: applyConfig passes inactivity minutes to seekTo
     * and prompt minutes to setVolume, and endShiftCallback calls resume.
     */
    private PlaybackControl shiftTimer;
    /**
     * Device identifier passed to RequestManager.initPubNub as the client identity on every
     * reconnect.
     */
    private String androidId;
    /**
     * Notified with onTripEnd once the driver goes online and onTripStart once the driver goes
     * offline, in AvailabilityHandler.onSuccess2.
     */
    private TripEventListener gpsService;

    private VehicleAvailabilityManager(){
        availabilityHandler = new AvailabilityHandler(StatePrefs.isOnline());
        vehicleMapper = new VehicleInfoMapper();
        driverSession = AppServices.INSTANCE.getSettings();
        paymentController = PaymentServices.INSTANCE.getPaymentsController();
        paymentInitializer = PaymentServices.INSTANCE.getPaymentLibraryCallback();
        shiftTimer = AppServices.INSTANCE.getInactivityController();
        androidId = Settings.Secure.getString(CurbApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        gpsService = EfleetRegistry.INSTANCE.getTripEventListener();
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public static synchronized VehicleAvailabilityManager getInstance(){
        if (instance == null){
            instance = new VehicleAvailabilityManager();
        }
        return instance;
    }

    /**
     * Holds applyConfig back until the payment SDK reports it is ready. Both branches remove the
     * one-shot listener so later SDK events cannot re-enter this flow. On failure, PubNub is never
     * connected and the caller gets a generic error with needsVerification false.
     */
    private void initializePayment(final AppConfigDto config) {
        paymentInitializer.setEventListener(new ConnectorEvents() {
            @Override
            public void onError(Cause error) {
                DispatchLog.debug("payment initialization failed: " + error.getMessage());
                paymentInitializer.setEventListener(null);
                if (availabilityHandler != null){
                    availabilityHandler.onFailure(CurbApp.getAppContext().getString(R.string.something_wrong), false);
                }
            }

            @Override
            public void onInitialized() {
                DispatchLog.debug("payment controller is initialized");
                paymentInitializer.setEventListener(null);
                applyConfig(config);
            }
        });
        // The listener is registered before init, so a callback delivered during init still finds
        // it.
        paymentController.init(config.getPaymentSdkInitToken(), TokenScope.PAYMENT);
    }

    /**
     * Order matters: the eFleet config and GPS rate are stored before PubNub connects, because the
     * connect event goes straight on to goAvailable. Fee loaders, the shift timer and feature
     * flags are set after the connect has been started.
     */
    private void applyConfig(AppConfigDto config) {
        DriverConfigHolder.setEfleetConfig(config.geteFleetConfig());
        // Expects the config to carry an eFleet config, since getGpsRate is called on it directly.
        GpsRateHolder.setGpsRate(config.geteFleetConfig().getGpsRate());
        connectPubNub(config.getPnCredentials());

        String marketId = config.getMarketId();
        // TextUtils.isEmpty treats null and "" alike, so without a market id none of the toll,
        // airport or congestion loaders run.
        if (!TextUtils.isEmpty(marketId)) {
            String apiKey = CurbApp.getAppContext().getString(R.string.efleet_api_key);
            String appKey = CurbApp.getAppContext().getString(R.string.efleet_api_token);
            String owner = DriverPrefs.getDriverId();
            new MarketTollsDataLoader(apiKey, appKey, owner, marketId,
                    CurbApp.getAppContext().getString(R.string.auto_toll_unavailable)).loadTolls();
            new AirportFeesLoader(apiKey, appKey, owner, marketId).loadAirportFees();
            new CongestionFeeLoader(apiKey, appKey, owner, marketId).loadCongestionFee();
        }

        // Timer limits change only when the config carries them; otherwise the previous values
        // stay, but reset still runs below.
        if (config.getAutoEndShiftConfig() != null) {
            shiftTimer.seekTo(config.getAutoEndShiftConfig().getInactivityMinutes());
            shiftTimer.setVolume(config.getAutoEndShiftConfig().getShowPromptMinutes());
        }
        shiftTimer.reset();
        DsaHelper.INSTANCE.setDsaShown(config.shouldShowDriverServiceAgreement());
        AppServices.INSTANCE.getSendMeOfferController().setFinished(config.isSendMeOfferAvailable());
    }

    private void connectPubNub(PubNubCredentials credentials) {
        // Removes the shared listener from any earlier client before disconnecting, so
        // reconnecting does not deliver each event twice. Errors during teardown are only logged
        // so the new connection is still made.
        if (RequestManager.getInstance().getPubNub() != null) {
            try {
                RequestManager.getInstance().getPubNub().removeListener(pubNubListener);
                RequestManager.getInstance().disconnectPubNub();
            } catch (Throwable t){
                DispatchLog.debug(t.toString());
            }
        }

        RequestManager.getInstance().initPubNub(credentials.getPublishKey(), credentials.getSubscribeKey(),
                credentials.getAuthKey(), androidId);
        String channel = credentials.getChannel();
        // The channel is saved because push registration, unregistration and clearChannel later
        // read it from ChannelPrefs rather than from the credentials.
        ChannelPrefs.saveChannel(channel);
        // Subscribing with pubNubListener continues the online flow: its onConnected calls
        // goAvailable.
        RequestManager.subscribe(channel, pubNubListener);
    }

    /**
     * Sets the progress owner and result listener for the next availability change.
     *
     * @param progressOwner Progress manager owner(Activity or Fragment)
     * @param listener      Vehicle availability changing result listener
     */
    public void updateAvailability(boolean isAvailable, AuthView progressOwner, AvailabilityListener listener) {
        // Replaces any listener still pending from an earlier attempt, so that caller receives no
        // result.
        availabilityHandler.begin(isAvailable, progressOwner, listener);
    }

    /**
     * Books the vehicle already stored in the settings, with no dialog. It is ignored while a
     * status transition is in progress. Failures report needsVerification false when not logged in
     * and true when no vehicle is stored.
     */
    public void bookCurrentVehicle(){
        if (StatusLiveData.isDriverTransitioning()) {
            return;
        }

        DispatchLog.debug("start try to book vehicle");
        availabilityHandler.setAwaitingResponse(true);
        if (!JwtManager.isAuthenticated()) {
            availabilityHandler.onFailure(CurbApp.getApplication().getString(R.string.login_first), false);
            return;
        }
        Vehicle vehicle = AppServices.INSTANCE.getSettings().getTripInfo();
        if (vehicle == null){
            availabilityHandler.onFailure(CurbApp.getApplication().getString(R.string.no_vehicles), true);
            return;
        }

        // Past the checks, this follows the same path as a single-vehicle booking: store the
        // vehicle, then select it.
        availabilityHandler.release();
        setActiveVehicle(vehicle);
    }

    // Resume driver being online.
    public void resumeOnline() {
        // Silent variant for restoring the online state: every early return leaves the status
        // untouched and notifies no listener.
        if (StatusLiveData.isDriverTransitioning()) {
            return;
        }

        if (!JwtManager.isAuthenticated()) {
            return;
        }

        Vehicle vehicle = AppServices.INSTANCE.getSettings().getTripInfo();
        if (vehicle == null) {
            return;
        }

        // Set before setActiveVehicle; selectVehicle sets it again, or to OFFLINE when location is
        // disabled.
        StatusLiveData.setDriverOnlineStatus(DriverStatus.GOING_ONLINE);
        setActiveVehicle(vehicle);
    }

    /**
     * Three cases. Offline with location off only flags that location services are disabled.
     * Online always goes offline, whatever the location setting is, so a driver can go offline
     * with location off. Otherwise it books a vehicle.
     */
    public void toggleAvailability(Context context, AuthView progressOwner, AvailabilityListener listener) {
        // Check location before booking a vehicle.
        if (!LocationUtils.isLocationEnabled(context) && !StatusLiveData.isDriverOnline()) {
            StatusLiveData.setLocationServicesEnabled(false);
        } else if (StatusLiveData.isDriverOnline()) {
            freeVehicle(progressOwner, listener);
        } else {
            bookVehicle(context, progressOwner, listener);
        }
    }

    /**
     * Initiate the process of setting vehicle offline.
     *
     * @param progressOwner Progress manager owner(Activity or Fragment)
     * @param listener      Vehicle availability changing result callback
     */
    private void freeVehicle(AuthView progressOwner, AvailabilityListener listener) {
        // The status is set to GOING_OFFLINE before the listener is checked and before any request
        // is sent.
        StatusLiveData.setDriverOnlineStatus(DriverStatus.GOING_OFFLINE);

        Preconditions.checkNotNull(listener, "General availability listener can't be null!");
        DispatchLog.debug("start try to free vehicle");

        availabilityHandler.begin(false, progressOwner, listener);
        availabilityHandler.release();
        // Sends the current trip info as the status payload; endShiftCallback continues with the
        // unavailability event.
        RequestManager.getInstance().execute(new DeviceRequest(DriverPrefs.getDriverId(),
                buildStatusRequest(AppServices.INSTANCE.getSettings().getTripInfo())), endShiftCallback);
    }


    /**
     * Initiate the process of setting vehicle online. For this
     * geo-coordinates must be resolved. Therefore this operation can have quite long delay.
     * So progress indicator is shown during processing
     *
     * @param context       Context used to show dialog with vehicles list
     * @param progressOwner Progress manager owner(Activity or Fragment)
     * @param listener      Vehicle availability changing result listener
     */
    private void bookVehicle(Context context, AuthView progressOwner, AvailabilityListener listener) {
        // Fails fast on missing arguments before any status or listener state changes.
        Preconditions.checkNotNull(context, "Context can't be null!");
        Preconditions.checkNotNull(progressOwner, "Progress owner can't be null!");
        Preconditions.checkNotNull(listener, "General availability listener can't be null");

        DispatchLog.debug("start try to book vehicle");
        availabilityHandler.begin(true, progressOwner, listener);
        if (!JwtManager.isAuthenticated()) {
            availabilityHandler.onFailure(context.getString(R.string.login_first), false);
            return;
        }
        VehiclesList vehicles = VehicleStore.getVehiclesList();
        // A null list object, a null inner list and an empty list are all handled the same way.
        // Companion drivers get needsVerification false, and other drivers get true.
        if (vehicles == null || vehicles.getVehicles() == null || vehicles.getVehicles().isEmpty()) {
            if (DriverPrefs.isDriverCompanion()) {
                availabilityHandler.onFailure(context.getString(R.string.no_vehicles_companion), false);
            } else {
                availabilityHandler.onFailure(context.getString(R.string.no_vehicles), true);
            }
            return;
        }
        final List<Vehicle> list = vehicles.getVehicles();
        // Only id and plate go into the dialog models, so a vehicle chosen from the dialog is
        // rebuilt from those two fields alone.
        List<VehicleModel> models = new ArrayList<>();
        for (Vehicle v : list) {
            models.add(new VehicleModel(v.getVehicleId(), v.getPlate()));
        }
        // With more than one vehicle the flow waits for the dialog callbacks. With exactly one,
        // that vehicle is used at once; the list cannot be empty here because that case returned
        // above.
        if (list.size() > 1) {
            BaseDialogHelper.createListDialog(context, models,
                    view -> onVehicleChosen(view), () -> onVehicleDialogCancelled()).show();
        } else {
            availabilityHandler.release();
            setActiveVehicle(list.get(0));
        }
    }

    private void onVehicleChosen(View view) {
        availabilityHandler.release();

        // The dialog row's tag is expected to be the VehicleModel built in bookVehicle.
        VehicleModel tag = (VehicleModel) view.getTag();
        Vehicle currentVehicle = new Vehicle(tag.getVehicleId(), tag.getPlate());
        setActiveVehicle(currentVehicle);
    }

    /**
     * Cancelling the dialog counts as a failure with a null message, so listeners must accept a
     * null errorMessage. The status is also reset through onFailure.
     */
    private void onVehicleDialogCancelled() {
        //noinspection ConstantConditions
        availabilityHandler.onFailure(null, false);
    }

    /**
     * Store the selected vehicle and send availability request to dispatcher
     *
     * @param vehicle Selected vehicle
     */
    private void setActiveVehicle(Vehicle vehicle) {
        // Stored before the request so bookCurrentVehicle, resumeOnline and freeVehicle can later
        // read it back as trip info.
        AppServices.INSTANCE.getSettings().setTripInfo(vehicle);
        selectVehicle(vehicle);
    }

    private void selectVehicle(final Vehicle vehicle) {
        // Check for location status.
        if (!LocationUtils.isLocationEnabled(CurbApp.getApplication())) {
            // With location disabled, the status drops to OFFLINE and the attempt ends without
            // notifying the listener or hiding progress.
            StatusLiveData.setDriverOnlineStatus(DriverStatus.OFFLINE);
            return;
        } else {
            StatusLiveData.setDriverOnlineStatus(DriverStatus.GOING_ONLINE);
        }

        // The StringValue is the error text passed to the location use case; only when a location
        // is available is the DeviceStatusRequest sent, and selectVehicleCallback handles the
        // response.
        AppServices.INSTANCE.getTaskHandler().execute2(new InitialLocationUseCase(),
                new StringValue(CurbApp.getApplication().getString(R.string.location_not_available)),
                new Task.Callback<Task.EmptyResponse>() {
            @Override
            public void onSuccess(Task.EmptyResponse data) {
                RequestManager.getInstance().execute(
                        new DeviceStatusRequest(DriverPrefs.getDriverId(), buildStatusRequest(vehicle)),
                        selectVehicleCallback);
            }

            @Override
            public void onError(Task.ErrorData errorData) {
                StatusLiveData.setDriverOnlineStatus(DriverStatus.OFFLINE);
                // The error is shown only when a progress owner was recorded. Its action calls
                // selectVehicle again with the same vehicle, so each retry repeats the location
                // check and the request.
                if (availabilityHandler.progressOwner != null) {
                    availabilityHandler.progressOwner.showError(errorData.getMessage(), (error, dismissAction) -> {
                        selectVehicle(vehicle);
                    });
                }
            }
        });
    }

    /**
     * Builds the session payload sent for both going online and ending the shift: platform,
     * shortened version, driver id, last known position, vehicle info and shift id.
     */
    private SessionDto buildStatusRequest(Vehicle vehicle) {
        SessionDto result = new SessionDto();
        result.setPlatform("ANDROID");

        // Version is reduced to its first three dot-separated parts.
        StringBuilder builder = new StringBuilder();
        String version = "2.13.0.41.090221_1127_prod";
        // Worked example: splitting on "." gives five parts; the first three are appended as
        // "2.13.0." and the trailing dot is deleted, which leaves "2.13.0".
        String[] parts = version.split("\\.");
        for (int i = 0; i < Math.min(parts.length, 3); i++) {
            builder.append(parts[i]).append(".");
        }
        builder.deleteCharAt(builder.length() - 1);
        result.setVersion(builder.toString());

        result.setDriverId(DriverPrefs.getDriverId());
        GpsPosition position = new GpsPosition();
        // The session location is expected to be non-null, as its fields are read directly.
        GeoLocation location = driverSession.getLocation();
        position.setLatitude(location.getLatitude());
        position.setLongitude(location.getLongitude());
        position.setDirection(location.getBearing());
        position.setSpeed(location.getSpeed());
        position.setTimestamp(location.getFormattedTimestamp());
        result.setPosition(position);
        result.setVehicle(vehicleMapper.toVehicleInfo(vehicle));
        // The shift UUID is filled from the session's getCustomerPhone value.
        result.setShiftUuid(driverSession.getCustomerPhone());
        return result;
    }

    /**
     * Uses the current Firebase token and the saved channel; the result is only logged. It has to
     * run before ChannelPrefs.clearChannel, which onSuccess2 keeps.
     */
    private void unregisterPushNotifications() {
        RequestManager.getInstance().getPubNub().removePushNotificationsFromChannels()
                .pushType(PNPushType.GCM)
                .deviceId(FirebaseInstanceId.getInstance().getToken())
                .channels(Collections.singletonList(ChannelPrefs.getChannel()))
                .async(new PNCallback<PNPushRemoveChannelResult>() {
                    @Override
                    public void onResponse(PNPushRemoveChannelResult result, PNStatus status) {
                        PubnubLogger.logStatus("Firebase token unregistered", status);
                    }
                });
    }

    /**
     * Registers the device token for push on the channel that connectPubNub saved; the outcome is
     * only logged and does not affect the availability result.
     */
    private void registerPushNotifications() {
        RequestManager.getInstance().getPubNub().addPushNotificationsOnChannels()
                .pushType(PNPushType.GCM)
                .deviceId(FirebaseInstanceId.getInstance().getToken())
                .channels(Collections.singletonList(ChannelPrefs.getChannel()))
                .async(new PNCallback<PNPushAddChannelResult>() {
                    @Override
                    public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                        PubnubLogger.logStatus("Firebase token registered", status);
                    }
                });
    }

    /**
     * Response to the "available" event. A null body is routed to onError, so the caller sees a
     * failure rather than a success.
     */
    private final ResultCallback2<ResponseBody> availableCallback = new ResultCallback2<ResponseBody>() {

        @Override
        public void onSuccess(ResponseBody data) {
            if (data != null) {
                DispatchLog.debug("vehicle available response success");
                if (availabilityHandler != null){
                    availabilityHandler.onSuccess2(true);
                }
            } else {
                onError("response null");
            }
        }

        @Override
        public void onError(String errorMessage) {
            DispatchLog.debug("vehicle availability response failed");
            if (availabilityHandler != null) {
                availabilityHandler.onFailure(errorMessage, false);
            }
        }
    };

    /**
     * Mirror of availableCallback for the "unavailable" event; its success makes onSuccess2(false)
     * run the offline teardown.
     */
    private final ResultCallback2<ResponseBody> unavailableCallback = new ResultCallback2<ResponseBody>() {

        @Override
        public void onSuccess(ResponseBody data) {
            if (data != null) {
                DispatchLog.debug("vehicle unavailable response success");
                if (availabilityHandler != null){
                    availabilityHandler.onSuccess2(false);
                }
            } else {
                onError("response null");
            }
        }

        @Override
        public void onError(String errorMessage) {
            DispatchLog.debug("vehicle availability response failed");
            if (availabilityHandler != null) {
                availabilityHandler.onFailure(errorMessage, false);
            }
        }
    };

    /**
     * Response to the end-shift DeviceRequest. The returned config is not used. Success chains
     * into goUnavailable and then resets shift and offer state; the listener is told only later
     * through goUnavailable.
     */
    private ResultCallback2<AppConfigDto> endShiftCallback = new ResultCallback2<AppConfigDto>() {

        @Override
        public void onSuccess(AppConfigDto data) {
            DispatchLog.debug("vehicle end shift response success");
            goUnavailable();
            shiftTimer.resume();
            driverSession.pauseTrip();
            AppServices.INSTANCE.getSendMeOfferController().setProviderRideId(null);
            AppServices.INSTANCE.getSendMeOfferController().setFinished(false);
        }

        @Override
        public void onError(String errorMessage) {
            DispatchLog.debug("vehicle end shift response failed: " + errorMessage);
            if (availabilityHandler != null) {
                // The server's message is replaced by a fixed localized error; onFailure then
                // restores ONLINE if the status still reads as online.
                availabilityHandler.onFailure(CurbApp.getAppContext().getString(R.string.error_cant_offline), false);
            }
        }
    };

    /**
     * Response to the going-online status request. Credentials are required because applyConfig
     * connects PubNub with them. A booked session first starts the payment SDK, and
     * initializePayment calls applyConfig once it is ready.
     */
    private ResultCallback2<AppConfigDto> selectVehicleCallback = new ResultCallback2<AppConfigDto>() {
        @Override
        public void onSuccess(final AppConfigDto config) {
            if (config != null && config.getPnCredentials() != null) {
                DispatchLog.debug("select vehicle success");

                if (driverSession.isBooked()) {
                    initializePayment(config);
                } else {
                    applyConfig(config);
                }
            } else {
                onError("pubnub credentials null");
            }
        }

        @Override
        public void onError(String errorMessage) {
            DispatchLog.debug("select vehicle failed: " + errorMessage);
            // Host-resolution errors are swapped for a localized message; other messages go to the
            // listener unchanged. The message is expected to be non-null.
            if (errorMessage.contains("Unable to resolve host")) {
                errorMessage = CurbApp.getAppContext().getString(R.string.error_cant_online);
            }
            if (availabilityHandler != null) {
                availabilityHandler.onFailure(errorMessage, false);
            }
        }
    };

    /**
     * With trip info stored and the trip paid, success is reported directly without sending an
     * event. Otherwise an "available" event is sent, and availableCallback reports the result.
     */
    private void goAvailable() {
        if (AppServices.INSTANCE.getSettings().getTripInfo() != null
                && driverSession.isPaid()) {
            if (availabilityHandler != null) {
                availabilityHandler.onSuccess2(true);
            }
        } else {
            DriverEventDto light = new DriverEventDto(true, DriverConfigHolder.getInstance().getDispatcherId(),
                    "availability",
                    AppServices.INSTANCE.getSettings().getCustomerName(),
                    DriverPrefs.getDriverId(),
                    "available",
                    new Date());

            RequestManager.getInstance().execute(new SendAvailabilityRequest(light), availableCallback);
        }
    }

    /**
     * Same choice as goAvailable: with trip info stored and the trip paid it reports offline at
     * once, otherwise it sends an "unavailable" event handled by unavailableCallback.
     */
    private void goUnavailable() {
        if (AppServices.INSTANCE.getSettings().getTripInfo() != null
                && driverSession.isPaid()) {
            if (availabilityHandler != null) {
                availabilityHandler.onSuccess2(false);
            }
        } else {
            DriverEventDto light = new DriverEventDto(true, DriverConfigHolder.getInstance().getDispatcherId(),
                    "availability",
                    AppServices.INSTANCE.getSettings().getCustomerName(),
                    DriverPrefs.getDriverId(),
                    "unavailable",
                    new Date());

            RequestManager.getInstance().execute(new SendAvailabilityRequest(light), unavailableCallback);
        }

    }

    /**
     * One listener instance shared across reconnects; connectPubNub removes it from the old client
     * before subscribing it again.
     */
    private PubNubMessageCallback pubNubListener = new PubNubMessageCallback() {

        @Override
        public void onConnected(PNStatus status) {
            super.onConnected(status);
            DispatchLog.debug("pubnub connected");
            // Expects StatusLiveData to already hold a value.
            StatusLiveData.getInstance().getValue().setPubnubConnected(true);
            // Going online completes only after PubNub connects: this call sends the availability
            // event.
            goAvailable();
        }

        @Override
        public void onUnsubscribed() {
            DispatchLog.debug("pubnub disconnected");
            StatusLiveData.getInstance().getValue().setPubnubConnected(false);
        }

        @Override
        public void onError(PNStatus status) {
            super.onError(status);
            DispatchLog.debug("pubnub error: " + status.toString());
            // Also fires after the driver is online. With no pending listener, onFailure only
            // refreshes the status; for example, while online it shows reports and keeps ONLINE.
            if (availabilityHandler != null) {
                availabilityHandler.onFailure(CurbApp.getAppContext().getString(R.string.something_wrong), false);
            }
        }

        @Override
        public void onUnexpectedDisconnect(PNStatus status) {
            super.onUnexpectedDisconnect(status);
            DispatchLog.debug("pubnub unexpected disconnect error: " + status.toString());
            // Handled like onError: a pending attempt fails with the generic message, and an
            // already-online driver keeps the ONLINE status.
            if (availabilityHandler != null) {
                availabilityHandler.onFailure(CurbApp.getAppContext().getString(R.string.something_wrong), false);
            }
        }

        @Override
        public void message(PubNub pubnub, PNMessageResult result) {
            // Messages are only passed to the base class; nothing here acts on their content.
            super.message(pubnub, result);
        }
    };

    /**
     * Inner class so it can reach the manager's payment controller, trip session, PubNub teardown
     * and push helpers. Each begin arms one listener, which is cleared after its first result so
     * it gets at most one callback.
     */
    @SuppressWarnings("WeakerAccess")
    class AvailabilityHandler implements AvailabilityListener {

        /**
         * Its holder receives the CommandTask messages queued on online and offline transitions.
         */
        private TaskSlot progressReporter;
        private AvailabilityListener listener;
        private AuthView progressOwner;

        public AvailabilityHandler(boolean isAvailable) {
            progressReporter = AppServices.INSTANCE.getTaskController();
        }

        /**
         * Runs only on API 26 and higher, where notification channels exist; the channel id also
         * serves as the visible channel name.
         */
        private void createUrgentChannel() {
            // need to create channel to enable head-up notifications
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = CurbApp.getAppContext();
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = context.getString(R.string.channel_id_urgent_notification);
                // NotificationChannels are immutable and can be manually updated by user.
                // So we do not want to recreate channel if it is already existing
                // (even if something becomes different). In this case current channel will be
                // automatically removed and no more notifications will be received.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel nChannel = new NotificationChannel(channelId, channelId,
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(nChannel);
                }
            }
        }

        @Override
        public void onFailure(String errorMessage, boolean needsVerification) {
            // Progress is hidden first so the owner's spinner closes even when no listener is
            // pending.
            dismissProgress();

            DispatchLog.debug("FAILED available");
            // If the status still reads as online, for example after a failed end-shift request,
            // ONLINE is restored. Otherwise the driver is set OFFLINE and a booked payment session
            // is terminated.
            if (StatusLiveData.isDriverOnline()) {
                AppServices.INSTANCE.getReportsHelper().onShow();
                StatusLiveData.setDriverOnlineStatus(DriverStatus.ONLINE);
            } else {
                StatusLiveData.setDriverOnlineStatus(DriverStatus.OFFLINE);
                if (driverSession.isBooked()) {
                    // terminate payment because driver is offline
                    paymentController.terminate();
                }
            }

            if (listener != null) {
                // The listener is cleared after it is called, so a later PubNub error cannot
                // report a second failure to it.
                listener.onFailure(errorMessage, needsVerification);
                listener = null;
            }
        }

        @Override
        public void onSuccess2(boolean isOnline) {
            dismissProgress();

            DispatchLog.debug("SUCCESS available");
            if (listener != null) {
                // The listener is notified before the status and service changes below run.
                listener.onSuccess2(isOnline);
                listener = null;
            }

            if (isOnline) {
                AppServices.INSTANCE.getReportsHelper().onShow();
                // Read before StatusLiveData.goOnline, so it reflects the state before this
                // transition; the command task is queued only when the driver was not already
                // online.
                boolean isOnlineAfterBooking = StatusLiveData.isDriverOnline();
                if (!isOnlineAfterBooking) {
                    progressReporter.getHolder().setRequest(new CommandTask(MessageFactory.INSTANCE.getNamed("900000"), false));
                }
                createUrgentChannel();
                // Push registration uses the channel saved in connectPubNub, which is cleared only
                // on the offline branch.
                registerPushNotifications();

                StatusLiveData.goOnline();

                gpsService.onTripEnd();
            } else {
                // Teardown order: payment, trip and recording, then PubNub. Push unregistration
                // runs before clearChannel because it reads the saved channel, and an exception
                // there is swallowed so the rest of the teardown still runs.
                if (driverSession.isBooked()) {
                    // terminate payment because driver is offline
                    paymentController.terminate();
                }
                driverSession.resetTrip();
                driverSession.setRecording(false);
                AppServices.INSTANCE.getReportsHelper().onHide();
                progressReporter.getHolder().setRequest(new CommandTask(MessageFactory.INSTANCE.getNoPickupMessage("900001"), false));
                try {
                    RequestManager.disconnectPubNub();
                    unregisterPushNotifications();
                } catch (Exception ignored) {
                    // ignore exception if stop PubNub connector
                }
                ChannelPrefs.clearChannel();
                StatusLiveData.goOffline();
                // Congestion fee data is reset on going offline; applyConfig reloads it on the
                // next online attempt when a market id is present.
                AppServices.INSTANCE.getCongestionFeeRepository().reset();

                gpsService.onTripStart();
            }
        }

        public void setAwaitingResponse(boolean awaitingResponse) {
        }

        /**
         * progressOwner is not cleared after a result, so it stays the target for later dismiss
         * calls and for selectVehicle's retry dialog until the next begin.
         */
        public void dismissProgress() {
            if (progressOwner != null) {
                progressOwner.hideProgress();
            }
        }

        /**
         * Overwrites both fields, so the previous attempt's listener and owner are dropped without
         * being notified.
         */
        public void begin(boolean available, AuthView owner, AvailabilityListener listener) {
            this.listener = listener;
            this.progressOwner = owner;
        }

        public void release() {
        }
    }

    /**
     * Result contract for one availability change. onSuccess2 carries the resulting online state.
     * onFailure carries a message, which is null when the vehicle dialog is cancelled, and a flag
     * that is true only for the no-vehicle cases of non-companion drivers.
     */
    public interface AvailabilityListener {

        void onSuccess2(boolean isOnline);

        void onFailure(String errorMessage, boolean create_vehicle);
    }

}
