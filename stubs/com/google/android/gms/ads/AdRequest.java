/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service that no registry here serves).
 * It carries nothing: the stand-in ad views never send a request.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
