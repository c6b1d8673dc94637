package com.vellalia.WaterIntake.utility;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.vellalia.WaterIntake.R;
import com.zplesac.connectionbuddy.ConnectionBuddy;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up what every screen shares: the default font, the network check and the interstitial ad.
 */
public class MyApplication extends Application {

    /**
     * Shared by the screens that show an interstitial; created here, so it is never null.
     */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.fontpath1))
                .build());
        ConnectionBuddy.getInstance().init(this);
        interstitial = new InterstitialAd(this);
    }
}
