package com.nornevex.prizmaeffects.Barbfdara;

import android.graphics.Bitmap;

/**
 * Values the screens share: the backend address, the ad ids and the pictures being edited.
 */
public class Global {
    /**
     * Ends in "?", so query parameters are appended directly with no separator.
     */
    public static String SettingUrl = "https://backend.example/appAdmin/index.php/api/getappsetting?";
    public static String SDCardPath = "";

    // Ad unit ids and test devices (placeholders)
    public static String BG_Native_KEY = "BG_NATIVE_PLACEMENT";
    public static String BG_Intertitial_KEY = "BG_INTERSTITIAL_PLACEMENT";
    public static String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME_UNIT";
    public static String AM_INTERTITIAL = "AM_INTERSTITIAL_UNIT";
    public static String AM_BANNER_ON_HOME = "AM_BANNER_ON_HOME_UNIT";
    public static String TestDeviceFB = "TEST_DEVICE_FB";
    public static String TestDeviceID = "TEST_DEVICE_ID";

    /**
     * These static bitmaps stay in memory for the life of the process until they are replaced or
     * set to null. They are null until some screen assigns them.
     */
    public static Bitmap FinalBitmap;
    public static Bitmap bitmap;
    public static Bitmap Orizanal;
    public static Bitmap BlurBitmapTemp;
    public static Bitmap mBitmapBrush;
}
