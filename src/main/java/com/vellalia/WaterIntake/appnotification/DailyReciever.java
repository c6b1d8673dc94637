/*
 * Handles a broadcast by deciding, from saved preferences, whether to post or clear a single
 * drink-water reminder. onReceive reads the on/off switch and the saved start and end times,
 * reduces start, end and the current time to times of day at minute precision, and compares them.
 * A broadcast in the exact start minute calls setNotification, one after the end cancels the
 * reminder, any other time posts nothing, and a switched-off setting cancels. setNotification
 * picks sound and vibration from the tone index and the vibrate check. On Android 8 and later it
 * posts through postNotification and AppNotificationHelper; below that it builds the Notification
 * itself, always under id 1.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyReciever extends BroadcastReceiver {
    /**
     * Created in onReceive only on Android 8 and later. postNotification dereferences it, so it
     * may run only after onReceive and only on those versions, as every call in setNotification
     * does.
     */
    AppNotificationHelper notificationHelper;
    /**
     * Every reminder is posted and cancelled under this one id, so a new reminder replaces the one
     * already shown. Being a compile-time constant also lets it serve as the case label in
     * postNotification.
     */
    private static final int notification_one = 1;

    @Override
    public void onReceive(Context context, Intent intent) {

        // this will get the package name from your Manifest file
        Log.d("package_name", "package_name" + context.getPackageName());
        System.out.println("i am in daily reciever");

        // The start and end times are read as text and parsed later with 'hh:mm aa'. A missing key
        // gives the empty string, which that parse rejects.
        SharedPreferences preferences = context.getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
        String starting_time = preferences.getString("starting_time", "");
        int start_hour = preferences.getInt("start_hour", 0);
        int start_minute = preferences.getInt("start_minute", 0);


        SharedPreferences preferences3 = context.getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
        String ending_time = preferences3.getString("ending_time", "");

        System.out.println("starttime in service====" + starting_time);
        System.out.println("endtime in service====" + ending_time);

        SharedPreferences preferences2 = context.getSharedPreferences("switchvalue", Context.MODE_PRIVATE);
        // The switch defaults to off, so until it is saved every broadcast takes the cancel branch
        // at the bottom.
        boolean switch_value = preferences2.getBoolean("switch_enabled", false);
        System.out.println("switch notif value----" + switch_value);
        // NotificationChannel exists only from Android 8, so the helper is built only there.
        // Building it registers a channel whose id carries the current tone and vibrate choice, so
        // a changed choice gets its own channel on the next broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new AppNotificationHelper(context);

        }

        // These two timestamps only feed console output; the window check below formats the time
        // again on its own.
        Date currentTime = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String currentDateandTime = dateFormat.format(currentTime);
        System.out.println("current date-->" + currentDateandTime);
        DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
        String formated_date = dateFormat2.format(currentTime);
        System.out.println("formated date-->" + formated_date);


        if (switch_value == true) {

            try {

                // Formatting now as 'hh:mm aa' and parsing it back with the same pattern puts
                // current, start and end on the same default date with seconds dropped, so only
                // time of day is compared. Example: 10:05:42 PM becomes the text 10:05 PM and
                // parses back to 22:05:00.
                Date now = new Date();

                SimpleDateFormat date = new SimpleDateFormat("hh:mm aa");

                String today = date.format(now);


                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
                Date start_Date = null;
                Date end_Date = null;
                Date current = null;
                // If one of the three strings fails to parse, it and the dates after it stay null.
                // The first comparison or log call below then throws, and the outer catch only
                // prints it, so nothing is posted or cancelled.
                try {
                    start_Date = format.parse(starting_time);

                    end_Date = format.parse(ending_time);


                    current = format.parse(today);


                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Example: start 10:00 PM, end 02:00 AM. The end moves from 02:00 on day one to
                // 02:00 on day two, giving a 22:00–02:00 window. A current time before the start
                // lies past midnight too and moves with it, so 03:00 falls after the end.
                if (end_Date.before(start_Date)) {

                    // end time lies past midnight: move it to the next day
                    Calendar c = Calendar.getInstance();
                    c.setTime(end_Date);
                    c.add(Calendar.DAY_OF_YEAR, 1);

                    // setTime changes the parsed Date in place, so end_Date itself is one day
                    // later for every comparison below.
                    end_Date.setTime(c.getTimeInMillis());
                    // Only a current time earlier than the start moves; one at or after the start
                    // is still on the first day, before midnight.
                    if (current.before(start_Date)) {
                        c.setTime(current);
                        c.add(Calendar.DAY_OF_YEAR, 1);
                        current.setTime(c.getTimeInMillis());
                    }

                }
                Log.d("curTime", current.toString());

                Log.d("start", start_Date.toString());

                Log.d("end", end_Date.toString());

                // The comparisons are strict. A current time equal to the end matches no branch,
                // and one equal to the start fails the first three tests and reaches the equality
                // check.
                if (current.after(start_Date) && current.before(end_Date)) {
                    Log.d("result", "Time between start and end");
//        It's between stime and etime

                } else if (current.after(end_Date)) {
                    Log.d("result", "time is after end time");
                    NotificationManager notif = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notif.cancel(notification_one);
                } else if (current.before(start_Date)) {
                    Log.d("result", "time is before start time");
                } else if (current.equals(start_Date)) {
                    Log.d("result", "time is equal to start time");

                    setNotification(context);
                }

            } catch (Exception e) {
                System.out.println("exception==" + e);
            }


        } else {

            // With the switch off, any reminder shown under id 1 is removed on each broadcast.
            NotificationManager notif = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notif.cancel(notification_one);
        }


    }

    /**
     * Chooses sound and vibration from two preferences and posts one reminder under id 1 that
     * opens SplashActivity when tapped. The preferences are tone_index (0 for the default sound, 1
     * to 5 for a bundled tone) and the vibrate check. On Android 8 and later each of the four
     * cases goes through postNotification; on older versions each case builds its Notification
     * here.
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

            // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already in the task, clearing the
            // activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            // Notification_Id, the clock in milliseconds cut to an int, serves only as the request
            // code, so PendingIntents made in different milliseconds stay distinct. The
            // notification itself still uses id 1.
            PendingIntent pending_intent = PendingIntent.getActivity(context, Notification_Id, intent, 0);

            // Any non-zero tone_index counts as a chosen tone; a value outside 1 to 5 leaves the
            // older-version sound URI null.
            if (radio_option != 0) {
                //  vibrate and sound is set
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    // Here sound and vibration follow the channel that AppNotificationHelper
                    // registered in onReceive for the current preferences.
                    postNotification(notification_one, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, true, true);
                } else {
                    // Below Android 8 the builder itself carries sound and vibration. Each index
                    // from 1 to 5 names one raw resource, the same mapping as the helper's TONES
                    // table.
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

                    // The pattern {1000, 1000} waits one second, then vibrates for one second.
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

                    // Posting under notification_one replaces any reminder already shown instead
                    // of adding a second one.
                    notificationManager.notify(notification_one, notification);
                }

            } else {
                //vibrate and default sound


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // The literal 1 equals notification_one, so this call takes the same switch
                    // case in postNotification.
                    postNotification(1, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, false, true);

                } else {

                    // With tone_index 0, the system's default notification sound is used.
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
                    // Assigning defaults after build replaces every default flag with
                    // DEFAULT_SOUND alone, which asks the system for its default sound.
                    notification.defaults = Notification.DEFAULT_SOUND;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notification_one, notification);
                }

            }
        } else {

            // when vibrate is not set

            int Notification_Id = (int) System.currentTimeMillis();

            // The Intent is built from the given context here, not the application context; both
            // name the same activity.
            Intent intent = new Intent(context, SplashActivity.class);


            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            PendingIntent pending_intent = PendingIntent.getActivity(context, Notification_Id, intent, 0);
            // Without vibrate the same tone choice is made, but none of the builders below sets a
            // vibration pattern.
            if (radio_option != 0) {
                //  sound is set
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    // This is the same Android 8 path as above, with vibrate passed as false.
                    postNotification(notification_one, context.getString(R.string.app_name), context.getString(R.string.timetodrinkwater), pending_intent, true, false);
                } else {
                    // The same index-to-resource mapping as the vibrate branch applies; an unknown
                    // index leaves the URI null.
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
                    // This is the default-sound case without vibrate, posted through the helper's
                    // channel.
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
                    // As in the vibrate branch, defaults is overwritten with DEFAULT_SOUND after
                    // build.
                    notification.defaults = Notification.DEFAULT_SOUND;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notification_one, notification);
                }

            }
        }

    }


    /**
     * Builds and posts a reminder through the helper for known types only. The single case is
     * notification_one; any other type leaves nb null, so nothing is posted.
     */
    public void postNotification(int type, String title, String body, PendingIntent pendingIntent, boolean sound, boolean vibrate) {
        Notification.Builder nb = null;
        switch (type) {
            case notification_one:
                nb = notificationHelper.getNotification(title, body, pendingIntent, sound, vibrate);
                break;

        }
        // Guards the unmatched-type case, where the switch built no builder.
        if (nb != null) {
            notificationHelper.notify(type, nb);
        }
    }
}
