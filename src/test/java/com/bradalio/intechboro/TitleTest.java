/*
 * Robolectric tests of ampiburit: its text fields, playback from the Duration extra, the favourite
 * toggle, and the watch-history row that achahilimi shows. ShadowVideoView never prepares by
 * itself, so the tests call its OnPreparedListener to make the screen seek and start.
 */
package com.bradalio.intechboro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;

import app.database.WatchHistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    /** Opens the title screen for Night Harbor, as a row does, and waits for the title's answer. */
    private static ActivityController<ampiburit> open(String duration) throws Exception {
        // Duration is the start position in milliseconds: "5000" leads to getCurrentPosition 5000
        // once prepared.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ampiburit.class)
                .putExtra("Id", "1").putExtra("ChannelName", "Night Harbor").putExtra("Duration", duration)
                .putExtra("Image", "localhost/art/poster-1.png").putExtra("Imageimgbackground", "localhost/art/backdrop-1.png");
        ActivityController<ampiburit> controller = Harness.open(ampiburit.class, intent);
        Harness.waitFor(() -> video(controller).getVideoURIString() != null);
        return controller;
    }

    private static VideoView player(ActivityController<ampiburit> controller) {
        return controller.get().findViewById(R.id.video);
    }

    private static ShadowVideoView video(ActivityController<ampiburit> controller) {
        return shadowOf(player(controller));
    }

    private static String text(ActivityController<?> controller, int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void titleScreenShowsTheTitleAndPlaysItFromTheSavedPosition() throws Exception {
        ActivityController<ampiburit> title = open("5000");
        assertEquals("Night Harbor", text(title, R.id.title));
        assertEquals("★8.1", text(title, R.id.rating));
        assertEquals("1200", text(title, R.id.view_counter));
        ShadowVideoView video = video(title);
        assertEquals("http://localhost/video/1.mp4", video.getVideoURIString());
        // Only after this call does the screen seek to the Duration position and start playing.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(5000, player(title).getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheTitleShownOnTheHomeScreen() throws Exception {
        ActivityController<ampiburit> title = open("0");
        View button = title.get().findViewById(R.id.favorite);
        assertEquals("Add to favourites", text(title, R.id.favorite));
        button.performClick();
        assertEquals("Remove from favourites", text(title, R.id.favorite));

        // A null intent is enough for the home screen, which lists favourites in rv_favo.
        ActivityController<achahilimi> home = Harness.open(achahilimi.class, null);
        assertEquals(Collections.singletonList("Night Harbor"), Harness.rows(home.get().findViewById(R.id.rv_favo), R.id.text));
        button.performClick();
        assertEquals("Add to favourites", text(title, R.id.favorite));
        // Home shows the removal only after a pause and resume refresh it. With no favourite left,
        // catfavo is hidden.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.catfavo).getVisibility());
    }

    @Test
    public void pauseKeepsOneHistoryRowWithPositionAndLengthOnceTheVideoHasALength() throws Exception {
        ActivityController<ampiburit> title = open("30000");
        // Paused before preparing, the video has no length, so nothing is saved for id 1.
        title.pause();
        assertNull(new WatchHistoryDatabase(title.get()).getDuration("1"));

        video(title).getOnPreparedListener().onPrepared(null);
        // The shadow does not advance playback, so the position stays 30000 against a length of
        // 120000.
        video(title).setDuration(120000);
        // Repeated pauses must update the one row rather than add new ones.
        title.resume().pause().resume().pause();
        WatchHistoryDatabase history = new WatchHistoryDatabase(title.get());
        assertEquals(1, history.getAllMovies().size());
        assertEquals("30000", history.getDuration("1"));
        assertEquals("120000", history.getDurationFull("1"));

        achahilimi home = Harness.open(achahilimi.class, null).get();
        View row = Harness.row(home.findViewById(R.id.rv_nol), 0);
        assertEquals("Night Harbor", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // Progress is the position over the length in percent: 30000 / 120000 = 0.25, shown as 25.
        assertEquals(25, ((ProgressBar) row.findViewById(R.id.animate_progress_bar)).getProgress());
        row.performClick();
        // The history row reopens the title screen, which must resume at the saved 30000.
        ActivityController<ampiburit> again = Harness.open(ampiburit.class, shadowOf(home).getNextStartedActivity());
        Harness.waitFor(() -> video(again).getVideoURIString() != null);
        video(again).getOnPreparedListener().onPrepared(null);
        assertEquals(30000, player(again).getCurrentPosition());
    }
}
