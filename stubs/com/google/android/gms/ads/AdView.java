/* Stand-in for Google Mobile Ads (AdMob), which no registry serves: ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
