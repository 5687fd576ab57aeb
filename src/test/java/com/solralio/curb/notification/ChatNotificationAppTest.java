/*
 * Signs a driver in through DriverPrefs and JwtManager on the main thread, then launches the main
 * screen against a local BackendServer. It hands UnreadCounter a chat message and inspects the
 * notification Robolectric recorded: its channel, title, text and the activity its content intent
 * opens.
 */
package com.solralio.curb.notification;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.auth0.android.result.Credentials;
import com.solralio.curb.CurbApp;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.ui.general.activity.NavigationGeneralActivity;

import app.chat.model.ChatMessage;
import app.chat.state.UnreadCounter;
import app.core2.DriverPrefs;
import app.jwt.JwtManager;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A support chat message that arrives while the main screen shows another tab is posted as a chat notification
 * that opens the main screen.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChatNotificationAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Builds an unsigned token in the three-part JWT shape: a base64url header with alg none,
     * base64url claims with sub 1234 and exp in seconds, and a literal sig part. Padding is left
     * off, as JWT segments require.
     */
    private static String idToken(long expirySeconds) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"1234\",\"exp\":" + expirySeconds + "}").getBytes(StandardCharsets.UTF_8))
                + ".sig";
    }

    @Test
    public void chatMessageOutsideSupportTabIsNotified() {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The phone: automatic date and time on; a driver signed in.
            Settings.Global.putInt(CurbApp.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
            Settings.Global.putInt(CurbApp.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
            // Same id as the token's sub claim.
            DriverPrefs.setDriverId("1234");
            // One hour ahead; the Date gets it in milliseconds, and the token's exp gets the same
            // instant in seconds, expiry / 1000.
            long expiry = System.currentTimeMillis() + 3_600_000L;
            JwtManager.getManager().saveCredentials(new Credentials(idToken(expiry / 1000), "access-token", "Bearer",
                    "refresh-token", new Date(expiry), "openid"));
        });
        try (ActivityScenario<NavigationGeneralActivity> scenario = ActivityScenario.launch(NavigationGeneralActivity.class)) {
            // Lets the launch settle before the message arrives.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            ChatMessage message = new ChatMessage();
            message.setBody("Please call\nsupport");
            // addMessage runs on the main thread, and the idle wait after it lets any posted work
            // finish before the notification is read.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> UnreadCounter.INSTANCE.addMessage(message));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();

            Context context = CurbApp.getAppContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reads the notification posted with id 0.
            Notification posted = shadowOf(manager).getNotification(0);
            assertEquals(context.getString(R.string.channel_id_chat_notification_channel_id), posted.getChannelId());
            assertEquals(context.getString(R.string.chat_notification_title),
                    posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The body is copied unchanged, newline included.
            assertEquals("Please call\nsupport", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The intent saved behind the PendingIntent names NavigationGeneralActivity as its
            // component.
            Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(NavigationGeneralActivity.class.getName(), opens.getComponent().getClassName());
        }
    }
}
