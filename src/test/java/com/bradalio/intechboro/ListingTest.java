/*
 * Robolectric tests for the listing, search, category and settings screens. Each screen is opened
 * by intent extras and fetches its rows from the harness server, which setUp starts before every
 * test. The tests then check the row texts, whether the not-found layout is visible, or the intent
 * the screen starts next. The helpers below keep those three checks the same for every screen.
 */
package com.bradalio.intechboro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    /**
     * The extra is added only when key is non-null. A non-null key with a null value still adds
     * it, so the which=null case below sends an extra that is present but null.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Harness.open(screen, intent).get();
    }

    /**
     * Listing, search and category screens all put rows in vertical_courses_list with an R.id.text
     * view, so one helper compares any of them with an expected list.
     */
    private static List<String> grid(Activity screen) {
        return Harness.rows(screen.findViewById(R.id.vertical_courses_list), R.id.text);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean notFound(Activity screen) {
        return screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE;
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity and
     * null once none is left. The Up-then-Back checks rely on this.
     */
    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Flags are compared exactly, so any flag beyond those given fails.
     */
    private static void assertReturnsToMain(Intent intent, int flags) {
        assertEquals(achahilimi.class.getName(), intent.getComponent().getClassName());
        assertEquals(flags, intent.getFlags());
    }

    @Test
    public void listingShowsTheListOfEachWhichAndRequestsNothingForOtherValues() throws Exception {
        // which values 0 to 8 each map to the list with the same index in Harness.LISTS.
        for (int i = 0; i < 9; i++) {
            assertEquals(Harness.LISTS.get(i), grid(open(hendramkia.class, "which", String.valueOf(i))));
        }
        // 9 is one past the last list. For it and for a null value, no adapter is ever set and the
        // progress bar ends GONE, which shows nothing was requested.
        for (String which : new String[]{"9", null}) {
            hendramkia listing = open(hendramkia.class, "which", which);
            assertNull(((RecyclerView) listing.findViewById(R.id.vertical_courses_list)).getAdapter());
            assertEquals(View.GONE, listing.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void listingShowsNotFoundForAnEmptyListAndUpReturnsToMain() throws Exception {
        // In sparse.json, list 1 is expected to be empty, so the listing gets an answer with no
        // rows.
        Harness.serve("src/test/resources/sparse.json");
        hendramkia listing = open(hendramkia.class, "which", "1");
        assertTrue(notFound(listing));
        // Up from the listing asks for CLEAR_TOP alone, unlike the search screen, which adds
        // SINGLE_TOP.
        listing.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertReturnsToMain(next(listing), Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void searchSendsEveryWordAndShowsNotFoundForNoMatchOrNoAnswer() throws Exception {
        assertEquals(Arrays.asList("Star Riders", "Star Riders Return"), grid(open(gambutari.class, "cai", "riders star")));
        assertTrue(notFound(open(gambutari.class, "cai", "no such title")));
        // Nothing listens on port 1, so the request fails outright. This check runs last because
        // every later request in this test would fail too.
        System.setProperty("streams.server", "http://127.0.0.1:1");
        assertTrue(notFound(open(gambutari.class, "cai", "star")));
    }

    @Test
    public void toolbarSearchOpensSearchAndUpOrBackReturnToMain() throws Exception {
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(hendramkia.class, gambutari.class)) {
            AppCompatActivity activity = open(screen, screen == gambutari.class ? "cai" : "which", "0");
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("cloud", true);
            // Submitting the toolbar SearchView starts the search screen with the query as cai,
            // from both screens alike.
            Intent search = next(activity);
            assertEquals(gambutari.class.getName(), search.getComponent().getClassName());
            assertEquals("cloud", search.getStringExtra("cai"));
        }
        gambutari search = open(gambutari.class, "cai", "cloud");
        assertEquals(Collections.singletonList("Cloud Kingdom"), grid(search));
        search.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertReturnsToMain(next(search), Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Back yields the same intent as Up, read as a second entry because next() consumed the
        // first.
        search.onBackPressed();
        assertReturnsToMain(next(search), Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void categoryScreenShowsNameImageAndTitlesOfThatCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fafigaliu.class)
                .putExtra("Id", "3").putExtra("name", "Animation").putExtra("basambilan", "localhost/art/category-3.png");
        fafigaliu category = Harness.open(fafigaliu.class, intent).get();
        assertEquals("Animation", ((Toolbar) category.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, category.findViewById(R.id.header).getVisibility());
        assertEquals(Arrays.asList("Paper Moon Garden", "Little Fox Tales", "Cloud Kingdom"), grid(category));
        Harness.row(category.findViewById(R.id.vertical_courses_list), 0).performClick();
        // Clicking the first row, Paper Moon Garden, passes on its id from the served catalogue as
        // Id.
        assertEquals("4", next(category).getStringExtra("Id"));

        // With only Id 4 and no title in that category, the screen shows not found.
        assertTrue(notFound(open(fafigaliu.class, "Id", "4")));
    }

    @Test
    public void settingsItemOpensSettingsWhoseUpReturns() throws Exception {
        hendramkia listing = open(hendramkia.class, "which", "0");
        ((Toolbar) listing.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.setting, 0);
        Intent settings = next(listing);
        assertEquals(salmanalik.class.getName(), settings.getComponent().getClassName());

        salmanalik screen = Harness.open(salmanalik.class, settings).get();
        assertEquals("Settings", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up here finishes the settings screen instead of starting the main screen.
        assertTrue(screen.isFinishing());
    }
}
