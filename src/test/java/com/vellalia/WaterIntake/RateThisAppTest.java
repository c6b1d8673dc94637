/*
 * Drives the rate prompt through repeated starts of the main screen and checks when an AlertDialog
 * appears and what each of its buttons leads to. Each launch clears Robolectric's recorded dialogs
 * first, so rateDialog sees only a dialog raised by that launch. answer clicks one button and lets
 * queued work run before the test looks at the result. The tests write the RateThisApp launch
 * count and install date directly to reach the thresholds without many launches.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.RateThisApp;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RateThisAppTest extends AppTestBase {

    private Activity_main launch() {
        // Without this reset, getLatestDialog would still return an earlier launch's dialog, and
        // the null checks after later launches would fail.
        ShadowDialog.reset();
        return start(Activity_main.class);
    }

    private AlertDialog rateDialog() {
        // Null when nothing was shown or the latest dialog is not an AlertDialog, so a test can
        // assert that no prompt appeared.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private void answer(int button) {
        // A prompt must be showing; otherwise rateDialog returns null and this throws a
        // NullPointerException.
        rateDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void tenthLaunchAsksForARatingAndRateNowOpensTheStore() {
        setUpDone("2000", "ml", "60", "kg");
        // Launches 1 through 9 must not ask, so the prompt is expected only on the tenth.
        for (int i = 1; i < 10; i++) {
            launch();
            assertNull("launch " + i, rateDialog());
        }
        Activity_main main = launch();
        assertEquals(main.getString(R.string.rate_title), ((TextView) rateDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.vellalia.WaterIntake", store.getDataString());
        launch();
        // After Rate now, a later launch does not ask again.
        assertNull("never again", rateDialog());
    }

    @Test
    public void tenDaysAfterTheFirstLaunchAskToo() {
        setUpDone("2000", "ml", "60", "kg");
        // Runs onStart once so that an install date is stored before the test reads it back.
        RateThisApp.onStart(app);
        long installed = prefs("RateThisApp").getLong("install_date", 0);
        // Nine days back is still under the ten-day threshold, and with this launch there are only
        // two starts.
        prefs("RateThisApp").edit().putLong("install_date", installed - TimeUnit.DAYS.toMillis(9)).commit();
        launch();
        assertNull("nine days and two launches", rateDialog());
        prefs("RateThisApp").edit().putLong("install_date", installed - TimeUnit.DAYS.toMillis(10)).commit();
        launch();
        assertTrue(rateDialog().isShowing());
    }

    @Test
    public void laterAsksAgainAfterTheThresholdAndNoThanksNever() {
        setUpDone("2000", "ml", "60", "kg");
        // Seeding nine launches makes the next launch the tenth, so the prompt shows at once.
        prefs("RateThisApp").edit().putInt("launch_times", 9).commit();
        launch();
        answer(DialogInterface.BUTTON_NEUTRAL);
        for (int i = 1; i < 10; i++) {
            launch();
            assertNull("later starts the count afresh", rateDialog());
        }
        launch();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // A count far past ten shows that after No thanks no count brings the prompt back.
        prefs("RateThisApp").edit().putInt("launch_times", 100).commit();
        launch();
        assertFalse(rateDialog() != null && rateDialog().isShowing());
    }
}
