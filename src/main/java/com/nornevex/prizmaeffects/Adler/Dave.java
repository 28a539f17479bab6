/*
 * Starts the photo flow from the home screen: both buttons open the system image picker, and the
 * request code records which button was pressed. When a picture comes back, it is decoded into the
 * shared Global bitmaps and the matching editor is started with the picked URI, after which this
 * screen closes. Back does not close the screen; it opens Brookex with an exit extra.
 */
package com.nornevex.prizmaeffects.Adler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Benjkny.Beppu.Bennett;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Rafael.Dickoldk.Bello;
import com.nornevex.prizmaeffects.Sallyklo.Brookex;

import java.io.InputStream;

/**
 * Home: pick a photo for the magic effect or for the photo editor.
 */
public class Dave extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the most recently created instance; onCreate assigns it.
     */
    public static Activity activity;
    /**
     * Request codes sent to the picker and compared in onActivityResult. Any code other than
     * PICK_MAGIC_EFFECT leads to Bennett.
     */
    private static final int PICK_MAGIC_EFFECT = 1;
    private static final int PICK_PHOTO_EDITOR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        findViewById(R.id.btnMagicEffect).setOnClickListener(this);
        findViewById(R.id.btnPhotoEditor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Any view other than btnMagicEffect, so btnPhotoEditor, maps to PICK_PHOTO_EDITOR.
        startActivityForResult(intent, v.getId() == R.id.btnMagicEffect ? PICK_MAGIC_EFFECT : PICK_PHOTO_EDITOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, keeps this screen open and leaves the
        // shared bitmaps unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            try {
                Global.bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                is.close();
            }
            // Orizanal is assigned the same Bitmap reference as bitmap, so both fields point at
            // one object.
            Global.Orizanal = Global.bitmap;
            if (requestCode == PICK_MAGIC_EFFECT) {
                Bello.startWithUri(this, uri);
            } else {
                Bennett.startWithUri(this, uri);
            }
            // Only reached when decoding and starting the editor both succeed. If anything throws,
            // the exception is caught and home stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves this screen running and opens Brookex with the "Exit Dialog" extra set to
        // "Exit".
        Intent intent = new Intent(Dave.this, Brookex.class);
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
