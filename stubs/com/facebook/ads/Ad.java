/* Stand-in for Facebook Audience Network, which no registry serves: ads never fill. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    private final String placementId;
    AdListener listener;

    Ad(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Reports no fill to the listener, later, on the main thread. */
    public void loadAd() {
        // Real SDK fetches; this never calls onAdLoaded.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Ad.this, AdError.NO_FILL);
                }
            }
        });
    }
}
