/* Stand-in for Google Mobile Ads (AdMob), which no registry serves: ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final BaseAdView request;

    public InterstitialAd(Context context) {
        request = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        request.setAdListener(listener);
    }

    public void loadAd(AdRequest adRequest) {
        request.loadAd(adRequest);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
