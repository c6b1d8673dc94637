package com.vellalia.WaterIntake.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vellalia.WaterIntake.utility.GlobalFunction;

/**
 * The launcher, and the restart target of the language change and of every reminder: it applies
 * the saved language, so that the main screen is inflated in it, then opens that screen and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GlobalFunction(this).set_locale_language();
        startActivity(new Intent(SplashActivity.this, Activity_main.class));
        finish();
    }
}
