/*
 * Binding for activity_income_reports under a ConstraintLayout root: bind looks up nine views in a
 * fixed order, stops at the first one not found and throws with its resource name. endFrame and
 * startFrame are typed as plain View, so any view class satisfies them, while the other lookups
 * assign to specific widget types.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ActivityIncomeReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowStatement;

  @NonNull
  public final View endFrame;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View startFrame;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityIncomeReportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowStatement, @NonNull View endFrame, @NonNull ImageView ivEnd,
      @NonNull ImageView ivStart, @NonNull ProgressBar progress, @NonNull View startFrame,
      @NonNull TextView tvEndDate, @NonNull TextView tvHint, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.btnShowStatement = btnShowStatement;
    this.endFrame = endFrame;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.progress = progress;
    this.startFrame = startFrame;
    this.tvEndDate = tvEndDate;
    this.tvHint = tvHint;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent's layout parameters apply without adding the
    // view; the explicit addView below handles attachment.
    View root = inflater.inflate(R.layout.activity_income_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeReportsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any break, id is the id of the view whose lookup returned null; views later in the order
    // are not searched.
    missingId: {
      id = R.id.btnShowStatement;
      // findViewById is generic, so a view found under this id but of another class throws
      // ClassCastException at this assignment instead of being reported as missing.
      Button btnShowStatement = rootView.findViewById(id);
      if (btnShowStatement == null) {
        break missingId;
      }

      id = R.id.endFrame;
      // Declared as View, so no widget type check applies to this frame.
      View endFrame = rootView.findViewById(id);
      if (endFrame == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      // Resolved through the com.quarera.mpos.qrcode resource class, the same id ActivityChatBinding
      // uses for its progress bar.
      id = com.quarera.mpos.qrcode.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.startFrame;
      View startFrame = rootView.findViewById(id);
      if (startFrame == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a ConstraintLayout throws ClassCastException
      // here even when all nine children exist.
      return new ActivityIncomeReportsBinding((ConstraintLayout) rootView, btnShowStatement,
          endFrame, ivEnd, ivStart, progress, startFrame, tvEndDate, tvHint, tvStartDate);
    }
    // Reports the failed view by resource name, so a missing tvHint is named instead of shown as a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
