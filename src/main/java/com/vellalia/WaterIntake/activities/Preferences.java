package com.vellalia.WaterIntake.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the app has been launched before. It keeps its own flag, apart from
 * "IsFirst"/"firsttime", which the reminder scheduling sets to true again and again.
 */
public class Preferences {

    /**
     * True only on the very first call after installation; every later call returns false.
     */
    public static boolean isFirst(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        boolean first = preferences.getBoolean("first_launch", true);
        if (first) {
            preferences.edit().putBoolean("first_launch", false).commit();
        }
        return first;
    }
}
