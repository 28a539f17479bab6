package com.nornevex.prizmaeffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/** A red photo on the device, as the system picker hands it over. */
final class Photos {

    /**
     * Writes a 64x48 all-red PNG to the cache dir and returns its file URI; each call overwrites
     * photo.png.
     */
    static Uri redPhoto(Context context) throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
