/*
 * Drives the whole app through Robolectric, using Launch to start it, tap views and run pending
 * work, to check how the screens page and navigate. The home and live tests scroll to the end and
 * count the adapter's items as further pages arrive. The category test follows a tap into a
 * category and back with the back key. Results are read from the grid on screen and from each
 * fragment's static wallpapersForSlide list, which holds wallpapers only, not ad rows.
 */
package com.briterix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.app.Modules.CatalogueItem;
import com.briterix.app.fragment.CategoryFragment;
import com.briterix.app.fragment.CategoryWallpaperFragment;
import com.briterix.app.fragment.LiveWallpaperFragment;
import com.briterix.app.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Test
    public void theHomeGridLoadsTheNextPageAtTheBottomUntilTheLastOne() throws Exception {
        Activity main = Launch.start();
        RecyclerView grid = Launch.grid(main);

        // 25 wallpapers and 3 ad rows: pages of 10, 10 and 8, then no more.
        for (int expected : new int[]{20, 28, 28}) {
            NestedScrollView scroll = main.findViewById(R.id.mNestedScrollView);
            // Scrolling to the full height of the scroll view's content puts it at its bottom, and
            // settle then runs the work that the scroll posted.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            Launch.settle(main);
            // The third pass still gives 28, so no further page follows the last one.
            assertEquals(expected, grid.getAdapter().getItemCount());
        }
        // The adapter holds 28 items but the list holds 25, the difference being the 3 ad rows.
        assertEquals(25, MainFragment.wallpapersForSlide.size());
    }

    @Test
    public void adRowsLandEveryTenthFromTheSixthAndSpanTheRow() throws Exception {
        Activity main = Launch.start();
        RecyclerView grid = Launch.grid(main);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();

        for (int position = 0; position < 10; position++) {
            // View type 1 marks the ad row, and among the first ten positions only position 6 has
            // it.
            assertEquals(position == 6 ? 1 : 0, grid.getAdapter().getItemViewType(position));
            // The ad row gets a span of 3, and every wallpaper cell gets a span of 1.
            assertEquals(position == 6 ? 3 : 1, spans.getSpanSize(position));
        }
        // The ad row is laid out at zero pixels high, so it leaves no gap in the grid.
        assertEquals(0, grid.findViewHolderForAdapterPosition(6).itemView.getHeight());
    }

    @Test
    public void aTappedCategoryShowsOnlyItsWallpapersAndBackReturns() throws Exception {
        Activity main = Launch.start();
        Launch.tap(main, R.id.categoryButton);
        // Nature, an ad row, then City.
        View city = Launch.grid(main).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("City", ((TextView) city.findViewById(R.id.title)).getText().toString());

        city.performClick();
        // Settle lets the category's screen replace the list and load before it is read.
        Launch.settle(main);

        assertEquals(Arrays.asList("Night Skyline", "Old Bridge", "Neon Street", "Harbour Lights", "Rainy Avenue", "Rooftops"),
                titles(CategoryWallpaperFragment.wallpapersForSlide));
        // Seven items are City's 6 wallpapers plus one ad row.
        assertEquals(7, Launch.grid(main).getAdapter().getItemCount());
        main.onBackPressed();
        Launch.settle(main);
        // Back from a category opened from the category list returns to that list.
        assertTrue(container(main) instanceof CategoryFragment);

        Launch.tap(main, R.id.homeButton);
        // The home titles are taken before scrolling, so the last check compares against the first
        // page.
        List<String> firstPage = titles(MainFragment.wallpapersForSlide);
        NestedScrollView scroll = main.findViewById(R.id.mNestedScrollView);
        // Scrolling down first grows the home list past its first page, as the first test shows,
        // so the final check can only pass if the list is rebuilt.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Launch.settle(main);
        ((RecyclerView) main.findViewById(R.id.categories)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Launch.settle(main);
        assertEquals(Arrays.asList("Colour Waves", "Soft Gradient", "Bold Lines", "Circles"), titles(CategoryWallpaperFragment.wallpapersForSlide));
        main.onBackPressed();
        Launch.settle(main);
        // Back from a category opened from the home strip returns home and not to the category
        // list.
        assertTrue(container(main) instanceof MainFragment);
        // The home grid starts again from its first page.
        assertEquals(firstPage, titles(MainFragment.wallpapersForSlide));
    }

    @Test
    public void theLiveGridLoadsItsNextPageWhenScrolledToTheEnd() throws Exception {
        Activity main = Launch.start();
        Launch.tap(main, R.id.liveButton);
        RecyclerView grid = Launch.grid(main);
        assertEquals(10, grid.getAdapter().getItemCount());

        // 5000 pixels is enough to reach the end of the live grid's first 10 items.
        grid.scrollBy(0, 5000);
        Launch.settle(main);

        // The 14 items are the 12 wallpapers in the list plus 2 ad rows.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(12, LiveWallpaperFragment.wallpapersForSlide.size());
    }

    /**
     * Shared with WallpaperTest; it turns a list of items into their titles in order.
     */
    static List<String> titles(List<? extends CatalogueItem> items) {
        List<String> titles = new ArrayList<>();
        for (CatalogueItem item : items) titles.add(item.getTitle());
        return titles;
    }

    /**
     * Gives the fragment now shown in R.id.container, which is how these tests tell which screen
     * is on show.
     */
    static Object container(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
