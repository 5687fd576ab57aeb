/*
 * Auto-complete text field with a default look and an error look. showErrorStyle switches to red
 * text and the error background, then adds a one-shot watcher. On the next text change that
 * watcher restores the default look and removes itself.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import app.driver.onboarding.DrawableIds;

public class OnboardingAutocompleteEditText extends AppCompatAutoCompleteTextView {
    private boolean isErrorShown;

    public OnboardingAutocompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.editTextBackground));
        setTextColor(Color.BLACK);
    }

    public void showErrorStyle() {
        // isErrorShown keeps repeated calls from stacking watchers.
        if (!isErrorShown) {
            isErrorShown = true;

            setTextColor(Color.RED);
            setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.errorBackground));

            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    isErrorShown = false;

                    setTextColor(Color.BLACK);
                    setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.editTextBackground));

                    removeTextChangedListener(this);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Fails and shows the error look when the trimmed text is shorter than minLength. For example,
     * with minLength 3, " ab " trims to ab and fails.
     */
    public boolean validateMinLength(int minLength) {
        if (getNonNullText().length() < minLength) {
            showErrorStyle();
            return false;
        }

        return true;
    }

    public String getNonNullText() {
        // Null text becomes empty; otherwise surrounding whitespace is trimmed.
        return getText() == null ? "" : getText().toString().trim();
    }
}
