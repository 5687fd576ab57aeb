/*
 * Writes the two global automatic-time settings and calls AutoTimeHelper with an activity as the
 * context. It then reads the next activity the application was asked to start: null means no
 * prompt was shown, otherwise the intent must open the date settings.
 */
package com.solralio.curb.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Automatic time counts as on only with both the automatic date/time and the automatic time zone on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoTimeHelperTest {
    private final Application application = ApplicationProvider.getApplicationContext();
    // The screens ask on resume, with themselves as the context.
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent promptWith(int autoTime, int autoTimeZone) {
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, autoTime);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, autoTimeZone);
        AutoTimeHelper.INSTANCE.ensureAutoTime(screen);
        // getNextStartedActivity also removes the intent it returns, so the two calls in
        // eitherOffOpensDateSettings each see only their own prompt.
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void bothOnAsksNothing() {
        assertNull(promptWith(1, 1));
    }

    @Test
    public void eitherOffOpensDateSettings() {
        // Both 1,0 and 0,1 are tried, so either setting alone being on is not enough to skip the
        // prompt.
        assertEquals(Settings.ACTION_DATE_SETTINGS, promptWith(1, 0).getAction());
        assertEquals(Settings.ACTION_DATE_SETTINGS, promptWith(0, 1).getAction());
    }
}
