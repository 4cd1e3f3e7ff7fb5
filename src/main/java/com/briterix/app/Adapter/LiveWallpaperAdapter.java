/*
 * Starts the live wallpapers grid empty, to be filled through addAll. Taps open the viewer on
 * LiveWallpaperFragment's static slide list, which must hold the tapped items.
 */
package com.briterix.app.Adapter;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.fragment.LiveWallpaperFragment;

import java.util.ArrayList;

/**
 * The grid of {@link LiveWallpaperFragment}.
 */
public class LiveWallpaperAdapter extends MainWallpaperAdapter {
    public LiveWallpaperAdapter(Context context) {
        this(context, null);
    }

    public LiveWallpaperAdapter(Context context, NativeAdsManager mNativeAdsManager) {
        super(context, mNativeAdsManager, new ArrayList<Object>(), LiveWallpaperFragment.wallpapersForSlide);
    }
}
