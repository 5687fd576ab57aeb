package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The message center, with the Leanplum SDK offline: the screen opens and shows an empty inbox. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MessageCenterAppTest {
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

    @Test
    public void opensWithEmptyInbox() {
        try (ActivityScenario<MessageCenterActivity> scenario = ActivityScenario.launch(MessageCenterActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                assertFalse(activity.isFinishing());
                assertEquals(activity.getString(R.string.message_center),
                        ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
                assertEquals(0, ((RecyclerView) activity.findViewById(R.id.messages)).getAdapter().getItemCount());
            });
        }
    }
}
