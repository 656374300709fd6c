/*
 * Checks under Robolectric that the launcher screen clears reminders when it resumes and sets them
 * again when paused. Before the activity starts, the test posts one notification through
 * MyReceiver.onReceive and schedules alarms with add1, so the resume has something to remove.
 * Pausing must then leave six pending broadcasts aimed at MyReceiver.
 */
package com.dalbelia.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void resumeClearsRemindersAndPauseSetsThemAgain() {
        Context context = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(context, new Intent().putExtra("id", 2));
        MyReceiver.add1(context, false, 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // setup() runs create, start and resume, so onResume's cancelAll has run before the two
        // checks below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(0, alarms.getScheduledAlarms().size());

        controller.pause();
        // Six is the count MyReceiverTest expects from add.
        assertEquals(6, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(true, shadowOf(alarm.operation).isBroadcast());
            assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }
}
