/*
 * Shared setup for the screen tests. HttpHelper.fetch reads the streams.server property, so serve
 * sends every app request to a local StreamServer for the chosen catalogue file. open then builds
 * a screen and pumps the main looper until its progress bar is gone, and rows and row bind list
 * items straight through the adapter.
 */
package com.bradalio.intechboro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StreamServer;

/** Starts the stand-in server once, points the app at it, and waits for a screen's request. */
public final class Harness {
    /**
     * Parallel arrays indexed by home section 0 to 8: each section's container, title view and
     * list.
     */
    public static final int[] SECTIONS = {R.id.catesatu, R.id.catedua, R.id.catetg, R.id.cateempat, R.id.catelimoso, R.id.cateomanaom, R.id.catetujuahlauo, R.id.catelapan, R.id.catesmbilan};
    public static final int[] SECTION_TITLES = {R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five, R.id.txt_six, R.id.txt_seven, R.id.txt_eight, R.id.txt_nine};
    public static final int[] SECTION_ROWS = {R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four, R.id.rv_five, R.id.rv_six, R.id.rv_seven, R.id.rv_eight, R.id.rv_nine};
    /** The catalogue's nine section names and lists, in order. */
    public static final String[] SECTION_NAMES = {"Latest", "Featured", "Trending", "Action", "Animation", "Adventure", "Thriller", "Romance", "Horror"};
    /**
     * LISTS.get(i) holds the titles of section i; index 1, the Featured list, is also what the
     * featured row shows.
     */
    public static final List<List<String>> LISTS = Arrays.asList(
            Arrays.asList("Night Harbor", "Star Riders", "The Quiet Valley", "Last Train Home"),
            Arrays.asList("Night Harbor", "Star Riders Return", "Desert Compass", "Cloud Kingdom"),
            Arrays.asList("Paper Moon Garden", "Iron Coast", "Midnight Library"),
            Arrays.asList("Star Riders", "Star Riders Return", "Iron Coast"),
            Arrays.asList("Paper Moon Garden", "Little Fox Tales", "Cloud Kingdom"),
            Arrays.asList("Star Riders", "Little Fox Tales", "Desert Compass"),
            Arrays.asList("Night Harbor", "Deep Signal", "Midnight Library"),
            Arrays.asList("The Quiet Valley", "Summer Letters"),
            Arrays.asList("Deep Signal", "Hollow House"));
    /**
     * The map is static, so a server started for a catalogue is reused by later tests in the same
     * JVM rather than started again.
     */
    private static final Map<String, StreamServer> servers = new HashMap<>();

    public static void startServer() throws Exception {
        // The catalogue system property picks another file; without it the default catalogue is
        // served.
        serve(System.getProperty("catalogue", "stubs/server/stubserver/catalogue.json"));
    }

    /** Points the app at a stand-in server for that catalogue, started on first use. */
    public static void serve(String catalogue) throws Exception {
        if (!servers.containsKey(catalogue)) {
            servers.put(catalogue, new StreamServer(catalogue));
        }
        // Each call changes only the property, so switching catalogues within a test takes effect
        // from the next request.
        System.setProperty("streams.server", servers.get(catalogue).origin());
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, HttpHelper.isOnline returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Starts a screen (startServer or serve first) and waits until its request, if it makes one, has been shown. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The progress bar is looked up once, after setup; a screen without one passes the wait at
        // once.
        View progress = controller.get().findViewById(R.id.progressBar);
        waitFor(() -> progress == null || progress.getVisibility() == View.GONE);
        return controller;
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds and polls every 10 ms; the results that finished background
        // tasks post run only when the looper is idled.
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
        }
    }

    /** The text of one view in every row of a list, each row bound through the list's adapter. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // The adapter is checked on every pass, so a list without one gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row view at a position, bound, for tapping. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call binds a fresh holder off-screen, so rows that are not laid out are read too,
        // and click listeners set during binding still fire on performClick.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
