/*
 * Shows the details of one past trip. start() flattens a TripDto into intent extras: formatted
 * date and times, addresses, ids, payment type, status and amount. It then launches this activity.
 * onCreateContent sets up the toolbar and calls bindTripDetails, which reads those extras back
 * into the views injected by the binding class. bindTripDetails fills statusExplanation and
 * onPaymentStatusInfoClick shows it, so the extra keys declared below must match between start and
 * binding.
 */
package com.solralio.curb.ui.history.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.solralio.curb.driver.R;
import com.solralio.curb.model.TripDto;
import com.solralio.curb.model.TripLocation;

import j.c.f.r.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;

public class TripDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.tvPickUpAddress) protected TextView tvPickUpAddress;
    @BindView(R.id.tvDropOffAddress) protected TextView tvDropOffAddress;
    @BindView(R.id.tvRideId) protected TextView tvRideId;
    @BindView(R.id.tvCabNumber) protected TextView tvCabNumber;
    @BindView(R.id.tvLabel) protected TextView tvLabel;
    @BindView(R.id.tvAmount) protected TextView tvAmount;
    @BindView(R.id.tvPayType) protected TextView tvPayType;
    @BindView(R.id.tvPaymentStatus) protected TextView tvPaymentStatus;
    @BindView(R.id.ivPaymentStatusInfo) protected ImageView ivPaymentStatusInfo;
    @BindView(R.id.btnVoid) protected View btnVoid;

    /**
     * Assigned only in the CANCELED and PENDING REVIEW branches, the same branches that make the
     * info icon visible; otherwise it stays null.
     */
    private String statusExplanation;

    // Gray small label followed by a bold white larger value
    private CharSequence buildLabelValue(CharSequence label, String value) {
        Spannable spanLabel = new SpannableString(label);
        // The spans cover the whole label, and EXCLUSIVE_EXCLUSIVE keeps them from spreading over
        // the value appended after it.
        spanLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trip_history_gray)), 0, spanLabel.length(), spanLabel.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes the size 14dp rather than 14px; the value below uses 18dp.
        spanLabel.setSpan(new AbsoluteSizeSpan(14, true), 0, spanLabel.length(), spanLabel.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableStringBuilder builder = new SpannableStringBuilder(spanLabel);
        Spannable spanValue = new SpannableString(value);
        spanValue.setSpan(new StyleSpan(Typeface.BOLD), 0, spanValue.length(), spanLabel.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TripDetailsActivity.this, R.color.white)), 0, spanValue.length(), spanLabel.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanValue.setSpan(new AbsoluteSizeSpan(18, true), 0, spanValue.length(), spanLabel.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For an 8-character label the result has gray 14dp styling on characters 0 to 8 and bold
        // white 18dp from 8 to the end.
        builder.append(spanValue);
        return builder;
    }

    private void bindTripDetails() {
        // getSupportActionBar() is non-null here only because onCreateContent installs the toolbar
        // first.
        getSupportActionBar().setTitle(getIntent().getStringExtra(PICKUP_DATE));
        // The pickup time is formatted into the R.string.pickup resource to make the label.
        tvPickUpAddress.setText(buildLabelValue(getString(R.string.pickup, getIntent().getStringExtra(PICKUP_TIME)), getIntent().getStringExtra(PICKUP_ADDRESS)));
        // A trip without a drop-off hides its line, as the history list does.
        if (getIntent().getStringExtra(DROPOFF_ADDRESS) != null) {
            tvDropOffAddress.setText(buildLabelValue(getString(R.string.dropoff, getIntent().getStringExtra(DROPOFF_TIME)), getIntent().getStringExtra(DROPOFF_ADDRESS)));
        } else {
            tvDropOffAddress.setVisibility(View.GONE);
        }
        tvRideId.setText(buildLabelValue(getString(R.string.trip_id), getIntent().getStringExtra(TRIP_ID)));
        tvCabNumber.setText(buildLabelValue(getString(R.string.cab_no), getIntent().getStringExtra(CAB_NUMBER)));
        tvPayType.setText(getIntent().getStringExtra(PAYMENT_TYPE));
        // 0 means no status text. Red stays the color for CANCELED and VOID, which do not override
        // it.
        int statusStringRes = 0;
        int statusColorRes = R.color.trip_history_red;

        // A switch on a null String throws NullPointerException, so PAYMENT_STATUS must be
        // present. Cases match exact text, including the space in "PENDING REVIEW".
        switch (getIntent().getStringExtra(PAYMENT_STATUS)) {
            case "CANCELED":
                // The amount is still filled in below, but it stays hidden.
                tvLabel.setVisibility(View.GONE);
                tvAmount.setVisibility(View.GONE);
                statusExplanation = getString(R.string.canceled_explanation);
                ivPaymentStatusInfo.setVisibility(View.VISIBLE);
                statusStringRes = R.string.canceled;
                break;
            case "NOT_PAID":
                statusStringRes = R.string.not_paid;
                statusColorRes = R.color.trip_history_gray;
                break;
            case "PENDING REVIEW":
                statusExplanation = getString(R.string.under_review_explanation);
                ivPaymentStatusInfo.setVisibility(View.VISIBLE);
                statusStringRes = R.string.pending_review;
                statusColorRes = R.color.trip_history_yellow;
                break;
            case "PAID":
                // Only PAID relabels tvLabel; the other statuses keep the label from the layout.
                tvLabel.setText(R.string.you_earned);
                statusStringRes = R.string.paid;
                statusColorRes = R.color.trip_history_green;
                break;
            case "VOID":
                statusStringRes = R.string.status_void;
                break;
            default:
                // An unrecognised status clears the color so the text keeps its layout color.
                statusColorRes = 0;
                break;
        }
        // Resource ids are positive, so 0 marks "no text". "NOT_PAID" gives the not_paid string in
        // gray; an unknown status such as "REFUNDED" gives an empty string and no color change.
        tvPaymentStatus.setText(statusStringRes > 0 ? getString(statusStringRes) : "");
        if (statusColorRes > 0) {
            tvPaymentStatus.setTextColor(getResources().getColor(statusColorRes));
        }
        // The US dollar symbol, as the default locale renders it, is put before the raw amount
        // string, so "12.50" becomes "$12.50" in a US locale.
        tvAmount.setText(Currency.getInstance(Locale.US).getSymbol() + getIntent().getStringExtra(AMOUNT));
        // A missing extra defaults to false, which hides the button.
        btnVoid.setVisibility(getIntent().getBooleanExtra(CAN_BE_VOIDED, false) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ivPaymentStatusInfo)
    public void onPaymentStatusInfoClick() {
        // Shows the explanation stored during binding; it is null unless the status was CANCELED
        // or PENDING REVIEW.
        BaseDialogHelper.showInfoDialog(this, statusExplanation);
    }

    @OnClick(R.id.btnVoid)
    public void onBtnVoidClick() {
    }

    @Override
    protected boolean shouldFinishAfterLogin() {
        return true;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // This must run before bindTripDetails, which calls getSupportActionBar().setTitle.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindTripDetails();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow just closes this screen rather than recreating a parent activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override protected
    int getLayoutResId() {
        return R.layout.activity_trip_details;
    }

    /**
     * Keys for passing one trip's fields from start to bindTripDetails; only their use as matching
     * keys matters, not their text.
     */
    public final static String PICKUP_DATE = "pickup_date";
    public final static String PICKUP_TIME = "pickup_time";
    public final static String DROPOFF_TIME = "DROPOFF_TIME";
    public final static String AMOUNT = "amount";
    public final static String PICKUP_ADDRESS = "pickup_address";
    public final static String DROPOFF_ADDRESS = "DROPOFF_ADDRESS";
    public final static String TRIP_ID = "taxi_id";
    public final static String CAB_NUMBER = "cab_number";
    public final static String PAYMENT_TYPE = "payment_type";
    public final static String PAYMENT_STATUS = "payment_status";
    public final static String CAN_BE_VOIDED = "can_be_voided";


    public static void start(Context context, TripDto item, boolean canBeVoided) {
        // The same pickup timestamp is formatted twice in the default locale: once as the date for
        // the title and once as a 12-hour time, for example 14:05 becomes "02:05 PM".
        String date = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(item.getPickup().getTimestamp());
        String puTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(item.getPickup().getTimestamp());
        TripLocation dropoff = item.getDropoff();
        // With no drop-off, both drop-off extras are null; bindTripDetails checks the address and
        // hides that line.
        String doTime = dropoff != null ? new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dropoff.getTimestamp()) : null;
        Intent starter = new Intent(context, TripDetailsActivity.class)
                .putExtra(PICKUP_DATE, date)
                .putExtra(PICKUP_TIME, puTime)
                .putExtra(PICKUP_ADDRESS, item.getPickup().getAddress())
                .putExtra(DROPOFF_TIME, doTime)
                .putExtra(DROPOFF_ADDRESS, dropoff != null ? dropoff.getAddress() : null)
                .putExtra(PAYMENT_TYPE, item.getPaymentType())
                .putExtra(TRIP_ID, item.getTripId())
                .putExtra(CAB_NUMBER, item.getCabNumber())
                .putExtra(PAYMENT_STATUS, item.getStatus())
                .putExtra(AMOUNT, item.getAmount())
                .putExtra(CAN_BE_VOIDED, false);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an Activity.
        context.startActivity(starter);
    }

}
