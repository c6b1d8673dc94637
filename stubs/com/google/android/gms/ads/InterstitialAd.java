/*
 * Stand-in for Google Mobile Ads' full-screen InterstitialAd (an ad service that no registry here
 * serves). It sends no traffic and no ad ever arrives: it is never loaded nor loading, so the
 * app's no-ad paths run (the drink is recorded, the screen opens at once).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }

    /** No ad arrives, and the request is not answered. */
    public void loadAd(AdRequest adRequest) {
    }

    /** No ad opens or closes, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }
}
