package com.vellalia.WaterIntake.appnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.vellalia.WaterIntake.R;

/**
 * Wraps the given context so it can reach system services and preferences directly. Constructing
 * it registers the reminder channel, which needs API 26, so callers build it only on O and later.
 */
public class AppNotificationHelper extends ContextWrapper {

    /**
     * Every builder here posts to this channel id. Changing it creates a separate channel, and
     * settings the user made on the old one do not carry over.
     */
    public static final String CHANNEL_ONE_ID = "com.vellalia.WaterIntake.ONE";
    public static final String CHANNEL_ONE_NAME = "Channel One";

    private NotificationManager notifManager;

    public AppNotificationHelper(Context base) {
        super(base);
        createChannels();
    }

    public void createChannels() {

        // create android channel
        NotificationManager notificationManager = notifManager;
        // Once a channel exists, the system keeps its importance, light and sound settings, so
        // calling this again with the same id does not change them.
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);

        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.RED);
        // Sets badge display and lockscreen visibility for this channel
        androidChannel.setShowBadge(true);
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel);

    }

    /**
     * Posting again with the same id replaces the shown notification instead of adding another.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }


    /**
     * Looks up the system service on first use and caches it.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

    /**
     * Builds but does not post. The branch is chosen from the stored "check" flag and "sounduri"
     * value, not from the ringtone and vibrate arguments. On API 26 and later the channel's own
     * sound and vibration settings apply.
     */
    public Notification.Builder getNotification(String title, String body, PendingIntent pendingIntent, boolean ringtone, boolean vibrate) {

        SharedPreferences preferences = getSharedPreferences("Ringtone", Context.MODE_PRIVATE);
        // With a non-null default this is an empty string when no ringtone was saved, and it is
        // parsed as a Uri below without further checks.
        String ring_uri = preferences.getString("sounduri", "");

        SharedPreferences preferences2 = getSharedPreferences("chkbox_values", Context.MODE_PRIVATE);
        boolean exist_values2 = preferences2.getBoolean("check", false);

        if (exist_values2 == true) {
            // when both vibrate and ringtone are set.
            if (ring_uri != null) {
                Uri defaultSoundUri = Uri.parse(ring_uri);
                return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)

                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(defaultSoundUri)
                        .setVibrate(new long[]{1000, 1000});
            }
            // when only vibrate is set
            else {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(Uri.parse(ring_uri))
                        .setVibrate(new long[]{1000, 1000});
            }
        } else {
            if (!ring_uri.equals(null)) {
                return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(Uri.parse(ring_uri));
            } else {
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(defaultSoundUri);
            }
        }
    }
}
