package com.briterix.app.Modules;

/**
 * A downloaded image file; its type is 1 for a GIF, 0 for any other image.
 */
public class WallpaperDownloadResult extends CatalogueItem {
    public WallpaperDownloadResult(int id, String name, String path, int type) {
        // The type is kept as given, so a GIF (1) reads as an ad row in any adapter that does not
        // override getItemViewType.
        super(id, name, path, type, false);
    }
}
