/*
 * Tests the wallpaper viewer, favourites and search. Each test starts the app with Launch.start()
 * and taps a grid cell. It then builds the WallpaperActivity from the intent that the tap started,
 * because Robolectric only records started activities and does not open them. Results are read
 * from DeviceWallpaper's stored system image, from files on the emulated external storage, from
 * the fragments' static lists and from the views on screen.
 */
package com.briterix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briterix.app.Utily.Utils;
import com.briterix.app.fragment.FavoriteFragment;
import com.briterix.app.fragment.MainFragment;
import com.briterix.app.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** Taps the cell at that position of the screen's grid; gives the viewer it opens. */
    static Activity openViewer(Activity main, int position) {
        // The position must be a wallpaper cell, because only such a tap starts the viewer.
        Launch.grid(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Settle gives the intent of the app activity that was started, or null if none was
        // started.
        Intent viewer = Launch.settle(main);
        return Robolectric.buildActivity(WallpaperActivity.class, viewer).setup().get();
    }

    @Test
    public void aTappedWallpaperOpensTheViewerThereWhichSlidesToTheNext() throws Exception {
        Activity main = Launch.start();
        // ADS_COUNTER is a static count that the app shares between screens. Zeroing it means the
        // later check of 1 counts only this one tap.
        Utils.ADS_COUNTER = 0;
        // Position 7 follows the ad row at 6: the seventh wallpaper.
        ViewPager pager = openViewer(main, 7).findViewById(R.id.pager);

        assertEquals(1, Utils.ADS_COUNTER);
        // The pager pages over the whole home list, so it has one page per wallpaper, with no ad
        // pages.
        assertEquals(MainFragment.wallpapersForSlide.size(), pager.getAdapter().getCount());
        // The pager's current item indexes wallpapersForSlide directly, so here it stands on index
        // 6.
        assertEquals("Autumn Leaves", MainFragment.wallpapersForSlide.get(pager.getCurrentItem()).getTitle());
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // Stepping one page moves to the next entry of the same list.
        assertEquals("River Bend", MainFragment.wallpapersForSlide.get(pager.getCurrentItem()).getTitle());
    }

    @Test
    public void setMakesTheImageTheDeviceWallpaper() throws Exception {
        Activity viewer = openViewer(Launch.start(), 0);
        // The value stays null until a setBitmap call that carries the system flag reaches
        // DeviceWallpaper.
        assertNull(DeviceWallpaper.systemWallpaper);

        clickButton(viewer, R.string.set);

        assertNotNull(DeviceWallpaper.systemWallpaper);
    }

    @Test
    public void downloadAsksForThePermissionThenWritesTheImageIntoTheDownloadsFolder() throws Exception {
        Activity viewer = openViewer(Launch.start(), 0);
        // The expected file sits in a folder named after the app, on external storage, and takes
        // the name of the w01.png asset.
        File saved = new File(Environment.getExternalStorageDirectory(), viewer.getString(R.string.app_name) + "/w01.png");

        clickButton(viewer, R.string.download);
        // Without the grant, the first click writes nothing and only asks for the write
        // permission.
        assertFalse(saved.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);

        // The grant goes to the application's shadow, so the app's next permission check passes
        // and the second click writes the file.
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickButton(viewer, R.string.download);
        byte[] image = viewer.getAssets().open("images/w01.png").readAllBytes();
        // The saved file must match the bundled asset byte for byte.
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMarkedWallpaperIsInFavouritesUntilUnmarked() throws Exception {
        Activity main = Launch.start();
        // Position 1 on the home grid is the wallpaper "Blue Lake".
        Activity viewer = openViewer(main, 1);
        Button favorite = viewer.findViewById(R.id.favorite);
        favorite.performClick();
        // Once the wallpaper is marked, the button's label changes to the unfavorite text.
        assertEquals(viewer.getString(R.string.unfavorite), favorite.getText().toString());

        Launch.tap(main, R.id.favoriteButton);
        assertEquals(Collections.singletonList("Blue Lake"), BrowseTest.titles(FavoriteFragment.wallpapersForSlide));
        // The favourites grid: an ad row, then the wallpaper.
        viewer = openViewer(main, 1);
        ((Button) viewer.findViewById(R.id.favorite)).performClick();

        Launch.tap(main, R.id.favoriteButton);
        // List equality compares elements, so any empty list matches here.
        assertEquals(Collections.emptyList(), FavoriteFragment.wallpapersForSlide);
    }

    @Test
    public void searchShowsTheMatchesOrSaysNoneFoundAndAnEmptyFieldShowsThePrompt() throws Exception {
        Activity main = Launch.start();
        Launch.tap(main, R.id.searchButton);
        AutoCompleteTextView field = main.findViewById(R.id.search_bar);
        View card = main.findViewById(R.id.ooops);
        TextView message = main.findViewById(R.id.messagetitle);

        // Results are read straight after setText with no settle, so the filtering runs as the
        // text changes.
        field.setText("LAKE");
        // "LAKE" matches "Blue Lake" and "Quiet Lake", so the match ignores case.
        assertEquals(Arrays.asList("Blue Lake", "Quiet Lake"), BrowseTest.titles(SearchFragment.wallpapersForSlide));
        // Two items and no ad row: the search grid shows only the matches.
        assertEquals(2, Launch.grid(main).getAdapter().getItemCount());
        assertEquals(View.GONE, card.getVisibility());

        field.setText("volcano");
        // No match leaves the grid empty and brings up the message card.
        assertEquals(0, Launch.grid(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Sorry!!\n No musics found!", message.getText().toString());

        field.setText("");
        assertEquals(View.VISIBLE, card.getVisibility());
        // An empty field hides the grid itself and shows the prompt in the card.
        assertEquals(View.GONE, Launch.grid(main).getVisibility());
        assertEquals("Hii!!\n Type to search wallpaper?", message.getText().toString());
    }

    /** Clicks the viewer's button that says text. */
    static void clickButton(Activity viewer, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case.
        viewer.getWindow().getDecorView().findViewsWithText(found, viewer.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked, and get(0) throws if no view carries the label.
        found.get(0).performClick();
    }
}
