/*
 * Activity that hosts the photo editor: it places PhotoEditorFragment in the container view,
 * records itself in a static field, and hands the back button to that fragment. Other screens open
 * it through startWithUri, which passes the image Uri as the intent data.
 */
package com.nornevex.prizmaeffects.Benjkny.Beppu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.nornevex.prizmaeffects.Barbfdara.InterstitialAds;
import com.nornevex.prizmaeffects.Benjkny.Uptonl.PhotoEditorFragment;
import com.nornevex.prizmaeffects.R;

public class Bennett extends AppCompatActivity {
    public static Bitmap bmpBlend = null;
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_photoeditor);

        activity = this;

        // Created only for its side effect of storing this activity as the static context that the
        // InterstitialAds load methods use.
        new InterstitialAds(this);

        PhotoEditorFragment mainFragment = new PhotoEditorFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Container);

        // While the editor fragment is shown, back handling goes to its static ManageBackPrace
        // method and the activity is not finished here.
        if (fragment instanceof PhotoEditorFragment) {

            PhotoEditorFragment.ManageBackPrace();
        } else {
            super.onBackPressed();
        }
    }
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, Bennett.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
