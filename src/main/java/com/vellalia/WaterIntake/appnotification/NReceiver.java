/*
 * Handles a broadcast by posting, clearing or skipping the drink-water reminder according to saved
 * preferences. onReceive reads the on/off switch, the start and end times and an IsFirst flag,
 * reduces start, end and now to times of day at minute precision, and compares them. A time
 * strictly inside the window posts through setNotification, except that the first such broadcast
 * while the flag is set only clears the flag. A time past the end cancels the reminder, and so
 * does a switched-off setting. setNotification and postNotification choose sound and vibration as
 * DailyReciever does, posting under id 1 so each reminder replaces the last.
 */
package com.vellalia.WaterIntake.appnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.activities.SplashActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NReceiver extends BroadcastReceiver {

    /**
     * Set only in onReceive on Android 8 and later. postNotification uses it, and every call to
     * that method sits behind the same version check.
     */
    AppNotificationHelper notificationHelper;
    /**
     * A scratch calendar, replaced by a fresh instance at each use, so it carries nothing from one
     * call to the next.
     */
    Calendar mCal;

    /**
     * Posting and cancelling share this id, so a new reminder replaces the shown one. As a
     * constant it can also label the switch case in postNotification.
     */
    private static final int notification_one = 1;

    @Override
    public void onReceive(Context context, Intent intent) {


        System.out.println("i am in second  reciever");

        // A missing start or end time reads as the empty string, which the 'hh:mm aa' parse below
        // rejects.
        SharedPreferences preferences = context.getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
        String starting_time = preferences.getString("starting_time", "");
        int start_hour = preferences.getInt("start_hour", 0);
        int start_minute = preferences.getInt("start_minute", 0);


        SharedPreferences preferences3 = context.getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
        String ending_time = preferences3.getString("ending_time", "");

        System.out.println("starttime in service====" + starting_time);
        System.out.println("endtime in service====" + ending_time);

        SharedPreferences preferences2 = context.getSharedPreferences("switchvalue", Context.MODE_PRIVATE);
        // The switch defaults to off, and then each broadcast only cancels the reminder.
        boolean switch_value = preferences2.getBoolean("switch_enabled", false);
        System.out.println("switch notif value----" + switch_value);

        SharedPreferences preferences11 = context.getSharedPreferences("IsFirst", Context.MODE_PRIVATE);

        // This defaults to false, so without a saved flag the very first in-window broadcast
        // already posts.
        boolean firsttime = preferences11.getBoolean("firsttime",false) ;
        System.out.println("is first--->"+firsttime) ;


        // The helper, and with it a channel keyed to the current tone and vibrate choice, is
        // created only where NotificationChannel exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new AppNotificationHelper(context);
        }
        if (switch_value == true) {

            try {

                // Now is formatted to 'hh:mm aa' text and parsed back with the same pattern, so
                // the seconds drop and all three times share one date. Example: 07:30:15 AM gives
                // 07:30 AM, parsed as 07:30:00.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat date = new SimpleDateFormat("hh:mm aa");

                System.out.println("calendar time-->" + cal.getTime());
                String today = date.format(cal.getTime());
                System.out.println("today date-==" + today);


                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
                Date start_Date = null;
                Date end_Date = null;
                Date current = null;
                // If a parse fails, that date and the ones after it stay null. A later comparison
                // then throws into the outer catch, and nothing is posted or cancelled.
                try {
                    start_Date = format.parse(starting_time);

                    end_Date = format.parse(ending_time);


                    current = format.parse(today);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Example: with start 10:00 PM and end 02:00 AM, the end is before the start, so
                // it becomes 02:00 on the following day.
                if (end_Date.before(start_Date)) {

                    // end time lies past midnight: move it to the next day
                    mCal = Calendar.getInstance();
                    mCal.setTime(end_Date);
                    mCal.add(Calendar.DAY_OF_YEAR, 1);

                    // setTime alters end_Date in place, so the later checks use the moved value.
                    end_Date.setTime(mCal.getTimeInMillis());


                }

                // current time before start: treat it as the next day
                if (current.before(start_Date)) {
                    // After the step above, the end lies after the start whenever the two differ,
                    // so a time before the start moves a day ahead both for a window across
                    // midnight and for one within a day. Example: start 08:00 AM, end 10:00 PM,
                    // now 07:00 AM: current becomes 07:00 the next day, falls after the end and
                    // takes the cancel branch. With start 10:00 PM and end 02:00 AM, 01:00 moves
                    // to the next day and lands inside the window.
                    if (end_Date.after(start_Date)) {
                        mCal = Calendar.getInstance();
                        mCal.setTime(current);
                        mCal.add(Calendar.DAY_OF_YEAR, 1);

                        current.setTime(mCal.getTimeInMillis());
                    }
                }

                Log.d("curTime", current.toString());

                Log.d("start", start_Date.toString());

                Log.d("end", end_Date.toString());

                // The tests are strict, so the exact start or end minute is not inside the window.
                if (current.after(start_Date) && current.before(end_Date)) {
                    Log.d("result", "Time between start and end");
//        It's between stime and etime

                    if(firsttime == true )
                    {
                        System.out.println("i am first");

                        SharedPreferences.Editor editor1 = context.getSharedPreferences("IsFirst", Context.MODE_PRIVATE).edit() ;

                        editor1.putBoolean("firsttime",false);
                        editor1.commit() ;
                    }
                    else
                    {
                        // Every broadcast strictly inside the window posts again, each one
                        // replacing the previous reminder under id 1.
                        setNotification(context);

                    }
                } else if (current.after(end_Date)) {
                    // Past the end the shown reminder is cleared. As traced above, a time before
                    // the start usually lands here too.
                    Log.d("result", "time is after end time");
                    NotificationManager notif = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notif.cancel(notification_one);
                } else if (current.before(start_Date)) {
                    // Reached only when start and end are equal, since otherwise a time before the
                    // start was moved a day ahead.
                    Log.d("result", "time is before start time");
                } else if (current.equals(start_Date)) {
                    // A broadcast in the exact start minute only logs here; DailyReciever's
                    // onReceive is the one that posts in that case.
                    Log.d("result", "time is equal to start time");

                }

            } catch (Exception e) {
                // Catches the null dereference left by a failed parse, among other exceptions, and
                // only prints it.
                System.out.println("exception==" + e);
            }


        } else {

            // With the switch off, any reminder under id 1 is removed on every broadcast.
            NotificationManager notif = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notif.cancel(notification_one);
        }


    }

    /**
     * Posts one reminder under id 1 that opens SplashActivity, picking sound from tone_index (0
     * for the default, 1 to 5 for a bundled tone) and vibration from the saved check. Android 8
     * and later go through postNotification and the helper's channel; older versions build the
     * Notification directly.
     */
    public void setNotification(Context context) {

        SharedPreferences preferences2 = context.getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
        int radio_option = preferences2.getInt("tone_index", 0);
        System.out.println("tone index===" + radio_option);

        SharedPreferences preferences1 = context.getSharedPreferences("chkbox_values", Context.MODE_PRIVATE);
        boolean exist_values1 = preferences1.getBoolean("check", false);

        if (exist_values1 == true) {
            // when both vibrate and ringtone are set.

            int Notification_Id = (int) System.currentTimeMillis();

            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);

            // CLEAR_TOP together with SINGLE_TOP brings an existing SplashActivity in the task
            // forward instead of creating another one above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            // The millisecond clock cut to an int is used only as the PendingIntent request code,
            // keeping intents from different calls apart; the reminder id stays 1.
            PendingIntent pending_intent = PendingIntent.getActivity(context, Notification_Id, intent, 0);
            // Any non-zero index means a bundled tone was chosen; an index above 5 leaves the
            // older-version URI null.
            if (radio_option != 0) {
                //  vibrate and sound is set

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    // On Android 8 and later, the channel built in onReceive for the saved tone
                    // and vibrate choice provides the sound and vibration.
                    postNotification(notification_one, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, true, true);
                } else {
                    // Below Android 8, the tone index picks a raw resource by name, matching the
                    // helper's TONES order.
                    Uri defaultSoundUri_pref = null;
                    if (radio_option == 1) {

                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/watersplash");
                    } else if (radio_option == 2) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/waterdrop");
                    } else if (radio_option == 3) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/squishy");
                    } else if (radio_option == 4) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/dwaterdrop");
                    } else if (radio_option == 5) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/dropwater");
                    }


                    // {1000, 1000} means one second of silence, then one second of vibration.
                    Notification.Builder mbuilder = new Notification.Builder(context)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(context.getString(R.string.timetodrinkwater))
                            .setSmallIcon(R.drawable.notificationicon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setSound(defaultSoundUri_pref)
                            .setVibrate(new long[]{1000, 1000})
                            .setContentIntent(pending_intent);
                    Notification notification = mbuilder.build();

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Reusing notification_one replaces a reminder already shown rather than
                    // stacking another.
                    notificationManager.notify(notification_one, notification);
                }

            } else {
                //vibrate and default sound


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This is the default-sound case with vibration, sent through the helper.
                    postNotification(notification_one, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, false, true);

                } else {

                    // Index 0 falls back to the system's default notification sound.
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    Notification.Builder mbuilder = new Notification.Builder(context)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(context.getString(R.string.timetodrinkwater))
                            .setSmallIcon(R.drawable.notificationicon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setSound(defaultSoundUri)
                            .setVibrate(new long[]{1000, 1000})
                            .setContentIntent(pending_intent);
                    Notification notification = mbuilder.build();
                    // Overwriting defaults after build leaves DEFAULT_SOUND as the only default
                    // flag, so the system's default sound plays.
                    notification.defaults = Notification.DEFAULT_SOUND;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notification_one, notification);
                }

            }
        } else {

            // when vibrate is not set

            int Notification_Id = (int) System.currentTimeMillis();

            // The plain context is enough here; the Intent targets the same activity as the
            // vibrate branch.
            Intent intent = new Intent(context, SplashActivity.class);


            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            PendingIntent pending_intent = PendingIntent.getActivity(context, Notification_Id, intent, 0);
            // This is the tone branch without vibration; the builders below add no vibration
            // pattern.
            if (radio_option != 0) {
                //  sound is set

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    // The same Android 8 path as above, called with vibrate set to false.
                    postNotification(notification_one, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, true, false);
                } else {
                    // The same index-to-resource choice applies; an index outside 1 to 5 leaves
                    // the URI null.
                    Uri defaultSoundUri_pref = null;
                    if (radio_option == 1) {

                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/watersplash");
                    } else if (radio_option == 2) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/waterdrop");
                    } else if (radio_option == 3) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/squishy");
                    } else if (radio_option == 4) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/dwaterdrop");
                    } else if (radio_option == 5) {
                        defaultSoundUri_pref = Uri.parse("android.resource://" + context.getPackageName() + "/raw/dropwater");
                    }


                    Notification.Builder mbuilder = new Notification.Builder(context)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(context.getString(R.string.timetodrinkwater))
                            .setSmallIcon(R.drawable.notificationicon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setSound(defaultSoundUri_pref)
                            .setContentIntent(pending_intent);
                    Notification notification = mbuilder.build();

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notification_one, notification);
                }

            } else {
                // default sound


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The default-sound, no-vibrate case, posted through the helper's channel.
                    postNotification(notification_one, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, false, false);

                } else {

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    Notification.Builder mbuilder = new Notification.Builder(context)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(context.getString(R.string.timetodrinkwater))
                            .setSmallIcon(R.drawable.notificationicon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setSound(defaultSoundUri)
                            .setContentIntent(pending_intent);
                    Notification notification = mbuilder.build();
                    // As above, defaults becomes DEFAULT_SOUND alone after build.
                    notification.defaults = Notification.DEFAULT_SOUND;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notification_one, notification);
                }

            }
        }

    }


    /**
     * Only notification_one has a case. Any other type leaves nb null and nothing is posted. It
     * needs notificationHelper from onReceive, so only Android 8 and later may call it.
     */
    public void postNotification(int type, String title, String body, PendingIntent pendingIntent, boolean sound, boolean vibrate) {
        Notification.Builder nb = null;
        switch (type) {
            case notification_one:
                nb = notificationHelper.getNotification(title, body, pendingIntent, sound, vibrate);
                break;

        }
        // Skips posting when the switch matched no case and built nothing.
        if (nb != null) {
            notificationHelper.notify(type, nb);
        }
    }

}
