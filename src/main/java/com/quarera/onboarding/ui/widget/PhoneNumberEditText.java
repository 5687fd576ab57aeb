/*
 * Formats the field into the shape (XXX) XXX-XXXX as the user types. beforeTextChanged records
 * whether the edit removed characters. afterTextChanged leaves deletions alone; otherwise it
 * strips brackets, hyphens and spaces and rebuilds the text from the digit count with
 * phonePattern. leadingOneStripped records that a typed leading 1 was dropped, until the field is
 * emptied by deleting.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberEditText extends OnboardingEditText implements TextWatcher {
  /**
   * Greedy groups of up to 3, 3 and 4 digits: for 5551234 they match 555, 123 and 4.
   */
  protected static final Pattern phonePattern = Pattern.compile("([0-9]{1,3})([0-9]{1,3})?([0-9]{1,4})?");
  protected boolean leadingOneStripped;
  /**
   * Set for each edit: a backspace over one character arrives as count 1 and after 0, so it is
   * true.
   */
  private boolean deleting = false;

  public PhoneNumberEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    addTextChangedListener(this);
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    // if count is more than after we're deleting
    deleting = count > after;
  }

  @Override public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    // NO OP
  }

  @Override
  public void afterTextChanged(final Editable s) {
    // Deletions are not reformatted, so the user can remove brackets and separators one at a time.
    if (deleting) {
      // deleted everything and we're left with empty string
      if (s.length() == 0) {
        leadingOneStripped = false;
      }
      return;
    }

    String strippedSpecial = s.toString().replaceAll("\\(|\\)|\\-|\\ ", "");
    Matcher matcher = phonePattern.matcher(strippedSpecial);

    // Input made only of separators, such as a pasted "()", is cleared to empty.
    if (strippedSpecial.length() == 0) {
      removeTextChangedListener(this);
      s.replace(0, s.length(), strippedSpecial);
      addTextChangedListener(this);
      return;
    }

    // A lone "1" is left bare the first time, as a possible country code; any other single digit
    // such as 5 becomes "(5".
    if (strippedSpecial.length() == 1) {
      // they probably entered their own leading country code
      if ("1".equals(s.toString()) && !leadingOneStripped) {
        // don't add the opening parentheses
      } else {
        strippedSpecial = "(" + strippedSpecial;
      }

    } else if (strippedSpecial.length() < 3) {

      // it's possible the user typed their own country code, strip it for them
      if (strippedSpecial.startsWith("1") && !leadingOneStripped) {
        // For example, "15" becomes "(5", and the flag keeps a later leading 1 from being dropped
        // again.
        leadingOneStripped = true;
        matcher = phonePattern.matcher(strippedSpecial.substring(1));
      }

      strippedSpecial = matcher.replaceAll("($1");

    } else if (strippedSpecial.length() == 3) {
      // "555" becomes "(555) "; 4 or 5 digits give "(555) 1", 6 digits give "(555) 123-", and 7 to
      // 10 digits give forms such as "(555) 123-4567".
      strippedSpecial = matcher.replaceAll("($1) ");

    } else if (strippedSpecial.length() < 6) {
      strippedSpecial = matcher.replaceAll("($1) $2");

    } else if (strippedSpecial.length() == 6) {
      strippedSpecial = matcher.replaceAll("($1) $2-");

    } else if (strippedSpecial.length() < 11) {
      strippedSpecial = matcher.replaceAll("($1) $2-$3");
    }
    // The watcher is detached during the replace so the replace does not re-enter
    // afterTextChanged. Eleven or more digits match no branch and are written back with every
    // separator stripped.
    removeTextChangedListener(this);
    s.replace(0, s.length(), strippedSpecial);
    addTextChangedListener(this);
  }

  public String getDigitsOnly() {
    // Removes only brackets, hyphens and spaces; any other character stays in the result.
    return getText() != null ? getText().toString().replaceAll("\\(|\\)|\\-|\\ ", "").trim() : "";
  }
}
