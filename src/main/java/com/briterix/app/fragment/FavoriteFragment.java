/*
 * Shows the user's favourite wallpapers from the database in a three-column grid, ten items per
 * page, with ad placeholders mixed into the list. onCreateView reads the whole favourites list
 * into arrayList, inserts placeholders with LoadHomeNativeAds, makes the FavoriteWallpaperAdapter
 * and then calls loadWallpapers for the first page. Later pages come from the scroll listener,
 * which moves currentPage forward and calls loadWallpapers after a delay, guarded by isLoading,
 * isLastPage and firstloaded. The adapter, the ad list and the slide list are static, so they are
 * shared across instances of this fragment.
 */
package com.briterix.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.Adapter.FavoriteWallpaperAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.Wallpaper;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.SplashActivity;
import com.briterix.app.Utily.PaginationScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoriteFragment extends Fragment {
    public View view;
    RecyclerView recyclerView;
    CardView ooops;
    /**
     * Static and replaced on each onCreateView; the span lookup reads it, so it must be set before
     * the grid lays out.
     */
    public static FavoriteWallpaperAdapter mainAdapter;
    ArrayList<Object> arrayList = new ArrayList<>();
    int search, divide;
    /**
     * Step used by LoadHomeNativeAds to count how many placeholders to make.
     */
    public static final int NUMBER_OF_ADS = 9;
    public static final int NATIVE_BEGIN_FROM = 0;
    /**
     * Placeholder items to insert; rebuilt by each LoadHomeNativeAds call.
     */
    public static ArrayList<Wallpaper> mNativeAds = new ArrayList<Wallpaper>();
    public static int i;
    private NativeAdsManager mNativeAdsManager;
    public static ArrayList<Wallpaper> wallpapersForSlide = new ArrayList<>();

    public boolean isLoading = false;
    public boolean isLastPage = false;
    boolean firstloaded = false;
    public int TOTAL_ITEMS_PER_PAGES = 10;
    public int currentPage = PAGE_START;
    public static final int PAGE_START = 1;
    /**
     * The number of items in arrayList at the first load, ad placeholders included; loadWallpapers
     * uses it as the end of the last page.
     */
    int totalpage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite_wallpaper, container, false);
        // The fragment must be created with arguments, or getArguments returns null here.
        search = getArguments().getInt("search");

        ooops = view.findViewById(R.id.ooops);
        ooops.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Without Facebook ads the adapter is set at once; with them it is made below, once the
        // ads manager is taken from SplashActivity.
        if (!SettingsClass.facebooksAds) {
            mainAdapter = new FavoriteWallpaperAdapter(MainActivity.activity);
            recyclerView.setAdapter(mainAdapter);
        }
        recyclerView.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (!isLastPage) {
                    // Nothing more loads until the first page is in and no load is running; the
                    // page counter moves up before the delayed loadWallpapers.
                    if (firstloaded && !isLoading) {
                        view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                        isLoading = true;
                        currentPage += 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadWallpapers();
                            }
                        }, 3000);

                    }
                }
            }

            @Override
            public int getTotalPageCount() {
                return totalpage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // Both lists are cleared so a recreated view does not add the favourites twice; the slide
        // list is static and shared.
        arrayList.clear();
        wallpapersForSlide.clear();
        // A view made again from the back stack starts again from the first page.
        firstloaded = false;
        currentPage = PAGE_START;
        arrayList.addAll(MainActivity.mDBHelper.getWallpapersFavorite());
        if (SettingsClass.facebooksAds) {
            mNativeAdsManager = SplashActivity.mNativeAdsManager;
            LoadHomeNativeAds();
            mainAdapter = new FavoriteWallpaperAdapter(getActivity(), mNativeAdsManager);
            recyclerView.setAdapter(mainAdapter);

            loadWallpapers();

        } else {
            // When native ads are not ready yet, they are requested and loading waits a fixed 7
            // seconds before ads and wallpapers are inserted.
            if (!SplashActivity.nativeLoaded) {
                SplashActivity.LoadNativeAds(SplashActivity.activity, false);
                view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadHomeNativeAds();
                        loadWallpapers();
                        view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
                    }
                }, 7000);
            } else {
                LoadHomeNativeAds();
                // loadWallpapers changes views and the adapter, so it runs on the main thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadWallpapers();
                    }
                });
            }
        }


        // Type 0 items take one of the three columns and type 1 items take a full row; the lookup
        // depends on mainAdapter, which both branches above set before the view is returned.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mainAdapter.getItemViewType(position)) {
                    case RecyclerView.NO_POSITION:
                        return -1;
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        return view;

    }
    /**
     * Adds the page named by currentPage to the adapter. divide is the item count divided by 10,
     * plus one: with 25 items divide is 3, so page 1 adds 0–9, page 2 adds 10–19, and page 3,
     * equal to divide, is last and adds 20–24. With exactly 20 items divide is still 3, and the
     * last page adds the empty range 20–20. Each call ends by hiding the progress bar and clearing
     * isLoading.
     */
    public void loadWallpapers() {
        // An empty list only shows the ooops card; the code below then treats page 1 as the last
        // and adds an empty range.
        if (arrayList.size() > 0) {
        } else {
            ooops.setVisibility(View.VISIBLE);
        }
        // The first call fixes totalpage and divide, and later calls reuse them, so items added to
        // arrayList afterwards are not paged.
        if (!firstloaded) {
            totalpage = arrayList.size();
            divide = totalpage / TOTAL_ITEMS_PER_PAGES;
            divide = divide + 1;
            firstloaded = true;
            // On the first call currentPage is PAGE_START, so a list of fewer than 10 items, where
            // divide is 1, is loaded as one last page.
            if (currentPage < divide) {
                isLastPage = false;
            } else {
                isLastPage = true;
            }
            if (!isLastPage) {
                mainAdapter.addAll(arrayList.subList(0, TOTAL_ITEMS_PER_PAGES));
                for (int b = 0; b < TOTAL_ITEMS_PER_PAGES; b++) {
                    if (((Wallpaper) arrayList.get(b)).getType() == 0) {
                        // Only type 0 entries go into the shared slide list; each page loaded
                        // appends to it, and onCreateView clears it.
                        wallpapersForSlide.add((Wallpaper) arrayList.get(b));
                    }
                }
            } else {
                mainAdapter.addAll(arrayList.subList(0, totalpage));
                for (int h = 0; h < totalpage; h++) {
                    if (((Wallpaper) arrayList.get(h)).getType() == 0) {
                        wallpapersForSlide.add((Wallpaper) arrayList.get(h));
                    }
                }
            }

        } else {
            // Later pages count as last only when currentPage reaches divide exactly.
            if (currentPage != divide) {
                isLastPage = false;
            } else {
                isLastPage = true;
            }
            if (!isLastPage) {
                mainAdapter.addAll(arrayList.subList((currentPage - 1) * TOTAL_ITEMS_PER_PAGES, currentPage * TOTAL_ITEMS_PER_PAGES));
                for (int b = (currentPage - 1) * TOTAL_ITEMS_PER_PAGES; b < (currentPage) * TOTAL_ITEMS_PER_PAGES; b++) {
                    if (((Wallpaper) arrayList.get(b)).getType() == 0) {
                        wallpapersForSlide.add((Wallpaper) arrayList.get(b));
                    }
                }
            } else {
                mainAdapter.addAll(arrayList.subList((currentPage - 1) * TOTAL_ITEMS_PER_PAGES, totalpage));
                for (int b = (currentPage - 1) * TOTAL_ITEMS_PER_PAGES; b < totalpage; b++) {
                    if (((Wallpaper) arrayList.get(b)).getType() == 0) {
                        wallpapersForSlide.add((Wallpaper) arrayList.get(b));
                    }
                }
            }
        }
        view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
        isLoading = false;
    }


    // Puts an ad placeholder at every tenth position unless an ad item is already there
    public void insertAdsInMenuItems(List<Object> objects) {
        // With no placeholders the list is left as it is.
        if (mNativeAds.size() <= 0) {
            return;
        }
        int offset = NATIVE_BEGIN_FROM;
        Iterator<Wallpaper> iterator = mNativeAds.iterator();

        while (iterator.hasNext()) {
            Wallpaper ad = iterator.next();


            try {
                // When offset is past the end, get throws and the catch tries a plain add, which
                // works only at exactly the list size; a farther offset is dropped.
                if (((Wallpaper) objects.get(offset)).getType() != 1) {
                    objects.add(offset, ad);
                }
            } catch (Exception e) {
                try {
                    objects.add(offset, ad);
                } catch (Exception ignored) {
                }
            }

            // Offsets are counted in the list as it grows, so each placeholder lands 10 positions
            // after the one before, e.g. at 0, 10 and 20.
            offset += 10;
        }


    }

    /**
     * Makes one placeholder for each of positions 0, 9, 18 and so on, up to the list size, then
     * inserts them. For 20 favourites that gives three placeholders, put at 0, 10 and 20 when no
     * item there has type 1, so the list grows to 23 items. An empty list gets none.
     */
    public void LoadHomeNativeAds() {

        mNativeAds.clear();
        if (arrayList.size() > 0) {
            for (i = NATIVE_BEGIN_FROM; i <= arrayList.size(); i += NUMBER_OF_ADS) {
                mNativeAds.add(new Wallpaper());
            }
        }

        insertAdsInMenuItems(arrayList);
    }



}
