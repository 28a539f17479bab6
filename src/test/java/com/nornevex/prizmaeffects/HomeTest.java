/*
 * Checks that the home activity Dave hands a picked photo to the right editor, and that it stays
 * put when the pick is cancelled. Each test builds Dave through Robolectric, clicks an entry
 * button and answers the ACTION_PICK request that the shadow captured. pickFrom then returns the
 * intent Dave started next, which carries the photo Uri. The first test also reads and clears the
 * shared Global.bitmap, so its steps must run in the order shown.
 */
package com.nornevex.prizmaeffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Benjkny.Beppu.Bennett;
import com.nornevex.prizmaeffects.Rafael.Dickoldk.Bello;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void pickedPhotoOpensTheEntrysEditor() throws Exception {
        // The magic effect entry must open Bello with a bitmap decoded from the 64-pixel-wide red
        // photo, and it must keep that same object as Global.Orizanal.
        assertEquals(Bello.class.getName(), pickFrom(R.id.btnMagicEffect).getComponent().getClassName());
        assertNotNull(Global.bitmap);
        assertSame(Global.bitmap, Global.Orizanal);
        assertEquals(64, Global.bitmap.getWidth());

        // Clearing the shared bitmap first shows that the photo editor path decodes the photo
        // again, rather than keeping the one left by the previous pick.
        Global.bitmap = null;
        Intent editor = pickFrom(R.id.btnPhotoEditor);
        assertEquals(Bennett.class.getName(), editor.getComponent().getClassName());
        // Photos.redPhoto writes the same cache file for any activity of the app, so a Uri built
        // from another Dave instance equals the one pickFrom delivered.
        assertEquals(Photos.redPhoto(Robolectric.buildActivity(Dave.class).get()), editor.getData());
        assertNotNull(Global.bitmap);
    }

    @Test
    public void cancelledPickStaysHome() {
        Dave home = Robolectric.buildActivity(Dave.class).setup().get();
        home.findViewById(R.id.btnMagicEffect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // A cancelled result with a null data intent must not start an editor.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The pick request is still queued as a started activity; a second call returns null, so
        // nothing followed it.
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    /**
     * Opens a home screen, clicks the given entry and checks that it asked for a pick, then
     * answers RESULT_OK with the red photo Uri. The next activity home starts must carry that Uri,
     * and its intent is returned so the caller can check the target class.
     */
    private Intent pickFrom(int entry) throws Exception {
        Dave home = Robolectric.buildActivity(Dave.class).setup().get();
        home.findViewById(entry).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Photos.redPhoto(home);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(photo, editor.getData());
        return editor;
    }
}
