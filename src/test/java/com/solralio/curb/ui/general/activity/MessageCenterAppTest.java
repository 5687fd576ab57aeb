/*
 * Checks the message center against Leanplum data served by the shared backend; the showInbox
 * variable and a one-message inbox are registered before the app starts. The test waits until the
 * drawer item is visible and Leanplum's inbox holds that message. It then opens the screen from
 * the recorded intent and checks the title and the first row. Finally it serves a two-message
 * inbox and pulls to refresh, which must grow the list to two rows and end the refresh.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.leanplum.Leanplum;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/**
 * The message center: Leanplum's showInbox variable puts it in the drawer, and it lists the inbox messages that
 * Leanplum keeps for the driver; pulling down shows what has reached the inbox since.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MessageCenterAppTest {
    static BackendServer backend;
    /**
     * A JSON object with one inbox entry; the refresh step builds its two-entry version from this
     * exact text.
     */
    static final String INBOX = "{\"41##1\":{\"messageData\":{\"vars\":{\"Title\":\"Airport queue\","
            + "\"Subtitle\":\"The JFK lot opens at 5 am.\"}},\"deliveryTimestamp\":1714640000000,\"isRead\":false}}";

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
        // Registered in startBackend, so both are in place before the app first asks for them.
        backend.put("/leanplum/vars", "{\"showInbox\":true}");
        backend.put("/leanplum/inbox", INBOX);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void drawerOpensMessageCenterWithTheInbox() throws Exception {
        SignedInDriver.signIn();
        Activity main = SignedInDriver.launch();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Leanplum has started (its variables show the item) and synced the inbox.
        PaymentDeviceAddAppTest.waitUntil("the message center item",
                () -> menu.findItem(R.id.nav_message_center).isVisible() && Leanplum.getInbox().count() == 1);
        // Opened only after both conditions hold, so the screen starts with the message already in
        // Leanplum's inbox.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> menu.performIdentifierAction(R.id.nav_message_center, 0));

        try (ActivityScenario<MessageCenterActivity> center = ActivityScenario.launch(
                QrCodePaymentAppTest.nextStarted(MessageCenterActivity.class))) {
            Activity[] screen = new Activity[1];
            center.onActivity(a -> screen[0] = a);
            RecyclerView messages = screen[0].findViewById(R.id.messages);
            // The row count is polled rather than read once, since the list may fill after launch.
            PaymentDeviceAddAppTest.waitUntil("the inbox", () -> messages.getChildCount() == 1);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(screen[0].getString(R.string.message_center),
                        ((TextView) screen[0].findViewById(R.id.tvTitle)).getText().toString());
                assertEquals("Airport queue", ((TextView) messages.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
            });

            // A message that reaches the inbox later shows once the driver pulls down, and the spinner stops.
            backend.put("/leanplum/inbox", INBOX.substring(0, INBOX.length() - 1) + ",\"42##1\":{\"messageData\":{\"vars\":"
                    + "{\"Title\":\"Toll change\",\"Subtitle\":\"New bridge rates apply.\"}},"
                    + "\"deliveryTimestamp\":1714650000000,\"isRead\":false}}");
            // The inbox was just replaced by INBOX minus its closing brace plus a second entry and
            // a new brace, giving one object with two entries.
            SwipeRefreshLayout swipe = screen[0].findViewById(R.id.swipeRefresh);
            SupportTabAppTest.pullDown(swipe);
            // Both a count of two and a stopped spinner are required, so a refresh that never ends
            // fails the wait.
            PaymentDeviceAddAppTest.waitUntil("the new message", () -> messages.getChildCount() == 2 && !swipe.isRefreshing());
        }
    }
}
