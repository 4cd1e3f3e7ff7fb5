/*
 * Pages through a static list of CatalogueItems, set by open just before the activity starts, as
 * full-bleed images, starting at the tapped item. The favourite button's label follows the page on
 * show. Favouriting flips the in-memory flag and writes it through MainActivity.mDBHelper. Setting
 * the wallpaper decodes the current image again, while downloading copies its raw bytes into a
 * folder named after the app on external storage, once the storage permission is held.
 */
package com.briterix.app;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briterix.app.Modules.CatalogueItem;
import com.briterix.app.Utily.Utils;
import com.briterix.app.fragment.DownloadedFilesFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The viewer: slides through the wallpapersForSlide of the screen that opened it, and sets, downloads
 * or marks as favourite the wallpaper on show.
 */
public class WallpaperActivity extends Activity {
    /**
     * Static, so open must run before onCreate. The list is shared with the screen that passed it,
     * not copied.
     */
    private static List<? extends CatalogueItem> wallpapers;
    private ViewPager pager;

    /** Opens the viewer on item, one of the screen's wallpapersForSlide. */
    public static void open(Context context, List<? extends CatalogueItem> wallpapersForSlide, CatalogueItem item) {
        // Stored before the intent is started, because onCreate reads it.
        wallpapers = wallpapersForSlide;
        // Runs on every open, before the viewer starts; the helper decides whether an ad shows.
        Utils.showInterstitialIfNeed(context, true);
        context.startActivity(new Intent(context, WallpaperActivity.class)
                .putExtra("position", wallpapersForSlide.indexOf(item)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read at each call from the shared list.
                return wallpapers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(WallpaperActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Decoded on the main thread for each page the pager builds; if getBitmap returns
                // null, the page stays blank.
                image.setImageBitmap(wallpapers.get(position).getBitmap(WallpaperActivity.this));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the pager drop pages that leave its offscreen window.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the favourite label in step with swipes.
                showFavorite();
            }
        });
        // The default of 0 covers an intent that lacks the extra.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Called directly because setCurrentItem to the page already current, such as 0, fires no
        // onPageSelected.
        showFavorite();
    }

    private CatalogueItem current() {
        // The index comes from the pager, so it always refers to the list the adapter shows.
        return wallpapers.get(pager.getCurrentItem());
    }

    private void showFavorite() {
        ((Button) findViewById(R.id.favorite)).setText(current().isFavorite() ? R.string.unfavorite : R.string.favorite);
    }

    public void setAsWallpaper(View button) {
        try {
            // Decodes the full image again rather than reusing the page's bitmap; setBitmap may
            // throw IOException.
            WallpaperManager.getInstance(this).setBitmap(current().getBitmap(this));
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Copies the image into the folder that the Downloads screen lists. */
    public void download(View button) {
        // Without the permission it only asks and returns, so the user must tap again after
        // granting it.
        if (!DownloadedFilesFragment.checkIfAlreadyhavePermission(this)) {
            DownloadedFilesFragment.requestForSpecificPermission(this);
            return;
        }
        // The file keeps the last segment of the image path; an image walls/sea.jpg becomes
        // sea.jpg in the app-named folder on external storage.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.app_name), new File(current().getImage()).getName());
        try (InputStream in = current().open(this); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per read until read stops returning a positive count.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // Shown only after the whole copy has succeeded; any I/O error goes to the toast below
            // instead.
            Toast.makeText(this, getString(R.string.saved, file.getName()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void favorite(View button) {
        CatalogueItem wallpaper = current();
        // The flag flips on the shared object, so the opening screen's list sees the change too.
        wallpaper.setFavorite(!wallpaper.isFavorite());
        // Persisted by id, so the favourites query picks up the change.
        MainActivity.mDBHelper.setFavorite(wallpaper.getId(), wallpaper.isFavorite());
        showFavorite();
    }
}
