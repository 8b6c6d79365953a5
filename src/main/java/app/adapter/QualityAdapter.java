/*
 * Shows quality options as radio rows, with one row checked at a time. selectedPosition is shared
 * between binding and the holders' click listeners. A click stores the row's adapter position and
 * redraws every row, and binding checks only the row whose position matches.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.intechboro.R;

import app.model.Quality;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {

    private List<Quality> qualities;
    /**
     * Defaults to 0, so the first quality shows as checked until another is picked.
     */
    private int selectedPosition;

    public QualityAdapter(List<Quality> qualities, Context context) {
        this.qualities = qualities;
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        Quality quality = qualities.get(position);
        holder.name.setText(quality.getName());
        // Set on every bind, checked or not, because a recycled holder keeps the state of the row
        // it last showed.
        holder.radioButton.setChecked(position == selectedPosition);
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unkaigabi, viewGroup, false);

        return new QualityViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    public class QualityViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public RadioButton radioButton;

        public QualityViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.tvName);
            radioButton = view.findViewById(R.id.rbQlt);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    // Rebinding all rows is what unchecks the previously selected button.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
