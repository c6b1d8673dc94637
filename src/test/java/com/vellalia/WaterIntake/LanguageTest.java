/*
 * Checks the language list and what it leads to. Picking a row saves that row's code in the
 * "AppSettings" preferences, finishes the list and restarts through SplashActivity. The splash
 * must then reapply the saved language, so the main screen comes up in it even after the
 * configuration is put back to English as on a cold start. The Chinese script codes must end as
 * their own locales.
 */
package com.vellalia.WaterIntake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.WaterIntake.activities.Activity_main;
import com.vellalia.WaterIntake.activities.SplashActivity;
import com.vellalia.WaterIntake.change_language.ChangeLanguage;

import java.util.Locale;

import org.junit.Test;

public class LanguageTest extends AppTestBase {

    /**
     * Starts a fresh list screen each time and taps the row at the given position, so two calls
     * pick two languages in turn.
     */
    private ChangeLanguage pick(int row) {
        ChangeLanguage languages = start(ChangeLanguage.class);
        ((ListView) languages.findViewById(R.id.lv_languages)).getChildAt(row).performClick();
        return languages;
    }

    @Test
    public void pickedLanguageRestartsTheAppInIt() {
        setUpDone("2000", "ml", "60", "kg");
        ChangeLanguage languages = start(ChangeLanguage.class);
        ListView list = languages.findViewById(R.id.lv_languages);
        // With nothing saved, the saved language falls back to the device's language, which is
        // expected to tick row 0.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("the device's language is ticked", View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_done).getVisibility());
        assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.iv_done).getVisibility());

        // Row 5 is expected to be German and to save "de".
        list.getChildAt(5).performClick();
        assertEquals("de", prefs("AppSettings").getString("language", ""));
        assertTrue(languages.isFinishing());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // As a cold start from the launcher: the new process begins in the device's language.
        Configuration device = app.getResources().getConfiguration();
        device.setLocale(Locale.ENGLISH);
        app.getResources().updateConfiguration(device, null);
        assertEquals(Activity_main.class.getName(), opened(start(SplashActivity.class, restart)));
        Activity_main main = start(Activity_main.class);
        assertEquals("Trinke, um dein Ziel zu erreichen", ((TextView) main.findViewById(R.id.tv_reach_goal)).getText().toString());
    }

    @Test
    public void chineseScriptsMapToTheirLocales() {
        // Rows 3 and 4 save the script codes "zh-Hans" and "zh-Hant", and the main screen started
        // after each pick must carry the simplified or the traditional Chinese locale.
        pick(3);
        assertEquals("zh-Hans", prefs("AppSettings").getString("language", ""));
        assertEquals(Locale.SIMPLIFIED_CHINESE, start(Activity_main.class).getResources().getConfiguration().getLocales().get(0));
        pick(4);
        assertEquals("zh-Hant", prefs("AppSettings").getString("language", ""));
        Activity_main main = start(Activity_main.class);
        assertEquals(Locale.TRADITIONAL_CHINESE, main.getResources().getConfiguration().getLocales().get(0));
        assertEquals("設定", main.getString(R.string.settings));
    }
}
