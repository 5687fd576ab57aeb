/*
 * Points the app at a fresh local backend, then launches the terms screen and inspects its WebView
 * through Robolectric's shadow. The shadow records the URL that was loaded, and the test checks
 * that the progress view is visible. It then calls the page-finished callback itself, because
 * Robolectric loads no page, and checks that the progress view is gone.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The terms of service screen loads the configured page and drops its spinner once the page is in. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TermsOfServiceAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // The system property must be set before the activity launches, so the app reads the
        // stub's URL.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void loadsTermsPageAndHidesProgressWhenFinished() {
        try (ActivityScenario<TermsOfServiceActivity> scenario = ActivityScenario.launch(TermsOfServiceActivity.class)) {
            // Waits until onCreate and the initial load have run, so getLastLoadedUrl has a value.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                WebView body = activity.findViewById(R.id.wv_body);
                View progress = activity.findViewById(R.id.progress);
                ShadowWebView web = shadowOf(body);
                assertEquals(activity.getString(R.string.tos_url), web.getLastLoadedUrl());
                assertEquals(View.VISIBLE, progress.getVisibility());

                // This drives the WebViewClient callback directly, with the URL it was given, to
                // simulate the page arriving.
                web.getWebViewClient().onPageFinished(body, web.getLastLoadedUrl());
                assertEquals(View.GONE, progress.getVisibility());
            });
        }
    }
}
