/*
 * Shows one screen at a time in the container and exposes itself and a DBHelper through static
 * fields. showScreen, the handler for the bar's buttons, empties the back stack before it replaces
 * the container. openCategory instead stacks a category's wallpapers on top, so Back returns to
 * the list. It asks for the storage permission at launch and again from the downloads button, and
 * forwards permission results to the fragment on show.
 */
package com.briterix.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briterix.app.Utily.Utils;
import com.briterix.app.fragment.CategoryFragment;
import com.briterix.app.fragment.CategoryWallpaperFragment;
import com.briterix.app.fragment.DownloadedFilesFragment;
import com.briterix.app.fragment.FavoriteFragment;
import com.briterix.app.fragment.LiveWallpaperFragment;
import com.briterix.app.fragment.MainFragment;
import com.briterix.app.fragment.SearchFragment;

/**
 * Holds the screens: a container, the banner strip and a bar of buttons that switches among them.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Set in onCreate; it holds the instance created most recently.
     */
    public static Activity activity;
    public static DBHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Created before any screen is shown, because screens and the viewer reach the catalogue
        // through this field.
        mDBHelper = new DBHelper(this);
        setContentView(R.layout.activity_main);
        Utils.adBannerCall(this, (LinearLayout) findViewById(R.id.banner));
        // Only on a fresh start; after a recreation, the fragment manager restores the screen that
        // was showing.
        if (savedInstanceState == null) {
            show(new MainFragment());
        }
        if (!DownloadedFilesFragment.checkIfAlreadyhavePermission(this)) {
            DownloadedFilesFragment.requestForSpecificPermission(this);
        }
    }

    /** The bar's buttons. */
    public void showScreen(View button) {
        // Any id not matched below falls through to the downloads screen.
        int id = button.getId();
        if (id == R.id.homeButton) {
            show(new MainFragment());
        } else if (id == R.id.categoryButton) {
            show(new CategoryFragment());
        } else if (id == R.id.liveButton) {
            show(new LiveWallpaperFragment());
        } else if (id == R.id.favoriteButton) {
            // Only the favourites screen is given an arguments bundle, and it is empty.
            Fragment favorites = new FavoriteFragment();
            favorites.setArguments(new Bundle());
            show(favorites);
        } else if (id == R.id.searchButton) {
            show(new SearchFragment());
        } else {
            show(new DownloadedFilesFragment());
            // Asks after showing the screen, so a grant reaches it through
            // onRequestPermissionsResult.
            if (!DownloadedFilesFragment.checkIfAlreadyhavePermission(this)) {
                DownloadedFilesFragment.requestForSpecificPermission(this);
            }
        }
    }

    /** Opens the wallpapers of a category; Back returns. */
    public void openCategory(int categoryId) {
        Bundle arguments = new Bundle();
        // The id travels under the key "search", which is the key CategoryWallpaperFragment must
        // read.
        arguments.putInt("search", categoryId);
        Fragment fragment = new CategoryWallpaperFragment();
        fragment.setArguments(arguments);
        // Added to the back stack, so Back pops it and the previous screen returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    private void show(Fragment fragment) {
        // Popping inclusively with a null name empties the whole back stack, so an opened category
        // is not left behind the new screen.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Hands the result on to the screen that is showing, whose handler acts on it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded by hand to whichever fragment is in the container; nothing is forwarded when
        // the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
