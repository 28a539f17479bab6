/* Stand-in for Facebook Audience Network, which no registry serves: ads never fill. */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
