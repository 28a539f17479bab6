package com.nornevex.prizmaeffects.Barbfdara;

import android.content.Context;

/**
 * Keeps the key text that is mixed into the effect assets, so that they can be read back.
 */
public class AssetKey {

    /**
     * Replaces any earlier key. The value is read back through AppPreferences.getText.
     */
    public static void saveKey(String key, String mode, Context context) {
        new AppPreferences(context).setText(key);
    }
}
