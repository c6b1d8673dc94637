package com.vellalia.WaterIntake.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;

/**
 * Helpers every screen calls: the screen-view record and the saved language.
 */
public class GlobalFunction {

    Context context;

    public GlobalFunction(Context context) {
        this.context = context;
    }

    /**
     * There is no analytics service here, so the screen view is only written to the log.
     */
    public void sendAnalyticsData(String tag, String screen) {
        Log.d(tag, "screen view: " + screen);
    }

    /**
     * Applies the language saved through SharedPreferenceManager to this context's resources. As
     * in ChangeLanguage.setLocale, the script tags zh-Hans and zh-Hant map to the simplified and
     * traditional Chinese locales.
     */
    public void set_locale_language() {
        String language = new SharedPreferenceManager(context).get_Language();
        Locale locale;
        if (language.equals("zh-Hans")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-Hant")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = new Locale(language.toLowerCase());
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
