/*
 * Exercises the Bello effect screen on a 64×64 red Global.bitmap, drawn with native graphics so
 * that real pixel alphas can be read. open stores an effect name in AppPreferences, starts Bello
 * on the red photo and waits until MagicEffectFragment has built its layers. The tests then
 * inspect the static RL_MagicEffect layout, filterGroup and Bello.recycler_view. The effect
 * definitions "aurora", "crystal" and "broken" decide the expected layers. setUp resets the shared
 * Global bitmaps before each test, so no test sees another's edited photo.
 */
package com.nornevex.prizmaeffects;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Barbfdara.AssetKey;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Rafael.Dickoldk.Bello;
import com.nornevex.prizmaeffects.Rafael.Francine.MagicEffectFragment;
import com.nornevex.prizmaeffects.Rafael.Francine.PhotoEditorFiltersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicEffectTest {
    private Application app;
    /**
     * The activity opened by the latest open call; waitForEffect and every test read its fragment
     * manager and views.
     */
    private Bello bello;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the key text the splash stores
        AssetKey.saveKey("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", app);
        // Orizanal points to the very same object, so a later assertNotSame can detect when an
        // edit has replaced Global.bitmap with a new bitmap.
        Global.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Global.bitmap.eraseColor(0xFFFF0000);
        Global.Orizanal = Global.bitmap;
    }

    @Test
    public void effectIsBuiltFromItsDefinition() throws Exception {
        open("aurora");
        // The effect list holds two posters; tapping the second one selects "crystal" in another
        // test.
        assertEquals(2, Bello.recycler_view.getAdapter().getItemCount());
        // two masked layers, then the frame
        assertEquals(3, MagicEffectFragment.RL_MagicEffect.getChildCount());
        assertTrue(MagicEffectFragment.RL_MagicEffect.getChildAt(2) instanceof ImageView);

        // mask1: blurred with an opacity of 200, shown on the left half only
        View first = MagicEffectFragment.RL_MagicEffect.getChildAt(0);
        // The layer's own bitmap carries the definition's opacity of 200 as its alpha at (10, 10).
        assertEquals(200, Color.alpha(layerImage(first).getPixel(10, 10)));
        // Drawing the whole layer view applies its mask; on a view 200 pixels wide, x = 50 must
        // show colour and x = 150 must be fully transparent, so only the left half remains.
        Bitmap drawn = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        first.draw(new Canvas(drawn));
        assertTrue(Color.alpha(drawn.getPixel(drawn.getWidth() / 4, drawn.getHeight() / 2)) > 0);
        assertEquals(0, Color.alpha(drawn.getPixel(drawn.getWidth() * 3 / 4, drawn.getHeight() / 2)));

        // mask2 switches its blur off: sepia alone
        assertEquals(1, MagicEffectFragment.filterGroup.getFilters().size());
        assertTrue(MagicEffectFragment.filterGroup.getFilters().get(0) instanceof GPUImageSepiaFilter);
    }

    @Test
    public void posterTapSwitchesEffectAndZeroBlurOpacityKeepsTheLayerOpaque() throws Exception {
        open("aurora");
        // The shown fragment is kept so that waitForEffect can tell when the tap has replaced it
        // with a rebuilt one.
        Fragment before = bello.getSupportFragmentManager().findFragmentById(R.id.Container);
        Bello.recycler_view.getChildAt(1).performClick();
        // The tap stores the chosen effect's name at once, before the rebuild finishes.
        assertEquals("crystal", new AppPreferences(app).getPipName());
        waitForEffect(before);
        assertEquals(3, MagicEffectFragment.RL_MagicEffect.getChildCount());
        // Crystal's blur opacity of zero must give a full alpha of 255 and not a transparent
        // layer.
        assertEquals(255, Color.alpha(layerImage(MagicEffectFragment.RL_MagicEffect.getChildAt(0)).getPixel(10, 10)));
    }

    @Test
    public void missingMaskFileLeavesItsLayerOut() throws Exception {
        open("broken");
        // Only the frame image remains; mask layers whose files are absent are left out rather
        // than failing the build.
        assertEquals(1, MagicEffectFragment.RL_MagicEffect.getChildCount());
    }

    @Test
    public void editMovesThePhotoAndRebuildsTheEffectOnIt() throws Exception {
        open("aurora");
        Fragment before = bello.getSupportFragmentManager().findFragmentById(R.id.Container);
        // The first imgReset tap enters edit mode; idling the main looper runs the posted UI work
        // so that RL_EditView and imgMain become visible.
        bello.findViewById(R.id.imgReset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bello.findViewById(R.id.RL_EditView).getVisibility());
        View photo = bello.findViewById(R.id.imgMain);
        assertEquals(View.VISIBLE, photo.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A drag from (50, 50) to (80, 60) moves the photo by the finger's delta: 80 − 50 = 30
        // across and 60 − 50 = 10 down.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 80, 60, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(10f, photo.getTranslationY(), 0.01f);
        // A second finger lands 100 pixels from the first and then moves to 200; the span ratio
        // 200 / 100 gives a scale of 2.
        pinch(photo, now, 100);
        pinch(photo, now, 200);
        assertEquals(2f, photo.getScaleX(), 0.01f);

        // The second tap leaves edit mode, stores a new bitmap of the moved photo in Global.bitmap
        // and rebuilds the effect on it, so three children appear again.
        bello.findViewById(R.id.imgReset).performClick();
        assertNotSame(Global.Orizanal, Global.bitmap);
        waitForEffect(before);
        assertEquals(3, MagicEffectFragment.RL_MagicEffect.getChildCount());
    }

    @Test
    public void saveMergesTheEffectAndOpensTheFiltersEditor() throws Exception {
        open("aurora");
        // Saving merges the layers into Global.BlurBitmapTemp at the layout's width; a non-zero
        // alpha at (5, 5) shows they were drawn into it before the filters fragment replaced the
        // container.
        bello.findViewById(R.id.imgButtonImage).performClick();
        Wait.until(() -> bello.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof PhotoEditorFiltersFragment);
        assertEquals(MagicEffectFragment.RL_MagicEffect.getWidth(), Global.BlurBitmapTemp.getWidth());
        assertNotEquals(0, Color.alpha(Global.BlurBitmapTemp.getPixel(5, 5)));
    }

    @Test
    public void backAsksToResetAndYesReturnsHome() throws Exception {
        open("aurora");
        // Back opens a confirmation dialog; confirming must finish Bello and start Dave.
        bello.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(bello.isFinishing());
        assertEquals(Dave.class.getName(), shadowOf(bello).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores the effect name that Bello reads, starts Bello with the red photo Uri as its data,
     * and waits for the first build. Passing null as the previous fragment accepts whichever
     * fragment is shown.
     */
    private void open(String effect) throws Exception {
        new AppPreferences(app).setPipName(effect);
        bello = Robolectric.buildActivity(Bello.class, new Intent(app, Bello.class).setData(Photos.redPhoto(app))).setup().get();
        waitForEffect(null);
    }

    // The effect is built when its GPU view is hidden again
    private void waitForEffect(final Fragment before) throws Exception {
        // The identity check matters after a tap, because the old fragment's GPU view is already
        // hidden and would otherwise satisfy the wait at once.
        Wait.until(() -> {
            Fragment shown = bello.getSupportFragmentManager().findFragmentById(R.id.Container);
            return shown != before && shown.getView() != null
                    && shown.getView().findViewById(R.id.GPUImageViewCroppedImage).getVisibility() == View.GONE;
        });
    }

    /**
     * Reads the bitmap a layer view shows in imgCroppdImage; this throws ClassCastException if the
     * drawable is not a BitmapDrawable.
     */
    private static Bitmap layerImage(View layer) {
        return ((BitmapDrawable) ((ImageView) layer.findViewById(R.id.imgCroppdImage)).getDrawable()).getBitmap();
    }

    /**
     * Builds a two-pointer event with pointer 0 at the origin and pointer 1 at x = spacing. A
     * spacing of 100 lands the second finger, and any other spacing moves it, so calling with 100
     * and then 200 doubles the span.
     */
    private static void pinch(View view, long time, float spacing) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = spacing;
        // The pointer index goes into the action's high bits: ACTION_POINTER_DOWN (5) | (1 << 8) =
        // 261, which means pointer index 1 went down.
        int action = spacing == 100 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
        // Two pointers with zero meta, button, device, edge, source and flag values, and a
        // precision of 1 on both axes.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
