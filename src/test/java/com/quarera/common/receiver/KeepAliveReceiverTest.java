/*
 * Checks the keep-alive receiver against the alarm manager's Robolectric shadow. A boot broadcast
 * must schedule an RTC_WAKEUP alarm about 15 seconds ahead whose pending intent targets the
 * receiver. Delivering that intent back to the receiver must schedule the next alarm. A
 * time-changed broadcast must schedule nothing.
 */
package com.quarera.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import app.base.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class KeepAliveReceiverTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The shadow keeps the alarms scheduled in this test so they can be inspected.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void bootSchedulesKeepAliveAlarmThatReachesTheReceiver() {
        // The time is taken before onReceive, so the measured delay includes the time the call
        // itself takes.
        long before = System.currentTimeMillis();
        new KeepAliveReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long delay = alarm.getTriggerAtMs() - before;
        // 15000 ms is the lower bound; the extra second allows for time that passes while the test
        // runs.
        assertTrue("delay " + delay, delay >= 15000 && delay < 16000);
        // The pending intent's saved intent is what the system would deliver when the alarm fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(KeepAliveReceiver.class.getName(), fired.getComponent().getClassName());

        // The alarm's own broadcast arms the next one.
        new KeepAliveReceiver().onReceive(context, fired);
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void otherActionsScheduleNothing() {
        new KeepAliveReceiver().onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(alarms.getNextScheduledAlarm());
    }
}
