/* Stand-in for Google Mobile Ads (AdMob), which no registry serves: ads never fill. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
