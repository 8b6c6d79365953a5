/*
 * Robolectric tests of start-up. launch() builds calanigan, waits until it starts achahilimi,
 * checks that it finishes, and returns that intent.
 */
package com.bradalio.intechboro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    private Intent launch() throws Exception {
        calanigan launcher = Robolectric.buildActivity(calanigan.class).setup().get();
        // The next activity starts after asynchronous work, so the test polls. Peeking leaves the
        // intent in place for getNextStartedActivity.
        Harness.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(achahilimi.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherLoadsTheSettingsThenTheHomeScreenShowsTheCatalogue() throws Exception {
        achahilimi main = Harness.open(achahilimi.class, launch()).get();
        // appName is static on calanigan, so it can still be read after the launcher has finished.
        assertEquals("Intechboro TV", calanigan.appName);
        for (int i = 0; i < 9; i++) {
            assertEquals(Harness.SECTION_NAMES[i], ((TextView) main.findViewById(Harness.SECTION_TITLES[i])).getText().toString());
            assertEquals(Harness.LISTS.get(i), Harness.rows(main.findViewById(Harness.SECTION_ROWS[i]), R.id.text));
        }
    }

    @Test
    public void offlineLauncherShowsTheConnectionToastAndStillOpensTheMainScreen() throws Exception {
        Harness.offline();
        // Even without a connection, launch() still requires the hand-off to achahilimi.
        launch();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
