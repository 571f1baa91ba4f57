/*
 * Checks the first launch with no stored agreement. Accepting saves true and queues exactly one
 * load. Declining saves false, finishes the activity, and on the next launch the dialog comes back
 * with nothing queued. The banner is hidden when the test lab setting is true.
 */
package com.calvidor.android.scratchers;

import static com.calvidor.android.scratchers.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;

import com.calvidor.android.scratchers.oh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void acceptingTheDisclaimerSavesItAndStartsTheLoad() throws Exception
    {
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.dialog_text_disclaimer), shadowOf(dialog()).getMessage());
        // No loading screen exists until the user accepts.
        assertNull(activity.findViewById(R.id.progressBar));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("disclaimer_agreement", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // Exactly one task, the load, is queued.
        assertEquals(1, background.size());
    }

    @Test
    public void decliningSavesFalseFinishesAndTheNextLaunchAsksAgain() throws Exception
    {
        MainActivity activity = launch();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // contains proves the key was written, since getBoolean's default alone could hide a
        // missing value.
        assertTrue(prefs().contains("disclaimer_agreement"));
        assertFalse(prefs().getBoolean("disclaimer_agreement", true));
        launch();
        assertTrue(dialog().isShowing());
        assertEquals(activity.getString(R.string.dialog_title_disclaimer), shadowOf(dialog()).getTitle());
        // A new launch starts no load while the dialog waits.
        assertTrue(background.isEmpty());
    }

    @Test
    public void bannerShowsUnlessUnderTestLab() throws Exception
    {
        assertEquals(View.VISIBLE, launch().findViewById(R.id.startAppBanner).getVisibility());
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "firebase.test.lab", "true");
        // With the test lab setting true, the banner is gone rather than just invisible.
        assertEquals(View.GONE, launch().findViewById(R.id.startAppBanner).getVisibility());
    }
}
