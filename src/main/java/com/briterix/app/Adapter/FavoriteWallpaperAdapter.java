/*
 * Starts the favourites grid empty, to be filled through addAll. Taps open the viewer on
 * FavoriteFragment's static slide list, which must hold the tapped items.
 */
package com.briterix.app.Adapter;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.fragment.FavoriteFragment;

import java.util.ArrayList;

/**
 * The grid of {@link FavoriteFragment}.
 */
public class FavoriteWallpaperAdapter extends MainWallpaperAdapter {
    public FavoriteWallpaperAdapter(Context context) {
        this(context, null);
    }

    public FavoriteWallpaperAdapter(Context context, NativeAdsManager mNativeAdsManager) {
        super(context, mNativeAdsManager, new ArrayList<Object>(), FavoriteFragment.wallpapersForSlide);
    }
}
