/*
 * Abstract base for activities. It reacts to the driver status LiveData by keeping the screen and
 * a wake lock on while the driver is online, and by showing a single connection dialog when the
 * internet is lost. It calls onLoginSucceeded when the online status changes from false to true. A
 * static field records the most recently resumed instance, so onStop reports an analytics stop
 * only when no other BaseActivity has resumed since. It also provides a progress overlay, error
 * dialogs and a Play Services check on resume.
 */
package j.c.f.r.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import app.DispatchLog;
import app.booking.model.PictureState;
import app.core2.ServiceLocator;
import com.fleet.driver.StringIds;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.network.NetworkStateMonitor;
import app.driver.status.OnlineStatus;
import app.driver.status.StatusLiveData;
import app.driver.status.StatusLiveData.Status;
import com.fleet.shared.platform.ui.base.activity.BaseAppActivity;
import app.power.PlayServicesUtils;
import app.power.WakeLockController;

import app.logging2.Log2;

public abstract class BaseActivity extends BaseAppActivity implements AuthView, Observer<Status> {
    /**
     * Shared by every subclass; written in onResume and compared in onStop.
     */
    private static int resumedInstance;
    private NetworkStateMonitor lifecycleTracker;
    private MaterialDialog loadingDialog;
    private MaterialDialog pendingDialog;
    private View overlayView;
    private boolean authInProgress;
    private boolean loginChecked;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        overlayView = findViewById(ViewIds.PROGRESS_OVERLAY);
        StatusLiveData.getInstance().observe(this, this);
        lifecycleTracker = new NetworkStateMonitor();
        LiveData<Boolean> onlineStatus = OnlineStatus.INSTANCE;
        // Seeded from the current value, so the first delivery after observe with an already-true
        // session does not call onLoginSucceeded; only a later change from false to true does.
        loginChecked = onlineStatus.getValue() != null && onlineStatus.getValue();
        onlineStatus.observe(this, this::onSessionChanged);
    }

    private void onSessionChanged(Boolean sessionAlive) {
        if (sessionAlive) {
            // loginChecked limits onLoginSucceeded to one call per session; a false value resets
            // it for the next login.
            if (!loginChecked) {
                loginChecked = true;
                onLoginSucceeded();
                if (shouldFinishAfterLogin()) {
                    finish();
                }
            }
        } else {
            loginChecked = false;
        }
    }

    protected void onLoginSucceeded() {
        // override: post-login actions
    }

    protected boolean shouldFinishAfterLogin() {
        return false;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onUploadResult(String str, PictureState.PictureStatus uploadState) {
    }

    public boolean isResumedElsewhere() {
        // True when a different instance resumed after this one. The next activity resumes before
        // the previous one stops, so moving between these screens skips trackStop; it is recorded
        // only when no other instance has taken over.
        return resumedInstance != hashCode();
    }

    @Override
    public void onChanged(Status driverStatus) {
        if (driverStatus == null) return;
        setKeepScreenOn(driverStatus.isDriverOnline());
        if (driverStatus.isInternetConnected()) {
            // Its dismiss listener sets pendingDialog back to null.
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
        } else if (!driverStatus.isUserNotified()) {
            // The shared notified flag is set before the dialog is shown, so later updates do not
            // show it again; the null check also blocks a second dialog.
            if (pendingDialog == null) {
                StatusLiveData.setUserNotified(true);
                pendingDialog = BaseDialogHelper.showInfoDialog(this, getString(StringIds.CONNECTION_INFO));
                pendingDialog.setOnDismissListener(this::onPendingDialogDismissed);
            }
        }
    }

    private void hideLoadingUi() {
        // The dialog is left alone while the activity is finishing, but the overlay is hidden in
        // every case.
        if (!isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isCancelled()) {
                loadingDialog.dismiss();
            }
        }
        if (overlayView != null) overlayView.setVisibility(View.GONE);
    }

    private void onPendingDialogDismissed(DialogInterface dialog) {
        pendingDialog = null;
    }

    private void setKeepScreenOn(final boolean on) {
        try {
            WakeLockController.INSTANCE.setWakeLockEnabled(this, on);
            if (on) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Throwable th) {
            // Any Throwable from the wake lock or the window flags is logged, so a failure here
            // does not escape the status observer.
            DispatchLog.error(th.toString(), th);
        }
    }

    public void setAuthInProgress(boolean inProgress) {
        authInProgress = inProgress;
    }

    public void showErrorDialog2(int message) {
        // Stored in loadingDialog so hideProgress and onDestroy can dismiss it; a new call
        // replaces the earlier reference.
        loadingDialog = BaseDialogHelper.createTitleMessageResDialog(this, StringIds.ERROR_TITLE, message);
    }

    public void showErrorDialog(String message) {
        loadingDialog = BaseDialogHelper.createTitleResDialog(this, StringIds.ERROR_TITLE, message);
    }

    @Override
    public void showProgress() {
        if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message, MaterialDialog.SingleButtonCallback listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A retry title is used only when a listener is supplied.
        int errorTitle = listener != null ? StringIds.RETRY_ERROR_MESSAGE : StringIds.ERROR_MESSAGE;
        BaseDialogHelper.showCancelableDialog(this, message,
                getString(errorTitle), listener, true);
    }

    @Override
    public void hideProgress() {
        // Posted to the UI thread, so it can be called from network callbacks.
        runOnUiThread(this::hideLoadingUi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9000 clears authInProgress, which lets the next onResume check Play
        // Services again.
        if (requestCode == 9000) {
            authInProgress = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && !loadingDialog.isCancelled()) {
            loadingDialog.dismiss();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsFacade.Companion.trackPause();
        lifecycleTracker.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedInstance = hashCode();
        // Once the error dialog is shown, authInProgress stays true, so the dialog is not shown
        // again on each resume until it is cleared.
        if (!authInProgress && !PlayServicesUtils.isPlayServicesAvailable(this)) {
            PlayServicesUtils.showErrorDialog(this);
            authInProgress = true;
        }
        ServiceLocator.INSTANCE.getInitializer().initialize(this);
        // Registered here and unregistered in onPause, so the monitor is active only while the
        // activity is resumed.
        lifecycleTracker.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log2.forClass(getClass()).info("start");
        AnalyticsFacade.Companion.flushEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log2.forClass(getClass()).info("stop");
        if (!isResumedElsewhere()) {
            AnalyticsFacade.Companion.trackStop();
        }
    }
}
