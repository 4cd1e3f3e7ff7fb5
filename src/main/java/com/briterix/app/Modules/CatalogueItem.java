package com.briterix.app.Modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * What the lists show: an id, a title and an image (a path in the app's assets, or an absolute file
 * path), and a type, 0 for a real entry and 1 for the ad placeholder that the no-argument
 * constructors make.
 */
public abstract class CatalogueItem {
    private int id;
    private String title;
    private String image;
    private int type;
    private boolean favorite;

    CatalogueItem() {
        // A placeholder has id 0 and a null title and image, so open and getBitmap must not be
        // called on it.
        type = 1;
    }

    CatalogueItem(int id, String title, String image, int type, boolean favorite) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.type = type;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * This changes only this object; DBHelper.setFavorite stores the flag.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public InputStream open(Context context) throws IOException {
        // A leading "/" marks an absolute file path; anything else is read as an asset path.
        return image.startsWith("/") ? new FileInputStream(image) : context.getAssets().open(image);
    }

    /**
     * This returns null when the image cannot be opened or decoded, and an ImageView given null
     * shows nothing.
     */
    public Bitmap getBitmap(Context context) {
        try (InputStream in = open(context)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
