/*
 * Runs the driver's main screen: a bottom bar whose five tabs switch a ViewFlipper, and a side
 * drawer whose menu is swapped between several menu resources. setupContent wires everything once:
 * the drawer toggle, the view model, the chat fragment, meter panels on the soft-meter hub, and
 * many LiveData observers that raise dialogs, set badges and switch tabs. The selected tab travels
 * as the "selected_pos" value. It is read from deep links, intents and saved state, and written
 * back from the flipper's displayed child, which onMposItemSelected sets to the Tab ordinal. Open
 * dialogs are kept in fields so onDestroy can dismiss them, and the meter panels added at setup
 * are removed there under the same lock.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.view.MotionEventBuilder;

import butterknife.BindView;

import com.quarera.core.domain.data.ZoneToll;
import com.quarera.mpos.softmeter.Constants;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.paymentlib.PaymentDeviceStorage;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.dto.ReportsDto;
import com.solralio.curb.remote.request.DriverListRequest;
import com.solralio.curb.efleet.state.EfleetState;
import com.solralio.curb.trip.host.TripHost;
import com.solralio.curb.ui.device.selection.PaymentDeviceSelectionActivity;
import com.solralio.curb.utils.DeviceIdentity;
import com.solralio.curb.utils.DsaHelper;
import com.solralio.curb.utils.LogSender;
import com.solralio.curb.utils.ReportRegistry;
import com.solralio.curb.livedata.BooleanLiveData;
import com.solralio.curb.livedata.ResponseErrorLiveData;
import com.solralio.curb.livedata.TollLiveData;
import com.solralio.curb.mpos.observer.SoftMeterCallbackImpl;
import com.solralio.curb.mpos.presenter.TripEndListenerImpl;
import com.solralio.curb.mpos.view.MeterEndTripView;
import com.solralio.curb.mpos.view.MeterPanels;
import com.solralio.curb.navigation.NavigationFlipperViewModel;
import com.solralio.curb.viewmodel.payment.BooleanStateLiveData;

import app.DispatchLog;
import app.analytics.RideEventTracker;
import app.state.AvailabilityLiveData;
import app.chat.state.ChatListLiveData;
import app.chat.state.UnreadCounter;
import app.location.TimeoutLiveData;
import app.location.WarningLiveData;
import app.core.common.navigation.NavigationPrefs;
import app.chat.ui.ChatFragment;
import app.core2.DriverPrefs;
import dialog.util.EnrollmentDialogs;
import dialog.util.EnrollmentHelpers;
import app.enrollment.repository.EnrollmentSteps;
import app.enrollment.repository.RegulatedNavigator;
import j.c.f.r.base.AuthView;
import app.core.AppServices;
import app.chat.model.ChatMessage;
import app.trip.store.FareStore;
import app.ride.RideRequester;
import app.priority.Priority;
import app.trip.session.TripSession;
import app.terminal.listeners.MeterController;
import app.terminal.listeners.TerminalControl;
import app.driver.status.StatusLiveData;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class NavigationGeneralActivity extends BaseNavigationGeneralActivity
        implements AuthView, ChatFragment.ManualFareListener,
        BottomNavigationView.OnNavigationItemSelectedListener, TripHost,
        com.solralio.curb.router.TripHost {

    /**
     * Created in setupContent and told about every tab change and driver status change; its two
     * LiveData raise the flat-fare and Dorrerix error dialogs.
     */
    private NavigationFlipperViewModel viewModel;

    /**
     * Collaborators fetched from the service singletons when the instance is constructed, before
     * onCreate runs.
     */
    private TripSession driverSession = AppServices.INSTANCE.getSettings();
    private FareStore fareCalculator = AppServices.INSTANCE.getTollsRepository();
    private MeterController onlineState = AppServices.INSTANCE.getLeanplumMetrics();
    private RideRequester messageNotifier = AppServices.INSTANCE.getRideRequester();
    private TerminalControl tripAnalytics = AppServices.INSTANCE.getMetrics();
    private final PaymentDeviceStorage appInitializer = PaymentServices.INSTANCE.getPaymentDeviceStorage();

    /**
     * Kept so onDestroy can dismiss whichever dialog is still showing; each dismiss helper also
     * nulls its field.
     */
    private MaterialDialog logOutDialog;
    /**
     * Holds one amount dialog per toll zone emitted by TollLiveData; it is emptied only when
     * unsettled fares turn false.
     */
    private List<MaterialDialog> fareDialogs = new ArrayList<>();
    private MaterialDialog completePaymentDialog;
    private MaterialDialog stillWorkingDialog;
    private Dialog flatFareDialog;
    private Dialog dorrerixErrorDialog;

    /**
     * Found by tag in setupContent, not created here; it must already be in the fragment manager
     * before any tab is selected or back is pressed.
     */
    private ChatFragment dorrerixFragment;

    /**
     * Set by either button of the complete-payment prompt; nothing here resets it, so once
     * answered the prompt is not shown again by this instance.
     */
    private boolean completePaymentSkipped = false;

    /**
     * The same instance is added to the soft-meter hub in setupContent and removed in onDestroy.
     */
    private MeterPanels meterPanels;

    /**
     * ButterKnife fills these through NavigationGeneralActivity_ViewBinding, which is why they are
     * not private.
     */
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.flipperContainer)
    View flipperContainer;
    @BindView(R.id.llBottomViewsContainer)
    View llBottomViewsContainer;
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.root)
    View root;

    /**
     * Observers for the support and history tab badges, registered in setupContent.
     */
    private Observer<? super Integer> supportBadgeObserver = integer -> updateSupportBadge(integer);
    private Observer<Boolean> historyBadgeObserver = stateValue -> updateHistoryBadge(stateValue);

    /**
     * The "yes" answer to the still-working prompt forgets the dialog and resets the inactivity
     * controller.
     */
    private void onStillWorkingConfirmed(MaterialDialog dialog, DialogAction action) {
        stillWorkingDialog = null;
        AppServices.INSTANCE.getInactivityController().reset();
    }

    /**
     * The "go offline" answer feeds an ACTION_DOWN event to the inherited stateSwitch, as if the
     * driver had pressed it.
     */
    private void onGoOfflineConfirmed(MaterialDialog dialog, DialogAction action) {
        stillWorkingDialog = null;
        stateSwitch.dispatchTouchEvent(MotionEventBuilder.newBuilder().setAction(MotionEvent.ACTION_DOWN).build());
    }

    /**
     * Loads the driver's report list into ReportRegistry. Success and failure both end by
     * re-checking the drawer's payment-reports item, and a failure first clears the stored
     * reports, so that check sees an empty registry.
     */
    private void loadPaymentReports() {
        RequestManager.getInstance().execute(new DriverListRequest(DriverPrefs.getDriverId()),
                new ResultCallback2<ReportsDto>() {
                    @Override
                    public void onSuccess(ReportsDto res) {
                        ReportRegistry registry = ReportRegistry.INSTANCE;
                        registry.setReports(res.getReportList());
                        setPaymentReportsVisible();
                    }

                    @Override
                    public void onError(String code) {
                        DispatchLog.logDebug("Failed to load reports: %s", code);
                        ReportRegistry.INSTANCE.setReports(null);
                        setPaymentReportsVisible();
                    }

                });
    }

    /**
     * The item is shown if the registry has a payment or an income report; when the current drawer
     * menu has no such item, because a submenu is inflated, nothing changes.
     */
    private void setPaymentReportsVisible() {
        ReportRegistry registry = ReportRegistry.INSTANCE;
        boolean hasReports = registry.findPaymentReport() != null
                || registry.findIncomeReport() != null;
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_payment_reports);
        if (item != null) {
            item.setVisible(hasReports);
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing instance, and the cross-fade replaces the
     * default transition.
     */
    public static void start(Activity activity) {
        Intent self = new Intent(activity, NavigationGeneralActivity.class);
        activity.startActivity(self.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Only some drawer menus contain this item, hence the null check.
     */
    private void setMessageCenterVisible(boolean visible) {
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_message_center);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /**
     * Called from onStart. The prompt needs the regulated flow, an offline driver and no earlier
     * answer. A pending flag from EnrollmentHelpers suppresses exactly one showing: it is reset
     * here and the method returns. Example: regulated flow needed, offline, not skipped, flag set,
     * so the flag is cleared and nothing shows; the next onStart shows the dialog.
     */
    private void showCompletePaymentDialog() {
        boolean needsPayment = EnrollmentSteps.needsRegulatedFlow();
        boolean isOnline = StatusLiveData.isDriverOnline();
        if (!needsPayment || isOnline || completePaymentSkipped) {
            return;
        }

        if (EnrollmentHelpers.isDialogPending()) {
            EnrollmentHelpers.setDialogPending(false);
            return;
        }

        // Prevents a second copy when onStart runs while the dialog is still on screen.
        if (completePaymentDialog != null && completePaymentDialog.isShowing()) {
            return;
        }

        // The positive button opens the profile and the dismiss button only records the choice;
        // both set completePaymentSkipped.
        completePaymentDialog = BaseDialogHelper.showTwoButtonDialog(this,
                getString(R.string.complete_payment, DriverPrefs.getDriverFullName()),
                getString(R.string.complete_payment_info),
                (dialog, action) -> openProfileOnComplete(dialog, action),
                getString(R.string.dismiss),
                (dialog, action) -> onCompletePaymentDismissed(dialog, action));
    }

    /**
     * Null zones are ignored. The computed price is written onto the zone and captured by the
     * dialog's callback, so the later charge uses the same amount the driver saw.
     */
    private void addFareOption(final ZoneToll zone) {
        if (zone != null) {
            final double price = fareCalculator.priceOf(zone);
            zone.setAppliedValue(price);
            fareDialogs.add(BaseDialogHelper.showAmountDialog(this, zone.getLongName(), price,
                    (dialog, action) -> onFareSelected(zone, price, dialog, action)));
        }
    }

    /**
     * When the fare store is ready, the zone is removed from it and the payment is recorded with
     * the zone's long name and the price as text, so 5.5 becomes "5.5". Otherwise a retry dialog
     * appears and the zone stays in the store.
     */
    private void onFareSelected(ZoneToll zone, double price, MaterialDialog dialog, DialogAction action) {
        if (fareCalculator.isReady()) {
            fareCalculator.removeItem(zone);
            tripAnalytics.setPayment(zone.getLongName(), String.valueOf(price));
            return;
        }
        BaseDialogHelper.showRetryDialog(this);
    }

    /**
     * Chat fragment callback; manual fare entry runs as its own activity.
     */
    @Override
    public void onManualFareRequested() {
        startActivity(new Intent(this, ManualFareActivity.class));
    }

    /**
     * RegulatedNavigator gets the first chance at every id. Log out is the only branch that returns
     * false.
     */
    protected boolean onDrawerItemSelected(int id) {
        Log.d("TEST", "On item selected");

        RegulatedNavigator navigator = RegulatedNavigator.INSTANCE;
        // When navigateToProfile returns true it has handled the id, and no other branch runs.
        if (navigator.navigateToProfile(this, id)) {
            // Do nothing
        } else if (id == R.id.nav_profile) {
            // The navigator hands back a menu resource, which is inflated into the drawer.
            navigator.navigateToSummary(this, res -> setDrawerMenu(res));
        } else if (id == R.id.nav_payment_reports) {
            // Submenu ids swap the drawer's contents in place; onNavigationItemSelected keeps the
            // drawer open for them.
            setDrawerMenu(R.menu.drawer_payment_reports);
        } else if (id == R.id.nav_deposit_reports) {
            tripAnalytics.unlock();
            startActivity(new Intent(this, PaymentReportsActivity.class));
        } else if (id == R.id.nav_income_reports) {
            tripAnalytics.cancelPayment();
            startActivity(new Intent(this, IncomeReportsActivity.class));
        } else if (id == R.id.nav_home) {
            // Do nothing
        } else if (id == R.id.nav_message_center) {
            MessageCenterActivity.start(this);
        } else if (id == R.id.nav_navigation) {
            setDrawerMenu(R.menu.drawer_navigation);
        } else if (id == R.id.navigation_waze) {
            // Stored as a string key that checkNavigationApp reads back to tick the matching item.
            NavigationPrefs.setNavigationApp("waze");
        } else if (id == R.id.navigation_google_maps) {
            NavigationPrefs.setNavigationApp("google_maps");
        } else if (id == R.id.nav_help) {
            setDrawerMenu(R.menu.drawer_help);
        } else if (id == R.id.nav_support) {
            BaseDialogHelper.showDefaultDialog(this);
            RideEventTracker.INSTANCE.openMeter();
        } else if (id == R.id.nav_send_logs) {
            LogSender.INSTANCE.sendLogs(this, 2);
        } else if (id == R.id.nav_faq) {
            Intent faq = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://help.example/s/topic/0TO6g000000sOcdGAE/driver-app?tabset-c8e42=2"));
            startActivity(faq);
        } else if (id == R.id.nav_tos) {
            startActivity(new Intent(this, TermsOfServiceActivity.class));
        } else if (id == R.id.nav_privacy_policy) {
            Intent privacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
            startActivity(privacyPolicy);
        } else if (id == R.id.nav_log_out) {
            // Logging out is refused with an info dialog while the session is paid or cancelled
            // and still connected; otherwise a confirmation dialog appears. Either dialog goes
            // into logOutDialog so onDestroy can close it.
            boolean paymentInProgress = driverSession.isPaid() || driverSession.isCancelled();
            if (paymentInProgress && driverSession.isConnected()) {
                logOutDialog = BaseDialogHelper.showInfoDialog(this, getString(R.string.error_cant_logout_during_trip));
            } else {
                logOutDialog = EnrollmentDialogs.createConfirmDialog(this);
            }
            // Returning false tells NavigationView not to mark the item as selected.
            return false;

        } else if (id == R.id.nav_back_home) {
            setDrawerMenu(R.menu.drawer_main);
        } else if (id == R.id.nav_payment_method) {
            startActivity(new Intent(this, PaymentDeviceSelectionActivity.class));
        }

        return true;
    }

    /**
     * Any stored value other than the two keys matches neither case and leaves the check marks as
     * inflated.
     */
    protected void checkNavigationApp() {
        switch (NavigationPrefs.getNavigationApp()) {
            case "waze":
                navigationView.setCheckedItem(R.id.navigation_waze);
                break;
            case "google_maps":
                navigationView.setCheckedItem(R.id.navigation_google_maps);
                break;
        }
    }

    /**
     * Replaces the whole drawer menu and then reapplies state that inflation resets to the XML
     * defaults. The bottom views show only with the main menu, and the payment-method item follows
     * driverSession.isBooked(). Message-center and payment-report visibility are re-checked.
     */
    private void setDrawerMenu(int resId) {
        navigationView.getMenu().clear();
        navigationView.inflateMenu(resId);

        if (resId == R.menu.drawer_navigation) {
            checkNavigationApp();
        }

        llBottomViewsContainer.setVisibility(resId == R.menu.drawer_main ? View.VISIBLE : View.GONE);

        MenuItem paymentMethodItem = navigationView.getMenu().findItem(R.id.nav_payment_method);
        if (paymentMethodItem != null) {
            paymentMethodItem.setVisible(driverSession.isBooked());
        }

        setMessageCenterVisible(onlineState.isReady());
        setPaymentReportsVisible();
    }

    private void showFlatFareDialog() {
        flatFareDialog = BaseDialogHelper.showInfoDialog(this,
                getString(R.string.payment_flat_fare_go_online_message));
    }

    /**
     * Either button clears stillWorkingDialog through its handler.
     */
    private void showStillWorkingDialog() {
        stillWorkingDialog = BaseDialogHelper.showTwoButtonDialog(this,
                getString(R.string.are_you_still_working),
                getString(R.string.yes),
                (dialog, action) -> onStillWorkingConfirmed(dialog, action),
                getString(R.string.go_offline),
                (dialog, action) -> onGoOfflineConfirmed(dialog, action));
    }

    public void onAuthStateChanged() {
    }

    /**
     * Built to reach an existing instance. CLEAR_TOP with SINGLE_TOP delivers it to onNewIntent,
     * where selected_pos 3 (SUPPORT's ordinal) is above 0 and switches to the support tab.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NavigationGeneralActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("selected_pos", Tab.SUPPORT.ordinal());
    }

    private void showDorrerixError() {
        dorrerixErrorDialog = BaseDialogHelper
                .showInfoDialog(this, getString(R.string.ongoing_dorrerix_error));
    }

    /**
     * Null or unrecognised data returns false, so callers fall back to selected_pos. Selecting the
     * item runs onMposItemSelected just as a tap would.
     */
    private boolean handleDeepLink(String deepLink) {
        if ("curbdriver:history".equals(deepLink)) {
            bottomNavigationView.setSelectedItemId(Tab.TRIPS.resId);
            return true;
        } else if ("curbdriver:chat".equals(deepLink)) {
            bottomNavigationView.setSelectedItemId(Tab.SUPPORT.resId);
            return true;
        }
        return false;
    }

    /**
     * Declaration order matters: ordinals are the flipper child indices and the selected_pos
     * values, so reordering constants changes which tab a saved position restores.
     */
    public enum Tab {
        HOME(R.id.action_mpos_home),
        PAYMENT(R.id.action_mpos_payment),
        DORRERIX(R.id.action_mpos_dorrerix),
        SUPPORT(R.id.action_mpos_support),
        TRIPS(R.id.action_mpos_history);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }

        /**
         * Maps a saved position back to a menu id, e.g. 4 gives TRIPS and action_mpos_history; a
         * position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
         */
        public static int resourceIdAt(int position) {
            Tab[] values = values();
            return values[position].resId;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    private void dismissCompletePaymentDialog() {
        if (completePaymentDialog != null) {
            completePaymentDialog.dismiss();
            completePaymentDialog = null;
        }
    }

    private void dismissFlatFareDialog() {
        if (flatFareDialog != null) {
            flatFareDialog.dismiss();
            flatFareDialog = null;
        }
    }

    private void dismissStillWorkingDialog() {
        if (stillWorkingDialog != null) {
            stillWorkingDialog.dismiss();
            stillWorkingDialog = null;
        }
    }

    private void dismissLogOutDialog() {
        if (logOutDialog != null) {
            logOutDialog.dismiss();
            logOutDialog = null;
        }
    }

    private void dismissDorrerixErrorDialog() {
        if (dorrerixErrorDialog != null) {
            dorrerixErrorDialog.dismiss();
            dorrerixErrorDialog = null;
        }
    }

    private void dismissFareDialogs() {
        if (!fareDialogs.isEmpty()) {
            for (MaterialDialog fareDialog : fareDialogs) {
                fareDialog.dismiss();
            }
        }
    }

    /**
     * The value is ignored; every emission, true or false, shows the error dialog.
     */
    private void onDorrerixErrorChanged(Boolean aBoolean) {
        showDorrerixError();
    }

    /**
     * The flipper switches before the view model is told. Only the e-hail tab calls
     * onDorrerixTabSelected; the others call onTabChanged. An unknown id changes nothing and still
     * returns true.
     */
    private boolean onMposItemSelected(MenuItem item) {
        int position;
        int itemId = item.getItemId();
        if (itemId == R.id.action_mpos_home) {
            position = Tab.HOME.ordinal();
            flipper.setDisplayedChild(position);
            viewModel.navigateTo(this, this, Tab.HOME);
            dorrerixFragment.onTabChanged();
        } else if (itemId == R.id.action_mpos_payment) {
            position = Tab.PAYMENT.ordinal();
            flipper.setDisplayedChild(position);
            viewModel.navigateTo(this, this, Tab.PAYMENT);
            dorrerixFragment.onTabChanged();
        } else if (itemId == R.id.action_mpos_dorrerix) {
            position = Tab.DORRERIX.ordinal();
            flipper.setDisplayedChild(position);
            viewModel.navigateTo(this, this, Tab.DORRERIX);
            dorrerixFragment.onDorrerixTabSelected();
        } else if (itemId == R.id.action_mpos_support) {
            position = Tab.SUPPORT.ordinal();
            flipper.setDisplayedChild(position);
            viewModel.navigateTo(this, this, Tab.SUPPORT);
            dorrerixFragment.onTabChanged();
        } else if (itemId == R.id.action_mpos_history) {
            position = Tab.TRIPS.ordinal();
            flipper.setDisplayedChild(position);
            viewModel.navigateTo(this, this, Tab.TRIPS);
            com.solralio.curb.viewmodel.payment.BooleanLiveData.INSTANCE.setValue(true);
            dorrerixFragment.onTabChanged();
        }
        // Recomputed after every selection, so leaving the Dorrerix tab turns dim off again.
        setDimEnabled(flipper.getDisplayedChild() == Tab.DORRERIX.ordinal());
        return true;
    }

    /**
     * Only a false value acts: every fare dialog is dismissed and the list emptied, so later zones
     * start a fresh list.
     */
    private void onUnsettledFaresChanged(Boolean hasUnsettledFares) {
        if (!hasUnsettledFares && !fareDialogs.isEmpty()) {
            for (MaterialDialog fareDialog : fareDialogs) {
                fareDialog.dismiss();
            }
            fareDialogs.clear();
        }
    }

    private void showErrorMessage(String message) {
        BaseDialogHelper.showInfoDialog(NavigationGeneralActivity.this, message);
    }

    private void onStillWorkingPrompt(Boolean prompt) {
        if (prompt) {
            showStillWorkingDialog();
        }
    }

    /**
     * Ignored while the driver is already offline. Any still-working prompt is dismissed first, so
     * it cannot be answered after the switch is pressed.
     */
    private void onOfflineRequested(Boolean offline) {
        if (offline && StatusLiveData.isDriverOnline()) {
            dismissStillWorkingDialog();
            stateSwitch.dispatchTouchEvent(MotionEventBuilder.newBuilder().setAction(MotionEvent.ACTION_DOWN).build());
        }
    }

    /**
     * The list itself is unused; the support badge is removed whenever no chat is active.
     */
    private void onPendingRequestsChanged(List hailMessages) {
        if (ChatListLiveData.INSTANCE.getActiveChat() == null) {
            bottomNavigationView.removeBadge(R.id.action_mpos_support);
        }
    }

    /**
     * Goes through the bottom bar so onMposItemSelected runs the normal tab change.
     */
    private void onDorrerixRequested(Boolean shouldOpen) {
        if (shouldOpen) {
            bottomNavigationView.setSelectedItemId(Tab.DORRERIX.resId);
        }
    }

    /**
     * The value is ignored; every emission shows the flat-fare dialog.
     */
    private void onFlatFareRequested(Boolean aBoolean) {
        showFlatFareDialog();
    }

    /**
     * Forwards the newest unread message once and sizes the badge. The message goes to
     * messageNotifier as URGENT only while the support tab is off screen, and it is cleared either
     * way, so the next count change does not resend it. A count above 0 shows that number, e.g. 3
     * shows "3"; null or 0 removes the badge.
     */
    private void updateSupportBadge(Integer unreadCount) {
        ChatMessage latestMsg = UnreadCounter.INSTANCE.getLatestMessage();
        if (latestMsg != null) {
            if (messageNotifier != null && flipper.getDisplayedChild() != Tab.SUPPORT.ordinal()) {
                messageNotifier.updateRequest(latestMsg.getBody(), Priority.URGENT, false);
            }
            UnreadCounter.INSTANCE.clearLatestMessage();
        }

        if (unreadCount != null && unreadCount > 0) {
            BadgeDrawable bd = bottomNavigationView.getOrCreateBadge(R.id.action_mpos_support);
            bd.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.header_text_dark));
            bd.setBadgeTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
            bd.setNumber(unreadCount);
        } else {
            bottomNavigationView.removeBadge(R.id.action_mpos_support);
        }
    }

    /**
     * True adds a badge with no number to the history tab, which BadgeDrawable draws as a dot;
     * false removes it.
     */
    private void updateHistoryBadge(Boolean stateValue) {
        if (stateValue) {
            BadgeDrawable bd = bottomNavigationView.getOrCreateBadge(R.id.action_mpos_history);
            bd.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.header_text_dark));
        } else {
            bottomNavigationView.removeBadge(R.id.action_mpos_history);
        }
    }

    /**
     * Marks the prompt answered before leaving, so the onStart that follows the return from the
     * profile does not show it again.
     */
    private void openProfileOnComplete(MaterialDialog dialog, DialogAction action) {
        completePaymentSkipped = true;
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("page", 4);
        startActivity(intent);
    }

    private void onCompletePaymentDismissed(MaterialDialog dialog, DialogAction action) {
        completePaymentSkipped = true;
    }

    @Override
    protected void setupContent(Bundle savedState) {
        super.setupContent(savedState);

        // Subclassed so every opening of the drawer resets it to the main menu, dropping any
        // submenu left from the last visit.
        androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setDrawerMenu(R.menu.drawer_main);
            }
        };

        // A provider scoped to this activity returns the same view model after a configuration
        // change.
        viewModel = new ViewModelProvider(this).get(NavigationFlipperViewModel.class);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        dorrerixFragment = (ChatFragment) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.tag_dorrerix_fragment));

        // Without a booking the payment tab is removed from the bar; the flipper keeps its
        // children, so positions still follow Tab ordinals.
        if (!driverSession.isBooked()) {
            bottomNavigationView.getMenu().removeItem(R.id.action_mpos_payment);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(item -> onMposItemSelected(item));

        // The Home tab: the end panel's buttons, and the panels follow the trip.
        ((MeterEndTripView) findViewById(R.id.endTripView)).setListener(new TripEndListenerImpl(this, this));
        meterPanels = new MeterPanels(flipper);
        // Synchronised on the hub's observer collection, the same monitor onDestroy takes when
        // removing.
        synchronized (SoftMeterCallbackImpl.INSTANCE.getHub().getObservers()) {
            SoftMeterCallbackImpl.INSTANCE.getHub().getObservers().add(meterPanels);
        }

        // Deep link first, then saved state, then launch extras. Saved state wins over the intent
        // because it holds the last displayed child. A missing selected_pos reads as 0, the Home
        // tab; extras with selected_pos 3 open SUPPORT.
        if (handleDeepLink(getIntent().getDataString())) {
            // The deep link has already chosen the tab.
        } else if (savedState != null || getIntent().getExtras() != null) {
            Bundle state = savedState == null ? getIntent().getExtras() : savedState;
            int selectedPos = state.getInt("selected_pos");
            bottomNavigationView.setSelectedItemId(Tab.resourceIdAt(selectedPos));
        }

        tvVersionName.setText(DeviceIdentity.getVersionName(this));

        TollLiveData.getInstance().observe(this, zone -> addFareOption(zone));
        BooleanLiveData.INSTANCE.observe(this, hasUnsettledFares -> onUnsettledFaresChanged(hasUnsettledFares));

        ResponseErrorLiveData.INSTANCE.observe(this, message -> showErrorMessage(message));

        AppServices.INSTANCE.getInactivityController().bindLifecycle(this);
        TimeoutLiveData.INSTANCE.observe(this, prompt -> onStillWorkingPrompt(prompt));
        WarningLiveData.INSTANCE.observe(this, offline -> onOfflineRequested(offline));

        boolean isDriverOnline = StatusLiveData.isDriverOnline();
        // The DSA prompt is considered only for a driver who is online and not in transition.
        if (isDriverOnline && !StatusLiveData.isDriverTransitioning()) {
            DsaHelper.INSTANCE.showDsaIfNeeded(this);
        }

        AppServices.INSTANCE.getChatController().init(this);

        UnreadCounter.INSTANCE.observe(this, supportBadgeObserver);
        BooleanStateLiveData.INSTANCE.observe(this, historyBadgeObserver);
        ChatListLiveData.INSTANCE.observe(this, messages -> onPendingRequestsChanged(messages));
        AvailabilityLiveData.INSTANCE.observe(this, shouldOpen -> onDorrerixRequested(shouldOpen));

        // Runs after the tab choice above, so a paid session with an active efleet session opens
        // on the Dorrerix tab whatever was chosen before.
        if (driverSession.isPaid()) {
            if (EfleetState.efleetSession.isActive()) {
                bottomNavigationView.setSelectedItemId(Tab.DORRERIX.resId);
            }
        }

        loadPaymentReports();


        viewModel.getAvailabilityLiveData().observe(this, aBoolean -> onFlatFareRequested(aBoolean));

        viewModel.getStatusLiveData().observe(this, aBoolean -> onDorrerixErrorChanged(aBoolean));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean runDrawerCommand = onDrawerItemSelected(id);
        // The drawer stays open for items that swap its menu in place, so the driver can pick from
        // the submenu; every other item closes it.
        if (id != R.id.nav_back_home && id != R.id.nav_profile
                && id != R.id.nav_help && id != R.id.nav_navigation
                && id != R.id.nav_payment_reports) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return runDrawerCommand;
    }

    @Override
    public void onChanged(StatusLiveData.Status status) {
        // The base class handles each driver status first, then the view model receives it.
        super.onChanged(status);
        viewModel.onStatusChanged(status);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the chat fragment reports it cannot go back; otherwise the
        // default behaviour applies.
        if (dorrerixFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Runs before super.onCreate, so the availability controller learns of an ongoing ride
        // before the base class does any creation work.
        if (!AppServices.INSTANCE.getRideController().hasNoActiveRide()) {
            AppServices.INSTANCE.getAvailabilityController().onRideStarted();
        }
        super.onCreate(savedState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop location monitor
        AppServices.INSTANCE.getInactivityController().stop();
        // Removed under the same lock as the registration, so the hub keeps no reference to this
        // activity's flipper.
        synchronized (SoftMeterCallbackImpl.INSTANCE.getHub().getObservers()) {
            SoftMeterCallbackImpl.INSTANCE.getHub().getObservers().remove(meterPanels);
        }
        // Every held dialog is dismissed so none stays attached to the finished window.
        dismissFareDialogs();

        dismissLogOutDialog();

        dismissCompletePaymentDialog();

        dismissStillWorkingDialog();

        dismissFlatFareDialog();

        dismissDorrerixErrorDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (handleDeepLink(intent.getDataString())) {
            return;
        }

        // The default is -1 when the extra is absent; it and 0 (Home) both leave the current tab,
        // so only positions 1 to 4 switch, e.g. 4 opens TRIPS.
        int selectedPos = intent.getIntExtra("selected_pos", -1);
        if (selectedPos > 0) {
            bottomNavigationView.setSelectedItemId(Tab.resourceIdAt(selectedPos));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels all of the app's notifications whenever this screen returns to the foreground.
        NotificationManagerCompat.from(this).cancelAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved as the flipper's child index, which setupContent maps back through
        // Tab.resourceIdAt.
        outState.putInt("selected_pos", flipper.getDisplayedChild());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Message-center visibility follows the value this callback delivers; onStop flushes the
        // same object.
        onlineState.handleReceipt(aBoolean -> setMessageCenterVisible(aBoolean));

        // The taximeter, whose rates the Home tab's trip needs; one connected or connecting
        // already ignores this, one that failed tries again.
        SoftMeterCallbackImpl.INSTANCE.getMeter().connect(Constants.bluetoothMac, Constants.bluetoothName);

        // Checked on every start, so the prompt can return after the driver comes back, until it
        // is answered.
        showCompletePaymentDialog();

        // Repeats setDrawerMenu's rule so the item matches the booking state even when the drawer
        // menu was not re-inflated since.
        MenuItem paymentMethod = navigationView.getMenu().findItem(R.id.nav_payment_method);
        if (paymentMethod != null) {
            paymentMethod.setVisible(driverSession.isBooked());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        onlineState.flush();
    }

    @Override
    public void onTripHostChanged() {
    }

    /**
     * A flat rate from the meter's start view is charged on the payment tab.
     */
    @Override
    public void openSummary() {
        // Goes through the bottom bar so the usual tab-change path in onMposItemSelected runs.
        bottomNavigationView.setSelectedItemId(Tab.PAYMENT.resId);
    }

    @Override
    public void showConnectionError() {
        // Uses the same info dialog as server errors, with the connectivity message.
        showErrorMessage(getString(R.string.check_internet_connection));
    }

}
