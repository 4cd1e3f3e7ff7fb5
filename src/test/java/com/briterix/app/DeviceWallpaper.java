package com.briterix.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's wallpaper service (robolectric.properties names it): Robolectric
 * 4.18.1's own shadow of WallpaperManager does not load on SDK 35, as it names a class of SDK 36.
 * It keeps the image that was set as the system wallpaper.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    static Bitmap systemWallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // Only a set with the system flag is kept; a lock-screen-only set leaves the kept image as
        // it was.
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) systemWallpaper = fullImage;
        return 1;
    }

    /**
     * This runs between tests, so each test starts with no wallpaper set.
     */
    @Resetter
    public static void reset() {
        systemWallpaper = null;
    }
}
