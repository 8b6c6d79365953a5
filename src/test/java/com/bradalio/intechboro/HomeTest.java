/*
 * Robolectric tests of the home screen against the local StreamServer. They cover the feed's
 * lists, slider and featured row, the message dialog and the update bar, the offline and
 * failed-request toasts, refresh, the history and favourites rows, and which screen and extras
 * each tap starts. The helpers read from main, which home sets, so each test opens the screen
 * before using them.
 */
package com.bradalio.intechboro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.MovieDatabase;
import app.database.WatchHistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private achahilimi main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test and resets streams.server, so a test that points it elsewhere
        // affects only itself.
        Harness.startServer();
    }

    private achahilimi home() throws Exception {
        // Each call opens a new activity and replaces main, so later helpers look at the newest
        // screen.
        main = Harness.open(achahilimi.class, null).get();
        return main;
    }

    private List<String> rows(int listId, int textId) {
        return Harness.rows(main.findViewById(listId), textId);
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the view and returns the screen that it started. */
    private Intent tap(View view) {
        // getNextStartedActivity removes the intent from the queue and gives null when the tap
        // started nothing.
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void refresh() throws Exception {
        // The listener is private inside SwipeRefreshLayout, so it is read by reflection and
        // called directly; this depends on the library keeping the field name mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swiperefresh))).onRefresh();
    }

    private RecyclerView slider() {
        // The slider fragment's root RecyclerView is the container's first child.
        return (RecyclerView) ((ViewGroup) main.findViewById(R.id.ContainerSlider)).getChildAt(0);
    }

    @Test
    public void feedShowsCategoriesSlidesAndFeaturedRowWithSubtitles() throws Exception {
        home();
        // The category, slide and featured titles come from the default catalogue, in its order.
        assertEquals(Arrays.asList("Drama", "Action", "Animation", "Documentary"), rows(R.id.cat_home, R.id.cat_text));
        assertEquals(Arrays.asList("New this week", "Cloud Kingdom premiere", "Star Riders marathon"), Harness.rows(slider(), R.id.slide_title));
        assertTrue(shown(R.id.moviebesar));
        assertEquals(Harness.LISTS.get(1), rows(R.id.rv_moviebesar, R.id.text));
        assertEquals("A port town keeps one secret.", rows(R.id.rv_moviebesar, R.id.subtitle).get(0));
    }

    @Test
    public void emptyListsStayHiddenAndAMessageWithoutUrlHasNoButton() throws Exception {
        // With the sparse catalogue only section 0 has titles, so the other eight sections and the
        // featured row stay hidden, and its message has no url, so the ok button is gone.
        Harness.serve("src/test/resources/sparse.json");
        home();
        assertTrue(shown(R.id.catesatu));
        for (int i = 1; i < 9; i++) {
            assertFalse(shown(Harness.SECTIONS[i]));
        }
        assertFalse(shown(R.id.moviebesar));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void messageDialogShowsTheMessageAndItsButtonOpensTheUrl() throws Exception {
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("New titles arrive every Friday.", ((TextView) dialog.findViewById(R.id.text_msg)).getText().toString());
        // The ok button starts a view intent for the message's url.
        Intent open = tap(dialog.findViewById(R.id.ok));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://localhost/news", open.getDataString());
    }

    @Test
    public void headerShowsSettingsAndTheUpdateBarOnlyForStatusOne() throws Exception {
        // The launcher's static fields are set directly, as if its settings request had returned.
        calanigan.appName = "Intechboro TV";
        calanigan.updateStatus = "1";
        calanigan.updateUrl = "https://localhost/update";
        home();
        assertEquals("Intechboro TV", ((TextView) main.findViewById(R.id.textapp)).getText().toString());
        assertTrue(shown(R.id.updatehome));
        assertEquals("https://localhost/update", tap(main.findViewById(R.id.updatehome)).getDataString());

        // Status 0 hides the bar on a newly opened screen, which reads the changed field.
        calanigan.updateStatus = "0";
        home();
        assertFalse(shown(R.id.updatehome));
    }

    @Test
    public void emptyAnswerShowsTheNoDataToast() throws Exception {
        // No server is expected at this origin, so fetch returns null and the screen shows its
        // no-data toast.
        System.setProperty("streams.server", "http://127.0.0.1:1");
        home();
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheConnectionToastAndHidesTheContentUntilARefreshOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after going offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        Harness.offline();
        home();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.aminglamung));

        // Restoring the network and refreshing must load the content that the offline start left
        // hidden.
        shadowOf(manager).setActiveNetworkInfo(network);
        refresh();
        Harness.waitFor(() -> !shown(R.id.progressBar));
        assertTrue(shown(R.id.aminglamung));
        assertEquals(Harness.LISTS.get(0), rows(R.id.rv_one, R.id.text));
    }

    @Test
    public void aLoadThatEndsAfterTheScreenIsLeftOrDestroyedDoesNotCrash() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // Background work is queued instead of run, so each load can be finished after its screen
        // has been stopped with saved state or destroyed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(achahilimi.class).setup().pause().stop().saveInstanceState(new Bundle());
        Robolectric.buildActivity(achahilimi.class).setup().pause().stop().destroy();
        // The first queued load runs against the catalogue server.
        loads.get(0).run();
        // The second queued load runs after the property moves to an origin with no server, so it
        // fails; idling then delivers both results, and the test passes if neither throws.
        System.setProperty("streams.server", "http://127.0.0.1:1");
        loads.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeToRefreshLoadsAgainWithoutDoublingRows() throws Exception {
        home();
        refresh();
        // The progress bar shows as soon as the refresh starts.
        assertTrue(shown(R.id.progressBar));
        Harness.waitFor(() -> !shown(R.id.progressBar));
        // The counts match the first load (4 categories, the first list and 3 slides), so the
        // refresh replaces rows instead of appending them.
        assertEquals(4, rows(R.id.cat_home, R.id.cat_text).size());
        assertEquals(Harness.LISTS.get(0), rows(R.id.rv_one, R.id.text));
        assertEquals(3, slider().getAdapter().getItemCount());
    }

    @Test
    public void historyAndFavouriteRowsFollowTheDatabasesOnEveryResume() throws Exception {
        // One history row and one favourite are written before the screen opens, because the
        // screen reads these rows from the databases.
        ContentValues history = new ContentValues();
        history.put("idmovie", 3);
        history.put("title", "Star Riders Return");
        history.put("duration", "30");
        history.put("durationfull", "120");
        WatchHistoryDatabase historyDatabase = new WatchHistoryDatabase(RuntimeEnvironment.getApplication());
        historyDatabase.insertRow("relakanjuo", history, null);
        ContentValues favourite = new ContentValues();
        favourite.put("id", 9);
        favourite.put("title", "Summer Letters");
        MovieDatabase favoriteDatabase = new MovieDatabase(RuntimeEnvironment.getApplication());
        favoriteDatabase.insertRow("maafujian", favourite, null);

        ActivityController<achahilimi> controller = Harness.open(achahilimi.class, null);
        main = controller.get();
        assertTrue(shown(R.id.catenol) && shown(R.id.catfavo));
        assertEquals(Collections.singletonList("Star Riders Return"), rows(R.id.rv_nol, R.id.text));
        assertEquals(Collections.singletonList("Summer Letters"), rows(R.id.rv_favo, R.id.text));
        View historyRow = Harness.row(main.findViewById(R.id.rv_nol), 0);
        // Progress is the saved position as a percentage of the length: 30 of 120 gives 25.
        assertEquals(25, ((ProgressBar) historyRow.findViewById(R.id.animate_progress_bar)).getProgress());
        Intent open = tap(historyRow);
        assertEquals(ampiburit.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("Id"));
        // Duration and DurationFull pass through unchanged, so the player resumes at 30.
        assertEquals("30", open.getStringExtra("Duration"));
        assertEquals("120", open.getStringExtra("DurationFull"));

        historyDatabase.deleteMovie("3");
        favoriteDatabase.deleteMovie("9");
        // Deleting both rows and then pausing and resuming hides both sections, so the screen
        // reloads them on every resume.
        controller.pause().resume();
        assertFalse(shown(R.id.catenol) || shown(R.id.catfavo));
    }

    @Test
    public void iconsCategoriesTitlesAndSlidesOpenTheirScreens() throws Exception {
        home();
        int[] icons = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view9};
        for (int i = 0; i < 9; i++) {
            // Icon i opens hendramkia with which set to i as a string, 0 through 8.
            Intent listing = tap(main.findViewById(icons[i]));
            assertEquals(hendramkia.class.getName(), listing.getComponent().getClassName());
            assertEquals(String.valueOf(i), listing.getStringExtra("which"));
        }

        Intent category = tap(Harness.row(main.findViewById(R.id.cat_home), 0));
        assertEquals(fafigaliu.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("Id"));
        assertEquals("Drama", category.getStringExtra("name"));
        // The category image is sent under basambilan as a path without a scheme.
        assertEquals("localhost/art/category-1.png", category.getStringExtra("basambilan"));

        int[] lists = {R.id.rv_one, R.id.rv_moviebesar};
        String[] images = {"localhost/art/poster-1.png", "localhost/art/wide-1.png"};
        // As Image, the plain row passes the poster and the featured row the wide image; both pass
        // the same backdrop, and Duration 0 for a title with no history.
        for (int i = 0; i < 2; i++) {
            Intent title = tap(Harness.row(main.findViewById(lists[i]), 0));
            assertEquals(ampiburit.class.getName(), title.getComponent().getClassName());
            assertEquals("1", title.getStringExtra("Id"));
            assertEquals("Night Harbor", title.getStringExtra("ChannelName"));
            assertEquals(images[i], title.getStringExtra("Image"));
            assertEquals("localhost/art/backdrop-1.png", title.getStringExtra("Imageimgbackground"));
            assertEquals("0", title.getStringExtra("Duration"));
        }

        // A slide tap opens the slide's url as a view intent.
        assertEquals("https://localhost/slide/1", tap(Harness.row(slider(), 0)).getDataString());
    }
}
