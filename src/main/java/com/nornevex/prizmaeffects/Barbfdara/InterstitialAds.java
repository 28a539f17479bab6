/*
 * Loads and shows full-screen interstitial ads from the Facebook and Google Mobile Ads libraries
 * through static methods that share one flag and one stored Context. Each show method works over
 * two calls: the first sets AddLoadedFlag and starts a load, and a later call shows the ad once it
 * has loaded and clears the flag. The Facebook path falls back to a Google ad when Facebook
 * reports an error. The constructor must run before any load, since every load uses the static
 * context it stores.
 */
package com.nornevex.prizmaeffects.Barbfdara;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

    /**
     * True while an ad has been requested but not yet shown; the Google load-failure callback and
     * the Facebook dismiss callback reset it, so the next call starts a fresh load.
     */
    public static boolean AddLoadedFlag = false;

    static Context mContext;

    public InterstitialAds(Context context) {
        mContext = context;
    }

    private static com.facebook.ads.InterstitialAd interstitialAd;
    private static InterstitialAd interstitial;

    public static void loadAM() {
        if (AddLoadedFlag) {
            // If the ad is still loading, the flag stays true, so the next call retries the show
            // instead of starting another load.
            if (interstitial.isLoaded()) {
                interstitial.show();
                AddLoadedFlag = false;
            }
        } else {
            AddLoadedFlag = true;
            displayAdMobInAd();
        }
    }

    public static void loadADAudiounce() {
        if (AddLoadedFlag) {
            try {
                // Prefers the Facebook ad when it has loaded, otherwise the Google one; any
                // exception during the check or show is dropped and the flag is left unchanged.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AddLoadedFlag = false;
                } else {
                    if (interstitial.isLoaded()) {
                        try {
                            interstitial.show();
                            AddLoadedFlag = false;
                        } catch (Exception ex) {
                        }
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            AddLoadedFlag = true;
            loadInterstitialAd();
        }
    }

    public static void loadInterstitialAd() {

        // Instantiate the interstitial ad
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Global.BG_Intertitial_KEY);

        // Set the listeners for callbacks
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Starts a Google interstitial while the flag stays true, so the next
                // loadADAudiounce call can show that ad through its fallback branch.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }


    public static void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Global.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create ad request.

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Global.TestDeviceID).build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                // Clearing the flag lets the next loadAM call start a new load instead of waiting
                // on an ad that failed.
                AddLoadedFlag = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the Google ad if it has loaded, without changing AddLoadedFlag; any exception is
     * ignored.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception ex) {
        }
    }

}
