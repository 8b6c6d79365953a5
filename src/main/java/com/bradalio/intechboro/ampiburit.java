/*
 * Plays one title and keeps its favourite and history rows. Intent extras supply the id, the name
 * and the image paths. A background request for the title's record then fills rating, views and
 * the video URI, and only that URI lets the VideoView prepare, seek to the Duration extra and
 * start. The favourite button and onPause both copy rating and views as they stand at that moment,
 * so rows written before the request returns carry the fields' starting null.
 */
package com.bradalio.intechboro;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.database.MovieDatabase;
import app.database.WatchHistoryDatabase;
import app.util.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title screen: plays the title from the saved position, keeps that position in the watch
 * history when it pauses, and adds or removes the title from the favourites.
 */
public class ampiburit extends AppCompatActivity {
    /**
     * rating and views are set only by TitleTask; the favourite toggle and onPause read them.
     */
    String id, title, image, imageBackground, rating, views;
    TextView ratingText, viewsText;
    VideoView videoView;
    Button favoriteButton;
    MovieDatabase favoriteDatabase;
    WatchHistoryDatabase historyDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Intent intent = getIntent();
        id = intent.getStringExtra("Id");
        title = intent.getStringExtra("ChannelName");
        image = intent.getStringExtra("Image");
        imageBackground = intent.getStringExtra("Imageimgbackground");

        ((TextView) findViewById(R.id.title)).setText(title);
        // The image extras are host and path without a scheme, so https is prepended here.
        Glide.with(this).load("https://" + image).placeholder(R.color.colorPrimary).centerCrop().into((ImageView) findViewById(R.id.image));
        Glide.with(this).load("https://" + imageBackground).centerCrop().into((ImageView) findViewById(R.id.background));
        ratingText = findViewById(R.id.rating);
        viewsText = findViewById(R.id.view_counter);

        videoView = findViewById(R.id.video);
        // Duration is the resume position in milliseconds, given as a decimal string; the history
        // tap passes 30, and titles not in the history pass 0.
        videoView.setOnPreparedListener(mp -> {
            videoView.seekTo(Integer.parseInt(intent.getStringExtra("Duration")));
            videoView.start();
        });

        favoriteDatabase = new MovieDatabase(this);
        historyDatabase = new WatchHistoryDatabase(this);
        favoriteButton = findViewById(R.id.favorite);
        showFavorite();
        // The toggle asks the database on every tap rather than keeping a flag, and the button is
        // relabelled after either branch.
        favoriteButton.setOnClickListener(v -> {
            if (favoriteDatabase.hasMovie(id)) {
                favoriteDatabase.deleteMovie(id);
            } else {
                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("title", title);
                values.put("rating", rating);
                values.put("liat", views);
                values.put("image", image);
                favoriteDatabase.insertRow("maafujian", values, null);
            }
            showFavorite();
        });

        // When offline no request is made, so rating, views and the video stay unset and nothing
        // plays.
        if (HttpHelper.isOnline(this)) {
            new TitleTask().execute("https://streams.example/harus/" + getString(R.string.direct) + "?id=" + id + "&jangunggul=" + abustambun.tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix);
        }
    }

    private void showFavorite() {
        favoriteButton.setText(favoriteDatabase.hasMovie(id) ? R.string.favorite_remove : R.string.favorite_add);
    }

    /**
     * Once the video has a length, the title's history row is replaced by one with the current
     * position and that length.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // VideoView reports no positive length until a video is prepared, so a screen paused
        // before playback writes nothing. Deleting first keeps one history row per id.
        if (videoView.getDuration() > 0) {
            historyDatabase.deleteMovie(id);
            ContentValues values = new ContentValues();
            values.put("idmovie", id);
            values.put("title", title);
            values.put("rating", rating);
            values.put("liat", views);
            // Position and length are stored as strings, for example 30000 of 120000, which the
            // home row shows as 25 percent.
            values.put("duration", String.valueOf(videoView.getCurrentPosition()));
            values.put("image_bg", imageBackground);
            values.put("durationfull", String.valueOf(videoView.getDuration()));
            values.put("image", image);
            historyDatabase.insertRow("relakanjuo", values, null);
        }
    }

    /**
     * The task is an inner, non-static class, so it holds the activity, and onPostExecute updates
     * its views on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class TitleTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return HttpHelper.fetch(urls[0]);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            // A failed fetch leaves the screen as it was.
            if (result == null) {
                return;
            }
            try {
                // The reply must be an object whose STREAME array holds the title's record first.
                // A missing key stops parsing, and only the fields set before it take effect; for
                // example, without channel_url the rating and views still show but no video loads.
                JSONObject channel = new JSONObject(result).getJSONArray("STREAME").getJSONObject(0);
                rating = channel.getString("channel_rating");
                views = channel.getString("Counter");
                ratingText.setText("★" + rating);
                viewsText.setText(views);
                videoView.setVideoURI(Uri.parse(channel.getString("channel_url")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
