/*
 * Checks that starting the launcher under Robolectric shows the title activity with its title word
 * and version text. It then waits on Host for start-up to finish before checking that the award
 * lists and general stats on the same activity have been filled.
 */
package com.lannovan.tonic5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovan.tonic5.Host;
import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Tonic5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TitleStartTest {

    @Test
    public void launcherBringsUpTitleScreenAndFinishSetupFillsAwards() throws Exception {
        Activity title = Host.startLauncher();

        assertTrue(title instanceof TitleActivity);
        assertTrue(title.getApplication() instanceof Tonic5);
        // The bubble view's word is read from its field named word by reflection rather than from
        // its displayed text.
        assertEquals("TONIC 5", ReflectionHelpers.getField(title.findViewById(R.id.wordInBubbles), "word"));
        assertEquals("1.0", ((TextView) title.findViewById(R.id.version_text)).getText().toString());

        // The award and stats checks below come after this call, which the test relies on to
        // complete the start-up work.
        Host.waitForStartUp();

        assertTrue(((ViewGroup) title.findViewById(R.id.achGeneralLocked)).getChildCount() > 0);
        assertTrue(((ViewGroup) title.findViewById(R.id.achEasyLocked)).getChildCount() > 0);
        // A filled stats line holds at least one label followed by a colon and a space.
        assertTrue(((TextView) title.findViewById(R.id.statsGeneral)).getText().toString().contains(": "));
    }
}
