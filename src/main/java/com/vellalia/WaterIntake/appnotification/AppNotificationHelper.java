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
     * The channel ids begin with this. A channel keeps its sound and vibration once it exists, so
     * each tone and vibrate choice has a channel of its own, and settings the user made on one do
     * not carry over to another.
     */
    public static final String CHANNEL_ONE_ID = "com.vellalia.WaterIntake.ONE";
    public static final String CHANNEL_ONE_NAME = "Channel One";

    /** The raw sounds for tone_index 1 to 5; 0 keeps the default notification sound. */
    private static final String[] TONES = {"", "watersplash", "waterdrop", "squishy", "dwaterdrop", "dropwater"};

    private NotificationManager notifManager;
    private String channelId;

    public AppNotificationHelper(Context base) {
        super(base);
        createChannels();
    }

    public void createChannels() {

        // create android channel
        // Once a channel exists, the system keeps its importance, light and sound settings, so
        // calling this again with the same id does not change them. The id therefore names the
        // tone and vibrate choice.
        int tone = getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE).getInt("tone_index", 0);
        boolean vibrate = getSharedPreferences("chkbox_values", Context.MODE_PRIVATE).getBoolean("check", false);
        channelId = CHANNEL_ONE_ID + "." + tone + "." + vibrate;
        NotificationChannel androidChannel = new NotificationChannel(channelId, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);

        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.RED);
        // Sets badge display and lockscreen visibility for this channel
        androidChannel.setShowBadge(true);
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // From Android 8 the channel, not the builder, decides the vibration and the sound.
        // Setting a pattern turns vibration on, so enableVibration comes after it.
        androidChannel.setVibrationPattern(new long[]{1000, 1000});
        androidChannel.enableVibration(vibrate);
        if (tone != 0) {
            androidChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/" + TONES[tone]), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }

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
        // With a non-null default this is an empty string when no ringtone was saved, and the
        // default notification sound is used then.
        String ring_uri = preferences.getString("sounduri", "");

        SharedPreferences preferences2 = getSharedPreferences("chkbox_values", Context.MODE_PRIVATE);
        boolean exist_values2 = preferences2.getBoolean("check", false);

        if (exist_values2 == true) {
            // when both vibrate and ringtone are set.
            if (!ring_uri.equals("")) {
                Uri defaultSoundUri = Uri.parse(ring_uri);
                return new Notification.Builder(getApplicationContext(), channelId)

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
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                return new Notification.Builder(getApplicationContext(), channelId)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(defaultSoundUri)
                        .setVibrate(new long[]{1000, 1000});
            }
        } else {
            if (!ring_uri.equals("")) {
                return new Notification.Builder(getApplicationContext(), channelId)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(Uri.parse(ring_uri));
            } else {
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                return new Notification.Builder(getApplicationContext(), channelId)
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
