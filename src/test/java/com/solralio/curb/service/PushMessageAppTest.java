/*
 * Exercises the push path on the host. A signed-in session is saved first. FcmListenerService then
 * receives a data message and, separately, a new token. The test checks the notification manager
 * and the list of started services through Robolectric's shadows. Each service call goes through
 * runOnMainSync, so the service runs on the main thread, after the session is in place.
 */
package com.solralio.curb.service;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.auth0.android.result.Credentials;
import com.google.firebase.messaging.RemoteMessage;
import com.solralio.curb.CurbApp;

import app.jwt.JwtManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message pushed with a twi_body, while the app is in the background, is posted as a notification; a new push
 * token restarts the app's registration.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PushMessageAppTest {

    @Test
    public void pushedBodyIsNotified() {
        // The ID token is a JWT put together by hand: URL-safe Base64 without padding, as JWT
        // segments use, an "alg":"none" header, a payload with a subject and expiry, and a fixed
        // third segment as the signature.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // The expiry is one hour ahead (3,600,000 ms). The payload's exp is in seconds, so it is
        // the same instant divided by 1000, while the Credentials take it as a Date in
        // milliseconds.
        long expiry = System.currentTimeMillis() + 3_600_000L;
        String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"D-1\",\"exp\":" + expiry / 1000 + "}").getBytes(StandardCharsets.UTF_8))
                + ".sig";
        // The session is saved on the main thread before any message reaches the service.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> JwtManager.getManager().saveCredentials(
                new Credentials(idToken, "access-token", "Bearer", "refresh-token", new Date(expiry), "openid")));

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Robolectric.setupService(FcmListenerService.class)
                .onMessageReceived(new RemoteMessage.Builder("dispatch@fcm").addData("twi_body", "Rider is waiting").build()));

        NotificationManager manager = (NotificationManager) CurbApp.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow looks the notification up by its id, here 0. If nothing was posted under that
        // id, the next line fails.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Rider is waiting", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // FCM hands the service a new token: the app's registration starts again.
        shadowOf((Application) CurbApp.getAppContext()).clearStartedServices();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> Robolectric.setupService(FcmListenerService.class).onNewToken("refreshed-token"));
        // Started services were cleared just before, so a match can only come from onNewToken. The
        // check compares the class name in each intent's component.
        assertTrue(shadowOf((Application) CurbApp.getAppContext()).getAllStartedServices().stream().anyMatch(intent ->
                RegistrationIntentService.class.getName().equals(intent.getComponent().getClassName())));
    }
}
