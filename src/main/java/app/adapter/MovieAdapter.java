/*
 * Lists Channel items with title, poster, rating, view count and a watch-progress bar, and opens
 * the ampiburit screen with the channel's details when a row is tapped. Binding reads the Channel
 * at the position, loads its image and turns its two duration strings into a percentage. It then
 * sets the click listener and finally runs the entry animation. animateItem and
 * lastAnimatedPosition together make each position animate only the first time it is reached while
 * moving forward.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.bradalio.intechboro.R;
import com.bradalio.intechboro.ampiburit;
import com.safedk.android.utils.Logger;

import app.model.Channel;
import app.util.AnimationUtil;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private ArrayList<Channel> movies;
    private Context context;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 qualifies on the first
     * bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Never changed in this class, so animateItem passes -1 rather than the position.
     */
    private boolean animationEnabled = false;
    private int animationStyle = 2;

    public MovieAdapter(Context context, ArrayList<Channel> movies) {
        this.movies = movies;
        this.context = context;
    }

    private void animateItem(View view, int position) {
        // Example: if rows 0 to 5 have been bound, lastAnimatedPosition is 5. Scrolling back to
        // row 3 skips the animation, while row 6 animates and raises the mark to 6.
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, animationEnabled ? position : -1, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relkaetranru, parent, false);
        return new MovieViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        final Channel data = movies.get(position);
        holder.title.setText(data.getTitle());
        Glide.with(context)
                .load("https://" + data.getImage())
                .placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        holder.rating.setText("★" + data.getRating());
        holder.views.setText(data.getViews());
        // Both durations are stored as strings and parsed here; Integer.parseInt throws
        // NumberFormatException for text that is not a whole number.
        int durationFull = Integer.parseInt(data.getDurationFull());
        int duration = Integer.parseInt(data.getDuration());
        // Multiplying before dividing keeps precision under integer division. Duration 30 and
        // durationFull 120 give 3000 / 120 = 25, whereas 30 / 120 * 100 would give 0.
        int progress = duration * 100 / durationFull;
        holder.progressBar.setProgress(progress);
        holder.rootLayout.setOnClickListener(v -> {

            Intent intent = new Intent(context, ampiburit.class);
            intent.putExtra("Id", String.valueOf(data.getId()));
            intent.putExtra("ChannelName", String.valueOf(data.getTitle()));
            intent.putExtra("Image", String.valueOf(data.getImage()));
            intent.putExtra("Duration", String.valueOf(data.getDuration()));
            intent.putExtra("DurationFull", String.valueOf(data.getDurationFull()));
            intent.putExtra("Imageimgbackground", String.valueOf(data.getImageBackground()));
            // Every extra, including the numeric id and the durations, is sent as a string, so the
            // receiver reads each one with getStringExtra.
            startActivityLogged(context, intent);


        });
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return movies != null ? movies.size() : 0;
    }


    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView rating;
        public TextView views;
        public ImageView poster;
        public LinearLayout rootLayout;
        public AnimateHorizontalProgressBar progressBar;

        public MovieViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            rating = itemView.findViewById(R.id.rating);
            views = itemView.findViewById(R.id.view_counter);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            progressBar = itemView.findViewById(R.id.animate_progress_bar);
        }
    }
}
