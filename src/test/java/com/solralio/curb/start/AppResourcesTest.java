/*
 * Checks on the host that resources resolve under the app's package name: a string of the app's
 * own, and a string merged in from appcompat that must read the same through both R classes. The
 * test runs with a plain Application, so CurbApp's startup takes no part.
 */
package com.solralio.curb.start;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The resource package that aapt builds is the one Robolectric reads, with the app's and the AARs' resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {
    @Test
    public void appAndLibraryResourcesResolve() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("com.solralio.curb.driver", context.getPackageName());
        assertEquals("Curb Driver", context.getString(com.solralio.curb.driver.R.string.app_name));
        // The same appcompat string, looked up through the library's R and the app's R, must give
        // the same text.
        assertEquals(context.getString(androidx.appcompat.R.string.abc_action_bar_up_description),
                context.getString(com.solralio.curb.driver.R.string.abc_action_bar_up_description));
    }
}
