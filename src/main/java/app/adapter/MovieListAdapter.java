/*
 * Lists Channel items with title, poster, rating and view count, and opens the ampiburit screen
 * for a tapped row. It follows the same bind sequence as MovieAdapter: fetch the Channel at the
 * position, load the poster, set the texts, install the click listener, then animate. Unlike
 * MovieAdapter, it shows no progress bar and uses black for the image placeholder. animateItem
 * uses lastAnimatedPosition so that each position animates only the first time it is reached while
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
import com.bradalio.intechboro.R;
import com.bradalio.intechboro.ampiburit;
import com.safedk.android.utils.Logger;

import app.model.Channel;
import app.util.AnimationUtil;

import java.util.ArrayList;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieListViewHolder> {

    private ArrayList<Channel> movies;
    private Context context;
    /**
     * Starts at -1, so the first bound position, 0, is greater and gets animated.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Never set to true in this class, so AnimationUtil always receives -1 in place of the
     * position.
     */
    private boolean animationEnabled = false;
    private int animationStyle = 2;

    public MovieListAdapter(Context context, ArrayList<Channel> movies) {
        this.movies = movies;
        this.context = context;
    }

    private void animateItem(View view, int position) {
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
    public MovieListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes layout params from the parent but is attached
        // later by the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aburahmiani, parent, false);

        return new MovieListViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MovieListViewHolder holder, int position) {
        final Channel data = movies.get(position);
        holder.title.setText(data.getTitle());
        Glide.with(context)
                .load("https://" + data.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);
        holder.rating.setText("★" + data.getRating());

        holder.views.setText(data.getViews());
        // Each bind sets a fresh listener, so a recycled row launches with the Channel now bound
        // to it, not the one it showed before.
        holder.rootLayout.setOnClickListener(v -> {

            Intent intent = new Intent(context, ampiburit.class);
            intent.putExtra("Id", String.valueOf(data.getId()));
            intent.putExtra("ChannelName", String.valueOf(data.getTitle()));
            intent.putExtra("Image", String.valueOf(data.getImage()));
            // Duration is always sent as "0" and no DurationFull extra is added, whereas
            // MovieAdapter forwards both stored values.
            intent.putExtra("Duration", String.valueOf(0));
            intent.putExtra("Imageimgbackground", String.valueOf(data.getImageBackground()));
            startActivityLogged(context, intent);

        });
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return movies != null ? movies.size() : 0;
    }


    public class MovieListViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView rating;
        public TextView views;
        public ImageView poster;
        public LinearLayout rootLayout;

        public MovieListViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            rating = itemView.findViewById(R.id.rating);
            views = itemView.findViewById(R.id.view_counter);
            rootLayout = itemView.findViewById(R.id.rootLayout);

        }
    }
}
