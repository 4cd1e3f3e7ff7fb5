/*
 * Tests the downloads screen, DownloadedFilesFragment, opened from the home bar. Test files are
 * first put in a folder named after the app on external storage. The screen's arrayList is then
 * read back as "title:type" strings. The tests cover a grant given before opening, a grant that
 * arrives through onRequestPermissionsResult with request code 101, and a denial that leads
 * through a dialog to the app's settings page.
 */
package com.briterix.app.fragment;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briterix.app.Launch;
import com.briterix.app.Modules.WallpaperDownloadResult;
import com.briterix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * These two permissions are what the simulated answers at 498 and 510 report on.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A .jpg, an older .gif and a .txt in the downloads folder. */
    private static void putFiles(Activity main) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        folder.mkdirs();
        // With now fixed, sea.jpg is 1000 ms old, fire.gif 5000 ms and notes.txt 9000 ms, so
        // fire.gif is the older image.
        long now = System.currentTimeMillis();
        String[] names = {"sea.jpg", "fire.gif", "notes.txt"};
        long[] ages = {1000, 5000, 9000};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            // The files are empty; the listing depends only on their names and times.
            file.createNewFile();
            file.setLastModified(now - ages[i]);
        }
    }

    private static DownloadedFilesFragment screen(Activity main) {
        return (DownloadedFilesFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<String> listed(Activity main) {
        List<String> listed = new ArrayList<>();
        // Each entry becomes title:type, for example "fire.gif:1".
        for (WallpaperDownloadResult file : screen(main).arrayList) listed.add(file.getTitle() + ":" + file.getType());
        return listed;
    }

    @Test
    public void theFolderListsItsImagesOldestFirstWithTheGifTyped1() throws Exception {
        Activity main = Launch.start();
        // Granting before opening lets the screen read the folder straight away.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        putFiles(main);

        Launch.tap(main, R.id.downloadsButton);

        // The .txt is left out and fire.gif, 5000 ms old, comes before sea.jpg, 1000 ms old:
        // oldest first, with gif as type 1 and jpg as type 0.
        assertEquals(Arrays.asList("fire.gif:1", "sea.jpg:0"), listed(main));
        assertEquals(2, Launch.grid(main).getAdapter().getItemCount());
        // The empty-screen card is hidden when the list has entries.
        assertEquals(View.GONE, main.findViewById(R.id.ooops).getVisibility());
    }

    @Test
    public void aGrantOnTheScreenFillsTheList() throws Exception {
        Activity main = Launch.start();
        putFiles(main);
        Launch.tap(main, R.id.downloadsButton);
        // Without the grant the list stays empty and the screen asks with request code 101.
        assertEquals(0, listed(main).size());
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calling onRequestPermissionsResult by hand plays the user's answer. The grant comes
        // first so that the app's own check also passes.
        main.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});

        assertEquals(Arrays.asList("fire.gif:1", "sea.jpg:0"), listed(main));
    }

    @Test
    public void aLastingDenialShowsTheDialogThatOpensTheAppSettings() throws Exception {
        Activity main = Launch.start();
        Launch.tap(main, R.id.downloadsButton);
        // A cancelled request gives empty results.
        main.onRequestPermissionsResult(101, new String[0], new int[0]);

        // Both permissions come back denied, which brings up the dialog.
        main.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the button click queued, including the start of the settings
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the system's app details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
