/*
 * EditText for nine-digit numbers in a 3-2-4 hyphen layout. It accepts only digits and hyphens and
 * inserts hyphens as the user types. The instance is its own TextWatcher: beforeTextChanged flags
 * deletions, and afterTextChanged skips those and otherwise strips hyphens and rebuilds the text
 * from the digit count. setAnyText writes text with both formatting and key filtering switched
 * off.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SSN edit text which automatically inserts hyphens
 */
public class SSNEditText extends OnboardingEditText implements TextWatcher {
  /**
   * Groups of up to 3, 2 and 4 digits, so "123456789" becomes "123-45-6789".
   */
  protected static final Pattern ssnPattern = Pattern.compile("([0-9]{1,3})([0-9]{1,2})?([0-9]{1,4})?");
  /** Whether the user was just deleting text */
  private boolean deleting = false;

  public SSNEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    applyInputFilter();
  }

  private void applyInputFilter() {
    addTextChangedListener(this);
    // Typed characters are limited to digits and the hyphen; the watcher is added alongside, so
    // formatting is active from construction.
    setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    // if count is more than after we're deleting
    deleting = count > after;
  }

  @Override
  public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    // NO OP
  }

  @Override
  public void afterTextChanged(final Editable s) {
    // Deletions keep whatever hyphens remain, so a backspace over a hyphen is not undone.
    if (deleting) {
      return;
    }

    String strippedSpecial = s.toString().replaceAll("-", "");
    Matcher matcher = ssnPattern.matcher(strippedSpecial);

    // Under three digits the text is written back with any typed hyphens removed.
    if (strippedSpecial.length() < 3) {
      // no op
    } else if (strippedSpecial.length() == 3) {
      // "123" gives "123-", "1234" gives "123-4", "12345" gives "123-45-"; ten or more digits fall
      // through and are written back without hyphens.
      strippedSpecial = matcher.replaceAll("$1-");

    } else if (strippedSpecial.length() < 5) {
      strippedSpecial = matcher.replaceAll("$1-$2");

    } else if (strippedSpecial.length() == 5) {
      strippedSpecial = matcher.replaceAll("$1-$2-");

    } else if (strippedSpecial.length() < 10) {
      strippedSpecial = matcher.replaceAll("$1-$2-$3");
    }
    // Detached so the replace does not trigger this method again.
    removeTextChangedListener(this);
    s.replace(0, s.length(), strippedSpecial);
    addTextChangedListener(this);
  }

  public void setAnyText(final CharSequence text) {
    // detach the key listener and the formatting watcher, set the text, then restore both
    setKeyListener(null);
    removeTextChangedListener(this);
    // Because the watcher is off, the text is stored exactly as passed, with or without hyphens,
    // until the next edit reformats it.
    super.setText(text);
    setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
    addTextChangedListener(this);
  }
}
