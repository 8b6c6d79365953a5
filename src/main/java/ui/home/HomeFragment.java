/*
 * Builds a home screen whose horizontal lists come from one JSON response and from two local
 * databases. onCreateView binds the views, reads the history and favorite tables and sets click
 * handlers that open hendramkia with a "which" index. When HttpHelper.isOnline reports a
 * connection, it then starts HomeLoadTask with a URL built from R.string.direct and three token
 * parts. The task fetches in the background. Its onPostExecute parses the "STREAME" object into
 * categories, slides, nine titles and ten channel lists, gives each RecyclerView a new adapter and
 * may open MessageDialog. Pull-to-refresh repeats the load into fresh lists, onResume rereads
 * history and favorites, and onDestroyView cancels the latest task.
 */
package ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bradalio.intechboro.R;
import com.bradalio.intechboro.abustambun;
import com.bradalio.intechboro.calanigan;
import com.bradalio.intechboro.hendramkia;
import com.safedk.android.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import app.adapter.CategoryAdapter;
import app.adapter.FeaturedAdapter;
import app.adapter.MovieAdapter;
import app.adapter.MovieListAdapter;
import app.database.MovieDatabase;
import app.database.WatchHistoryDatabase;
import app.model.Category;
import app.model.Channel;
import app.model.Slide;
import app.util.HttpHelper;
import app.util.ItemOffsetDecoration;

import util.toast.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view lookups, adapters and list fields below are filled in onCreateView and
 * HomeLoadTask.onPostExecute, so both must run with this fragment's view in place; onPostExecute
 * writes into the list fields that onCreateView or a refresh created.
 */
public class HomeFragment extends Fragment {

    /**
     * Taken from the activity rather than from this fragment, and used only for the slider
     * transaction in onPostExecute.
     */
    private FragmentManager fragmentManager;
    /**
     * onPostExecute sets titleOne to titleNine from entries 0 to 8 of the "TXTUP" array, in that
     * order.
     */
    TextView titleOne, titleTwo, titleThree, titleFour, titleFive, titleSix, titleSeven, titleEight, titleNine;
    /**
     * Every RecyclerView except categoryRecycler; each numbered one shows the list with the same
     * number once a load finishes.
     */
    RecyclerView recyclerFeatured, recyclerHistory, recyclerOne, recyclerTwo, recyclerThree, recyclerFour, recyclerFive, recyclerSix, recyclerSeven, recyclerEight, recyclerNine, recyclerFavo;
    /**
     * A load never updates these adapters in place; it builds a new adapter over the current list
     * and sets it on the matching RecyclerView.
     */
    MovieListAdapter adapterOne, adapterTwo, adapterThree, adapterFour, adapterFive, adapterSix, adapterSeven, adapterEight, adapterNine, favoriteAdapter;
    /**
     * Only the parse loops in onPostExecute change these, and they only ever set VISIBLE, on the
     * first entry of the matching array.
     */
    RelativeLayout sectionOneLayout, sectionTwoLayout, sectionThreeLayout, sectionFourLayout, sectionFiveLayout, sectionSixLayout, sectionSevenLayout, sectionEightLayout, sectionNineLayout;
    CategoryAdapter categoryAdapter;
    /**
     * Static and public, so these hold whatever the most recently created view or most recent
     * onResume put there, reachable without a fragment instance.
     */
    public static ArrayList<Channel> historyList;
    public static MovieAdapter historyAdapter;
    /**
     * historySection is shown in onCreateView and shown or hidden in onResume; favoriteSection is
     * shown or hidden only in onResume.
     */
    public static RelativeLayout historySection, favoriteSection;
    WatchHistoryDatabase historyDatabase;
    MovieDatabase favoriteDatabase;
    /**
     * sliderList through favoriteList are replaced by empty lists on each refresh, and
     * onPostExecute appends to whatever list objects the fields hold when it runs.
     */
    ArrayList<Slide> sliderList;
    ArrayList<Channel> featuredList;
    ArrayList<Channel> listOne, listTwo, listThree, listFour, listFive, listSix, listSeven, listEight, listNine, favoriteList;
    ArrayList<Category> categoryList, categoryListExtra;
    FeaturedAdapter featuredAdapter;
    RecyclerView categoryRecycler;
    RelativeLayout updateLayout, mainContainer, featuredLayout;
    /**
     * Filled from the first entry of "msgs_home"; messageBody left null or empty means
     * onPostExecute opens no dialog.
     */
    String dialogUrl,  messageTitle, messageBody;
    TextView dialogTitle, messageText, appNameText;
    /**
     * Set once per view creation from abustambun.tokenPrefix and joined with
     * abustambun.tokenMiddle and abustambun.tokenSuffix in every request URL.
     */
    public static String tokenPrefix;
    /**
     * iconOne to iconNine each open hendramkia with "which" set to "0" through "8"; bannerImage is
     * loaded from calanigan.bannerUrl.
     */
    ImageView iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, iconNine, bannerImage;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds only the most recently started task; a refresh overwrites it, and onDestroyView
     * cancels whatever it holds.
     */
    HomeLoadTask homeLoadTask;

    /**
     * onPreExecute shows loadingBar and hides scrollView; onPostExecute does the reverse, whatever
     * the result.
     */
    ProgressBar loadingBar;
    ScrollView scrollView;

    /**
     * Static so that anonymous listeners and MessageDialog can pass HomeFragment.this. It logs one
     * debug line, does nothing for a null intent and otherwise starts the intent from the given
     * fragment. The update banner, the nine icons and the dialog button all go through it.
     */
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Order matters here: tokenPrefix and the databases are set before they are read, and the
     * lists exist before the initial task starts. Each RecyclerView has its layout manager before
     * any adapter is set, and the request is started last, after every view field the task touches
     * has been bound.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.termaksud, container, false);
        // getActivity() is not null during onCreateView because the fragment is attached, so the
        // unguarded calls in this method rely on that.
        fragmentManager = getActivity().getSupportFragmentManager();
        // Refreshes and the initial load use this copy in the static field, not a new read of
        // abustambun.tokenPrefix.
        tokenPrefix = abustambun.tokenPrefix;

        // Both helpers take the activity as context; history is read with getAllMovies and
        // favorites with getMovies, here and in onResume.
        historyDatabase = new WatchHistoryDatabase(getActivity());

        favoriteDatabase = new MovieDatabase(getActivity());

        mainContainer = root.findViewById(R.id.aminglamung);

        scrollView = root.findViewById(R.id.scrollView);
        loadingBar = root.findViewById(R.id.progressBar);

        LinearLayout rootLayout = root.findViewById(R.id.root_layout);

        featuredLayout = root.findViewById(R.id.moviebesar);

        historySection = root.findViewById(R.id.catenol);
        favoriteSection = root.findViewById(R.id.catfavo);

        sectionOneLayout = root.findViewById(R.id.catesatu);
        sectionTwoLayout = root.findViewById(R.id.catedua);
        sectionThreeLayout = root.findViewById(R.id.catetg);
        sectionFourLayout = root.findViewById(R.id.cateempat);
        sectionFiveLayout = root.findViewById(R.id.catelimoso);
        sectionSixLayout = root.findViewById(R.id.cateomanaom);
        sectionSevenLayout = root.findViewById(R.id.catetujuahlauo);
        sectionEightLayout = root.findViewById(R.id.catelapan);
        sectionNineLayout = root.findViewById(R.id.catesmbilan);

        updateLayout = root.findViewById(R.id.updatehome);
        bannerImage = root.findViewById(R.id.viewview11);
        appNameText = root.findViewById(R.id.textapp);

        swipeRefresh = root.findViewById(R.id.swiperefresh);
        // A pull gesture starts a new load (or shows the offline toast) and then empties every
        // list the load fills.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // When offline, no request is made and mainContainer is hidden; online, it is
                // shown again. The lists below are reset either way.
                if (HttpHelper.isOnline(getActivity())) {
                    // Built exactly like the initial request at the end of onCreateView, from
                    // R.string.direct, tokenPrefix, abustambun.tokenMiddle and abustambun.tokenSuffix.
                    mainContainer.setVisibility(View.VISIBLE);
                    homeLoadTask = new HomeLoadTask();
                    homeLoadTask.execute("https://streaming.example/harus/" + getString(R.string.direct) + "?home=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix);
                } else {
                    mainContainer.setVisibility(View.GONE);
                    ToastHelper.makeText(getActivity(), getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
                }

                // These new lists are assigned after execute, but onPostExecute runs on the main
                // thread only after this listener returns, so the new load fills these fresh
                // lists. Adapters from the previous load keep their old lists until onPostExecute
                // sets new adapters.
                sliderList = new ArrayList<>();
                featuredList = new ArrayList<>();
                listOne = new ArrayList<>();
                listTwo = new ArrayList<>();
                listThree = new ArrayList<>();
                listFour = new ArrayList<>();
                listFive = new ArrayList<>();
                listSix = new ArrayList<>();
                listSeven = new ArrayList<>();
                listEight = new ArrayList<>();
                listNine = new ArrayList<>();
                categoryList = new ArrayList<>();
                categoryListExtra = new ArrayList<>();
                favoriteList = new ArrayList<>();
                // Cleared so that a response without a usable "msgs_home" entry does not show the
                // previous load's message again.
                messageBody = null;
                // The swipe spinner stops at once; while online, progress is shown by loadingBar
                // through onPreExecute instead.
                swipeRefresh.setRefreshing(false);
            }
        });

        // calanigan.appName and calanigan.bannerUrl are read once per view creation, so a refresh
        // does not pick up new values.
        appNameText.setText(calanigan.appName);
        Glide.with(getActivity())
                .load(calanigan.bannerUrl)
                .into(bannerImage);

        // Only the exact string "1" shows the update layout; any other value leaves it as the
        // layout file defines it.
        if (calanigan.updateStatus.equals("1")){
            updateLayout.setVisibility(View.VISIBLE);
        }

        // The listener is attached whether or not the layout is visible, and calanigan.updateUrl
        // is read at click time, not here.
        updateLayout.setOnClickListener(view -> {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(calanigan.updateUrl)));
        });

        TextView titleZero = root.findViewById(R.id.txt_nol);

        titleOne = root.findViewById(R.id.txt_one);
        titleTwo = root.findViewById(R.id.txt_two);
        titleThree = root.findViewById(R.id.txt_three);
        titleFour = root.findViewById(R.id.txt_four);
        titleFive = root.findViewById(R.id.txt_five);
        titleSix = root.findViewById(R.id.txt_six);
        titleSeven = root.findViewById(R.id.txt_seven);
        titleEight = root.findViewById(R.id.txt_eight);
        titleNine = root.findViewById(R.id.txt_nine);

        ImageView iconZero = root.findViewById(R.id.view0);
        iconOne = root.findViewById(R.id.view1);
        iconTwo = root.findViewById(R.id.view2);
        iconThree = root.findViewById(R.id.view3);
        iconFour = root.findViewById(R.id.view4);
        iconFive = root.findViewById(R.id.view5);
        iconSix = root.findViewById(R.id.view6);
        iconSeven = root.findViewById(R.id.view7);
        iconEight = root.findViewById(R.id.view8);
        iconNine = root.findViewById(R.id.view9);


        recyclerFeatured = root.findViewById(R.id.rv_moviebesar);
        recyclerHistory = root.findViewById(R.id.rv_nol);
        recyclerOne = root.findViewById(R.id.rv_one);
        recyclerTwo = root.findViewById(R.id.rv_two);
        recyclerThree = root.findViewById(R.id.rv_three);
        recyclerFour = root.findViewById(R.id.rv_four);
        recyclerFive = root.findViewById(R.id.rv_five);
        recyclerSix = root.findViewById(R.id.rv_six);
        recyclerSeven = root.findViewById(R.id.rv_seven);
        recyclerEight = root.findViewById(R.id.rv_eight);
        recyclerNine = root.findViewById(R.id.rv_nine);
        recyclerFavo = root.findViewById(R.id.rv_favo);

        sliderList = new ArrayList<>();
        featuredList = new ArrayList<>();
        listOne = new ArrayList<>();
        listTwo = new ArrayList<>();
        listThree = new ArrayList<>();
        listFour = new ArrayList<>();
        listFive = new ArrayList<>();
        listSix = new ArrayList<>();
        listSeven = new ArrayList<>();
        listEight = new ArrayList<>();
        listNine = new ArrayList<>();
        categoryList = new ArrayList<>();
        categoryListExtra = new ArrayList<>();
        favoriteList = new ArrayList<>();

        // One decoration instance is shared by every list except categoryRecycler, so all of them
        // get the same R.dimen.item_offset spacing.
        final ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);

        // Each list uses the same setup: fixed size, nested scrolling off so the enclosing
        // ScrollView handles vertical scrolling, and a horizontal LinearLayoutManager.
        recyclerFeatured.setHasFixedSize(true);
        recyclerFeatured.setNestedScrollingEnabled(false);
        recyclerFeatured.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerFeatured.addItemDecoration(itemOffsetDecoration);

        recyclerOne.setHasFixedSize(true);
        recyclerOne.setNestedScrollingEnabled(false);
        recyclerOne.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerOne.addItemDecoration(itemOffsetDecoration);

        recyclerTwo.setHasFixedSize(true);
        recyclerTwo.setNestedScrollingEnabled(false);
        recyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerTwo.addItemDecoration(itemOffsetDecoration);

        recyclerThree.setHasFixedSize(true);
        recyclerThree.setNestedScrollingEnabled(false);
        recyclerThree.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerThree.addItemDecoration(itemOffsetDecoration);

        recyclerFour.setHasFixedSize(true);
        recyclerFour.setNestedScrollingEnabled(false);
        recyclerFour.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerFour.addItemDecoration(itemOffsetDecoration);

        recyclerFive.setHasFixedSize(true);
        recyclerFive.setNestedScrollingEnabled(false);
        recyclerFive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerFive.addItemDecoration(itemOffsetDecoration);

        recyclerSix.setHasFixedSize(true);
        recyclerSix.setNestedScrollingEnabled(false);
        recyclerSix.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerSix.addItemDecoration(itemOffsetDecoration);

        recyclerSeven.setHasFixedSize(true);
        recyclerSeven.setNestedScrollingEnabled(false);
        recyclerSeven.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerSeven.addItemDecoration(itemOffsetDecoration);

        recyclerEight.setHasFixedSize(true);
        recyclerEight.setNestedScrollingEnabled(false);
        recyclerEight.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerEight.addItemDecoration(itemOffsetDecoration);

        recyclerNine.setHasFixedSize(true);
        recyclerNine.setNestedScrollingEnabled(false);
        recyclerNine.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerNine.addItemDecoration(itemOffsetDecoration);

        // The category row gets the same layout settings but no item decoration.
        categoryRecycler = root.findViewById(R.id.cat_home);
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        recyclerHistory.setHasFixedSize(true);
        recyclerHistory.setNestedScrollingEnabled(false);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerHistory.addItemDecoration(itemOffsetDecoration);

        recyclerFavo.setHasFixedSize(true);
        recyclerFavo.setNestedScrollingEnabled(false);
        recyclerFavo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerFavo.addItemDecoration(itemOffsetDecoration);

        // Shown only when the table has rows. onResume runs after this in the lifecycle and
        // repeats the read, also hiding the section when the table is empty.
        historyList = historyDatabase.getAllMovies();
        if (!historyList.isEmpty()) {
            historySection.setVisibility(View.VISIBLE);

            historyAdapter = new MovieAdapter(getActivity(), historyList);
            recyclerHistory.setAdapter(historyAdapter);
        }

        // The adapter is set here, but favoriteSection's visibility is left to onResume.
        favoriteList = favoriteDatabase.getMovies();
        if (!favoriteList.isEmpty()) {
            favoriteAdapter = new MovieListAdapter(getActivity(), favoriteList);
            recyclerFavo.setAdapter(favoriteAdapter);
        }

        // Each icon sends the index one below its own number, so iconOne sends "0" and iconFive
        // sends "4"; the index is a string extra, not an int.
        iconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "0");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "1");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "2");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "3");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "4");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "5");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "6");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "7");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        iconNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), hendramkia.class);
                intent.putExtra("which", "8");
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        // The initial load. Offline, mainContainer is hidden and a toast is shown, and only a
        // pull-to-refresh makes another attempt.
        if (HttpHelper.isOnline(getActivity())) {
            homeLoadTask = new HomeLoadTask();
            homeLoadTask.execute("https://streaming.example/harus/" + getString(R.string.direct) + "?home=00&jangunggul=" + tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix);
        } else {
            mainContainer.setVisibility(View.GONE);
            ToastHelper.makeText(getActivity(), getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }


        return root;

    }

    /**
     * Runs after onCreateView and each time the fragment returns to the foreground, so changes
     * made to either table elsewhere appear here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A new MovieAdapter and a new static historyList replace the old ones on each resume; an
        // empty table hides the section instead.
        historyList = historyDatabase.getAllMovies();
        if (!historyList.isEmpty()) {
            historySection.setVisibility(View.VISIBLE);

            historyAdapter = new MovieAdapter(getActivity(), historyList);
            recyclerHistory.setAdapter(historyAdapter);

        } else {
            historySection.setVisibility(View.GONE);
        }

        // The only place favoriteSection is shown or hidden, based on whether getMovies returned
        // any rows.
        favoriteList = favoriteDatabase.getMovies();
        if (!favoriteList.isEmpty()) {
            favoriteSection.setVisibility(View.VISIBLE);

            favoriteAdapter = new MovieListAdapter(getActivity(), favoriteList);
            recyclerFavo.setAdapter(favoriteAdapter);
        } else {
            favoriteSection.setVisibility(View.GONE);

        }
    }

    /**
     * AsyncTask.cancel(true) interrupts the worker and makes AsyncTask call onCancelled instead of
     * onPostExecute, so the task does not touch the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The latest load no longer has a view or a context to show its result in.
        if (homeLoadTask != null) {
            homeLoadTask.cancel(true);
        }
    }

    /**
     * The task is an inner class and holds its fragment until it finishes or onDestroyView
     * cancels it; the lint warning about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeLoadTask  extends AsyncTask<String, Void, String> {
        /**
         * Runs on a worker thread and reads only the first argument; a null or empty return is
         * handled in onPostExecute.
         */
        @Override
        protected String doInBackground(String... args) {

            return HttpHelper.fetch(args[0]);
        }

        /*
            Hides the progress bar, then fills the sections from the response.
            An empty response shows a "no data" toast.
        */
        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread. The response is parsed three times, in separate try blocks.
            // A JSONException ends only the block it occurs in, and the adapters after each block
            // are still set over whatever was added before the throw. For example, a missing
            // "kedua" key leaves listTwo to listFour empty while featuredList and listOne are
            // filled, and block three still runs.
            super.onPostExecute(result);

            // Done before the result is checked, so the content area is shown again even when the
            // load failed.
            loadingBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // For a null or empty result, no list, adapter or section is touched, so rows from the
            // previous load stay on screen.
            if (result == null || result.length() == 0) {
                TastyToast.makeText(getActivity(), getString(R.string.nodata), Toast.LENGTH_LONG, 3);
            }else {
                try {
                    // The response must be a JSON object holding a "STREAME" object; otherwise
                    // this block stops and categories, slides and titles are all left unset.
                    JSONObject mainJson = new JSONObject(result);
                    JSONObject json = mainJson.getJSONObject("STREAME");

                    // Each category needs an int "cid" and strings "category_name" and
                    // "basambilan"; a missing key or a non-numeric "cid" throws and ends the
                    // block.
                    JSONArray jsonArray = json.getJSONArray("cate");

                    if(jsonArray.length()>0){
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            Category item = new Category();
                            item.setId(objJson.getInt("cid"));
                            item.setName(objJson.getString("category_name"));
                            item.setImage(objJson.getString("basambilan"));
                            categoryList.add(item);
                        }
                    }

                    // A missing key in any slide ends the block, keeping the slides already added
                    // and leaving all nine titles unchanged.
                    JSONArray sliderArray = json.getJSONArray("SLIDEME");
                    for (int i = 0; i < sliderArray.length(); i++) {
                        JSONObject objJson = sliderArray.getJSONObject(i);
                        Slide objItem = new Slide();
                        objItem.setTitle(objJson.getString("home_title"));
                        objItem.setBanner(objJson.getString("home_banner"));
                        objItem.setUrl(objJson.getString("home_url"));
                        sliderList.add(objItem);
                    }

                    // Indexes 0 to 8 are read without a length check, so an array with fewer than
                    // nine entries throws at the first absent index. For example, with five
                    // entries, titles one to five get new text and titles six to nine keep their
                    // old text. Entries past index 8 are ignored.
                    JSONArray sectionTitles = json.getJSONArray("TXTUP");
                    JSONObject titleOneJson = sectionTitles.getJSONObject(0);
                    titleOne.setText(titleOneJson.getString("nama_text"));

                    JSONObject titleTwoJson = sectionTitles.getJSONObject(1);
                    titleTwo.setText(titleTwoJson.getString("nama_text"));

                    JSONObject titleThreeJson = sectionTitles.getJSONObject(2);
                    titleThree.setText(titleThreeJson.getString("nama_text"));

                    JSONObject titleFourJson = sectionTitles.getJSONObject(3);
                    titleFour.setText(titleFourJson.getString("nama_text"));

                    JSONObject titleFiveJson = sectionTitles.getJSONObject(4);
                    titleFive.setText(titleFiveJson.getString("nama_text"));

                    JSONObject titleSixJson = sectionTitles.getJSONObject(5);
                    titleSix.setText(titleSixJson.getString("nama_text"));

                    JSONObject titleSevenJson = sectionTitles.getJSONObject(6);
                    titleSeven.setText(titleSevenJson.getString("nama_text"));

                    JSONObject titleEightJson = sectionTitles.getJSONObject(7);
                    titleEight.setText(titleEightJson.getString("nama_text"));

                    JSONObject titleNineJson = sectionTitles.getJSONObject(8);
                    titleNine.setText(titleNineJson.getString("nama_text"));

                } catch (JSONException e) {
                    // The exception is only printed; control continues to the category adapter and
                    // the slider with whatever was parsed before the throw.
                    e.printStackTrace();
                }

                // Set after every successful parse of a non-empty response, even when categoryList
                // stayed empty.
                categoryAdapter = new CategoryAdapter(getActivity(), categoryList);
                categoryRecycler.setAdapter(categoryAdapter);

                //Create slider banner
                if (!sliderList.isEmpty()) {
                    // The slider goes through the activity's fragment manager into
                    // R.id.ContainerSlider and replaces any earlier slider. A response with no
                    // slides leaves an earlier slider in place. A load that ends after the
                    // activity saved its state still adds the slider.
                    SliderFragment sliderFragment = SliderFragment.newInstance(sliderList);
                    fragmentManager.beginTransaction().replace(R.id.ContainerSlider,sliderFragment).commitAllowingStateLoss();
                }

                // Parses the same string again, so a failure in the first block does not stop the
                // featured row or sections one to four.
                try {
                    JSONObject mainJson = new JSONObject(result);

                    JSONObject json = mainJson.getJSONObject("STREAME");

                    // Featured entries use "imgbesar" for the image and also carry "textkecil" as
                    // a subtitle, while the numbered sections use "channel_thumbnail" and have no
                    // subtitle.
                    JSONArray jsonArrayFeatured = json.getJSONArray("kemoviebesar");
                    for (int i = 0; i < jsonArrayFeatured.length(); i++) {
                        JSONObject objJson = jsonArrayFeatured.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("imgbesar"));
                        objItem.setSubtitle(objJson.getString("textkecil"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));

                        featuredList.add(objItem);

                        // This runs inside the loop, so the layout becomes visible only once an
                        // entry has been added. An empty array leaves the layout as it was, and
                        // nothing in this method sets a section back to GONE.
                        if (jsonArrayFeatured != null) {
                            featuredLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Sections one to nine use the keys "kesatu" to "kesembilan" with the same
                    // field names; each loop feeds one list and one section layout.
                    JSONArray jsonArrayOne = json.getJSONArray("kesatu");
                    for (int i = 0; i < jsonArrayOne.length(); i++) {
                        JSONObject objJson = jsonArrayOne.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listOne.add(objItem);

                        if (jsonArrayOne != null) {
                            sectionOneLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jsonArrayTwo = json.getJSONArray("kedua");
                    for (int i = 0; i < jsonArrayTwo.length(); i++) {
                        JSONObject objJson = jsonArrayTwo.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listTwo.add(objItem);

                        if (jsonArrayTwo != null) {
                            sectionTwoLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jsonArrayThree = json.getJSONArray("ketiga");
                    for (int i = 0; i < jsonArrayThree.length(); i++) {
                        JSONObject objJson = jsonArrayThree.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listThree.add(objItem);

                        if (jsonArrayThree != null) {
                            sectionThreeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    JSONArray jsonArrayFour = json.getJSONArray("keempat");
                    for (int i = 0; i < jsonArrayFour.length(); i++) {
                        JSONObject objJson = jsonArrayFour.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listFour.add(objItem);

                        if (jsonArrayFour != null) {
                            sectionFourLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // These five adapters are set after block two whether or not it threw, each over
                // the items added before any throw.
                featuredAdapter = new FeaturedAdapter(getActivity(), featuredList);
                recyclerFeatured.setAdapter(featuredAdapter);

                adapterOne = new MovieListAdapter(getActivity(), listOne);
                recyclerOne.setAdapter(adapterOne);

                adapterTwo = new MovieListAdapter(getActivity(), listTwo);
                recyclerTwo.setAdapter(adapterTwo);

                adapterThree = new MovieListAdapter(getActivity(), listThree);
                recyclerThree.setAdapter(adapterThree);

                adapterFour = new MovieListAdapter(getActivity(), listFour);
                recyclerFour.setAdapter(adapterFour);

                // The third parse covers sections five to nine and the message, so a failure in
                // block two does not stop them.
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONObject json = mainJson.getJSONObject("STREAME");

                    JSONArray jsonArrayFive = json.getJSONArray("kelima");
                    for (int i = 0; i < jsonArrayFive.length(); i++) {
                        JSONObject objJson = jsonArrayFive.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listFive.add(objItem);

                        if (jsonArrayFive != null) {
                            sectionFiveLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jsonArraySix = json.getJSONArray("keenam");
                    for (int i = 0; i < jsonArraySix.length(); i++) {
                        JSONObject objJson = jsonArraySix.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listSix.add(objItem);

                        if (jsonArraySix != null) {
                            sectionSixLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jsonArraySeven = json.getJSONArray("ketujuh");
                    for (int i = 0; i < jsonArraySeven.length(); i++) {
                        JSONObject objJson = jsonArraySeven.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listSeven.add(objItem);

                        if (jsonArraySeven != null) {
                            sectionSevenLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jsonArrayEight = json.getJSONArray("kelapan");
                    for (int i = 0; i < jsonArrayEight.length(); i++) {
                        JSONObject objJson = jsonArrayEight.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listEight.add(objItem);

                        if (jsonArrayEight != null) {
                            sectionEightLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jsonArrayNine = json.getJSONArray("kesembilan");
                    for (int i = 0; i < jsonArrayNine.length(); i++) {
                        JSONObject objJson = jsonArrayNine.getJSONObject(i);
                        Channel objItem = new Channel();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setRating(objJson.getString("channel_rating"));
                        objItem.setViews(objJson.getString("Counter"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setImageBackground(objJson.getString("imgbackground"));
                        listNine.add(objItem);

                        if (jsonArrayNine != null) {
                            sectionNineLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // The message is read last in this block, so a missing "msgs_home" key or an
                    // empty array throws only after sections five to nine are parsed.
                    JSONArray messageData = json.getJSONArray("msgs_home");
                    // Only the first entry is read; "txtmsg", "msg" and "url" must all be present,
                    // or the fields keep the values they had before this load.
                    JSONObject messageObject = messageData.getJSONObject(0);
                    messageTitle = messageObject.getString("txtmsg");
                    messageBody = messageObject.getString("msg");
                    dialogUrl = messageObject.getString("url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // As with the earlier adapters, these are set after the block whatever it threw.
                adapterFive = new MovieListAdapter(getActivity(), listFive);
                recyclerFive.setAdapter(adapterFive);

                adapterSix = new MovieListAdapter(getActivity(), listSix);
                recyclerSix.setAdapter(adapterSix);

                adapterSeven = new MovieListAdapter(getActivity(), listSeven);
                recyclerSeven.setAdapter(adapterSeven);

                adapterEight = new MovieListAdapter(getActivity(), listEight);
                recyclerEight.setAdapter(adapterEight);

                adapterNine = new MovieListAdapter(getActivity(), listNine);
                recyclerNine.setAdapter(adapterNine);
                // The only activity check in this method, and it guards just the dialog.
                if (getActivity() != null) {
                    //Create Message dialog
                    if (messageBody != null && !messageBody.isEmpty()) {
                        // The dialog opens after every load whose message body is non-empty,
                        // including each refresh.
                        new MessageDialog().showMessageDialog();
                    }

                }
            }
        }

        /*
            Show the progress bar and hide the content while loading
        */
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the content area is hidden for as
            // long as the request takes.
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }
    /**
     * Inner class, so it reads messageTitle, messageBody and dialogUrl from the fragment at the
     * moment the dialog is built.
     */
    private class MessageDialog {
        private void showMessageDialog() {
            // getContext() is used here, and onPostExecute calls this only after checking that
            // getActivity() is not null.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Inflated with no parent because AlertDialog.Builder.setView attaches the view
            // itself.
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.romairama, null);
            dialogTitle = dialogView.findViewById(R.id.title);
            dialogTitle.setText(messageTitle);
            messageText = dialogView.findViewById(R.id.text_msg);
            messageText.setText(messageBody);
            Button dialogButton = dialogView.findViewById(R.id.ok);
            // A dialogUrl of exactly "*" hides the button, and any other value, null included,
            // leaves it visible.
            dialogButton.setVisibility(dialogUrl!= null && dialogUrl.equals("*") ? View.GONE: View.VISIBLE);
            // dialogUrl is read when the button is clicked, and the listener starts the view
            // intent without dismissing the dialog.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { startActivitySafely(HomeFragment.this, new Intent(Intent.ACTION_VIEW, Uri.parse(dialogUrl)));}
            });
            builder.setView(dialogView);
            // show() creates and displays the dialog; no reference is kept, so only the user can
            // close it.
            builder.show();
        }
    }

}
