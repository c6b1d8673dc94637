/*
 * Drives the notification settings screen through its rows and dialogs, then checks the saved
 * preferences, the shown labels and the alarms left after the screen is left. open clicks a row
 * and returns the latest dialog Robolectric recorded. choose clicks a radio button in one of that
 * dialog's groups and then its OK view. values joins the stored goal, the weight and the figures
 * from stored() into one string, so a single assertion covers the whole state after a unit or
 * weight change. Each test must assign settings before it uses text or open.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellalia.WaterIntake.activities.About_Us;
import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.NotificationSettings;
import com.vellalia.WaterIntake.activities.WizardActivity;
import com.vellalia.WaterIntake.appnotification.DailyReciever;
import com.vellalia.WaterIntake.appnotification.NReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    /**
     * Assigned by each test; text and open dereference it, so it must be set before either is
     * called.
     */
    private NotificationSettings settings;

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Opens the row's dialog and returns it. */
    private Dialog open(int row) {
        settings.findViewById(row).performClick();
        idle();
        // Assumes the click raised a dialog; otherwise this is whatever dialog was recorded last,
        // or null.
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, int group, int child) {
        ((RadioGroup) dialog.findViewById(group)).getChildAt(child).performClick();
        // OK comes after the radio click, so the choice is saved and then idle lets queued work
        // finish.
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** The daily reminder's time of day, as hour:minute. */
    private String dailyAlarm() {
        Calendar daily = Calendar.getInstance();
        // Only the hour and minute are kept, without padding, so 6:30 stays 6:30 and 14:30 stays
        // 14:30.
        daily.setTimeInMillis(alarmFor(DailyReciever.class).triggerAtTime);
        return daily.get(Calendar.HOUR_OF_DAY) + ":" + daily.get(Calendar.MINUTE);
    }

    private String values() {
        // A missing key reads as null and is printed as the word null, so an unsaved value shows
        // up in the comparison.
        return prefs("Values").getString("ans_value", null) + " " + prefs("Values").getString("ans_unit", null)
                + ", " + prefs("Values").getString("weight", null) + " " + prefs("Values").getString("weight_unit", null)
                + ", " + stored();
    }

    @Test
    public void reminderSettingsAreSavedAndRescheduledOnLeaving() {
        setUpDone("2310", "ml", "70", "kg");
        // Reminders are on so that leaving the screen schedules both alarms.
        prefs("switchvalue").edit().putBoolean("switch_enabled", true).commit();
        settings = start(NotificationSettings.class);

        TimePickerDialog picker = (TimePickerDialog) open(R.id.ll_wakeup_time);
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("6:30 AM", text(R.id.tv_wakeuptime));
        // Child 2 is the one-hour choice, which the alarm check below expects as INTERVAL_HOUR.
        choose(open(R.id.ll_interval), R.id.rg1, 2);
        assertEquals(settings.getString(R.string.rb4txt), text(R.id.tv_interval));
        // Child 1 of the tone group saves tone_index 1 and shows the tone2 label.
        choose(open(R.id.ll_notificationtone), R.id.rg1, 1);
        assertEquals(1, prefs("radiobtn_value").getInt("tone_index", 0));
        assertEquals(settings.getString(R.string.tone2), text(R.id.tv_ringtone_name));
        // Each button flips its flag from the false default to true.
        settings.findViewById(R.id.vibrationbtn).performClick();
        assertTrue(prefs("chkbox_values").getBoolean("check", false));
        settings.findViewById(R.id.soundbtn).performClick();
        assertTrue(prefs("DrinkingSound").getBoolean("soundcheck", false));

        // Leaving schedules the interval alarm with the one-hour choice and the daily alarm at the
        // 6:30 wake time.
        settings.onBackPressed();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarmFor(NReceiver.class).interval);
        assertEquals("6:30", dailyAlarm());
        // ischange is read as a static on Activity_main, so the value set by the settings screen
        // stays visible there.
        assertEquals("yes", Activity_main.ischange);
    }

    @Test
    public void afternoonWakeTimeReopensAsSavedAndIsScheduledInTheAfternoon() {
        setUpDone("2310", "ml", "70", "kg");
        prefs("switchvalue").edit().putBoolean("switch_enabled", true).commit();
        // An end of 1:00 AM puts the window across midnight after a 2:30 PM start.
        prefs("endtime_values").edit().putString("ending_time", "1:00 AM").putInt("end_hour", 1).putString("format", "AM").commit();
        settings = start(NotificationSettings.class);
        TimePickerDialog picker = (TimePickerDialog) open(R.id.ll_wakeup_time);
        picker.updateTime(14, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2:30 PM", text(R.id.tv_wakeuptime));
        // Reopening twice checks that each picker opens at hour 14 and does not drift after it is
        // reopened.
        for (int open = 0; open < 2; open++) {
            assertEquals("opens at the saved time", 14, shadowOf((TimePickerDialog) open(R.id.ll_wakeup_time)).getHourOfDay());
        }
        // The hour is stored in 12-hour form as 2, with PM kept separately under format, as
        // checked at the end.
        assertEquals(2, prefs("starttime_values").getInt("start_hour", 0));

        settings.onBackPressed();
        assertEquals("14:30", dailyAlarm());
        // The main screen, on starting, sets the daily alarm to the same time again.
        start(Activity_main.class);
        assertEquals("the main screen schedules it again on its return", "14:30", dailyAlarm());
        assertEquals("PM AM", prefs("starttime_values").getString("format", "") + " " + prefs("endtime_values").getString("format", ""));
    }

    @Test
    public void remindersSwitchedOffAreCancelledOnLeaving() {
        setUpDone("2310", "ml", "70", "kg");
        prefs("switchvalue").edit().putBoolean("switch_enabled", true).commit();
        settings = start(NotificationSettings.class);
        // Scheduling first gives an interval alarm whose PendingIntent can be kept and checked
        // after it is removed.
        settings.setDailyAlarms(settings);
        PendingIntent reminder = alarmFor(NReceiver.class).operation;

        settings.findViewById(R.id.switchbtn).performClick();
        assertEquals(false, prefs("switchvalue").getBoolean("switch_enabled", true));
        // An interval is chosen while the switch is off, and leaving must still leave no interval
        // alarm.
        choose(open(R.id.ll_interval), R.id.rg1, 1);
        settings.onBackPressed();
        assertNull(alarmFor(NReceiver.class));
        // The kept PendingIntent itself is cancelled, not only dropped from AlarmManager's list.
        assertTrue("the reminder can no longer fire", shadowOf(reminder).isCanceled());
    }

    @Test
    public void goalUnitDialogKeepsTheGoalOrConvertsIt() {
        setUpDone("2310", "ml", "70", "kg");
        // Today starts at 1000 ml drunk, 1310 ml left and 43%, as the first values check shows.
        today(1000, 1310, 43);
        settings = start(NotificationSettings.class);
        Dialog dialog = open(R.id.ll_amount);
        assertEquals("2310", ((TextView) dialog.findViewById(R.id.tv_calculated_amount)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // OK with the ml choice unchanged keeps the goal, the weight and today's figures exactly
        // as they were.
        assertEquals("OK without a change keeps everything", "2310 ml, 70 kg, 1000 drunk, 1310 left, 43%", values());

        // Switching to oz turns 2310 into 78 and 1000 drunk into 33; left is 78 − 33 = 45, and 33
        // of 78 is 42.3, shown as 42%.
        choose(open(R.id.ll_amount), R.id.radiogroup, 1);
        assertEquals("78 oz, 70 kg, 33 drunk, 45 left, 42%", values());
        assertEquals("78\toz", text(R.id.tv_amount));
        choose(open(R.id.ll_amount), R.id.radiogroup, 0);
        // Back in ml the goal reads 2310 again, and 33 oz drunk becomes 975 ml. Left is 2310 − 975
        // = 1335, and 975 of 2310 is 42.2, shown as 42%.
        assertEquals("2310 ml, 70 kg, 975 drunk, 1335 left, 42%", values());
    }

    @Test
    public void weightDialogOpensOnTheWizardsUnitAndRecomputesTheGoal() {
        // Before any setup, the main screen hands over to the wizard.
        assertEquals(WizardActivity.class.getName(), opened(start(Activity_main.class)));
        WizardActivity wizard = start(WizardActivity.class);
        wizard.findViewById(R.id.rb_fl).performClick();
        wizard.findViewById(R.id.rb_lbs).performClick();
        wizard.findViewById(R.id.tv_next1).performClick();
        ((EditText) wizard.findViewById(R.id.et_enter_weight)).setText("154");
        // Three more Next clicks run through the remaining pages and finish the wizard.
        for (int page = 1; page <= 3; page++) {
            wizard.findViewById(R.id.tv_next1).performClick();
        }
        idle();

        settings = start(NotificationSettings.class);
        Dialog dialog = open(R.id.ll_enter_weight);
        RadioGroup units = dialog.findViewById(R.id.radiogroup);
        // The weight dialog opens on pounds, the unit picked in the wizard.
        assertTrue("pounds", ((RadioButton) units.getChildAt(1)).isChecked());
        assertEquals("154", ((EditText) dialog.findViewById(R.id.et_weight)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_weight)).setText("200");
        dialog.findViewById(R.id.tv_ok).performClick();
        // 200 lb halves to 100 oz, and with nothing drunk all 100 are left at 0%.
        assertEquals("100 oz, 200 lb, 0 drunk, 100 left, 0%", values());
        assertEquals("200\tlb", text(R.id.tv_enterweight));
    }

    @Test
    public void weightDialogRulesOnBlankWeightAndAPassedGoal() {
        setUpDone("2310", "ml", "70", "kg");
        // Today starts at 2200 ml drunk, close to the 2310 ml goal.
        today(2200, 110, 95);
        settings = start(NotificationSettings.class);
        Dialog dialog = open(R.id.ll_enter_weight);
        ((EditText) dialog.findViewById(R.id.et_weight)).setText("");
        // A blank weight is refused with a toast and leaves the dialog open.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue("the dialog stays open", dialog.isShowing());
        assertEquals(settings.getString(R.string.weightcannotbeblank), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_weight)).setText("60");
        dialog.findViewById(R.id.tv_ok).performClick();
        // 60 kg gives 1980 ml (33 ml per kg, as 70 kg gave 2310). 2200 drunk exceeds that, so left
        // stops at 0 and the percentage at 100.
        assertEquals("1980 ml, 60 kg, 2200 drunk, 0 left, 100%", values());
        Activity_main main = start(Activity_main.class);
        assertEquals(main.getString(R.string.goal_completed), ((TextView) main.findViewById(R.id.tv_final_ans)).getText().toString());
    }

    @Test
    public void aboutUsShowsTheVersionAndRecommendedAppsOpenTheirLinks() {
        setUpDone("2310", "ml", "70", "kg");
        // Back from another screen, the list is filled again on resume.
        settings = Robolectric.buildActivity(NotificationSettings.class).setup().pause().resume().get();
        idle();
        RecyclerView apps = settings.findViewById(R.id.recyclerview_recommendedapp);
        // Exactly two items after setup and resume shows that resume did not add the list a second
        // time.
        assertEquals("the apps are listed once", 2, apps.getAdapter().getItemCount());
        apps.getChildAt(0).performClick();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The first item opens the first entry of recommended_app_link as an ACTION_VIEW link.
        assertEquals(settings.getResources().getStringArray(R.array.recommended_app_link)[0], link.getDataString());

        settings.findViewById(R.id.ll_about_us).performClick();
        assertEquals(About_Us.class.getName(), opened(settings));
        About_Us about = start(About_Us.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The home menu item finishes About_Us.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
