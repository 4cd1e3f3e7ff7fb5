package com.briterix.app.Adapter;

import android.app.Activity;

import com.briterix.app.Modules.CatalogueItem;
import com.briterix.app.Modules.WallpaperDownloadResult;

import java.util.ArrayList;

/**
 * The grid of the downloaded files, each cell showing the image read from its file. Their type
 * (1 for a GIF) is no ad row here, and a tap opens nothing.
 */
public class DownloadedWallpaperAdapter extends MainWallpaperAdapter {
    public DownloadedWallpaperAdapter(Activity context, ArrayList<WallpaperDownloadResult> files, String from) {
        super(context, null, files, null);
    }

    @Override
    public int getItemViewType(int position) {
        // This always returns 0, so a GIF entry (type 1) is bound as an image cell rather than
        // treated as an ad row.
        return 0;
    }

    /**
     * This is left empty so that a tap on a downloaded file opens nothing.
     */
    @Override
    void open(CatalogueItem item) {
    }
}
