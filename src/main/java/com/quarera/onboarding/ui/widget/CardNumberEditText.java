/*
 * Card-number field that rejects invalid leading digits as they are typed, groups digits into
 * blocks of four separated by spaces, keeps the cursor clear of those spaces and swaps a card-type
 * icon. The three TextWatcher callbacks share state: beforeTextChanged records the trimmed length,
 * onTextChanged derives isInserting from it, and afterTextChanged validates, notifies the listener
 * and reformats. changeSource marks a change made by the formatter, so the formatter's own setText
 * is not formatted again. A custom input connection turns soft-keyboard single deletes into DEL
 * key events, so the separator handling in sendKeyEvent applies to them.
 */
package com.quarera.onboarding.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import app.driver.onboarding.DrawableIds;
import app.booking.model.cardtype.CardType;
import app.booking.model.cardtype.CardValidator;

public class CardNumberEditText extends OnboardingEditText implements TextWatcher {
    private enum ChangeSource {
        KEY_PRESS, FORMATTER
    }

    public interface CardEntryListener {
        void onCardNumberChanged();

        void onCardNumberComplete();
    }

    /**
     * Set to 19 here, which is 16 digits plus three spaces. Formatting and cursor fixes act only
     * at that value.
     */
    private int maxCardLength;
    private boolean isInserting = true;
    private int previousLength = 0;
    /**
     * FORMATTER is set just before the formatter's setText. The nested afterTextChanged then
     * resets it to KEY_PRESS instead of reformatting.
     */
    private ChangeSource changeSource = ChangeSource.KEY_PRESS;
    private CardEntryListener entryListener;
    private ObjectAnimator cardAnimator;

    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    private int getTrimmedLength() {
        return getText().toString().trim().length();
    }

    /**
     * For example, 1234567890123456 becomes 1234 5678 9012 3456, and 12345 becomes 1234 5.
     */
    private void formatCardNumber(String number) {
        int length = number.length();
        StringBuilder formattedTextBuilder = new StringBuilder();
        for (int i = 1; i <= length; i++) {
            char ch = number.charAt(i - 1);
            formattedTextBuilder.append(ch);
            if (i % 4 == 0 && i < 16) { // I < 16 prevents the extra space in the end
                formattedTextBuilder.append(" ");
            }
        }

        changeSource = CardNumberEditText.ChangeSource.FORMATTER;
        setText(formattedTextBuilder.toString());
    }

    private void formatIfFull(String text) {
        if (maxCardLength == 19) {
            formatCardNumber(text);
        }
    }

    private void adjustSelection(int selectionEnd) {
        if (maxCardLength == 19) {
            // When inserting with the cursor at or just after a block boundary (4/5, 9/10 or
            // 14/15), the cursor moves one place further so it lands past the new space. For
            // example, typing the fourth digit leaves 1234 with the cursor at 5.
            if (isInserting && (
                    selectionEnd == 4
                            || selectionEnd == 5
                            || selectionEnd == 9
                            || selectionEnd == 10
                            || selectionEnd == 14
                            || selectionEnd == 15)
            ) {
                setSelection(selectionEnd + 1);
            } else {
                setSelection(selectionEnd);
            }
        }
    }

    private void setupListeners() {
        setMaxCardLength(19);
        addTextChangedListener(this);

        this.setCardEntryListener(new CardNumberEditText.CardEntryListener() {
            public void onCardNumberChanged() {
                // No icon is shown for an empty field and a default icon otherwise. The VISA or
                // MASTERCARD icon replaces it when detectCardType returns that type.
                CardType type = CardValidator.detectCardType(getNonNullText());

                int drawableRes;
                if (length() == 0) {
                    drawableRes = 0;
                } else {
                    drawableRes = DrawableIds.defaultCardIcon;
                }

                switch (type) {
                    case VISA:
                        drawableRes = DrawableIds.visaIcon;
                        break;
                    case MASTERCARD:
                        drawableRes = DrawableIds.mastercardIcon;
                        break;
                }

                setMaxCardLength(19);
                CardNumberEditText.this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
            }

            public void onCardNumberComplete() {
                // Spaces are stripped before parsing, and 16 digits fit in a long. A valid number
                // moves focus to the next field; an invalid one shakes the field.
                long number = Long.parseLong(getNonNullText().replaceAll("\\s", ""));
                boolean isValid = CardValidator.isValidNumber(number);
                if (isValid) {
                    View next = CardNumberEditText.this.focusSearch(View.FOCUS_FORWARD);
                    if (next != null) {
                        next.requestFocus();
                    }
                } else {
                    CardNumberEditText.this.shake();
                }
            }
        });
    }

    /**
     * TextWatcher methods
     */

    @Override
    public void afterTextChanged(Editable s) {
        // The first typed character must be 2, 3, 4, 5 or 6. Anything else shakes the field and
        // clears it.
        if (length() == 1 && isInserting) {
            String firstChar = s.toString().substring(0, 1);
            if (!firstChar.equals("4") && !firstChar.equals("3") && !firstChar.equals("6") && !firstChar.equals("5") && !firstChar.equals("2")) {
                shake();
                s.clear();
                return;
            }
        }

        if (length() == 2 && isInserting) {
            String firstDigit = s.toString().substring(0, 1);
            int secondDigit = Integer.parseInt(s.toString().substring(1, 2));
            // Allowed second digits: after 3 only 4 or 7, after 6 only 0 or 5, after 5 at most 5,
            // after 2 at least 2. For example, 38 shakes the field and drops the 8.
            if ((firstDigit.equals("3") && (secondDigit != 4) && (secondDigit != 7))
                    || (firstDigit.equals("6") && (secondDigit != 0) && (secondDigit != 5))
                    || (firstDigit.equals("5") && secondDigit > 5)
                    || (firstDigit.equals("2") && secondDigit < 2)
            ) {
                shake();
                s.replace(1, 2, "");
                return;
            }
        }

        // The listener hears every change that passes the prefix checks. Completion fires only
        // when an insertion reaches maxCardLength.
        entryListener.onCardNumberChanged();
        if (length() == maxCardLength && isInserting) {
            entryListener.onCardNumberComplete();
        }

        if (changeSource == ChangeSource.KEY_PRESS) {
            int selectionEnd = getSelectionEnd();
            // When a deletion leaves the cursor just after a space (5, 10 or 15), it is pulled
            // back one place so it sits before the space once the text is reformatted.
            if (!isInserting && maxCardLength == 19 && (selectionEnd == 5 || selectionEnd == 10 || selectionEnd == 15)) {
                selectionEnd = selectionEnd - 1;
            }

            formatIfFull(getText().toString().replaceAll(" ", ""));
            adjustSelection(selectionEnd);
        } else {
            changeSource = ChangeSource.KEY_PRESS;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Uses the trimmed length, so a trailing separator does not count toward isInserting.
        previousLength = getTrimmedLength();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isInserting = getTrimmedLength() - previousLength > 0;
    }

    /**
     * Custom getters, setters and funcs
     */

    public void shake() {
        // A running shake is not restarted, so repeated invalid keys give a single animation.
        if (cardAnimator != null && cardAnimator.isRunning()) {
            return;
        }

        // Oscillates translationX toward -16 pixels over four cycles in 200 ms.
        cardAnimator = ObjectAnimator.ofFloat(this, "translationX", -16.0f);

        cardAnimator.setDuration(200);
        cardAnimator.setInterpolator(new CycleInterpolator(4.0f));
        cardAnimator.start();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteAwareInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keys mark the change as typed, so it gets formatted.
        changeSource = ChangeSource.KEY_PRESS;
        return super.onKeyDown(keyCode, event);
    }

    public void setCardEntryListener(CardEntryListener entryListener) {
        this.entryListener = entryListener;
    }

    public void setMaxCardLength(int maxLength) {
        this.maxCardLength = maxLength;
        // Replaces all input filters with a single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private class DeleteAwareInputConnection extends InputConnectionWrapper {
        public DeleteAwareInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backward delete from a soft keyboard is replayed as DEL down and up
            // key events, so sendKeyEvent can handle it. Other deletes pass through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                // DEL
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Deleting right after a separator only moves the cursor back over it
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int currentPos = CardNumberEditText.this.getSelectionEnd();
                changeSource = ChangeSource.KEY_PRESS;
                // At 5, 10 or 15 the DEL is consumed once the cursor moves back, so the digit
                // before the space is deleted only by the next DEL.
                if (maxCardLength == 19 && (currentPos == 5 || currentPos == 10 || currentPos == 15)) {
                    CardNumberEditText.this.setSelection(currentPos - 1);
                    return true;
                }
            }

            return super.sendKeyEvent(event);
        }
    }
}
