/*
 * Reuses the category adapter's cells, ad rows and tap handling. It only resizes each newly
 * created cell to a fixed strip width and image height, both read from dimension resources.
 */
package com.briterix.app.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.app.R;

import java.util.List;

/**
 * The home screen's horizontal strip of categories.
 */
public class CategoryMainAdapter extends CategoryAdapter {
    public CategoryMainAdapter(Context context, List<?> categories) {
        super(context, categories);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Set once when the holder is created, not at each bind, so recycled holders keep the
        // strip sizes.
        holder.itemView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.strip_item_width);
        holder.itemView.findViewById(R.id.image).getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.strip_image_height);
        return holder;
    }
}
