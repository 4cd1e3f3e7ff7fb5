/*
 * Backs a RecyclerView with a list of CatalogueItem rows whose getType picks the view type: 1
 * becomes an ad row, any other value an image cell. Rows come in through the constructor or, page
 * by page, through addAll, which appends and notifies only the new range. Binding an ad row
 * refills its frame from the Facebook manager or from SplashActivity's AdMob list, depending on
 * SettingsClass.facebooksAds. Taps go through open, which subclasses replace.
 */
package com.briterix.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.ads.nativetemplates.TemplateView;
import com.briterix.app.Modules.CatalogueItem;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.SplashActivity;
import com.briterix.app.WallpaperActivity;
import com.briterix.app.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid, and the base of every list: view type 0 is a cell with an item's image and title,
 * 1 an ad row that shows the next loaded native ad of the chosen network and takes no room when
 * there is none. Tapping a cell opens the viewer on the screen's wallpapersForSlide.
 */
public class MainWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so that subclasses can read resources from it and cast it.
     */
    final Context context;
    private final NativeAdsManager mNativeAdsManager;
    /**
     * The constructor casts the caller's list rather than copying it, so the caller and the
     * adapter share the same rows.
     */
    private final List<Object> items;
    /**
     * Passed unchanged to the viewer, which finds its start page by indexOf, so a tapped item
     * should be in this list.
     */
    private final List<? extends CatalogueItem> wallpapersForSlide;
    /**
     * Rotates through the AdMob ads. Each AdMob ad-row bind takes index nextAd mod the list size;
     * with 3 ads, successive binds use 0, 1, 2, 0.
     */
    private int nextAd;

    public MainWallpaperAdapter(Context context) {
        this(context, null);
    }

    public MainWallpaperAdapter(Context context, NativeAdsManager mNativeAdsManager) {
        this(context, mNativeAdsManager, new ArrayList<Object>(), MainFragment.wallpapersForSlide);
    }

    @SuppressWarnings("unchecked")
    MainWallpaperAdapter(Context context, NativeAdsManager mNativeAdsManager, List<?> items,
                         List<? extends CatalogueItem> wallpapersForSlide) {
        this.context = context;
        this.mNativeAdsManager = mNativeAdsManager;
        this.items = (List<Object>) items;
        this.wallpapersForSlide = wallpapersForSlide;
    }

    public void addAll(List<Object> more) {
        // The old size is the first new position. With 10 rows and 5 more, the notification covers
        // positions 10 to 14.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row must be a CatalogueItem, or this cast fails.
        return ((CatalogueItem) items.get(position)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows start as an empty frame and are filled at bind time.
        View view = viewType == 1 ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        // An anonymous holder is enough, because bind looks views up by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tests the holder's type, which getItemViewType chose from this same item.
        if (holder.getItemViewType() == 1) {
            showNativeAd((FrameLayout) holder.itemView);
            return;
        }
        // Decodes the bitmap again on every bind. When the image cannot be opened, getBitmap
        // returns null and the image view is cleared.
        final CatalogueItem item = (CatalogueItem) items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.image)).setImageBitmap(item.getBitmap(context));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getTitle());
        // The listener captures this bind's item, so a recycled view that is bound again gets a
        // new listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    void open(CatalogueItem item) {
        WallpaperActivity.open(context, wallpapersForSlide, item);
    }

    private void showNativeAd(FrameLayout row) {
        // Clears the previous ad out of a recycled row. If nothing is added below, the frame stays
        // empty.
        row.removeAllViews();
        if (SettingsClass.facebooksAds) {
            // With Facebook, nothing is added until the manager exists and reports it has loaded.
            if (mNativeAdsManager != null && mNativeAdsManager.isLoaded()) {
                row.addView(NativeAdView.render(context, mNativeAdsManager.nextNativeAd()));
            }
        } else if (!SplashActivity.nativeAds.isEmpty()) {
            TemplateView template = new TemplateView(context);
            // Post-incrementing and then taking the modulo keeps the index inside the list as
            // nextAd grows.
            template.setNativeAd(SplashActivity.nativeAds.get(nextAd++ % SplashActivity.nativeAds.size()));
            row.addView(template);
        }
    }
}
