/*
 * Lists categories through the shared grid adapter with no slide list of its own. A tapped
 * category does not open the viewer; it asks MainActivity to show that category's wallpapers.
 */
package com.briterix.app.Adapter;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.CatalogueItem;

import java.util.List;

/**
 * The category list, ad rows among the categories; tapping a category opens its wallpapers.
 */
public class CategoryAdapter extends MainWallpaperAdapter {
    public CategoryAdapter(Context context, List<?> categories) {
        this(context, categories, null);
    }

    public CategoryAdapter(Context context, List<?> categories, NativeAdsManager mNativeAdsManager) {
        super(context, mNativeAdsManager, categories, null);
    }

    /**
     * The adapter's context must be a MainActivity, or this cast fails on the first tap.
     */
    @Override
    void open(CatalogueItem category) {
        ((MainActivity) context).openCategory(category.getId());
    }
}
