/* Stand-in for Facebook Audience Network, which no registry serves: ads never fill. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }
}
