/*
 * Checks the history chart and the single-day screen against drinks written straight into the
 * database through AppTestBase. The chart tests cover one point per day of the current month and a
 * date range picked in another month. The day-screen tests list, delete and add drinks. Today's
 * stored figures must follow only changes made to today, never to an earlier day. Each test seeds
 * preferences and rows first, then starts the screen and reads its views.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.vellalia.WaterIntake.activities.Selected_Date_Activity;
import com.vellalia.WaterIntake.activities.chart.ChartActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends AppTestBase {

    /**
     * Reads the chart's one data set as "x:value" strings with each value rounded, so the first
     * day at 100% reads "0:100".
     */
    private static List<String> points(ChartActivity history) {
        List<String> points = new ArrayList<>();
        for (Entry entry : ((LineChart) history.findViewById(R.id.chart)).getData().getDataSet().getEntries()) {
            points.add(entry.getXIndex() + ":" + Math.round(entry.getVal()));
        }
        return points;
    }

    /**
     * Taps a date field, expects the newest dialog to be a date picker, sets it to the given day
     * and confirms, then idles so the screen redraws before the caller reads it.
     */
    private static void pickDate(View field, Calendar date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void monthChartShowsEachDaysPercentCappedAndListsTheDays() {
        // One point is expected per day from the 1st up to today, so on the 14th there are 14
        // points and today's point has x index 13.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Two rows today with running totals 1000 and 2500 against a 2000 goal; 2500 is 125%, and
        // the point must read 100.
        drink(day(0), "2000", 1000, "ml", 1000);
        drink(day(0), "2000", 2500, "ml", 1500);
        setUpDone("2000", "ml", "60", "kg");
        ChartActivity history = start(ChartActivity.class);

        List<String> points = points(history);
        assertEquals(today, points.size());
        assertEquals("the best of the day, capped at 100", (today - 1) + ":100", points.get(today - 1));
        // On the 1st, index 0 is today itself, which holds 100, so the empty-day check only runs
        // later in the month.
        if (today > 1) {
            assertEquals("days without drinks are 0", "0:0", points.get(0));
        }
        RecyclerView days = history.findViewById(R.id.recyclerview_data);
        // One row for the one day with drinks, not one per drink.
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void anotherMonthsRangePairsEachDayWithItsOwnValue() {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastMonth = (Calendar) first.clone();
        lastMonth.add(Calendar.MONTH, -1);
        // "%tF" formats as yyyy-MM-dd, so the first 8 characters keep the "yyyy-MM-" prefix of
        // last month.
        String month = String.format("%tF", lastMonth).substring(0, 8);
        // This drink on the current month's 1st lies outside the range picked below and must not
        // appear.
        drink(String.format("%tF", first), "2000", 500, "ml", 500);
        drink(month + "01", "2000", 2000, "ml", 2000);
        drink(month + "02", "2000", 1000, "ml", 1000);
        ChartActivity history = start(ChartActivity.class);

        pickDate(history.findViewById(R.id.tv_start_date), lastMonth);
        lastMonth.set(Calendar.DAY_OF_MONTH, 2);
        pickDate(history.findViewById(R.id.tv_end_date), lastMonth);
        // Last month's 1st reached 2000 of 2000 and its 2nd reached 1000, so x 0 must read 100 and
        // x 1 must read 50.
        assertEquals("[0:100, 1:50]", points(history).toString());
    }

    /**
     * The screen takes the day as a yyyy-MM-dd string in the "date" extra.
     */
    private Selected_Date_Activity open(String date) {
        return start(Selected_Date_Activity.class, new Intent(app, Selected_Date_Activity.class).putExtra("date", date));
    }

    private Selected_Date_Activity openToday() {
        return open(day(0));
    }

    @Test
    public void dayScreenListsItsDrinksAndLongPressDeletesOne() {
        setUpDone("2000", "ml", "60", "kg");
        today(1000, 1000, 50);
        // Running totals 200, 500 and 1000 with amounts 200, 300 and 500, all in ml.
        drink(day(0), "2000", 200, "ml", 200);
        drink(day(0), "2000", 500, "ml", 300);
        drink(day(0), "2000", 1000, "ml", 500);
        Selected_Date_Activity screen = openToday();
        assertEquals("1000 ml", ((TextView) screen.findViewById(R.id.tv_completed_ml)).getText().toString());
        // The delete-all control stays hidden while every drink of the day is in one unit; compare
        // the two-unit day below.
        assertEquals(View.GONE, screen.findViewById(R.id.deleteall).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerview_data);
        assertEquals(3, list.getAdapter().getItemCount());

        // The second row holds the 300 ml drink.
        View row = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, 5 px inside the row; advancing the main looper past the
        // long-press timeout lets the gesture detector report a long press through
        // RecyclerTouchListener.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        wait(ViewConfiguration.getLongPressTimeout() + 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_ok).performClick();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, drinks().size());
        // Removing 300 from 1000 leaves 700 of 2000: 1300 left and 35%.
        assertEquals("700 drunk, 1300 left, 35%", stored());
        assertEquals("700 ml", ((TextView) screen.findViewById(R.id.tv_completed_ml)).getText().toString());
    }

    @Test
    public void dayScreenDeletesAllAndAddsADrink() {
        setUpDone("2000", "ml", "60", "kg");
        today(700, 1300, 35);
        drink(day(-1), "2000", 200, "ml", 200);
        drink(day(-1), "78", 9, "oz", 9);
        Selected_Date_Activity screen = open(day(-1));
        screen.findViewById(R.id.deleteall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_ok).performClick();
        assertTrue(drinks().isEmpty());
        // Deleting an earlier day must not touch the figures stored for today.
        assertEquals("an earlier day leaves today's figures", "700 drunk, 1300 left, 35%", stored());

        drink(day(0), "2000", 200, "ml", 200);
        drink(day(0), "78", 9, "oz", 9);
        screen = openToday();
        assertEquals("a day in two units can only be deleted whole", View.VISIBLE, screen.findViewById(R.id.deleteall).getVisibility());
        screen.findViewById(R.id.deleteall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_ok).performClick();
        assertTrue(drinks().isEmpty());
        assertEquals("0 ml", ((TextView) screen.findViewById(R.id.tv_completed_ml)).getText().toString());
        // Clearing today resets its stored figures to zero.
        assertEquals("0 drunk, 0 left, 0%", stored());

        add(screen, R.id.ll_300ml);
        // The added 300 ml is both the day's total and the drink's amount, and 300 of 2000 stores
        // 15%.
        assertEquals(day(0) + " 2000 300 ml 300", drinks().get(0));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerview_data)).getAdapter().getItemCount());
        assertEquals("300 drunk, 1700 left, 15%", stored());

        drink(day(-1), "2000", 500, "ml", 500);
        screen = open(day(-1));
        add(screen, R.id.ll_200ml);
        // Yesterday already holds 500, so the added 200 is stored with a running total of 700,
        // while today's figures stay at 300.
        assertEquals("an earlier day's drink goes to that day", day(-1) + " 2000 700 ml 200", drinks().get(2));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerview_data)).getAdapter().getItemCount());
        assertEquals("300 drunk, 1700 left, 15%", stored());
    }

    /**
     * Opens the add menu item's dialog, picks one size view and confirms with the add button.
     */
    private static void add(Selected_Date_Activity screen, int size) {
        shadowOf(screen).clickMenuItem(R.id.action_add);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        sizes.findViewById(size).performClick();
        sizes.findViewById(R.id.tv_add).performClick();
    }
}
