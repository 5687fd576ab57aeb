/*
 * Runs a support chat with a local chat backend and a Twilio agent client. The agent's channel is
 * created first, the backend then lists one chat whose twilioChatId names that channel with no
 * earlier messages, and the driver's main screen is launched. An agent message must raise the
 * Support tab badge to 1, and opening the chat clears it. After the driver and the agent each send
 * one message, the rows are checked for text, reply buttons, side and colour, with the badge still
 * clear. color and text read a row's bubble background and message text.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.chat.ChatActivity;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A support chat from the Support tab: the agent's message shows on the tab's badge until the driver opens the
 * chat; there the driver's own messages show on the driver's side (right) and the agent's on the agent's (left), in
 * colours of their own, and neither
 * the driver's messages nor those read on the chat screen are counted on the badge.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SupportChatAppTest {
    /**
     * Shared by the class; startBackend also stores it in SignedInDriver.backend, which signIn
     * fills.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void driverAndAgentMessagesShowOnTheirSidesAndReadOnesLeaveTheBadge() throws Exception {
        SignedInDriver.signIn();
        // CH-7 matches the twilioChatId of the chat listed below.
        SupportAgent agent = SupportAgent.inChannel("CH-7");
        SupportAgent.chats(backend, "{\"content\":[{\"chatId\":\"c-2\",\"twilioChatId\":\"CH-7\",\"active\":true,"
                + "\"created\":\"2024-05-02T09:00:00\",\"chatUsers\":["
                + "{\"type\":\"DRIVER\",\"user\":{\"firstName\":\"Ann\",\"driverCode\":\"" + SignedInDriver.DRIVER + "\"}},"
                + "{\"type\":\"AGENT\",\"user\":{\"firstName\":\"Sam\"}}]}]}");
        // An empty history, so the only messages are the ones sent in this test.
        backend.put("/chats/c-2/messages", "{\"content\":[]}");
        Activity main = SignedInDriver.launch();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        RecyclerView chats = main.findViewById(R.id.rvHistory);
        // Waits for the one listed chat before the agent sends.
        PaymentDeviceAddAppTest.waitUntil("the chats", () -> chats.getAdapter().getItemCount() == 1);

        agent.send("Hi Ann, how can we help?");
        PaymentDeviceAddAppTest.waitUntil("the badge", () -> tabs.getBadge(R.id.action_mpos_support) != null);
        // One agent message has been sent, so the count is 1.
        assertEquals(1, tabs.getBadge(R.id.action_mpos_support).getNumber());

        // Opens the Support tab, then taps the chat's single row, which starts ChatActivity.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> main.findViewById(R.id.action_mpos_support).performClick());
        PaymentDeviceAddAppTest.waitUntil("the chat's row", () -> chats.getChildCount() == 1);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> chats.getChildAt(0).performClick());
        // The started chat screen runs in a scenario that is closed at the end of the block.
        try (ActivityScenario<ChatActivity> chat = ActivityScenario.launch(
                QrCodePaymentAppTest.nextStarted(ChatActivity.class))) {
            Activity[] screen = new Activity[1];
            chat.onActivity(a -> screen[0] = a);
            RecyclerView messages = screen[0].findViewById(R.id.dcvChat);
            // The badge must disappear once the chat screen is open, before any new message
            // arrives.
            PaymentDeviceAddAppTest.waitUntil("the badge cleared", () -> tabs.getBadge(R.id.action_mpos_support) == null);

            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ((EditText) screen[0].findViewById(R.id.etInput)).setText("Where do I pick up?");
                screen[0].findViewById(R.id.btnSend).performClick();
            });
            // The driver's message is row 0 and the agent's reply row 1, in sending order.
            PaymentDeviceAddAppTest.waitUntil("the driver's message", () -> messages.getChildCount() == 1);
            agent.send("At door 4.");
            PaymentDeviceAddAppTest.waitUntil("the agent's answer", () -> messages.getChildCount() == 2);

            // Runs on the main thread, so the views' positions and drawables are read there.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The agent's side has the reply buttons; the driver's does not.
                assertEquals("Where do I pick up?", text(messages, 0));
                assertNull(messages.getChildAt(0).findViewById(R.id.chatButtons));
                assertEquals("At door 4.", text(messages, 1));
                assertNotNull(messages.getChildAt(1).findViewById(R.id.chatButtons));
                // The driver's bubble sits on the right, the agent's on the left, in other colours.
                View mine = messages.getChildAt(0).findViewById(R.id.bubble);
                View theirs = messages.getChildAt(1).findViewById(R.id.bubble);
                // A right edge equal to the list width and a left edge above 0 place the driver's
                // bubble on the right; a left edge of 0 places the agent's on the left.
                assertEquals(messages.getWidth(), mine.getRight());
                assertTrue(mine.getLeft() > 0);
                assertEquals(0, theirs.getLeft());
                assertNotEquals(color(mine), color(theirs));
                // The agent's reply, read on the open chat screen, leaves the badge clear.
                assertNull(tabs.getBadge(R.id.action_mpos_support));
            });
        }
    }

    private static int color(View bubble) {
        // The bubble background must be a GradientDrawable; the colour taken is that of its
        // default state.
        return ((GradientDrawable) bubble.getBackground()).getColor().getDefaultColor();
    }

    private static String text(RecyclerView list, int row) {
        // Reads the text view with the id text in the given row.
        return ((TextView) list.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }
}
