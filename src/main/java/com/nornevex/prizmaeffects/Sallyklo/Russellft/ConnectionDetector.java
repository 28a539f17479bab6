/*
 * Answers whether the active network is connected, asking ConnectivityManager afresh on each call.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionDetector {
    private Context mContext;

    public ConnectionDetector(Context context) {
        this.mContext = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the answer is offline instead of a NullPointerException.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network also counts as offline; no server is contacted.
        return info != null && info.isConnected();
    }
}
