/*
 * Shows a grid of channels that match the search text passed in the "cai" extra. onCreate builds
 * the views and turns spaces in the text into asterisks. When the device is online, it starts
 * FetchStreamsTask with a URL carrying the encoded query and a key joined from three static parts.
 * The task switches the loading views through setLoadingState, parses the "STREAME" array into
 * items and hands it to updateListView, which shows the not-found layout when nothing was parsed.
 * A toolbar search starts a fresh instance of this activity with the new text, and both back and
 * the up arrow lead to achahilimi.
 */
package com.bradalio.intechboro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gambutari extends AppCompatActivity {
    /**
     * Channels parsed from the response; only appended to, then wrapped by a new adapter in
     * updateListView.
     */
    ArrayList<Channel> items;
    MovieListAdapter adapter;
    /**
     * Public and static, so it can be read without an instance; it holds null until the first
     * onCreate runs.
     */
    public static String tokenPrefix;
    String searchQuery;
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
     * super is not called, so this screen closes only as a side effect of CLEAR_TOP. CLEAR_TOP
     * finishes the activities above an existing achahilimi in the task, and SINGLE_TOP lets that
     * instance receive the intent through onNewIntent instead of being rebuilt.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, achahilimi.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivitySafely(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.famoikaso);

        LogDatabase logDatabase = new LogDatabase(this);

        // The static copy of the key prefix is reassigned on every create, so all instances share
        // whatever value the last one read.
        tokenPrefix = abustambun.tokenPrefix;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_search));
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up icon exists only after the two display calls above, so this tint must follow
            // them; SRC_ATOP recolours the icon's opaque pixels white and keeps its shape.
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            toolbar.setTitleTextColor(Color.WHITE);
        }


        Intent intent = getIntent();
        // For "star wars", searchQuery becomes "star*wars", and Uri.encode leaves "*" unescaped,
        // so the URL carries cai=star*wars. The submitting screen passes the raw text, so this
        // replacement happens here in the new instance.
        searchQuery = intent.getStringExtra("cai").replace(" ", "*");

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

        // When offline, no task starts: setLoadingState is never called and the progress and
        // not-found views keep their layout state.
        if (HttpHelper.isOnline(this)) {
            // Only the query goes through Uri.encode; the three key parts are appended as they
            // are, so their text must already be valid in a query string.
            new FetchStreamsTask().execute("https://streams.example/harus/" + getString(R.string.direct) + "?cai=" + Uri.encode(searchQuery) + "&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix);
        }

    }
    /**
     * The task is an inner class that reads the activity's views and items directly; the
     * annotation silences the lint warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchStreamsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Runs off the main thread and uses only the first URL; whatever fetch returns, null
            // included, goes to onPostExecute.
            return HttpHelper.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // The grid is made visible here even when the response is empty, so on failure the
            // not-found layout shows alongside an empty grid.
            setLoadingState(false);
            if (jsonStr != null && jsonStr.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // A missing or non-array "STREAME" throws at once, so items stays empty and
                    // updateListView then shows the not-found layout.
                    JSONArray movies = jsonObj.getJSONArray("STREAME");

                    for (int i = 0; i < movies.length(); i++) {
                        // An entry with a missing field or a non-numeric id throws and ends the
                        // loop, but entries already added are kept: of five entries where the
                        // third lacks "Counter", two are shown.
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
                // Runs after the catch as well, so a partial parse is still displayed.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final MenuItem settingItem = menu.findItem(R.id.setting);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        ((EditText)searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText)searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        // Losing focus collapses the search to its icon and empties it; clearFocus in the submit
        // handler triggers this after each search.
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
                Intent intent = new Intent(gambutari.this, gambutari.class);
                intent.putExtra("cai", query);
                startActivitySafely(gambutari.this, intent);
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
                Intent s = new Intent(gambutari.this, salmanalik.class);
                startActivitySafely(gambutari.this, s);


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
     * Loading hides the grid and the not-found layout behind the spinner. The finished state
     * reveals the grid but leaves the not-found layout to the caller.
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
     * Builds a new adapter over the shared items list on each call and sets the not-found layout
     * from its item count.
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
