/*
 * Abstract EditText that switches between a normal look and an error look, with both background
 * drawables supplied by subclasses. showError turns the text red, takes focus and puts on the
 * error background. It then attaches a one-shot watcher that restores the normal look on the next
 * text change and removes itself. errorShown keeps a second showError from stacking watchers
 * before that happens.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Highlights it's EditText field red when an error occurs
 */
public abstract class ErrorHighlightEditText extends AppCompatEditText {
  /**
   * True from showError until the next text change; it keeps repeated calls from attaching more
   * than one restoring watcher.
   */
  private boolean errorShown = false;

  public ErrorHighlightEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Runs during the superclass constructor, so getMainBgResId implementations must not rely on
    // fields of the subclass.
    applyDefaultStyle();
  }

  private void applyDefaultStyle() {
    setBackground(ContextCompat.getDrawable(getContext(), getMainBgResId()));
    setTextColor(Color.BLACK);
  }

  public void showError() {
    if (!errorShown) {
      errorShown = true;
      setTextColor(Color.RED);
      // Focus moves to the field that failed when the error is shown.
      requestFocus();
      setBackground(ContextCompat.getDrawable(getContext(), getErrorBgResId()));
      addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
          // NO OP
        }

        @Override public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
          errorShown = false;
          setTextColor(Color.BLACK);
          setBackground(ContextCompat.getDrawable(getContext(), getMainBgResId()));
          // Removing itself stops later edits from resetting the style again; the next showError
          // attaches a fresh watcher.
          removeTextChangedListener(this);
        }

        @Override public void afterTextChanged(final Editable editable) {
          // NO OP
        }
      });
    }
  }

  public String getNonNullText() {
    // Trimmed, so input made only of whitespace gives an empty string.
    return getText() == null ? "" : getText().toString().trim();
  }

  protected abstract int getMainBgResId();

  protected abstract int getErrorBgResId();
}
