/*
 * Exercises the Support tab end to end against a local backend stub. The test signs in and seeds
 * two chats. It opens the tab, checks both rows, and captures the ChatActivity intents that a row
 * tap and the add button start. It then rewrites the stored chats and triggers a refresh so the
 * active chat shows as closed. Finally it launches the chat screen that the add button starts once
 * no chat is active. The backend is started once per class and shared, and pullDown fires the
 * refresh listener directly rather than simulating a swipe gesture.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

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

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Support tab lists the driver's support chats: a row opens that chat, the add button the chat in
 * progress (with none, a new chat that asks the driver to write), and pulling the list down loads it again.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SupportTabAppTest {
    /**
     * Set once in startBackend and closed in stopBackend, so every test in the class shares the
     * same stub and whatever it has stored.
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
    public void supportTabListsChatsAndOpensThem() throws Exception {
        SignedInDriver.signIn();
        // "CH-7" is the twilioChatId of the active chat c-2 in the list seeded next.
        SupportAgent.inChannel("CH-7");
        // Row order matters below: row 0 must be c-2 (active, "How can we help?") and row 1 must
        // be c-1 (closed, "Glad it is sorted.").
        SupportAgent.chats(backend, "{\"content\":["
                + "{\"chatId\":\"c-2\",\"twilioChatId\":\"CH-7\",\"active\":true,\"created\":\"2024-05-02T09:00:00\","
                + "\"lastMessage\":{\"body\":\"How can we help?\",\"created\":\"2024-05-02T09:01:00\"}},"
                + "{\"chatId\":\"c-1\",\"twilioChatId\":\"CH-1\",\"active\":false,\"created\":\"2024-04-30T15:00:00\","
                + "\"lastMessage\":{\"body\":\"Glad it is sorted.\",\"created\":\"2024-04-30T15:20:00\"}}]}");
        Activity main = SignedInDriver.launch();
        // View clicks and reads go through runOnMainSync so that they happen on the UI thread and
        // finish before the next step.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> main.findViewById(R.id.action_mpos_support).performClick());
        RecyclerView list = main.findViewById(R.id.rvHistory);
        // The chats load asynchronously, so the assertions wait until exactly two rows are
        // attached.
        PaymentDeviceAddAppTest.waitUntil("the chats", () -> list.getChildCount() == 2);

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertTrue(list.isShown());
            assertEquals("Active", text(list, 0, R.id.tvActive));
            assertEquals("How can we help?", text(list, 0, R.id.tvMessage));
            assertEquals("Closed", text(list, 1, R.id.tvActive));
            assertEquals("Glad it is sorted.", text(list, 1, R.id.tvMessage));
            // Tapping row 1 opens the closed chat c-1.
            list.getChildAt(1).performClick();
        });
        Intent closed = QrCodePaymentAppTest.nextStarted(ChatActivity.class);
        assertEquals("c-1", closed.getStringExtra("id"));
        // The default is true, so a missing "active" extra fails this check instead of passing.
        assertFalse(closed.getBooleanExtra("active", true));

        // While c-2 is active, the add button opens that chat rather than a new one.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> main.findViewById(R.id.fabAdd).performClick());
        Intent latest = QrCodePaymentAppTest.nextStarted(ChatActivity.class);
        assertEquals("c-2", latest.getStringExtra("id"));
        // The default is false here, the reverse of the closed case, so only an explicit true
        // passes.
        assertTrue(latest.getBooleanExtra("active", false));

        // A chat the backend has since closed shows so once the list is pulled down.
        backend.put("/chats", backend.get("/chats").replace("\"active\":true", "\"active\":false"));
        // The refresh reloads /chats from the stub, which now marks c-2 as inactive.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        pullDown(swipe);
        // The spinner turning off marks the reload as done; pullDown turned it on, so this wait is
        // not satisfied before the refresh starts.
        PaymentDeviceAddAppTest.waitUntil("the reloaded chats", () -> !swipe.isRefreshing());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> assertEquals("Closed", text(list, 0, R.id.tvActive)));

        // With no chat in progress, the add button opens a new chat: a hint to write, no spinner, a send icon.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> main.findViewById(R.id.fabAdd).performClick());
        Intent started = QrCodePaymentAppTest.nextStarted(ChatActivity.class);
        // A null id means the add button started a new chat, because no chat in the reloaded list
        // is active.
        assertNull(started.getStringExtra("id"));
        // try-with-resources closes the scenario and destroys the chat activity when the checks
        // end.
        try (ActivityScenario<Activity> chat = ActivityScenario.launch(started)) {
            chat.onActivity(screen -> {
                assertTrue(screen.findViewById(R.id.tvEmpty).isShown());
                assertEquals(screen.getString(R.string.chat_empty), ((TextView) screen.findViewById(R.id.tvEmpty)).getText().toString());
                assertFalse(screen.findViewById(R.id.progress).isShown());
                assertNotNull(((ImageButton) screen.findViewById(R.id.btnSend)).getDrawable());
                // The chat view's bottom edge is compared with the top of the send button's
                // container, so the two must not overlap.
                assertTrue("the messages end above the input", screen.findViewById(R.id.dcvChat).getBottom()
                        <= ((android.view.View) screen.findViewById(R.id.btnSend).getParent()).getTop());
            });
        }
    }

    /**
     * The row index is the position among attached child views, not the adapter position, which
     * holds here because both rows fit on screen. A wrong id fails with an exception instead of an
     * assertion message.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** What the driver's pull-down does: the spinner shows and the layout's refresh listener runs. */
    static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // This reads SwipeRefreshLayout's private listener field by name; getDeclaredField throws
        // NoSuchFieldException if the library has no such field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // setRefreshing shows the spinner but does not call the listener, so onRefresh is
            // invoked by hand afterwards, matching what a real pull does.
            swipe.setRefreshing(true);
            try {
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            } catch (IllegalAccessException e) {
                // The Runnable cannot throw a checked exception, so the reflective access failure
                // is rethrown as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
    }
}
