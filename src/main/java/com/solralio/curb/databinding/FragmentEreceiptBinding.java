/*
 * Wraps the inflated e-receipt layout in an object that holds typed references to its two buttons,
 * two radio buttons, two text-input fields with their layouts, and two text views. Both inflate
 * overloads end in bind. bind resolves every view once, so later code reads fields instead of
 * calling findViewById again. The fields are final and are set only by the private constructor, so
 * a binding never holds a partly resolved view tree. If any view is missing, the whole bind fails
 * with an exception rather than leaving a null field.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solralio.curb.driver.R;

public final class FragmentEreceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReceiptCancel;

  @NonNull
  public final Button btnReceiptConfirm;

  @NonNull
  public final RadioButton rbReceiptEmail;

  @NonNull
  public final RadioButton rbReceiptPhone;

  @NonNull
  public final TextInputEditText tietReceiptEmail;

  @NonNull
  public final TextInputEditText tietReceiptPhone;

  @NonNull
  public final TextInputLayout tilReceiptEmail;

  @NonNull
  public final TextInputLayout tilReceiptPhone;

  @NonNull
  public final TextView tvEreceiptMessage;

  @NonNull
  public final TextView tvEreceiptTitle;

  /**
   * The constructor is private so that bind is the only way in, which means every argument has
   * already passed its null check.
   */
  private FragmentEreceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReceiptCancel, @NonNull Button btnReceiptConfirm,
      @NonNull RadioButton rbReceiptEmail, @NonNull RadioButton rbReceiptPhone,
      @NonNull TextInputEditText tietReceiptEmail, @NonNull TextInputEditText tietReceiptPhone,
      @NonNull TextInputLayout tilReceiptEmail, @NonNull TextInputLayout tilReceiptPhone,
      @NonNull TextView tvEreceiptMessage, @NonNull TextView tvEreceiptTitle) {
    this.rootView = rootView;
    this.btnReceiptCancel = btnReceiptCancel;
    this.btnReceiptConfirm = btnReceiptConfirm;
    this.rbReceiptEmail = rbReceiptEmail;
    this.rbReceiptPhone = rbReceiptPhone;
    this.tietReceiptEmail = tietReceiptEmail;
    this.tietReceiptPhone = tietReceiptPhone;
    this.tilReceiptEmail = tilReceiptEmail;
    this.tilReceiptPhone = tilReceiptPhone;
    this.tvEreceiptMessage = tvEreceiptMessage;
    this.tvEreceiptTitle = tvEreceiptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEreceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEreceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the call returns the layout's own
    // root and not the parent. It is then added by hand when asked. If attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ereceipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEreceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into the shared variable before searching, so a null result that
    // breaks out of the block leaves id naming the absent view. For example, if only
    // rb_receipt_phone is missing, the first three lookups succeed, the fourth breaks, and the
    // message names rb_receipt_phone; the later six views are never searched.
    missingId: {
      id = R.id.btn_receipt_cancel;
      Button btnReceiptCancel = rootView.findViewById(id);
      if (btnReceiptCancel == null) {
        break missingId;
      }

      id = R.id.btn_receipt_confirm;
      Button btnReceiptConfirm = rootView.findViewById(id);
      if (btnReceiptConfirm == null) {
        break missingId;
      }

      id = R.id.rb_receipt_email;
      RadioButton rbReceiptEmail = rootView.findViewById(id);
      if (rbReceiptEmail == null) {
        break missingId;
      }

      id = R.id.rb_receipt_phone;
      RadioButton rbReceiptPhone = rootView.findViewById(id);
      if (rbReceiptPhone == null) {
        break missingId;
      }

      id = R.id.tiet_receipt_email;
      TextInputEditText tietReceiptEmail = rootView.findViewById(id);
      if (tietReceiptEmail == null) {
        break missingId;
      }

      id = R.id.tiet_receipt_phone;
      TextInputEditText tietReceiptPhone = rootView.findViewById(id);
      if (tietReceiptPhone == null) {
        break missingId;
      }

      id = R.id.til_receipt_email;
      TextInputLayout tilReceiptEmail = rootView.findViewById(id);
      if (tilReceiptEmail == null) {
        break missingId;
      }

      id = R.id.til_receipt_phone;
      TextInputLayout tilReceiptPhone = rootView.findViewById(id);
      if (tilReceiptPhone == null) {
        break missingId;
      }

      id = R.id.tv_ereceipt_message;
      TextView tvEreceiptMessage = rootView.findViewById(id);
      if (tvEreceiptMessage == null) {
        break missingId;
      }

      id = R.id.tv_ereceipt_title;
      TextView tvEreceiptTitle = rootView.findViewById(id);
      if (tvEreceiptTitle == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null. The cast throws
      // ClassCastException if the view handed to bind is not a ConstraintLayout.
      return new FragmentEreceiptBinding((ConstraintLayout) rootView, btnReceiptCancel,
          btnReceiptConfirm, rbReceiptEmail, rbReceiptPhone, tietReceiptEmail, tietReceiptPhone,
          tilReceiptEmail, tilReceiptPhone, tvEreceiptMessage, tvEreceiptTitle);
    }
    // getResourceName turns the numeric id left by the failed step into a readable
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
