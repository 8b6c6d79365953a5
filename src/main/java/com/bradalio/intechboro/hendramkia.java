/*
 * Shows a grid of channels for a category chosen by the "which" extra. onCreate maps each of the
 * values "0" to "8" to one fixed query parameter. When the device is online, it starts
 * FetchStreamsTask with that parameter and a key joined from three static parts. The task switches
 * the spinner and grid through setLoadingState around the request, parses the "STREAME" array into
 * items and passes it to updateListView, which decides whether the not-found layout shows. A
 * search submitted from the toolbar opens gambutari with the text in "cai", and back or up leads
 * to achahilimi.
 */
package com.bradalio.intechboro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import app.database.LogDatabase;
import app.adapter.MovieListAdapter;
import app.util.HttpHelper;
import app.util.ItemOffsetDecoration;
import app.model.Channel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hendramkia extends AppCompatActivity {
    /**
     * Filled once per instance by the task; each updateListView call wraps it in a fresh adapter.
     */
    ArrayList<Channel> items;
    MovieListAdapter adapter;
    /**
     * Static, so it is null until some instance's onCreate has run.
     */
    public static String tokenPrefix;
    /**
     * Holds the raw "which" extra; a null value matches no branch in onCreate, so nothing is
     * fetched.
     */
    String category;
    private ProgressBar progressBar;
    private LinearLayout notFoundLayout;

    // Logs the call and skips a null intent before starting the activity.
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * super is not called, so back always starts achahilimi. With CLEAR_TOP alone and a standard
     * launch mode, an existing achahilimi in the task is finished and recreated, and the
     * activities above it are closed. It does not receive onNewIntent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, achahilimi.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.famoikaso);

        LogDatabase logDatabase = new LogDatabase(this);

        // The static copy of the key prefix is shared with every instance and reset on every
        // create; the key parts are appended to each URL without encoding.
        tokenPrefix = abustambun.tokenPrefix;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(Color.WHITE);
            // The up icon exists only after the display calls above, so this tint must come after
            // them.
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        }

        Intent intent = getIntent();
        // Read as a String, so the extra must be put as one; an int extra would read back as null
        // and load nothing.
        category = intent.getStringExtra("which");

        items = new ArrayList<>();

        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        moviesList = findViewById(R.id.vertical_courses_list);
        // The column count comes from a resource, so it can vary with the screen configuration.
        int nGrid = this.getResources().getInteger(R.integer.number_of_column);

        moviesList.setHasFixedSize(true);
        moviesList.setLayoutManager(new GridLayoutManager(this, nGrid));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this,R.dimen.item_offset);
        moviesList.addItemDecoration(itemOffsetDecoration);

        // When offline, no task starts and the progress and not-found views keep their layout
        // state.
        if (HttpHelper.isOnline(this)) {
            // Objects.equals tolerates a null category. The branches differ only in the first
            // query parameter: for "3" the URL ends in "?action=00&jangunggul=" followed by the
            // three key parts. Any value outside "0" to "8" starts no task, so the spinner is
            // never shown and no not-found layout appears.
            if (Objects.equals(category, "0")) {
                // The key parts are appended without encoding, so their text must already be valid
                // in a query string.
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?latest=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "1")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?featured=000&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "2")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?trending=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "3")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?action=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "4")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?animation=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "5")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?adventure=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "6")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?thriller=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "7")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?romance=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            } else if (Objects.equals(category, "8")) {
                new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct)  + "?horror=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix );
            }

        }

    }

    /**
     * Package-private rather than private, yet as an inner class it still needs an enclosing
     * hendramkia; it reads that instance's views and items directly, and the annotation silences
     * the lint warning about this.
     */
    @SuppressLint("StaticFieldLeak")
    class FetchStreamsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Runs off the main thread and uses only the first URL; whatever fetch returns, null
            // included, is handed to onPostExecute.
            return HttpHelper.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // The grid becomes visible even for an empty response, so on failure the not-found
            // layout shows alongside an empty grid.
            setLoadingState(false);
            if (jsonStr != null && jsonStr.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // A missing or non-array "STREAME" throws here, so items stays empty and
                    // updateListView shows the not-found layout.
                    JSONArray movies = jsonObj.getJSONArray("STREAME");

                    for (int i = 0; i < movies.length(); i++) {
                        // A missing field or a non-numeric id throws and ends the loop, but
                        // earlier entries stay in items. With four entries where the second lacks
                        // "imgbackground", one channel is shown.
                        JSONObject obj1 = movies.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(obj1.getInt("id"));
                        objItem.setTitle(obj1.getString("channel_title"));
                        objItem.setRating(obj1.getString("channel_rating"));
                        objItem.setViews(obj1.getString("Counter"));
                        objItem.setImage(obj1.getString("channel_thumbnail"));
                        objItem.setImageBackground(obj1.getString("imgbackground"));
                        items.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a JSONException too, so whatever was parsed before the failure is
                // still displayed.
                updateListView();
            } else {
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoadingState(true);
        }
    }
    public RecyclerView moviesList;
    /**
     * Wires the search and settings items each time the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final MenuItem settingItem = menu.findItem(R.id.setting);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        ((EditText)searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText)searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        // Losing focus collapses the search to its icon and clears the text and hint.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                    searchView.setQueryHint("Search...");
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(hendramkia.this, gambutari.class);
                intent.putExtra("cai", query);
                startActivitySafely(hendramkia.this, intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        settingItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent s = new Intent(hendramkia.this, salmanalik.class);
                startActivitySafely(hendramkia.this, s);


                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * The finished state reveals the grid but leaves the not-found layout to the caller, which
     * sets it from the response.
     */
    private void setLoadingState(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            moviesList.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            moviesList.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Creates a fresh adapter over items on each call and shows the not-found layout only when the
     * adapter has no items.
     */
    private void updateListView() {
        adapter = new MovieListAdapter(this, items);
        moviesList.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }

    }
}
