/*
 * Shows Channel rows in the featured row. Inflation is overridden to use item_featured, and
 * binding runs the parent's code first and then adds each title's subtitle, so item_featured must
 * hold every view the parent binds as well as R.id.subtitle.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalio.intechboro.R;

import app.model.Channel;

import java.util.ArrayList;

/**
 * The featured row: MovieListAdapter's rows and taps with a larger item that adds the subtitle.
 */
public class FeaturedAdapter extends MovieListAdapter {

    /**
     * This is the same list object that the constructor hands to super, so a position indexes the
     * same Channel in both classes.
     */
    private ArrayList<Channel> movies;

    public FeaturedAdapter(Context context, ArrayList<Channel> movies) {
        super(context, movies);
        this.movies = movies;
    }

    @Override
    public MovieListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured, parent, false);
        return new MovieListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MovieListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.subtitle)).setText(movies.get(position).getSubtitle());
    }
}
