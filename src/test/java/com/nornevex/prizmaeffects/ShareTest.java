/*
 * Tests the Cisco share screen, the Hannah picture view, the Bennett photo editor and the
 * InterstitialAds flag. setUp writes a 40×40 Global.FinalBitmap to final.jpg in the cache, puts
 * one app in AppData.allAppsArrayList and clears AddLoadedFlag. open starts Cisco with that file's
 * path as the "FinalURI" extra. Share buttons must wrap a send intent in a chooser that carries
 * the file Uri and a text ending in the app's own store link. Other buttons must open store pages,
 * go home or show the picture.
 */
package com.nornevex.prizmaeffects;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nornevex.prizmaeffects.Adler.Cisco;
import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Adler.Hannah;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Barbfdara.InterstitialAds;
import com.nornevex.prizmaeffects.Benjkny.Beppu.Bennett;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AllApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Application app;
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A blank bitmap is enough because the tests compare object identity and file Uris, not
        // pixels.
        Global.FinalBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture = new File(app.getCacheDir(), "final.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Global.FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AppData.allAppsArrayList = new ArrayList<>();
        // One app entry, so that the more-apps list on the share screen has exactly one row.
        AppData.allAppsArrayList.add(new AllApp("3", "Blur Cam", "com.nornevex.blurcam", "Soft backgrounds", "", "/uploads/icon3.png", "", "0", "0"));
        // The flag is static; the ad test needs it to start false.
        InterstitialAds.AddLoadedFlag = false;
    }

    @Test
    public void shareScreenSendsThePictureAndOpensStorePages() {
        Cisco share = open();
        assertSame(Global.FinalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.BackImage)).getDrawable()).getBitmap());
        assertEquals(1, ((RecyclerView) share.findViewById(R.id.MoreAppRecyclerView)).getAdapter().getItemCount());

        // Each row pairs a button with the package its send intent must target; null means the
        // intent is not limited to one app.
        Object[][] sends = {{R.id.imgWhatsup, "com.whatsapp"}, {R.id.imgfacebook, "com.facebook.katana"},
                {R.id.imgInsta, "com.instagram.android"}, {R.id.imgSnapchat, "com.snapchat.android"},
                {R.id.imgShare, null}, {R.id.imgMoreApp, null}};
        for (Object[] send : sends) {
            share.findViewById((Integer) send[0]).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real send intent in EXTRA_INTENT.
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(send[1], sent.getPackage());
            assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // endsWith only pins the store link to this app's package, whatever message or link
            // prefix comes before it.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        }

        Object[][] stores = {{R.id.img_insta, "com.pro.colorsplash"}, {R.id.img_Zommbi, "com.threedphoto.effects"},
                {R.id.imgDSLR, "com.pixelexploison.photoeffect"}, {R.id.imgShimmer, "com.photoart.selfiephotoeditor"}};
        for (Object[] store : stores) {
            share.findViewById((Integer) store[0]).performClick();
            assertEquals("market://details?id=" + store[1], shadowOf(share).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void homeButtonAndBackReturnHomeAndThePictureOpensHannah() {
        Cisco share = open();
        share.findViewById(R.id.imgButtonImage).performClick();
        assertEquals(Dave.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // Each check leaves the screen, so a new Cisco is opened for the next one.
        share = open();
        share.onBackPressed();
        assertEquals(Dave.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        share = open();
        share.findViewById(R.id.BackImage).performClick();
        Intent full = shadowOf(share).getNextStartedActivity();
        assertEquals(Hannah.class.getName(), full.getComponent().getClassName());
        Hannah hannah = Robolectric.buildActivity(Hannah.class, full).setup().get();
        // Hannah's content root must hold an ImageView showing the very same FinalBitmap object.
        ImageView shown = (ImageView) ((ViewGroup) hannah.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(Global.FinalBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void adsThatDoNotFillFallBackAndKeepThePlaceholder() {
        Cisco share = open();
        // the native ads of Facebook and then AdMob do not fill
        FrameLayout container = (FrameLayout) share.findViewById(R.id.MainContainer);
        // Neither native ad fills, so the container keeps only its placeholder child, and
        // img_square stays visible.
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, share.findViewById(R.id.img_square).getVisibility());

        // Facebook's interstitial fails, AdMob's then fails too and clears the flag
        InterstitialAds.loadADAudiounce();
        // The flag is set as soon as the load starts; the failures arrive as main-looper work, and
        // idling runs them until the last one clears the flag.
        assertTrue(InterstitialAds.AddLoadedFlag);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialAds.AddLoadedFlag);

        InterstitialAds.loadAM();
        assertTrue(InterstitialAds.AddLoadedFlag);
        // A second load before idling keeps the flag true; only the posted failure clears it.
        InterstitialAds.loadAM();
        assertTrue(InterstitialAds.AddLoadedFlag);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialAds.AddLoadedFlag);
    }

    @Test
    public void photoEditorShowsThePhotoSavesItAndGoesBackHome() throws Exception {
        // The splash normally sets the save directory, and it does not run here, so the test sets
        // it.
        Global.SDCardPath = new AppPreferences(app).getSaveDirURL();
        Intent editor = new Intent(app, Bennett.class).setData(Photos.redPhoto(app));
        Bennett bennett = Robolectric.buildActivity(Bennett.class, editor).setup().get();
        // The editor must show its static bmpBlend in imgPhoto.
        assertSame(Bennett.bmpBlend, ((BitmapDrawable) ((ImageView) bennett.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap());

        // Saving must write a non-empty file, pass its path to Cisco as "FinalURI" and hand
        // bmpBlend over as Global.FinalBitmap.
        bennett.findViewById(R.id.imgButtonImage).performClick();
        Intent share = shadowOf(bennett).getNextStartedActivity();
        assertEquals(Cisco.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("FinalURI")).length() > 0);
        assertSame(Bennett.bmpBlend, Global.FinalBitmap);

        // A new editor on the same intent checks back separately: it must finish and start Dave.
        bennett = Robolectric.buildActivity(Bennett.class, editor).setup().get();
        bennett.onBackPressed();
        assertTrue(bennett.isFinishing());
        assertEquals(Dave.class.getName(), shadowOf(bennett).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starts the share screen on the JPEG written in setUp.
     */
    private Cisco open() {
        return Robolectric.buildActivity(Cisco.class, new Intent(app, Cisco.class).putExtra("FinalURI", picture.getPath())).setup().get();
    }
}
