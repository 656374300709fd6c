/*
 * Tests MyReceiver's notification posting, alarm scheduling and cancelling against Robolectric's
 * shadow managers. Before each test the default zone is switched to a whole-hour GMT offset in
 * which it is now 10 o'clock local, so day boundaries and the 19:00 reminder window are
 * predictable; tearDown restores the saved zone. localMidnight uses the same offset to find the
 * start of the local day, and assertAlarms checks every scheduled alarm against a list of day
 * offsets indexed by id.
 */
package com.dalbelia.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private static final long HOUR = 60 * 60 * 1000L, DAY = 24 * HOUR;
    private final TimeZone saved = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private int offsetHours;

    /** Picks a fixed-offset zone in which the local hour is now the given one. */
    private void localHour(int hour) {
        // The current UTC hour comes from whole hours since the epoch mod 24; at 15 UTC a target
        // of 10 gives an offset of -5.
        int offset = hour - (int) (System.currentTimeMillis() / HOUR % 24);
        // Folds the difference into -12..12 so the zone exists; a target of 10 at 23 UTC gives
        // -13, folded to +11.
        offsetHours = offset > 12 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        // %+03d yields a sign and two digits, such as GMT-05:00 or GMT+11:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offsetHours)));
    }

    private long localMidnight() {
        long offset = offsetHours * HOUR;
        // Shifts now into local time, rounds down to a whole day, then shifts back to UTC millis.
        return Math.floorDiv(System.currentTimeMillis() + offset, DAY) * DAY - offset;
    }

    @Before
    public void setUp() {
        localHour(10);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private long firstAlarm() {
        // Only after add1 does request code 0 exist, because add1 ids run one above their request
        // codes.
        return alarms().stream().filter(a -> shadowOf(a.operation).getRequestCode() == 0).findFirst().get().triggerAtTime;
    }

    /** Checks that each alarm is a broadcast to MyReceiver with id = request code + idShift, on its day at 19:00 to 19:54. */
    private void assertAlarms(int idShift, int... dayOffsets) {
        List<ScheduledAlarm> set = alarms();
        assertEquals(6, set.size());
        for (ScheduledAlarm alarm : set) {
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            Intent intent = pending.getSavedIntent();
            int id = intent.getIntExtra("id", -1);
            assertTrue(pending.isBroadcast());
            assertEquals(MyReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), intent.getAction());
            // With shift 0 the request codes equal ids 1 to 6; with shift 1 they run 0 to 5.
            assertEquals(id, pending.getRequestCode() + idShift);
            // dayOffsets is indexed by id - 1; removing local midnight and that many days leaves
            // the time of day.
            long sinceDay = alarm.triggerAtTime - localMidnight() - dayOffsets[id - 1] * DAY;
            assertTrue("id " + id + " at " + sinceDay, sinceDay >= 19 * HOUR && sinceDay <= 19 * HOUR + 54 * 60000);
            // Six-minute steps allow ten slots from 19:00 to 19:54.
            assertEquals(0, sinceDay % (6 * 60000));
        }
    }

    @Test
    public void onReceivePostsOneReminderThatOpensTheGame() {
        // Id 4 must become the notification id that getNotification looks up below.
        new MyReceiver().onReceive(context, new Intent().putExtra("id", 4));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(4);
        assertEquals("my_channel_01", notification.getChannelId());
        assertEquals("Repair", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Arrays.asList(MyReceiver.text).contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals(R.drawable.app_icon_mipmap, notification.getSmallIcon().getResId());
        assertTrue(shadowOf(notification.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void addSetsSixRemindersOverTwoWeeks() {
        MyReceiver.add(context);
        // Ids 1 to 6 fall today, then 1, 2, 3, 6 and 13 days later.
        assertAlarms(0, 0, 1, 2, 3, 6, 13);
    }

    @Test
    public void add1ShiftsTheDaysAndTheFirstReminder() {
        MyReceiver.add1(context, true, 3);
        // With true and 3, each day is one later than with false and 0.
        assertAlarms(1, 1, 1, 2, 3, 4, 7);
        // Tomorrow at 19:18, three 6-minute steps after 19:00.
        assertEquals(localMidnight() + DAY + 19 * HOUR + 18 * 60000, firstAlarm());

        // A second add1 must leave six alarms, not twelve, so it replaces the earlier set.
        MyReceiver.add1(context, false, 0);
        assertAlarms(1, 0, 0, 1, 2, 3, 6);
        assertEquals(localMidnight() + 19 * HOUR, firstAlarm());
    }

    @Test
    public void cancelAllRemovesPostedAndPendingReminders() {
        new MyReceiver().onReceive(context, new Intent().putExtra("id", 1));
        MyReceiver.add1(context, false, 0);
        // Both the posted notification and the pending alarms must go.
        MyReceiver.cancelAll(context);
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(0, alarms().size());

        // Alarms from add use request codes 1 to 6 and must be cancelled too.
        MyReceiver.add(context);
        MyReceiver.cancelAll(context);
        assertEquals(0, alarms().size());
    }

    @Test
    public void todayZeroMovesToTheNextMidnightAt19() {
        assertEquals(localMidnight(), MyReceiver.todayZero());
        // At 20:00 the day's 19:00 window has passed, so todayZero moves to the next midnight.
        localHour(20);
        assertEquals(localMidnight() + DAY, MyReceiver.todayZero());
    }
}
