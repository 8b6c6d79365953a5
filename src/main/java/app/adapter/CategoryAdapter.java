/*
 * Shows a list of categories, each row holding a name and a remotely loaded image, and opens the
 * fafigaliu screen for the tapped category. onCreateViewHolder inflates a row, and the holder
 * looks up its three views once. onBindViewHolder then fills those views from the Category at the
 * bound position and installs a click listener. The listener copies the category's id, name and
 * image into intent extras before starting the activity.
 */
package app.adapter;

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
import com.bradalio.intechboro.fafigaliu;
import com.safedk.android.utils.Logger;

import app.model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private ArrayList<Category> categories;
    private Context context;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView itself does the attaching.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.okesipnakan, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category data = categories.get(position);
        holder.name.setText(data.getName());
        Glide.with(context)
                .load("https://" + data.getImage())
                .placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        // Each bind installs a new listener that replaces the old one, so a recycled row always
        // opens the category it now shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            // Logs the call, then starts the activity; a null intent is ignored
            private void startActivityLogged(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, fafigaliu.class);
                // The numeric id goes out as a string extra, so it has to be read back with
                // getStringExtra.
                intent.putExtra("Id", String.valueOf(data.getId()));
                intent.putExtra("name", data.getName());
                intent.putExtra("basambilan", data.getImage());
                startActivityLogged(context, intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the list shows nothing.
        return categories != null ? categories.size() : 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;
        private LinearLayout rootLayout;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cat_text);
            image = itemView.findViewById(R.id.imageViewcat);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
