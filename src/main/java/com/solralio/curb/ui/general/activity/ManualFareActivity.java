package com.solralio.curb.ui.general.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.quarera.common.service.FarePricing;
import com.quarera.core.domain.data.ActionValue;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.solralio.curb.driver.R;
import com.solralio.curb.livedata.BooleanLiveData;
import com.solralio.curb.trip.FareDetails;
import com.solralio.curb.ui.base.activity.DimActivity;

import app.analytics.RideEventTracker;
import app.core.AppServices;
import app.trip.store.FareStore;
import app.ride.FareController;
import app.ride.RideRepository;
import app.trip.session.TripSession;
import app.trip.command.DefaultCommandRouter;
import dialog.util.KeyboardUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.math.BigDecimal;

/**
 * Screen for entering a fare by hand. The text is kept as "$" plus at most two decimals, and the
 * save item shows only while the field is non-empty. A confirmed fare from 1 to 200 is written to
 * the pricing of the first ride, after which the session's tariff action, if any, is dispatched.
 */
public class ManualFareActivity extends DimActivity implements TextWatcher {
    /**
     * Toolbar widget
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Title widget
     */
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    /**
     * Fare widget
     */
    @BindView(R.id.etFare)
    protected EditText etFare;
    /**
     * Currently shown dialog
     */
    private MaterialDialog activeDialog;
    /**
     * Ride data source
     */
    private RideRepository fareSource = AppServices.INSTANCE.getRideController();
    /**
     * Tolls data source
     */
    private FareStore tollCalculator = AppServices.INSTANCE.getTollsRepository();
    /**
     * Session providing the action to run after the fare is saved
     */
    private TripSession paymentSource = AppServices.INSTANCE.getSettings();

    private void onLowFareConfirmed(MaterialDialog _dialog, DialogAction _which) {
        // Runs 500 ms later, after the dialog callback has returned.
        new Handler().postDelayed(this::reloadScreen, 500);
    }

    private void restartActivity() {
        KeyboardUtils.showKeyboard(this);
    }

    private void onFareConfirmed(MaterialDialog _dialog, DialogAction _which) {
        // Drops the "$" before parsing, so "$12.50" gives 12.5.
        BigDecimal fare = BigDecimal.valueOf(Double.parseDouble(etFare.getText().toString().replace("$", "")));

        // Fares below 1.00 and above 200 are rejected, while exactly 1.00 and 200.00 are accepted.
        if (fare.doubleValue() < 1.0) {
            activeDialog = BaseDialogHelper.showDialogWithCallback(ManualFareActivity.this,
                    getString(R.string.entered_fare_too_low),
                    this::onLowFareConfirmed);
        } else if (fare.doubleValue() > 200) {
            activeDialog = BaseDialogHelper.showDialogWithCallback(ManualFareActivity.this,
                    getString(R.string.entered_fare_too_high),
                    (dialog, which) -> new Handler().postDelayed(
                            () -> KeyboardUtils.showKeyboard(ManualFareActivity.this), 500));
            RideEventTracker.INSTANCE.enteredFareIsTooHigh();
        } else if (fareSource.getRideIds().isEmpty()) {
            // The fare goes to the first ride: with none there is nothing to set it on.
            activeDialog = BaseDialogHelper.showInfoDialog(this, getString(R.string.manual_fare_no_trip));
        } else {
            // Uses only the first ride id, which the branch above makes sure of.
            FareController price = new FarePricing(fareSource.getRideIds().get(0));
            FareDetails details = price.getFareDetails();
            details.setTolls(tollCalculator.getTotal());
            details.setFare(fare);
            details.setTips(price.toMoney(fare.doubleValue()));
            price.setPaymentMethod(details);
            // The fare details are saved before the tariff action is dispatched and the screen is
            // closed. Without a stored action (the Home tab's trip) the fare is only saved.
            final ActionValue actionValue = paymentSource.getTariff();
            if (actionValue != null) {
                DefaultCommandRouter.INSTANCE.handleAction(actionValue.getMessage(), actionValue.getAction());
            }
            finish();
        }
    }

    private void reenterFare(MaterialDialog _dialog, DialogAction _which) {
        new Handler().postDelayed(this::restartActivity, 500);
    }

    private void onSessionChanged(Boolean active) {
        // An open dialog is dismissed before finishing so it does not outlive the activity window.
        if (!active) {
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
            finish();
        }
    }

    private void reloadScreen() {
        KeyboardUtils.showKeyboard(this);
    }

    @OnEditorAction(R.id.etFare)
    protected boolean onDoneClick(int actionId) {
        // Only the IME Done action submits. Returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitFare();
            return true;
        }
        return false;
    }

    protected void submitFare() {
        // Blank or whitespace-only text shows no dialog. The confirmation shows the text as
        // displayed, with its "$".
        if (!TextUtils.isEmpty(etFare.getText().toString().trim())) {
            activeDialog = BaseDialogHelper.showTwoButtonDialog(ManualFareActivity.this,
                    getString(R.string.confirm_entered_fare, etFare.getText().toString()),
                    getString(R.string.confirm), this::onFareConfirmed,
                    getString(R.string.re_enter), this::reenterFare);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle.setText(R.string.enter_fare);
        etFare.addTextChangedListener(this);
        BooleanLiveData.INSTANCE.observe(this, authorized -> ManualFareActivity.this.onSessionChanged(authorized));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Makes onPrepareOptionsMenu run again, so the save item follows the text.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            KeyboardUtils.hideKeyboard(this);
            finish();
            return true;
        } else if (id == R.id.save) {
            submitFare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.save)
                .setVisible(!TextUtils.isEmpty(etFare.getText()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Normalises every edit. A lone "." becomes "0.", and anything past two decimals is cut,
        // so "12.345" gives "12.34".
        String money = sequence.toString();
        money = money.replace("$", "");

        if (money.equals(".")) {
            money = "0.";
        } else if (money.contains(".")) {
            money = money.substring(0, Math.min(money.indexOf(".") + 3, money.length()));
        }

        // -1 marks empty text, so the field is cleared instead of showing a bare "$".
        double moneyDouble = TextUtils.isEmpty(money) ? -1 : Double.parseDouble(money);
        String moneyString = moneyDouble >= 0 ? "$" + money : "";
        // The listener is detached around setText so this method does not run again on its own
        // change. The cursor is then put back at the end.
        etFare.removeTextChangedListener(this);
        etFare.setText(moneyString);
        Selection.setSelection(etFare.getText(), moneyString.length());
        etFare.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manual_fare;
    }
}
