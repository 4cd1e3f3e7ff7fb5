package com.briterix.app.Modules;

/**
 * A live (GIF) wallpaper; not a {@link Wallpaper}.
 */
public class LiveWallpaper extends CatalogueItem {
    /** An ad placeholder. */
    public LiveWallpaper() {
    }

    public LiveWallpaper(int id, String title, String image, boolean favorite) {
        // The type is always 0, so a real entry is never taken for an ad row.
        super(id, title, image, 0, favorite);
    }
}
