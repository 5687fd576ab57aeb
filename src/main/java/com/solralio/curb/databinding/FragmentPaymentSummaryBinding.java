/*
 * Inflates the payment summary layout, whose root is a ScrollView, or wraps an existing one. It
 * exposes thirteen child views as typed fields: a done view typed as TextView, a nested
 * ConstraintLayout and eleven other text views. Both inflate overloads funnel into bind, which
 * resolves the thirteen ids one after another and constructs the binding only when none is
 * missing. A call therefore never yields a partly filled object; the first absent id stops the
 * walk and is reported by name.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class FragmentPaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as TextView, so the view with id btn_done must be a TextView or a subclass such as
   * Button, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnDone;

  /**
   * A container inside the ScrollView. The text views are still looked up from rootView, and
   * findViewById searches the whole subtree, so they resolve whether or not they sit inside this
   * layout.
   */
  @NonNull
  public final ConstraintLayout clAmountLayout;

  @NonNull
  public final TextView tvExtras;

  @NonNull
  public final TextView tvExtrasTitle;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvFareTitle;

  @NonNull
  public final TextView tvPaymentSummaryTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTolls;

  @NonNull
  public final TextView tvTollsTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalTitle;

  private FragmentPaymentSummaryBinding(@NonNull ScrollView rootView, @NonNull TextView btnDone,
      @NonNull ConstraintLayout clAmountLayout, @NonNull TextView tvExtras,
      @NonNull TextView tvExtrasTitle, @NonNull TextView tvFare, @NonNull TextView tvFareTitle,
      @NonNull TextView tvPaymentSummaryTitle, @NonNull TextView tvTip, @NonNull TextView tvTipTitle,
      @NonNull TextView tvTolls, @NonNull TextView tvTollsTitle, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.clAmountLayout = clAmountLayout;
    this.tvExtras = tvExtras;
    this.tvExtrasTitle = tvExtrasTitle;
    this.tvFare = tvFare;
    this.tvFareTitle = tvFareTitle;
    this.tvPaymentSummaryTitle = tvPaymentSummaryTitle;
    this.tvTip = tvTip;
    this.tvTipTitle = tvTipTitle;
    this.tvTolls = tvTolls;
    this.tvTollsTitle = tvTollsTitle;
    this.tvTotal = tvTotal;
    this.tvTotalTitle = tvTotalTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the ScrollView itself rather than parent,
    // and parent only lends layout params. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_payment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so when both tv_tip and tv_total are absent the break
    // happens at tv_tip and only that id is reported.
    missingId: {
      id = R.id.btn_done;
      TextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cl_amount_layout;
      ConstraintLayout clAmountLayout = rootView.findViewById(id);
      if (clAmountLayout == null) {
        break missingId;
      }

      id = R.id.tv_extras;
      TextView tvExtras = rootView.findViewById(id);
      if (tvExtras == null) {
        break missingId;
      }

      id = R.id.tv_extras_title;
      TextView tvExtrasTitle = rootView.findViewById(id);
      if (tvExtrasTitle == null) {
        break missingId;
      }

      id = R.id.tv_fare;
      TextView tvFare = rootView.findViewById(id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tv_fare_title;
      TextView tvFareTitle = rootView.findViewById(id);
      if (tvFareTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_summary_title;
      TextView tvPaymentSummaryTitle = rootView.findViewById(id);
      if (tvPaymentSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_tolls;
      TextView tvTolls = rootView.findViewById(id);
      if (tvTolls == null) {
        break missingId;
      }

      id = R.id.tv_tolls_title;
      TextView tvTollsTitle = rootView.findViewById(id);
      if (tvTollsTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_title;
      TextView tvTotalTitle = rootView.findViewById(id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; changing the layout's root type
      // makes bind fail here with ClassCastException.
      return new FragmentPaymentSummaryBinding((ScrollView) rootView, btnDone, clAmountLayout,
          tvExtras, tvExtrasTitle, tvFare, tvFareTitle, tvPaymentSummaryTitle, tvTip, tvTipTitle,
          tvTolls, tvTollsTitle, tvTotal, tvTotalTitle);
    }
    // getResourceName expands the numeric id into its package:type/entry form, such as the entry
    // tv_tolls_title under type id, before it is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
