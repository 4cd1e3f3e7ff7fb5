/*
 * Starts a category's grid empty, to be filled through addAll. Taps go to the viewer with
 * CategoryWallpaperFragment's static slide list, which must hold the tapped items.
 */
package com.briterix.app.Adapter;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.fragment.CategoryWallpaperFragment;

import java.util.ArrayList;

/**
 * The grid of {@link CategoryWallpaperFragment}.
 */
public class CategoryWallpaperAdapter extends MainWallpaperAdapter {
    public CategoryWallpaperAdapter(Context context) {
        this(context, null);
    }

    public CategoryWallpaperAdapter(Context context, NativeAdsManager mNativeAdsManager) {
        super(context, mNativeAdsManager, new ArrayList<Object>(), CategoryWallpaperFragment.wallpapersForSlide);
    }
}
