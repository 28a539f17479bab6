/*
 * Wraps one private SharedPreferences file named PrizmaEffects. Each setting is read as a string
 * with a default and written through a single editor with an immediate commit.
 */
package com.nornevex.prizmaeffects.Barbfdara;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "PrizmaEffects";
    private SharedPreferences appSharedPrefs;
    /**
     * One editor, made in the constructor, serves every setter. commit writes synchronously, so
     * the value is stored by the time the setter returns.
     */
    private SharedPreferences.Editor prefsEditor;
    private Context mContext;

    public AppPreferences(Context context) {
        this.mContext = context;
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public String getAgrement() {
        // Agreement is kept as text, not a boolean; "false" comes back until setAgrement has
        // stored something.
        return appSharedPrefs.getString("Agrement", "false");
    }

    public void setAgrement(String agrement) {
        prefsEditor.putString("Agrement", agrement).commit();
    }

    // Folder the finished pictures are written to
    public String getSaveDirURL() {
        // Not a stored setting: it is computed on each call from the app-specific external
        // pictures folder.
        return mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        prefsEditor.putString("IsFirstTimeLoading", isFirstTimeLoading).commit();
    }

    public String getLastAMID() {
        // Empty string until setLastAMID has been called.
        return appSharedPrefs.getString("LastAMID", "");
    }

    public void setLastAMID(String lastAMID) {
        prefsEditor.putString("LastAMID", lastAMID).commit();
    }

    // The effect the magic editor builds; the first effect shipped until one is picked
    public String getPipName() {
        // Defaults to "aurora" when no name has been stored.
        return appSharedPrefs.getString("PipName", "aurora");
    }

    public void setPipName(String pipName) {
        prefsEditor.putString("PipName", pipName).commit();
    }

    public String getText() {
        // AssetKey.saveKey stores its key through setText, so this returns that key, or an empty
        // string before any key is saved.
        return appSharedPrefs.getString("Text", "");
    }

    public void setText(String text) {
        prefsEditor.putString("Text", text).commit();
    }
}
