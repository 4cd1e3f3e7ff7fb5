/*
 * Shows the images saved in the app's folder on external storage as a three-column grid, with one
 * native ad above it. onCreateView starts either a Facebook banner ad or an AdMob ad, depending on
 * SettingsClass.facebooksAds, and then calls loadMedia, which needs write permission on Android M
 * and later. With permission, displayfiles lists the folder oldest first, keeps the image files
 * and hands them to DownloadedWallpaperAdapter. Without it, loadfiles is set, and
 * onRequestPermissionsResult calls loadMedia again once request code 101 is granted. The two
 * static helpers check or request that permission for a given activity.
 */
package com.briterix.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.briterix.app.Adapter.DownloadedWallpaperAdapter;
import com.briterix.app.Adapter.arrayAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.WallpaperDownloadResult;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.Utily.reg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class DownloadedFilesFragment extends Fragment {
    RecyclerView recyclerView;
    CardView ooops;
    NestedScrollView mNestedScrollView;
    /**
     * The folder last scanned by loadMedia.
     */
    File file;
    /**
     * Holds the listed images; loadMedia clears it before each scan so a reload does not add
     * entries twice.
     */
    ArrayList<WallpaperDownloadResult> arrayList = new ArrayList<>();
    int search;
    public View view;
    public TemplateView templateView;
    private NativeBannerAd mNativeBannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_downloaded_wallpaper, container, false);
        templateView = view.findViewById(R.id.my_template);
        // The ad card stays hidden until one of the ad listeners below has an ad to put in it, so
        // a failed or slow load leaves no empty space.
        view.findViewById(R.id.nativeCard).setVisibility(View.GONE);
        if (SettingsClass.facebooksAds) {
            // The Facebook path draws its own view into the card, so the AdMob template inside it
            // is hidden.
            templateView.setVisibility(View.GONE);
            mNativeBannerAd = new NativeBannerAd(getActivity(), SettingsClass.fbNative);
            //Load the Native Ad
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes().setBackgroundColor(Color.parseColor("#1D1D1D")).setTitleTextColor(Color.WHITE).setDescriptionTextColor(Color.LTGRAY).setButtonColor(Color.WHITE).setButtonTextColor(Color.BLACK);
                    // Renders the loaded banner as the HEIGHT_120 type with the dark colours
                    // above; this is the only place the Facebook view is added to nativeCard.
                    View adView = NativeBannerAdView.render(MainActivity.activity, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_120, adViewAttributes);
                    view.findViewById(R.id.nativeCard).setVisibility(View.VISIBLE);
                    ((CardView) view.findViewById(R.id.nativeCard)).addView(adView);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // Request an ad
            mNativeBannerAd.loadAd(
                    mNativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } else {
            // AdMob path: requests one unified native ad and shows it in the template view inside
            // the card; on failure the card is kept hidden.
            new AdLoader.Builder(MainActivity.activity, SettingsClass.admobNative).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    view.findViewById(R.id.nativeCard).setVisibility(View.VISIBLE);
                    templateView.setNativeAd(unifiedNativeAd);
                }
            }).withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    view.findViewById(R.id.nativeCard).setVisibility(View.GONE);
                }
            }).build().loadAds(new AdRequest.Builder().build(), 1);
        }


        ooops = view.findViewById(R.id.ooops);
        mNestedScrollView = view.findViewById(R.id.mNestedScrollView);
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Must run after ooops, mNestedScrollView and recyclerView are found, because displayfiles
        // changes their visibility and sets the adapter.
        loadMedia();

        return view;
    }

    /**
     * Set when loadMedia had no storage permission, so the grant handler knows a scan was skipped.
     */
    boolean loadfiles = false;

    public void loadMedia() {
        // The folder is named after the app_name string, directly under the external storage root;
        // mkdirs makes it on first use.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator);

        if (!file.exists())
            file.mkdirs();

        arrayList.clear();
        // isDirectory is false when mkdirs failed or a plain file has the folder's name; then the
        // list stays empty and no adapter is set.
        if (file.isDirectory()) {
            // Before M the permission is granted at install time, so the folder is listed at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean permission = (ContextCompat.checkSelfPermission(MainActivity.activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED);
                if (permission) {
                    displayfiles(file, arrayList, recyclerView, MainActivity.activity);
                } else {
                    // No files are listed here; onRequestPermissionsResult lists them later if
                    // write access is granted.
                    loadfiles = true;
                }
            } else {
                displayfiles(file, arrayList, recyclerView, MainActivity.activity);
            }
        }
    }

    /**
     * Returns the folder's entries oldest first by lastModified, or null when folder is not a
     * directory or listFiles gives null. Long.compare avoids the overflow that subtracting two
     * timestamps could cause. Arrays with zero or one entry are returned unsorted, since there is
     * nothing to order.
     */
    public static File[] dirListByAscendingDate(File folder) {
        if (!folder.isDirectory()) {
            return null;
        }
        File[] files = folder.listFiles();
        if (files != null && files.length > 1) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });
        }
        return files;
    }

    void displayfiles(final File folder, ArrayList<WallpaperDownloadResult> al, RecyclerView recyclerView,
                      Activity context) {
        // This can be null when the folder is not a directory, and listFiles also gives null when
        // the directory cannot be read; then nothing is listed.
        File[] listOfFiles = dirListByAscendingDate(folder);
        for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
            String path = listOfFiles[i].getAbsolutePath();

            // Subfolders are skipped, so only files directly in the folder are listed.
            if (!listOfFiles[i].isDirectory()) {
                // A file is kept only when reg.getBack gives a non-empty result for this pattern,
                // which ends in .jpg, .png, .gif, .jpeg or .bmp.
                String data = reg.getBack(path, "((\\.jpg|\\.png|\\.gif|\\.jpeg|\\.bmp)$)");
                if (!data.isEmpty()) {

                    arrayAdapter downloadedFile = new arrayAdapter(path, listOfFiles[i].getName());
                    if (downloadedFile.getFilePath().endsWith(".gif")) {
                        // The id passed is the index in the sorted listing, skipped entries
                        // included, so ids can have gaps: for [notes.txt, a.jpg, b.gif], a.jpg
                        // gets id 1 with type 0 and b.gif gets id 2 with type 1, where 1 marks a
                        // .gif file for the adapter.
                        al.add(new WallpaperDownloadResult(i, downloadedFile.getFileName(), downloadedFile.getFilePath(), 1));
                    } else
                        al.add(new WallpaperDownloadResult(i, downloadedFile.getFileName(), downloadedFile.getFilePath(), 0));
                }
            }
        }

        try {
            // With at least one image the scroll view is shown; with none the ooops card takes its
            // place.
            if (al.size() >= 1) {
                ooops.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);

            } else {
                mNestedScrollView.setVisibility(View.GONE);
                ooops.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }


        // A new adapter is built on each call with the full list and the "Home" tag, replacing any
        // earlier one.
        DownloadedWallpaperAdapter myAdapter = new DownloadedWallpaperAdapter(MainActivity.activity, al, "Home");
        this.recyclerView.setAdapter(myAdapter);
    }


    /**
     * Returns whether write access is granted for context; on a grant it also makes sure the app
     * folder exists, so callers can write to it at once.
     */
    public static boolean checkIfAlreadyhavePermission(Activity context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PERMISSION_GRANTED) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + MainActivity.activity.getResources().getString(R.string.app_name));
            if (!file.exists())
                file.mkdirs();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Shows a toast and asks for both write and read storage access with request code 101, the
     * code that onRequestPermissionsResult handles.
     */
    public static void requestForSpecificPermission(Activity context) {
        Toast.makeText(MainActivity.activity, "Permission needed to manage songs", Toast.LENGTH_SHORT).show();
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only the first result, write access, is checked; an empty grantResults array, as
                // when the request is cancelled, is no grant.
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    // mkdirs in loadMedia can fail while write access is missing, so the folder is
                    // made here once access is granted.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + MainActivity.activity.getResources().getString(R.string.app_name));
                    if (!file.exists())
                        file.mkdirs();
                    // Media is reloaded only when loadMedia found no permission, and the flag is
                    // cleared first so one grant causes one reload.
                    if (loadfiles) {
                        loadfiles = false;
                        loadMedia();
                    }
                } else {
                    // The settings dialog appears only below M or when the system would show no
                    // rationale, as after a denial with "don't ask again"; a plain denial that
                    // still allows a rationale shows nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // pick Settings or Cancel.
                        new AlertDialog.Builder(MainActivity.activity)
                                .setTitle("Permissions Required")
                                .setMessage("You have forcefully denied some of the required permissions " +
                                        "for this action. Please open settings, go to permissions and allow them.")
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings, where
                                        // the permission can be turned on by hand.
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", MainActivity.activity.getPackageName(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                }
                break;
            default:
                // Other request codes get the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

}
