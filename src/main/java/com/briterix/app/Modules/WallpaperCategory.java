/*
 * A category of type 0 that starts not favourite, or, with no arguments, a type-1 ad row.
 */
package com.briterix.app.Modules;

public class WallpaperCategory extends CatalogueItem {
    /** An ad placeholder. */
    public WallpaperCategory() {
    }

    public WallpaperCategory(int id, String name, String image) {
        super(id, name, image, 0, false);
    }
}
