/*
 * Builds the home slider entirely in code. The slide list comes in through the newInstance
 * arguments, and onCreateView returns a horizontal RecyclerView as the fragment's root view, which
 * the home tests reach as the container's first child. Each bound row shows a title and a banner,
 * and a tap passes a view intent for the slide's url to HomeFragment.startActivitySafely.
 */
package ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradalio.intechboro.R;

import app.model.Slide;

import java.util.ArrayList;

/**
 * The home screen's slider: the slides' banners and titles in a horizontal row; a tap opens the
 * slide's url.
 */
public class SliderFragment extends Fragment {

    public static SliderFragment newInstance(ArrayList<Slide> slides) {
        SliderFragment fragment = new SliderFragment();
        Bundle args = new Bundle();
        // The fragment manager keeps the arguments, so the list is still there when the fragment
        // is recreated.
        args.putSerializable("slides", slides);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getSerializable returns a plain Serializable, hence the unchecked cast; newInstance
        // always stores an ArrayList of Slide under this key.
        ArrayList<Slide> slides = (ArrayList<Slide>) requireArguments().getSerializable("slides");
        RecyclerView slider = new RecyclerView(requireContext());
        slider.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        slider.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated item.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_slide, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Slide slide = slides.get(position);
                ((TextView) holder.itemView.findViewById(R.id.slide_title)).setText(slide.getTitle());
                // Glide is bound to the fragment, so its loads stop with the fragment's lifecycle.
                Glide.with(SliderFragment.this)
                        .load("https://" + slide.getBanner())
                        .placeholder(R.color.colorPrimary)
                        .centerCrop()
                        .into((ImageView) holder.itemView.findViewById(R.id.slide_banner));
                holder.itemView.setOnClickListener(v -> HomeFragment.startActivitySafely(SliderFragment.this,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getUrl()))));
            }

            @Override
            public int getItemCount() {
                return slides.size();
            }
        });
        return slider;
    }
}
