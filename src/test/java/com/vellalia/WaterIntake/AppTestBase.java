package com.vellalia.WaterIntake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.Preferences;
import com.vellalia.WaterIntake.activities.WizardActivity;
import com.vellalia.WaterIntake.utility.WaterIntakeDBHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: the app as Robolectric starts it, its preferences and database as the
 * code writes them, and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric decodes no audio; this stands for the phone's audio decoder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The app's statics outlive a test here, as they would not outlive the app's process. */
    @After
    public void endApp() {
        Activity_main.ischange = "no";
        WizardActivity.doubleBackToExitPressedOnce = false;
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The state the wizard leaves: setup done and the goal saved. */
    protected void setUpDone(String goal, String unit, String weight, String weightUnit) {
        Preferences.isFirst(app);
        prefs("Settings").edit().putString("settings_done", "true").commit();
        prefs("Values").edit().putString("ans_value", goal).putString("ans_unit", unit)
                .putString("weight", weight).putString("weight_unit", weightUnit).commit();
    }

    /** Today's figures as the main screen stores them. */
    protected void today(int drunk, int left, int percent) {
        prefs("updated_values").edit().putInt("temp_value", drunk).putInt("deducted_value", left)
                .putInt("progress_value", percent).commit();
    }

    /** Today's figures as the screens read them back. */
    protected String stored() {
        SharedPreferences values = prefs("updated_values");
        return values.getInt("temp_value", -1) + " drunk, " + values.getInt("deducted_value", -1) + " left, "
                + values.getInt("progress_value", -1) + "%";
    }

    protected static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    protected void drink(String date, String goal, int total, String unit, int amount) {
        new WaterIntakeDBHelper(app).insertDetails(date, goal, String.valueOf(total), unit, "10:00 AM", String.valueOf(amount));
    }

    /** Each stored drink as "date total completed unit amount". */
    protected List<String> drinks() {
        List<String> rows = new ArrayList<>();
        Cursor cursor = new WaterIntakeDBHelper(app).getRecords();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(3) + " "
                    + cursor.getString(4) + " " + cursor.getString(6));
        }
        cursor.close();
        return rows;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class name of the screen the activity opened last, or null. */
    protected static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The scheduled alarm that broadcasts to the receiver, or null. */
    protected ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (alarm.operation.isBroadcast() && intent.getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
