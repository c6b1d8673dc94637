/*
 * Checks the launch path. The launcher intent targets SplashActivity, which opens the main screen
 * and finishes. The main screen sends the user to the wizard and finishes for as long as setup is
 * not done, and it turns the drinking sound preference on. Once the "Settings" flag
 * "settings_done" is "true", it stays open and starts nothing.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.SplashActivity;
import com.vellalia.WaterIntake.activities.WizardActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensTheMainScreenWhichSendsToTheWizardUntilSetupIsDone() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = start(SplashActivity.class, launch);
        assertTrue(splash.isFinishing());
        assertEquals(Activity_main.class.getName(), opened(splash));

        Activity first = start(Activity_main.class);
        assertEquals(WizardActivity.class.getName(), opened(first));
        assertTrue(first.isFinishing());
        // After the first start, the drinking sound setting is expected to be on.
        assertTrue(prefs("DrinkingSound").getBoolean("soundcheck", false));

        // A second start is no longer the first launch, yet it still goes to the wizard, so the
        // redirect follows the setup flag.
        Activity again = start(Activity_main.class);
        assertEquals("setup is not done yet", WizardActivity.class.getName(), opened(again));

        // Setting this flag is the same step setUpDone takes.
        prefs("Settings").edit().putString("settings_done", "true").commit();
        Activity done = start(Activity_main.class);
        assertNull(opened(done));
        assertFalse(done.isFinishing());
    }
}
