package com.vellalia.WaterIntake.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * App-wide settings kept in the "AppSettings" preferences: the ad-removal flag and the language
 * chosen in ChangeLanguage.
 */
public class SharedPreferenceManager {

    SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    /**
     * Nothing in the app sells ad removal, so this stays false and the ads stay on.
     */
    public boolean get_Remove_Ad() {
        return preferences.getBoolean("remove_ad", false);
    }

    /**
     * The saved language code, or the device's language until one is chosen.
     */
    public String get_Language() {
        return preferences.getString("language", Locale.getDefault().getLanguage());
    }

    public void set_Language(String language) {
        preferences.edit().putString("language", language).commit();
    }
}
