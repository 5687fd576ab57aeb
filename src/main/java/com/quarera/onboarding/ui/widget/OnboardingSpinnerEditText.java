/*
 * EditText styled as a spinner field that checks its own trimmed length. hasMinLength and
 * isNotEmpty call showError when the check fails, which paints red text on an error background and
 * attaches a one-shot watcher. The first text change after that restores the spinner background
 * and black text and detaches the watcher. Unlike ErrorHighlightEditText, it uses fixed resources
 * and does not request focus.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.core.res.ResourceIds;

/**
 * EditText which mimics Spinner
 */
public class OnboardingSpinnerEditText extends AppCompatEditText {
  /**
   * Set while the error style is on, so repeated failed checks add only one watcher.
   */
  private boolean errorShown = false;

  public OnboardingSpinnerEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    applyDefaultStyle();
  }

  private void applyDefaultStyle() {
    setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.spinner_edit_text_background));
    setTextColor(Color.BLACK);
  }

  public void showError() {
    if (!errorShown) {
      errorShown = true;
      setTextColor(Color.RED);
      setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.spinner_edit_text_error_background));
      addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
          // NO OP
        }

        @Override public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
          errorShown = false;
          setTextColor(Color.BLACK);
          setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.spinner_edit_text_background));
          removeTextChangedListener(this);
        }

        @Override public void afterTextChanged(final Editable editable) {
          // NO OP
        }
      });
    }
  }

  public boolean hasMinLength(int minLen) {
    // Compares the trimmed length: with minLen 2, "  a " trims to "a" of length 1, so the check
    // fails and the error is shown.
    if (getNonNullText().length() < minLen) {
      showError();
      return false;
    }
    return true;
  }

  public boolean isNotEmpty() {
    // Text made only of whitespace trims to length 0 and fails.
    return hasMinLength(1);
  }

  public String getNonNullText() {
    return getText() == null ? "" : getText().toString().trim();
  }
}
