/*
 * A still wallpaper of type 0, or, with no arguments, a type-1 ad row.
 */
package com.briterix.app.Modules;

public class Wallpaper extends CatalogueItem {
    /** An ad placeholder. */
    public Wallpaper() {
    }

    public Wallpaper(int id, String title, String image, boolean favorite) {
        super(id, title, image, 0, favorite);
    }
}
