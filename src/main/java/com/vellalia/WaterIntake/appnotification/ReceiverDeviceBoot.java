/*
 * Schedules a repeating reminder broadcast to NReceiver from saved settings. It reads the start
 * time from "starttime_values" and an interval choice from "radiobtn_value", and sets the start
 * time on today's date. It cancels any alarm under the same PendingIntent, then sets an RTC_WAKEUP
 * repeating alarm that first fires one interval after the start time. Any exception is caught and
 * printed.
 */
package com.vellalia.WaterIntake.appnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class ReceiverDeviceBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg1) {
        try {
            SharedPreferences pref_start = context.getSharedPreferences("starttime_values", 0);
            int hour = pref_start.getInt("start_hour", 0);


            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, NReceiver.class);
            int minute = pref_start.getInt("start_minute", 0);

            // Only hour, minute and second are overwritten below, so the date stays today.
            // Example: start_hour 7 with "PM" gives 7 % 12 + 12 = 19, and 12 with "AM" gives 0.
            Calendar calendar = Calendar.getInstance();

            // start_hour is kept in 12-hour form beside its AM/PM format.
            calendar.set(Calendar.HOUR_OF_DAY, hour % 12 + (pref_start.getString("format", "").equals("PM") ? 12 : 0));
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);


            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            SharedPreferences pref = context.getSharedPreferences("radiobtn_value", 0);
            int radioIndex = pref.getInt("RADIO_BUTTON_INDEX", 0);


            // Cancelling first makes a reschedule replace the earlier alarm rather than add a
            // second one.
            am.cancel(pendingIntent);
            // Index 0 to 4 picks 30, 45, 60, 75 or 90 minutes; any other index leaves the alarm
            // cancelled with nothing set.
            if (radioIndex == 0) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (AlarmManager.INTERVAL_HOUR / 2),
                        AlarmManager.INTERVAL_HOUR / 2, pendingIntent);

            } else if (radioIndex == 1) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + ((AlarmManager.INTERVAL_HOUR / 60) * 45),
                        (AlarmManager.INTERVAL_HOUR / 60) * 45, pendingIntent);

            } else if (radioIndex == 2) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + ((AlarmManager.INTERVAL_HOUR / 60) * 60),
                        (AlarmManager.INTERVAL_HOUR / 60) * 60, pendingIntent);

            } else if (radioIndex == 3) {
                // INTERVAL_HOUR / 60 is one minute (60,000 ms), so index 3 gives 4,500,000 ms.
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + ((AlarmManager.INTERVAL_HOUR / 60) * 75),
                        (AlarmManager.INTERVAL_HOUR / 60) * 75, pendingIntent);

            } else if (radioIndex == 4) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + ((AlarmManager.INTERVAL_HOUR / 60) * 90),
                        (AlarmManager.INTERVAL_HOUR / 60) * 90, pendingIntent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
