/*
 * Robolectric tests for the data layer: the quality picker's single choice; insert, list, lookup
 * and delete in the favourites and history databases; and the log database's table. Each test
 * opens its databases on the application context that Robolectric creates for that test, so rows
 * written in one test are not seen by another.
 */
package com.bradalio.intechboro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.QualityAdapter;
import app.database.LogDatabase;
import app.database.MovieDatabase;
import app.database.WatchHistoryDatabase;
import app.model.Channel;
import app.model.Quality;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a row from alternating column names and values and turns each value into a string, so
     * row("id", 7) stores "7"; an odd number of arguments throws.
     */
    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    @Test
    public void qualityListShowsEachNameAndChecksOnlyTheTappedRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new QualityAdapter(Arrays.asList(new Quality("480p"), new Quality("720p"), new Quality("1080p")), host));
        host.setContentView(list);
        // Idling the main looper lets the list lay out, so its children exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the third row's radio button must leave that row as the only checked one.
        list.getChildAt(2).findViewById(R.id.rbQlt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
            assertEquals(i == 2, ((RadioButton) list.getChildAt(i).findViewById(R.id.rbQlt)).isChecked());
        }
        assertEquals(Arrays.asList("480p", "720p", "1080p"), names);
    }

    @Test
    public void favouritesInsertListFindAndDelete() {
        MovieDatabase favourites = new MovieDatabase(context);
        // insertRow returns the new row id, which is positive on success, and -1 for a table that
        // does not exist.
        assertTrue(favourites.insertRow("maafujian", row("id", 7, "title", "Iron Coast", "rating", "7.2", "liat", "5100", "image", "i.png"), null) > 0);
        assertEquals(-1, favourites.insertRow("no_such_table", row("id", 1), null));
        Channel saved = favourites.getMovies().get(0);
        // The id was inserted as the string 7 and comes back through getId as the int 7.
        assertEquals(Arrays.asList(7, "Iron Coast", "7.2", "5100", "i.png"),
                Arrays.asList(saved.getId(), saved.getTitle(), saved.getRating(), saved.getViews(), saved.getImage()));
        assertTrue(favourites.hasMovie("7"));
        assertFalse(favourites.hasMovie("8"));
        favourites.deleteMovie("7");
        assertFalse(favourites.hasMovie("7"));
        assertTrue(favourites.getMovies().isEmpty());
    }

    @Test
    public void historyKeepsPositionsListsNewestFirstAndHasNoneForAnUnknownId() {
        WatchHistoryDatabase history = new WatchHistoryDatabase(context);
        // Rows are inserted as 1, 3, 2 and read back as 3, 2, 1, so the list follows descending id
        // order, not insertion order; reversed insertion would give 2, 3, 1.
        for (int id : new int[]{1, 3, 2}) {
            history.insertRow("relakanjuo", row("idmovie", id, "title", "T" + id, "duration", id * 10, "durationfull", id * 100, "image_bg", "b" + id), null);
        }
        List<String> order = new ArrayList<>();
        for (Channel channel : history.getAllMovies()) {
            order.add(channel.getTitle() + " " + channel.getDuration() + "/" + channel.getDurationFull() + " " + channel.getImageBackground());
        }
        assertEquals(Arrays.asList("T3 30/300 b3", "T2 20/200 b2", "T1 10/100 b1"), order);
        assertEquals("30", history.getDuration("3"));
        assertEquals("300", history.getDurationFull("3"));
        // An id with no row gives null rather than an empty string or zero.
        assertNull(history.getDuration("9"));
        assertNull(history.getDurationFull("9"));
        history.deleteMovie("3");
        assertEquals(2, history.getAllMovies().size());
    }

    @Test
    public void logDatabaseCreatesItsTable() {
        Cursor cursor = new LogDatabase(context).getWritableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"logudong"});
        assertTrue(cursor.moveToFirst());
        cursor.close();
    }
}
