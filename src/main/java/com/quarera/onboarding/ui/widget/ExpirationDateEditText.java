/*
 * MM/YY expiry field that checks each character as it is typed. The month must be 01 to 12, a
 * slash is added after the month, and the year may not be earlier than the current one. A
 * complete, unexpired date notifies inputCompleteListener. beforeTextChanged and onTextChanged
 * together set isInserting, which every branch of afterTextChanged depends on. The cursor is
 * pinned to the end, so edits only happen there.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.Calendar;

import j.c.f.r.base.listener.RetryListener;

public class ExpirationDateEditText extends OnboardingEditText implements TextWatcher {
    private int previousLength = 0;
    private boolean isInserting = true;
    private RetryListener inputCompleteListener;

    public ExpirationDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInput();
    }

    /**
     * Limits the input length and watches text changes.
     */
    private void setupInput() {
        // Five characters fit MM/YY.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A first month digit above 1 clears the field.
        if (isInserting && (length() == 1)) {
            int firstChar = Integer.parseInt(getText().subSequence(0, 1).toString());

            if (firstChar > 1) {
                setText("");
                setSelection(length());
            }
        } else if (isInserting && (length() == 2)) {
            int firstDigit = Integer.parseInt(getText().subSequence(0, 1).toString());
            int secondDigit = Integer.parseInt(getText().subSequence(1, 2).toString());

            // Months 13 to 19 and 00 lose their second digit. A valid month gets a slash, so
            // typing 0 then 7 gives 07/.
            if ((firstDigit == 1 && secondDigit > 2) || (firstDigit == 0 && secondDigit == 0)) {
                setText(getText().subSequence(0, 1));
                setSelection(length());
            } else {
                setText(getText().subSequence(0, 2) + "/");
                setSelection(length());
            }
        } else if (isInserting && length() == 4) {
            // Compares the first year digit with the tens digit of the current year; a smaller
            // digit is removed at once.
            int lastYearDigit = Integer.parseInt(Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR)).toString().substring(2, 3));
            int yearDigit = Integer.parseInt(Character.toString(getText().charAt(3)));

            if (yearDigit < lastYearDigit) {
                setText(getText().subSequence(0, length() - 1));
                setSelection(length());
            }
        } else if (isInserting && length() == 5) {
            Integer currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int lastYearDigits = Integer.parseInt(currentYear.toString().substring(2, 4));
            int month = Integer.parseInt(getText().toString().substring(0, 2));
            int year = Integer.parseInt(getText().toString().substring(3, 5));

            // A year before the current two-digit year is rejected by removing its last digit. So
            // is a month earlier than the current month within the current year.
            if (year < lastYearDigits || (month < currentMonth && year == lastYearDigits)) {
                setText(getText().subSequence(0, 4));
                setSelection(length());
            } else {
                if (inputCompleteListener != null)
                    inputCompleteListener.onRetry();
            }
        } else if (!isInserting && length() == 2) {
            setText(getText().subSequence(0, 1));
            setSelection(length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = length();
    }

    public int getMonth() {
        String text = getText().toString();
        // Requires a slash in the text; the month is everything before it.
        return Integer.parseInt(text.substring(0, text.indexOf("/")));
    }

    public int getYear() {
        String text = getText().toString();
        // Prefixes the last two characters with the first two digits of the current year, so 07/29
        // in a year of the 2000s gives 2029.
        return Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0, 2) + text.substring(text.length() - 2));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Backspace in an empty field moves focus to the field above.
        if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0) {
            focusSearch(FOCUS_UP).requestFocus();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // Any cursor or selection not at the end is moved there, so the per-length checks
            // always see characters added or removed at the end.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }

        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isInserting = length() - previousLength > 0;
    }

    public void setInputCompleteListener(RetryListener retryListener) {
        this.inputCompleteListener = retryListener;
    }
}
