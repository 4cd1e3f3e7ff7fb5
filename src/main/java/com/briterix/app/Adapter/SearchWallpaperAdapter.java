package com.briterix.app.Adapter;

import android.content.Context;

import com.briterix.app.fragment.SearchFragment;

import java.util.ArrayList;

/**
 * The grid of {@link SearchFragment}: the wallpapers found.
 */
public class SearchWallpaperAdapter extends MainWallpaperAdapter {
    public SearchWallpaperAdapter(Context context, ArrayList<Object> wallpapers) {
        // The given list is the one shown. There is no ads manager, so Facebook ad rows stay
        // empty.
        super(context, null, wallpapers, SearchFragment.wallpapersForSlide);
    }
}
