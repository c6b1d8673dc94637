/*
 * Walks the setup wizard page by page and checks the goal it computes, the times and interval it
 * saves, and the alarms and screen change it makes on finishing. setUp clears the saved interval
 * choice, starts a fresh wizard, picks both units on page 0, moves to the weight page and types a
 * weight; the goal tests read the stored goal right after that. page reads the ViewFlipper's
 * displayed child, so 0 is the units page and 2 is the reminders page. pickerHour opens a time
 * field's picker and reports the hour it opens at, which the afternoon test uses to check that
 * saved 12-hour values come back as the right hour of day.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.WizardActivity;
import com.vellalia.WaterIntake.appnotification.DailyReciever;
import com.vellalia.WaterIntake.appnotification.NReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WizardTest extends AppTestBase {

    private WizardActivity wizard;

    private void click(int id) {
        wizard.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    private int page() {
        return ((ViewFlipper) wizard.findViewById(R.id.simpleViewFlipper)).getDisplayedChild();
    }

    /** Picks the units on the first page, goes on and types the weight. */
    private void setUp(int waterUnit, int weightUnit, String weight) {
        // Clearing radiobtn_value lets a test that calls setUp several times start each wizard
        // without an earlier interval or tone choice.
        prefs("radiobtn_value").edit().clear().commit();
        wizard = start(WizardActivity.class);
        click(waterUnit);
        click(weightUnit);
        click(R.id.tv_next1);
        ((EditText) wizard.findViewById(R.id.et_enter_weight)).setText(weight);
    }

    /** Opens the time field's picker and returns the hour of day it opens at. */
    private int pickerHour(int field) {
        click(field);
        return shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay();
    }

    private String goal() {
        return prefs("Values").getString("ans_value", "") + " " + prefs("Values").getString("ans_unit", "");
    }

    @Test
    public void unitsAndWeightGiveTheDailyGoal() {
        setUp(R.id.rb_ml, R.id.rb_kg, "70");
        assertEquals("2310 ml", goal());
        // The shown label puts a tab and a space between the amount and the unit.
        assertEquals("2310\t ml", text(R.id.calculated_amount));
        assertEquals("70 kg", prefs("Values").getString("weight", "") + " " + prefs("Values").getString("weight_unit", ""));
    }

    @Test
    public void eachUnitPairHasItsFormula() {
        setUp(R.id.rb_fl, R.id.rb_lbs, "151");
        // 151 lb halved is 75.5, kept as 75 whole ounces.
        assertEquals("lb / 2 in whole ounces", "75 oz", goal());
        setUp(R.id.rb_ml, R.id.rb_lbs, "150");
        // 150 lb halves to 75 oz, which is stored as 2218 ml.
        assertEquals("75 oz in ml", "2218 ml", goal());
        setUp(R.id.rb_fl, R.id.rb_kg, "70");
        // 70 kg gives 2310 ml, which is stored as 78 oz.
        assertEquals("2310 ml in oz", "78 oz", goal());
    }

    @Test
    public void changingTheWeightUnitConvertsTheTypedWeight() {
        setUp(R.id.rb_ml, R.id.rb_kg, "70");
        // Switching to lb rewrites the typed 70 as 154. That halves to 77 oz, stored as 2277 ml,
        // and switching back to kg restores 70 and 2310.
        click(R.id.rb_lbs);
        assertEquals("154", text(R.id.et_enter_weight));
        assertEquals("77 lb / 2 in ml", "2277 ml", goal());
        click(R.id.rb_kg);
        assertEquals("70", text(R.id.et_enter_weight));
        assertEquals("2310 ml", goal());
    }

    @Test
    public void emptyWeightBlocksNextAndZeroOnlyWarns() {
        setUp(R.id.rb_ml, R.id.rb_kg, "");
        click(R.id.tv_next1);
        // With no weight, Next stays on page 1 and shows a toast.
        assertEquals(1, page());
        assertEquals("Please enter weight", ShadowToast.getTextOfLatestToast());

        ((EditText) wizard.findViewById(R.id.et_enter_weight)).setText("0");
        // Typing 0 warns at once through a toast but saves no goal, so both stored parts read as
        // empty. Next still advances to page 2.
        assertEquals(wizard.getString(R.string.weightlessthan1), ShadowToast.getTextOfLatestToast());
        assertEquals("no goal saved", " ", goal());
        click(R.id.tv_next1);
        assertEquals(2, page());
    }

    @Test
    public void remindersPageTakesTimesAndInterval() {
        setUp(R.id.rb_ml, R.id.rb_kg, "70");
        click(R.id.tv_next1);
        assertEquals(2, page());

        click(R.id.tv_start_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label pads the minute to 7:05, while the preferences keep hour 7 and minute 5 as
        // numbers.
        assertEquals("7:05 AM", text(R.id.tv_start_time));
        assertEquals(7, prefs("starttime_values").getInt("start_hour", 0));
        assertEquals(5, prefs("starttime_values").getInt("start_minute", 0));

        click(R.id.tv_end_time);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 22:07 is saved as the 12-hour text 10:07 PM.
        assertEquals("10:07 PM", prefs("endtime_values").getString("ending_time", ""));

        click(R.id.time_interval);
        // The root view of rg1 reaches the dialog's content, which also holds its OK view.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rg1).getRootView();
        RadioGroup intervals = dialog.findViewById(R.id.rg1);
        // Child 3, the 75-minute choice, updates the label at once; the index is saved only after
        // OK.
        intervals.getChildAt(3).performClick();
        assertEquals(wizard.getString(R.string.rb5txt), text(R.id.time_interval));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(3, prefs("radiobtn_value").getInt("RADIO_BUTTON_INDEX", 0));
    }

    @Test
    public void nextAndBackMoveBetweenPagesAndBackTwiceLeaves() {
        wizard = start(WizardActivity.class);
        // Back is hidden on page 0 and shown from page 1 on.
        assertEquals(View.INVISIBLE, wizard.findViewById(R.id.tv_back1).getVisibility());
        click(R.id.tv_next1);
        assertEquals(1, page());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.tv_back1).getVisibility());
        click(R.id.tv_back1);
        assertEquals(0, page());
        assertEquals(View.INVISIBLE, wizard.findViewById(R.id.tv_back1).getVisibility());

        click(R.id.tv_next1);
        // On page 1 the system back steps back a page instead of leaving.
        wizard.onBackPressed();
        assertEquals("back steps back a page", 0, page());
        assertEquals(View.INVISIBLE, wizard.findViewById(R.id.tv_back1).getVisibility());
        // On page 0 the first back only warns with a toast, and a second back finishes the wizard.
        wizard.onBackPressed();
        assertFalse(wizard.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        wizard.onBackPressed();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void finishMarksSetupDoneSchedulesRemindersAndOpensTheMainScreen() {
        assertEquals(WizardActivity.class.getName(), opened(start(Activity_main.class)));
        setUp(R.id.rb_ml, R.id.rb_kg, "70");
        click(R.id.tv_next1);
        click(R.id.tv_next1);
        // The last page shows the 2310 goal, and Next now reads as finish.
        assertEquals("2310", text(R.id.tv_targetgoal));
        assertEquals(wizard.getString(R.string.finish), text(R.id.tv_next1));
        click(R.id.tv_next1);

        assertEquals("true", prefs("Settings").getString("settings_done", ""));
        // With no time picked, the start time defaults to 8:00 AM.
        assertEquals("8:00 AM", prefs("starttime_values").getString("starting_time", ""));
        assertEquals(AlarmManager.INTERVAL_DAY, alarmFor(DailyReciever.class).interval);
        // setUp cleared the interval choice, and the interval alarm repeats every half hour, the
        // same as index 0 below.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarmFor(NReceiver.class).interval);
        assertEquals(Activity_main.class.getName(), opened(wizard));
        assertTrue(wizard.isFinishing());
        // Null means the main screen no longer opens the wizard once setup is done.
        assertNull("setup is done, so no wizard again", opened(start(Activity_main.class)));
    }

    @Test
    public void afternoonTimesReopenAsSavedAndFinishSchedulesThem() {
        setUp(R.id.rb_ml, R.id.rb_kg, "70");
        click(R.id.tv_next1);
        pickerHour(R.id.tv_start_time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The end picker opens at the 11 PM default, and opening it again changes neither the
        // picker nor the stored end_hour.
        assertEquals(23, pickerHour(R.id.tv_end_time));
        assertEquals("the default end time opens again at 11 PM", 23, pickerHour(R.id.tv_end_time));
        assertEquals("and is kept as it was", 23, prefs("endtime_values").getInt("end_hour", 0));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(1, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 2 PM start reopens as hour 14, although start_hour holds 2, because its PM marker is
        // stored under format.
        assertEquals(14, pickerHour(R.id.tv_start_time));
        assertEquals("opening the picker again keeps 2 PM", 14, pickerHour(R.id.tv_start_time));
        assertEquals(2, prefs("starttime_values").getInt("start_hour", 0));

        // Two Next clicks reach the last page and finish, which schedules the daily alarm.
        click(R.id.tv_next1);
        click(R.id.tv_next1);
        Calendar daily = Calendar.getInstance();
        daily.setTimeInMillis(alarmFor(DailyReciever.class).triggerAtTime);
        assertEquals("2 PM", 14, daily.get(Calendar.HOUR_OF_DAY));
        assertEquals("PM AM", prefs("starttime_values").getString("format", "") + " " + prefs("endtime_values").getString("format", ""));
    }

    @Test
    public void intervalIndexPicksTheRepeat() {
        wizard = start(WizardActivity.class);
        // Maps each RADIO_BUTTON_INDEX to its repeat in minutes; for example, index 1 gives 45 ×
        // 60 × 1000 = 2,700,000 ms.
        long[] minutes = {30, 45, 60, 75, 90};
        for (int index = 0; index < minutes.length; index++) {
            prefs("radiobtn_value").edit().putInt("RADIO_BUTTON_INDEX", index).commit();
            wizard.setAlarm(wizard, 8, 0);
            assertEquals(minutes[index] * 60 * 1000, alarmFor(NReceiver.class).interval);
        }
        // Index 5 is past the table, and with it setAlarm leaves no NReceiver alarm.
        prefs("radiobtn_value").edit().putInt("RADIO_BUTTON_INDEX", 5).commit();
        wizard.setAlarm(wizard, 8, 0);
        assertNull("the last choice sets no interval reminder", alarmFor(NReceiver.class));
    }
}
