package com.vellalia.WaterIntake.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.vellalia.WaterIntake.R;

import java.util.concurrent.TimeUnit;

/**
 * Asks for a store rating once the app has been launched LAUNCH_TIMES times or was first launched
 * INSTALL_DAYS days ago, whichever comes first. The first launch time, the launch count and the
 * user's refusal live in the "RateThisApp" preferences.
 */
public class RateThisApp {

    static final int LAUNCH_TIMES = 10;
    static final int INSTALL_DAYS = 10;

    /**
     * Call on each launch: stores the first launch time once and counts the launch.
     */
    public static void onStart(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains("install_date")) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.putInt("launch_times", preferences.getInt("launch_times", 0) + 1);
        editor.commit();
    }

    /**
     * Rate now opens the store page and never asks again, Later starts the count afresh, and No
     * thanks never asks again.
     */
    public static void showRateDialogIfNeeded(final Context context, int themeResId) {
        final SharedPreferences preferences = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        long since_install = System.currentTimeMillis() - preferences.getLong("install_date", System.currentTimeMillis());
        boolean due = preferences.getInt("launch_times", 0) >= LAUNCH_TIMES
                || since_install >= TimeUnit.DAYS.toMillis(INSTALL_DAYS);
        if (!due || preferences.getBoolean("opt_out", false)) {
            return;
        }
        new AlertDialog.Builder(context, themeResId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("opt_out", true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putLong("install_date", System.currentTimeMillis()).putInt("launch_times", 0).commit();
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("opt_out", true).commit();
                    }
                })
                .show();
    }
}
