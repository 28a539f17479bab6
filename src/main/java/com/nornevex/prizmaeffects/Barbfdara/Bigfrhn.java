package com.nornevex.prizmaeffects.Barbfdara;

import android.content.Context;

/**
 * Keeps the key text that is mixed into the effect assets, so that they can be read back.
 */
public class Bigfrhn {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String key, String mode, Context context) {
        new AppPreferences(context).setText(key);
    }
}
