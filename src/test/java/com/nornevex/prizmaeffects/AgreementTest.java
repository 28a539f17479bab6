/*
 * Checks the launcher's agreement gate under Robolectric. Adleson starts with the accept button
 * disabled and enables it only while the checkbox is ticked. Accepting stores the agreement,
 * starts Dicklbert and finishes, and the terms link shows TermsFragment. Once agreement is stored,
 * launch goes straight to Dicklbert. Each test builds a fresh activity with setup(), which runs
 * create, start and resume.
 */
package com.nornevex.prizmaeffects;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.CheckBox;

import com.nornevex.prizmaeffects.Adler.Adleson;
import com.nornevex.prizmaeffects.Adler.Dicklbert;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.John.TermsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void launcherShowsAgreementWithAcceptDisabled() {
        Adleson activity = Robolectric.buildActivity(Adleson.class).setup().get();
        assertFalse(((Button) activity.findViewById(R.id.btncondition)).isEnabled());
        // No activity was started, so without agreement the launcher stays on screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tickedAgreementIsStoredAndOpensSplash() {
        Adleson activity = Robolectric.buildActivity(Adleson.class).setup().get();
        CheckBox agree = (CheckBox) activity.findViewById(R.id.cbcondition);
        Button accept = (Button) activity.findViewById(R.id.btncondition);
        agree.setChecked(true);
        assertTrue(accept.isEnabled());
        agree.setChecked(false);
        assertFalse(accept.isEnabled());
        agree.setChecked(true);
        accept.performClick();

        // The agreement is stored as the string "true", not a boolean, and is read back through a
        // new AppPreferences on the same activity.
        assertEquals("true", new AppPreferences(activity).getAgrement());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Dicklbert.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself, so it does not stay on the stack under Dicklbert.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsLinkShowsTermsAndBackClosesThem() {
        Adleson activity = Robolectric.buildActivity(Adleson.class).setup().get();
        activity.findViewById(R.id.tvcondition).performClick();
        // Fragment commits run later, so pending transactions are executed before findFragmentById
        // can see the terms fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        assertTrue(shown instanceof TermsFragment);

        // Back removes the terms and leaves the activity running, so the terms transaction has to
        // be on the back stack.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedAgreementGoesStraightToSplash() {
        // Written before the activity is built, so its startup sees agreement already stored;
        // Robolectric resets preferences between tests, so the other tests start without it.
        new AppPreferences(RuntimeEnvironment.getApplication()).setAgrement("true");
        Adleson activity = Robolectric.buildActivity(Adleson.class).setup().get();
        assertEquals(Dicklbert.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
