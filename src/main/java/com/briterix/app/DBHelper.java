/*
 * Opens a version-1 SQLite database named catalogue.db and, when the database is first created,
 * runs the statements in the catalogue.sql asset. The wallpaper reads share one private query that
 * selects id, title, image and favorite with a caller's WHERE condition, orders by id, and builds
 * LiveWallpaper or Wallpaper objects. Categories have their own query. setFavorite writes the
 * favorite column back by id.
 */
package com.briterix.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briterix.app.Modules.CatalogueItem;
import com.briterix.app.Modules.LiveWallpaper;
import com.briterix.app.Modules.Wallpaper;
import com.briterix.app.Modules.WallpaperCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The catalogue: categories and wallpapers (live ones among them), created from assets/catalogue.sql
 * on first use. Favourites are kept in the wallpapers' favorite column.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Ends in "WHERE " so that callers append a condition and query adds the ORDER BY.
     */
    private static final String SELECT_WALLPAPERS = "SELECT id, title, image, favorite FROM wallpapers WHERE ";
    private final Context context;

    public DBHelper(Context context) {
        super(context, "catalogue.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("catalogue.sql")) {
            // The \A delimiter makes next() return the whole asset as one string, which is then
            // split at every semicolon. Each statement may therefore contain no semicolon other
            // than its terminator.
            for (String statement : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
                // Blank pieces, such as the text after the final semicolon, are skipped.
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        } catch (IOException e) {
            // An unreadable asset turns into an unchecked exception, so the database cannot be
            // created.
            throw new IllegalStateException("catalogue.sql cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<WallpaperCategory> getWallpaperCategories() {
        ArrayList<WallpaperCategory> categories = new ArrayList<>();
        // try-with-resources closes the cursor; the helper keeps the database itself open.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, image FROM categories ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                categories.add(new WallpaperCategory(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return categories;
    }

    public ArrayList<Wallpaper> getWallpapers() {
        return query(false, "live = 0");
    }

    public ArrayList<Wallpaper> getWallpapersByCatId(int catId) {
        // The id is a bound argument, not text spliced into the SQL.
        return query(false, "live = 0 AND cat_id = ?", String.valueOf(catId));
    }

    public ArrayList<Wallpaper> getWallpapersFavorite() {
        // Unlike the other reads, this one has no live filter, so favourite live rows come back
        // too, built as Wallpaper.
        return query(false, "favorite = 1");
    }

    /** Those whose title contains the text, any case; the caller gives it lower-cased. */
    public ArrayList<Wallpaper> getWallpapersByTitle(String text) {
        // instr on the lower-cased title finds the text anywhere in it; "sea" matches "Blue Seas".
        return query(false, "instr(lower(title), ?) > 0", text);
    }

    public ArrayList<LiveWallpaper> getLiveWallpapers() {
        // Only this read passes true, so only rows with live = 1 become LiveWallpaper objects.
        return query(true, "live = 1");
    }

    public void setFavorite(int id, boolean favorite) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0, which is the value query compares with 1.
        values.put("favorite", favorite ? 1 : 0);
        // If no row has this id, nothing is updated.
        getWritableDatabase().update("wallpapers", values, "id = ?", new String[]{String.valueOf(id)});
    }

    @SuppressWarnings("unchecked")
    private <T extends CatalogueItem> ArrayList<T> query(boolean live, String where, String... args) {
        ArrayList<T> wallpapers = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT_WALLPAPERS + where + " ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                // Any stored value other than 1 counts as not favourite.
                boolean favorite = cursor.getInt(3) == 1;
                wallpapers.add((T) (live ? new LiveWallpaper(id, cursor.getString(1), cursor.getString(2), favorite)
                        : new Wallpaper(id, cursor.getString(1), cursor.getString(2), favorite)));
            }
        }
        return wallpapers;
    }
}
