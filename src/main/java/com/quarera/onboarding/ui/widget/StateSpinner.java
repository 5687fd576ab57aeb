package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner to represent states with a control to onItemSelect for currently selected items
 */
public class StateSpinner extends AppCompatSpinner {
  public StateSpinner(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setSelection(final int position, final boolean animate) {
    // Compared before super changes the selection. For the same position the listener is invoked
    // here; otherwise Spinner dispatches it itself.
    boolean sameSelected = position == getSelectedItemPosition();
    super.setSelection(position, animate);
    if (sameSelected && getOnItemSelectedListener() != null) {
      // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
      getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
  }

  @Override
  public void setSelection(final int position) {
    // Same rule as the two-argument overload.
    boolean sameSelected = position == getSelectedItemPosition();
    super.setSelection(position);
    if (sameSelected && getOnItemSelectedListener() != null) {
      // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
      getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
  }
}
