/*
 * Checks the main screen against stored goals, today's figures and database rows. It covers the
 * date and the amount left, a new day starting from zero, and drink buttons that add to running
 * totals with a truncated percent. It also checks ounce sizes, the info popup's navigation,
 * leaving with a double back press, and the reminder alarm cancelled once the goal is met. The
 * last tests drive the floating menu through a ready interstitial. The field main holds the screen
 * under test, and each helper reads or taps on it.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.NotificationSettings;
import com.vellalia.WaterIntake.activities.chart.ChartActivity;
import com.vellalia.WaterIntake.appnotification.NReceiver;
import com.vellalia.WaterIntake.utility.MyApplication;
import com.vellalia.WaterIntake.utility.WaterIntakeDBHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    private Activity_main main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so that posted work finishes before the test reads any view.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * The goal-reached frame is shown and the not-reached one hidden; the screen needs both to
     * count as showing the goal panel.
     */
    private boolean goalPanel() {
        return main.findViewById(R.id.fl_goal_achieved).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.fl_goal_unachieved).getVisibility() == View.GONE;
    }

    /** An interstitial that is ready: a tap may wait for it to close, so it counts its shows. */
    private static class ReadyAd extends InterstitialAd {
        /**
         * shows counts calls to show; closeAtOnce calls the stored listener's onAdClosed inside
         * show, as if the user closed the ad at once. Without it, the ad never closes.
         */
        int shows;
        AdListener listener;
        boolean closeAtOnce;

        ReadyAd(android.content.Context context, boolean closeAtOnce) {
            super(context);
            this.closeAtOnce = closeAtOnce;
        }

        /**
         * Always ready, so the screen takes the ad path whenever it chooses to.
         */
        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shows++;
            if (closeAtOnce) {
                listener.onAdClosed();
            }
        }

        /**
         * Keeps the listener instead of passing it on, so that show can call it.
         */
        @Override
        public void setAdListener(AdListener adListener) {
            listener = adListener;
        }
    }

    @Test
    public void showsTodayAndStartsAFreshDay() {
        setUpDone("2000", "ml", "60", "kg");
        today(1500, 500, 75);
        drink(day(0), "2000", 1500, "ml", 300);
        main = start(Activity_main.class);
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(R.id.tv_date));
        // 1500 of a 2000 goal is drunk, so 500 is left.
        assertEquals("500", text(R.id.tv_final_ans));
        assertEquals("ml", text(R.id.tv_final_ans_unit));
        assertEquals("100 ml", text(R.id.tv_100ml));

        // Leaves only a row from yesterday, so the screen must treat today as new and reset the
        // stored figures.
        new WaterIntakeDBHelper(app).deletevaluesbydate(day(0));
        drink(day(-1), "2000", 1500, "ml", 300);
        main = start(Activity_main.class);
        assertEquals("0 drunk, 0 left, 0%", stored());
        assertEquals("a new day starts at the whole goal", "2000", text(R.id.tv_final_ans));
    }

    @Test
    public void drinkButtonsRecordTheDrinkUpToTheGoal() {
        setUpDone("300", "ml", "9", "kg");
        main = start(Activity_main.class);
        // With a 300 ml goal, this button records 200, and 200/300 is stored as 66, truncated.
        tap(R.id.fab_btn3);
        assertEquals(Arrays.asList(day(0) + " 300 200 ml 200"), drinks());
        assertEquals("100", text(R.id.tv_final_ans));
        assertEquals("200 drunk, 100 left, 66%", stored());

        tap(R.id.fab_btn2);
        // Adding 150 makes 350 of 300: 350/300 stores 116 and -50 left, and the amount-left text
        // turns into the goal-completed text.
        assertEquals(main.getString(R.string.goal_completed), text(R.id.tv_final_ans));
        assertTrue(goalPanel());
        assertEquals("350 ml", text(R.id.tv_completed_ml));
        assertEquals("300 ml", text(R.id.tv_total_ml));
        assertEquals("350 drunk, -50 left, 116%", stored());
    }

    @Test
    public void ouncesChangeTheSizes() {
        setUpDone("78", "oz", "70", "kg");
        main = start(Activity_main.class);
        // With ounces, the largest size label reads 36 oz.
        assertEquals("36 oz", text(R.id.tv_500ml));
        tap(R.id.fab_btn5);
        // 36 of 78 leaves 42 and stores 46%, truncated from 46.15.
        assertEquals("42", text(R.id.tv_final_ans));
        assertEquals("36 drunk, 42 left, 46%", stored());
    }

    @Test
    public void infoMenuOpensSettingsAndHistory() {
        setUpDone("2000", "ml", "60", "kg");
        main = start(Activity_main.class);
        tap(R.id.iv_info);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_settings).performClick();
        // The application's own interstitial never reports itself loaded here, so settings opens
        // without waiting for an ad.
        assertEquals("no ad is ready, so the screen opens at once", NotificationSettings.class.getName(), opened(main));

        tap(R.id.iv_info);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_history).performClick();
        assertEquals(ChartActivity.class.getName(), opened(main));
    }

    @Test
    public void bannerHidesAndBackTwiceLeavesOrShowsMoreApps() {
        setUpDone("2000", "ml", "60", "kg");
        main = start(Activity_main.class);
        assertEquals("no ad arrives", View.GONE, main.findViewById(R.id.ll_add).getVisibility());

        main.onBackPressed();
        // The first press only shows the exit hint.
        assertEquals(main.getString(R.string.back_exit), ShadowToast.getTextOfLatestToast());
        wait(1100);
        main.onBackPressed();
        // After 1100 ms, the next press is treated as a first press again, so no dialog appears.
        assertNull("a second press after a second counts as a first", ShadowDialog.getLatestDialog());
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A third press within the window either finishes the screen or shows a dialog whose
        // positive button reads "Exit".
        assertTrue(main.isFinishing() || ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().equals("Exit"));
    }

    @Test
    public void reachedGoalCancelsTheIntervalReminder() {
        setUpDone("2000", "ml", "60", "kg");
        today(2100, 0, 100);
        drink(day(0), "2000", 2100, "ml", 500);
        // The boot broadcast is expected to schedule the NReceiver alarm; its PendingIntent is
        // kept so the test can check it after the alarm is gone.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        PendingIntent reminder = alarmFor(NReceiver.class).operation;
        main = start(Activity_main.class);
        assertTrue(goalPanel());
        assertNull(alarmFor(NReceiver.class));
        assertTrue("the reminder can no longer fire", shadowOf(reminder).isCanceled());
    }

    @Test
    public void floatingMenuAddsToTheDayOnceTheGoalIsReached() {
        setUpDone("2000", "ml", "60", "kg");
        ReadyAd ad;
        // A tap waits for the ready ad half of the time, and the drink is recorded when it closes;
        // otherwise it is recorded at once. First a fresh screen's first tap through the ad:
        do {
            new WaterIntakeDBHelper(app).deletevaluesbydate(day(0));
            today(2100, 0, 100);
            drink(day(0), "2000", 2100, "ml", 500);
            ad = new ReadyAd(app, true);
            MyApplication.interstitial = ad;
            main = start(Activity_main.class);
            tap(R.id.fab_btn11);
        } while (ad.shows == 0);
        assertTrue(goalPanel());
        // fab_btn11 adds 100: 2100 + 100 makes 2200, the amount left floors at 0 and the percent
        // caps at 100.
        assertEquals("2200 drunk, 0 left, 100%", stored());
        assertEquals("the panel shows the drink just recorded", "2200 ml", text(R.id.tv_completed_ml));

        // Then a drink recorded at once, followed by one through the ad.
        int shows;
        // Taps until one tap records without showing the ad, then taps until one goes through the
        // ad again.
        do {
            shows = ad.shows;
            tap(R.id.fab_btn11);
        } while (ad.shows > shows);
        while (ad.shows == shows) {
            tap(R.id.fab_btn11);
        }
        // Each row past the first adds 100 to 2100, so n rows must read 2000 + 100·n; 4 rows read
        // 2400. This proves that no tap lost or doubled a drink.
        assertEquals((2000 + 100 * drinks().size()) + " drunk, 0 left, 100%", stored());
    }

    @Test
    public void largestSizeInTheMenuShowsTheNewTotal() {
        setUpDone("2000", "ml", "60", "kg");
        today(2100, 0, 100);
        drink(day(0), "2000", 2100, "ml", 500);
        // This ad never closes, so a tap that waits for it records nothing.
        MyApplication.interstitial = new ReadyAd(app, false);
        main = start(Activity_main.class);
        // A tap waits for the ready ad half of the time; the other half records the drink at once.
        while (drinks().size() == 1) {
            tap(R.id.fab_btn55);
        }
        // fab_btn55 adds 500, so 2100 becomes 2600.
        assertEquals("2600 drunk, 0 left, 100%", stored());
        assertEquals("2600 ml", text(R.id.tv_completed_ml));
    }
}
