package com.quarera.onboarding.ui;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Taps and waits on the app's screens as a driver would. */
public final class Screens {
    private Screens() {
    }

    public static void onMain(Runnable action) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(action);
    }

    /** Waits while time passes on the phone (Picasso hands its pictures over after a delay). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            met = condition.getAsBoolean();
        }
        assertTrue("waited for: " + what, met);
    }

    /** Taps the given button of the dialog shown last. */
    public static void answerDialog(DialogAction button) throws InterruptedException {
        await("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        onMain(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick());
    }

    /** Types the keys on the phone's keyboard into the field, through the field's key listener. */
    public static void type(View field, String keys) {
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(keys.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }
}
