/*
 * Shows the about screen with its version line filled from the package manager's version name for
 * this package, and closes on the Up button.
 */
package com.vellalia.WaterIntake.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.vellalia.WaterIntake.R;

/**
 * Shows the app's name and its installed version. The Up button closes it.
 */
public class About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.about_us));

        // Starts empty, so if the package lookup fails the version line is still formatted, with a
        // blank version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText(getResources().getString(R.string.version, version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes only this screen, so the user lands back on whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
