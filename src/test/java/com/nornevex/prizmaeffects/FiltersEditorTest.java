/*
 * Drives the photo editor under Robolectric. Setup puts a 64 by 64 bitmap in Global, opens Bello
 * and taps through to PhotoEditorFiltersFragment. Each tool panel is opened with open or moveTo,
 * which click, wait for the panel to settle and check the fragment's static Counter. back presses
 * Back and expects the main menu with Counter 0. The fragment's views and Counter are static, so
 * the tests read them directly, and Wait.until covers each step that completes after the call that
 * starts it.
 */
package com.nornevex.prizmaeffects;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornevex.prizmaeffects.Adler.Cisco;
import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Barbfdara.AssetKey;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Rafael.Dickoldk.Bello;
import com.nornevex.prizmaeffects.Rafael.Francine.PhotoEditorFiltersFragment;
import com.nornevex.prizmaeffects.multiTouchLib.MultiTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FiltersEditorTest {
    private Bello bello;
    private GPUImageView picture;

    @Before
    public void openFromTheMagicEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saved first, ahead of Global and the activity, in the application's own storage; the two
        // strings are passed exactly as given.
        AssetKey.saveKey("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", app);
        // The save folder comes from the preferences, so the save test can compare the written
        // file's parent folder with it.
        Global.SDCardPath = new AppPreferences(app).getSaveDirURL();
        Global.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Orizanal points to the same Bitmap object as Global.bitmap.
        Global.Orizanal = Global.bitmap;
        bello = Robolectric.buildActivity(Bello.class, new Intent(app, Bello.class)).setup().get();
        // The test waits for the cropped preview to become GONE before it clicks imgButtonImage.
        Wait.until(() -> bello.findViewById(R.id.GPUImageViewCroppedImage).getVisibility() == View.GONE);
        bello.findViewById(R.id.imgButtonImage).performClick();
        // The fragment is swapped in by a later commit, so it is polled for rather than read at
        // once.
        Wait.until(() -> bello.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof PhotoEditorFiltersFragment);
        // Looked up only after the fragment is attached, since the view belongs to its layout.
        picture = (GPUImageView) bello.findViewById(R.id.gpuImage);
    }

    @Test
    public void curvesApplyTheToneCurveAndNormalGivesThePictureBack() throws Exception {
        // Counter 1 marks the curves panel; the calls below use 2 for blur, 3 stickers, 4 letters,
        // 5 text, 7 text blur and 8 fonts.
        open(R.id.btnCurve, PhotoEditorFiltersFragment.curveList, 1);
        item(PhotoEditorFiltersFragment.curveList, 1).performClick();
        assertTrue(picture.getFilter() instanceof GPUImageToneCurveFilter);
        // Item 0 gives a plain GPUImageFilter, checked by exact class because the tone curve
        // filter extends it, and the picture goes back to Global.BlurBitmapTemp.
        item(PhotoEditorFiltersFragment.curveList, 0).performClick();
        assertSame(GPUImageFilter.class, picture.getFilter().getClass());
        assertSame(Global.BlurBitmapTemp, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void blurStickersAndLettersLandOverThePicture() throws Exception {
        open(R.id.btnBlur, PhotoEditorFiltersFragment.fragment_Blur, 2);
        ((SeekBar) bello.findViewById(R.id.blurSeekBar)).setProgress(5);
        assertTrue(picture.getFilter() instanceof GPUImageGaussianBlurFilter);
        back(PhotoEditorFiltersFragment.LL_MainMenu);

        open(R.id.btnSticker, PhotoEditorFiltersFragment.Sticker_recycler_view, 3);
        item(PhotoEditorFiltersFragment.Sticker_recycler_view, 0).performClick();
        back(PhotoEditorFiltersFragment.LL_MainMenu);
        open(R.id.btnABC, PhotoEditorFiltersFragment.Abc_recycler_view, 4);
        // Item 25 gives the letter Z, checked below, which fits a list that starts at A in
        // position 0.
        item(PhotoEditorFiltersFragment.Abc_recycler_view, 25).performClick();

        // Stickers sit in RL_Sticker in the order added: the image sticker at 0, the letter at 1.
        View sticker = stickerAt(0);
        assertTrue(sticker instanceof ImageView);
        assertEquals("Z", ((TextView) stickerAt(1)).getText().toString());
        // stickers move with a finger
        assertTrue(shadowOf(sticker).getOnTouchListener() instanceof MultiTouchListener);
    }

    @Test
    public void textIsTypedStyledAndAdded() throws Exception {
        open(R.id.btnText, PhotoEditorFiltersFragment.LL_TextMainLayout, 5);
        // In the text panel the top button shows ic_true; clicked with nothing typed, it adds no
        // view.
        assertEquals(R.drawable.ic_true, shadowOf(PhotoEditorFiltersFragment.imgButtonImage.getDrawable()).getCreatedFromResId());
        PhotoEditorFiltersFragment.imgButtonImage.performClick();
        assertNull(stickerAt(0));

        ((EditText) bello.findViewById(R.id.edtText)).setText("Prizma");
        // Text tools open from inside the text panel, and Back returns to that panel, not to the
        // main menu.
        moveTo(R.id.btnTextFont, PhotoEditorFiltersFragment.ABCFont, 8);
        item(PhotoEditorFiltersFragment.ABCFont, 1).performClick();
        bello.onBackPressed();
        waitVisible(PhotoEditorFiltersFragment.LL_TextMainLayout);
        moveTo(R.id.btnTextBlur, PhotoEditorFiltersFragment.fragment_Blur, 7);
        ((SeekBar) bello.findViewById(R.id.blurSeekBar)).setProgress(6);
        bello.onBackPressed();
        waitVisible(PhotoEditorFiltersFragment.LL_TextMainLayout);
        // Back from a text sub-panel sets Counter to 5 again, the text panel's number.
        assertEquals(5, PhotoEditorFiltersFragment.Counter);

        PhotoEditorFiltersFragment.imgButtonImage.performClick();
        TextView text = (TextView) stickerAt(0);
        assertEquals("Prizma", text.getText().toString());
        // Font item 1 is the serif typeface, and blur progress 6 becomes a shadow radius of 6,
        // compared with a tolerance because it is a float.
        assertSame(Typeface.SERIF, text.getTypeface());
        assertEquals(6f, text.getShadowRadius(), 0.01f);
    }

    @Test
    public void backClosesThePanelThenAsksToReset() throws Exception {
        open(R.id.btnText, PhotoEditorFiltersFragment.LL_TextMainLayout, 5);
        moveTo(R.id.btnTextBlur, PhotoEditorFiltersFragment.fragment_Blur, 7);
        bello.onBackPressed();
        waitVisible(PhotoEditorFiltersFragment.LL_TextMainLayout);
        assertEquals(5, PhotoEditorFiltersFragment.Counter);
        assertEquals(R.drawable.ic_true, shadowOf(PhotoEditorFiltersFragment.imgButtonImage.getDrawable()).getCreatedFromResId());
        back(PhotoEditorFiltersFragment.LL_MainMenu);
        // Back on the text panel restores ic_next, the main menu's form of the button.
        assertEquals(R.drawable.ic_next, shadowOf(PhotoEditorFiltersFragment.imgButtonImage.getDrawable()).getCreatedFromResId());

        // Back with no panel open asks for confirmation in a SweetAlertDialog; confirming finishes
        // Bello and starts Dave.
        bello.onBackPressed();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(bello.isFinishing());
        assertEquals(Dave.class.getName(), shadowOf(bello).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        // From the main menu the same button saves, and the file path reaches Cisco in the
        // FinalURI extra.
        PhotoEditorFiltersFragment.imgButtonImage.performClick();
        Intent share = shadowOf(bello).getNextStartedActivity();
        assertEquals(Cisco.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("FinalURI"));
        assertTrue(saved.length() > 0);
        // The file lands directly in Global.SDCardPath, and the final bitmap has the width of the
        // FL_Photo frame, not of the 64 pixel source.
        assertEquals(new File(Global.SDCardPath), saved.getParentFile());
        assertEquals(bello.findViewById(R.id.FL_Photo).getWidth(), Global.FinalBitmap.getWidth());
        assertTrue(bello.isFinishing());
    }

    /**
     * As moveTo, and the main menu must also be GONE, so the panel takes the menu's place.
     */
    private void open(int tool, View panel, int counter) throws Exception {
        moveTo(tool, panel, counter);
        assertEquals(View.GONE, PhotoEditorFiltersFragment.LL_MainMenu.getVisibility());
    }

    /**
     * Clicks a tool, waits for its panel, then checks Counter, which records which panel is open.
     */
    private void moveTo(int tool, View panel, int counter) throws Exception {
        bello.findViewById(tool).performClick();
        waitVisible(panel);
        assertEquals(counter, PhotoEditorFiltersFragment.Counter);
    }

    /**
     * Back must close the open panel and show the menu with Counter reset to 0.
     */
    private void back(View menu) throws Exception {
        bello.onBackPressed();
        waitVisible(menu);
        assertEquals(0, PhotoEditorFiltersFragment.Counter);
    }

    private static void waitVisible(final View view) throws Exception {
        // VISIBLE alone is not enough, since getAnimation stays non-null while the show animation
        // runs; waiting for null means clicks reach the settled layout.
        Wait.until(() -> view.getVisibility() == View.VISIBLE && view.getAnimation() == null);
    }

    private static View item(final RecyclerView list, final int position) throws Exception {
        // RecyclerView creates holders only for positions on screen, so the list scrolls first and
        // waits for layout to bind the item.
        list.scrollToPosition(position);
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The item's root view receives the item's tap.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // what landed over the picture
    private View stickerAt(int index) {
        // getChildAt returns null when fewer than index + 1 stickers exist, which the empty-text
        // check relies on.
        return ((ViewGroup) bello.findViewById(R.id.RL_Sticker)).getChildAt(index);
    }
}
