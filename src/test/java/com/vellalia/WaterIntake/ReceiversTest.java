/*
 * Exercises the reminder broadcast receivers by writing the reminder preferences, firing the
 * broadcasts or the scheduled alarm by hand, and then reading the notification posted under id 1.
 * Start and end times are built relative to the current clock in hh:mm aa form, so each test
 * decides whether now falls inside the reminder window. fireIntervalAlarm sends a boot broadcast
 * so the interval alarm is scheduled, then sends that alarm's PendingIntent as AlarmManager would.
 * The boot test reads the scheduled alarm itself to check its interval, type and first trigger
 * time.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.vellalia.WaterIntake.activities.SplashActivity;
import com.vellalia.WaterIntake.appnotification.AppNotificationHelper;
import com.vellalia.WaterIntake.appnotification.DailyReciever;
import com.vellalia.WaterIntake.appnotification.NReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class ReceiversTest extends AppTestBase {

    /**
     * Gives now plus the given minutes as a 12-hour time with its AM/PM marker; for example, at
     * 14:10, time(-60) gives 01:10 PM. The date is dropped, so a shift across midnight changes
     * only the time of day.
     */
    private static String time(int minutesFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesFromNow);
        return new SimpleDateFormat("hh:mm aa").format(calendar.getTime());
    }

    private void reminders(String start, String end) {
        // Each value goes to its own preferences file, and commit writes synchronously, so a
        // broadcast sent right after sees it.
        prefs("switchvalue").edit().putBoolean("switch_enabled", true).commit();
        prefs("starttime_values").edit().putString("starting_time", start).commit();
        prefs("endtime_values").edit().putString("ending_time", end).commit();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification shown() {
        // Null means nothing is currently posted under id 1.
        return shadowOf(notifications()).getNotification(1);
    }

    /** Fires the interval alarm as AlarmManager does when it is due. */
    private void fireIntervalAlarm() throws Exception {
        // Index 0 is the 30-minute interval, as intervalIndexPicksTheRepeat in the wizard tests
        // shows.
        prefs("radiobtn_value").edit().putInt("RADIO_BUTTON_INDEX", 0).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Sending the stored operation delivers the alarm's broadcast to NReceiver, and idle then
        // runs what it queued.
        alarmFor(NReceiver.class).operation.send();
        idle();
    }

    @Test
    public void intervalReminderInsideTheWindowSkipsTheFirstThenPosts() throws Exception {
        // The window runs from an hour ago to an hour from now, so now is inside it.
        reminders(time(-60), time(60));
        // With firsttime set, the first alarm after scheduling posts nothing, and only the second
        // fire shows the reminder.
        prefs("IsFirst").edit().putBoolean("firsttime", true).commit();
        fireIntervalAlarm();
        assertNull("the first one after scheduling is skipped", shown());
        fireIntervalAlarm();
        assertEquals(app.getString(R.string.timetodrinkwater), shown().extras.getString(Notification.EXTRA_TEXT));
        // Tapping the reminder is expected to open SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void intervalReminderOutsideTheWindowClearsTheReminder() throws Exception {
        reminders(time(-60), time(60));
        fireIntervalAlarm();
        // The first fire happened inside the window. Moving the window to start an hour from now
        // puts the current time outside it for the second fire.
        reminders(time(60), time(120));
        fireIntervalAlarm();
        assertNull(shown());
    }

    @Test
    public void windowPastMidnightCountsTheHoursAfterMidnight() throws Exception {
        // Start two hours ahead and end one hour ahead make the window wrap past midnight. At
        // 10:00, for example, it runs from 12:00 through midnight to 11:00, so 10:00 is inside.
        reminders(time(120), time(60));
        fireIntervalAlarm();
        assertEquals(app.getString(R.string.app_name), shown().extras.getString(Notification.EXTRA_TITLE));
        // With the switch off, the next fire must remove the posted reminder.
        prefs("switchvalue").edit().putBoolean("switch_enabled", false).commit();
        fireIntervalAlarm();
        assertNull("switched off clears it", shown());
    }

    @Test
    public void reminderUsesTheChannelWithTheChosenVibrationAndTone() throws Exception {
        reminders(time(-60), time(60));
        prefs("chkbox_values").edit().putBoolean("check", true).commit();
        // Vibration is on and tone index 2 is chosen; the channel should carry both.
        prefs("radiobtn_value").edit().putInt("tone_index", 2).commit();
        fireIntervalAlarm();
        NotificationChannel channel = notifications().getNotificationChannel(shown().getChannelId());
        // Only the prefix is compared, so the channel id may carry more after CHANNEL_ONE_ID.
        assertTrue(shown().getChannelId().startsWith(AppNotificationHelper.CHANNEL_ONE_ID));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldVibrate());
        assertArrayEquals(new long[]{1000, 1000}, channel.getVibrationPattern());
        assertArrayEquals(new long[]{1000, 1000}, shown().vibrate);
        // Tone index 2 resolves to the raw waterdrop sound.
        assertTrue(channel.getSound().toString().endsWith("/raw/waterdrop"));

        prefs("chkbox_values").edit().putBoolean("check", false).commit();
        fireIntervalAlarm();
        // After vibration is turned off, the channel used by the new notification reports no
        // vibration.
        assertFalse("a later change takes effect", notifications().getNotificationChannel(shown().getChannelId()).shouldVibrate());
    }

    @Test
    public void dailyReminderPostsOnlyInTheStartMinute() throws InterruptedException {
        // Waits out the last two seconds of a minute so that time(0) and both broadcasts fall
        // within the same minute, because a rollover between them would move the start time out of
        // the current minute.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(500);
        }
        // A start time an hour away is not the current minute, so nothing is posted.
        reminders(time(60), time(120));
        app.sendBroadcast(new Intent(app, DailyReciever.class));
        idle();
        assertNull(shown());
        reminders(time(0), time(120));
        app.sendBroadcast(new Intent(app, DailyReciever.class));
        idle();
        assertEquals(app.getString(R.string.timetodrinkwater), shown().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void bootSchedulesTheIntervalReminderAgain() {
        // The start time is 9:15 and index 1 is the 45-minute interval.
        prefs("starttime_values").edit().putInt("start_hour", 9).putInt("start_minute", 15).commit();
        prefs("radiobtn_value").edit().putInt("RADIO_BUTTON_INDEX", 1).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // 45 minutes is 45 × 60 × 1000 = 2,700,000 ms.
        assertEquals(45 * 60 * 1000L, alarmFor(NReceiver.class).interval);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarmFor(NReceiver.class).triggerAtTime);
        // 9:15 plus 45 minutes is 10:00, and the minute prints without padding, hence 10:0.
        assertEquals("one interval after the start time", "10:0", first.get(Calendar.HOUR_OF_DAY) + ":" + first.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarmFor(NReceiver.class).type);

        // With the format set to PM, the stored hour 9 means 21:15, and one 45-minute interval
        // later is 22:00.
        prefs("starttime_values").edit().putString("format", "PM").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        first.setTimeInMillis(alarmFor(NReceiver.class).triggerAtTime);
        assertEquals("9:15 PM", "22:0", first.get(Calendar.HOUR_OF_DAY) + ":" + first.get(Calendar.MINUTE));
    }
}
