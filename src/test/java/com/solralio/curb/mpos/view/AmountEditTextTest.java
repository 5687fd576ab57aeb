/*
 * Unit tests of AmountEditText built straight from the application context, with no activity. Each
 * test edits the field's Editable and reads back both the formatted text and getAmount().
 */
package com.solralio.curb.mpos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Editable;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;

/**
 * Every edit of the amount is read as whole hundredths: a typed digit shifts the amount up a place, a deleted
 * one shifts it down; an edit over maxValue, or one leaving anything but digits, puts back the text from before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AmountEditTextTest {

    private AmountEditText field() {
        AmountEditText field = new AmountEditText(ApplicationProvider.getApplicationContext(), null);
        // The text shows this symbol followed by a space, as in "$ 0.00".
        field.setCurrencySymbol("$");
        return field;
    }

    @Test
    public void typedAndDeletedDigitsShiftTheHundredths() {
        AmountEditText field = field();
        assertEquals("$ 0.00", field.getText().toString());
        field.setText("$ 12.34");
        Editable text = field.getText();
        // Digits 1234 plus 5 make 12345 hundredths, so 123.45.
        text.append("5");
        assertEquals("$ 123.45", field.getText().toString());
        assertEquals(123.45, field.getAmount(), 1e-9);
        // 1234567 hundredths give 12,345.67, with a grouping comma.
        field.getText().append("67");
        assertEquals("$ 12,345.67", field.getText().toString());
        assertEquals(12345.67, field.getAmount(), 1e-9);
        Editable longer = field.getText();
        // Dropping the last digit leaves 123456 hundredths: 1,234.56.
        longer.delete(longer.length() - 1, longer.length());
        assertEquals("$ 1,234.56", field.getText().toString());
        assertEquals(1234.56, field.getAmount(), 1e-9);
    }

    @Test
    public void overMaxValueOrNotDigitsRestoresThePreviousText() {
        AmountEditText field = field();
        field.setMaxValue(100f);
        field.setText("$ 12.34");
        // 123.45 would exceed the max of 100, so 12.34 stays.
        field.getText().append("5");
        assertEquals("$ 12.34", field.getText().toString());
        field.getText().append("x");
        assertEquals("$ 12.34", field.getText().toString());
        // Exactly 100.00 is accepted, so the max is inclusive.
        field.setText("$ 100.00");
        assertEquals("$ 100.00", field.getText().toString());
        assertEquals(100.0, field.getAmount(), 1e-9);
    }

    @Test
    public void anEmptiedFieldHoldsNoAmount() {
        AmountEditText field = field();
        field.setText("");
        assertEquals("", field.getText().toString());
        // An empty field reports null, not 0.
        assertNull(field.getAmount());
    }
}
