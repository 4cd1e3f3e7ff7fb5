/*
 * Robolectric tests of the ad paths. Each test starts the app through Launch.start, then checks
 * the home grid, the banner strip, an ad row, how far each screen's slide list fills, or the
 * interstitial counter. The After method resets the shared statics so that one test's network
 * choice and ads do not carry into the next.
 */
package com.briterix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briterix.app.Utily.Utils;
import com.briterix.app.fragment.CategoryWallpaperFragment;
import com.briterix.app.fragment.FavoriteFragment;
import com.briterix.app.fragment.LiveWallpaperFragment;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @After
    public void reset() {
        // These statics outlive each test, so the network choice and loaded ads are reset here.
        SettingsClass.facebooksAds = false;
        SplashActivity.nativeLoaded = false;
        SplashActivity.nativeAds.clear();
    }

    @Test
    public void onFacebookTheAppStartsAndTheHomeGridFills() throws Exception {
        // Set before the start, so SplashActivity takes the Facebook path.
        SettingsClass.facebooksAds = true;
        Activity main = Launch.start();

        assertTrue(main instanceof MainActivity);
        // On the Facebook path, the home grid is still expected to fill to 10 rows.
        assertEquals(10, Launch.grid(main).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void theBannerStripStaysHiddenOnNoFill() throws Exception {
        Activity main = Launch.start();
        LinearLayout banner = main.findViewById(R.id.banner);

        // The banner call puts one child into the strip, yet the strip stays GONE because no ad
        // filled it.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void anAdRowShowsALoadedNativeAd() throws Exception {
        Activity main = Launch.start();
        // Added after the start, so the ad row binds from this list when the tap rebuilds the home
        // screen.
        SplashActivity.nativeAds.add(new UnifiedNativeAd() {
        });
        SplashActivity.nativeLoaded = true;

        Launch.tap(main, R.id.homeButton);

        // Position 6 of the home grid is expected to be an ad row.
        View adRow = Launch.grid(main).findViewHolderForAdapterPosition(6).itemView;
        // The AdMob path places a TemplateView as the row's first child.
        assertTrue(((ViewGroup) adRow).getChildAt(0) instanceof TemplateView);
    }

    @Test
    public void withNativeAdsLoadedTheCategoryLiveAndFavouriteGridsFillOnShow() throws Exception {
        Activity main = Launch.start();
        // Marks the first wallpaper as a favourite, so the favourites slide list is expected to
        // hold 1.
        MainActivity.mDBHelper.setFavorite(MainActivity.mDBHelper.getWallpapers().get(0).getId(), true);
        SplashActivity.nativeLoaded = true;
        int[] buttons = {R.id.categoryButton, R.id.liveButton, R.id.favoriteButton};
        List<?>[] slides = {CategoryWallpaperFragment.wallpapersForSlide, LiveWallpaperFragment.wallpapersForSlide, FavoriteFragment.wallpapersForSlide};
        // Expected slide list sizes for the category, live and favourites screens, in button
        // order.
        int[] sizes = {6, 9, 1};
        for (int screen = 0; screen < buttons.length; screen++) {
            // The worker threads are busy until the screen is on show, as on a slow phone.
            CountDownLatch busy = new CountDownLatch(1), done = new CountDownLatch(1);
            // Occupies a worker with a task that waits until busy is counted down.
            AsyncTask.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                }
            });
            Launch.tap(main, buttons[screen]);
            // On the categories screen, tapping position 2 opens a category, so its wallpapers are
            // the ones counted.
            if (screen == 0) {
                Launch.grid(main).findViewHolderForAdapterPosition(2).itemView.performClick();
                Launch.settle(main);
            }
            // Frees the worker only once the screen is showing.
            busy.countDown();
            AsyncTask.execute(done::countDown);
            // Waits up to 10 seconds for the queued task to run.
            done.await(10, TimeUnit.SECONDS);
            // Runs pending main-thread work so that results posted back land before the size
            // check.
            Launch.settle(main);
            assertEquals(sizes[screen], slides[screen].size());
        }
    }

    @Test
    public void theInterstitialCountsFiveCallsTriesOnTheSixthAndStepsBackWithoutAnAd() throws Exception {
        Activity main = Launch.start();
        // The counter is static, so it is reset here whatever earlier opens did to it.
        Utils.ADS_COUNTER = 0;
        // Each of the first five calls only raises the counter, from 1 to 5.
        for (int call = 1; call <= 5; call++) {
            Utils.showInterstitialIfNeed(main, true);
            assertEquals(call, Utils.ADS_COUNTER);
        }
        Utils.showInterstitialIfNeed(main, true);
        // The sixth call tries to show an ad; with none loaded, the counter is expected at 4, and
        // the next call brings it back to 5.
        assertEquals(4, Utils.ADS_COUNTER);
        Utils.showInterstitialIfNeed(main, true);
        assertEquals(5, Utils.ADS_COUNTER);
    }
}
