/*
 * Holds app lists as static fields shared across the app, which DataService fills and adapters
 * read, along with the base address for preview images and a helper that opens a package's store
 * listing.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class AppData {

    public static ArrayList<AllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<WithBannerApp> withBannersArrayList = new ArrayList<>();
    public static ArrayList<WithoutBannerApp> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonApp> commonAllAppsArrayList = new ArrayList<>();
    public static String devidId = "10";
    public static String PreviewURL = "https://apps.example/appAdmin";

    /**
     * Starts a VIEW intent on a market details link that carries the given package name.
     */
    public static void getApp(Context mContext, String packageName) {
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + packageName));
        mContext.startActivity(viewIntent);
    }
}
