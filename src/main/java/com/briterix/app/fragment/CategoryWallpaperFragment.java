/*
 * Shows the wallpapers of one category, whose id comes from the "search" argument, in a
 * three-column grid. It pages them out of a list read from MainActivity.mDBHelper, ten items at a
 * time, as the user scrolls. LoadHomeNativeAds splices placeholder Wallpaper entries into that
 * list before paging, and items of view type 1 span the full width. loadWallpapers and the scroll
 * listener share currentPage, isLoading, isLastPage and firstloaded. loadWallpapers also copies
 * type 0 items into the static wallpapersForSlide.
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
import com.briterix.app.Adapter.CategoryWallpaperAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.Wallpaper;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.SplashActivity;
import com.briterix.app.Utily.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryWallpaperFragment extends Fragment {

    public static final int PAGE_START = 1;
    /**
     * First ad slot is index 3. The count loop steps by NUMBER_OF_ADS, while the insertion offset
     * steps by NUMBER_OF_ADS plus one.
     */
    public static final int NATIVE_BEGIN_FROM = 3;
    public static final int NUMBER_OF_ADS = 9;
    public static ArrayList<Wallpaper> mNativeAds = new ArrayList<>();
    public static CategoryWallpaperAdapter mainAdapter;
    public static int i;
    /**
     * Static list of the type 0 items shown so far, in page order. onCreateView clears it.
     */
    public static ArrayList<Wallpaper> wallpapersForSlide=new ArrayList<>();
    public View view;
    CardView ooops;
    RecyclerView recyclerView;
    /**
     * Holds Wallpaper objects, with placeholders mixed in, and is cast back to Wallpaper when
     * read.
     */
    ArrayList<Object> arrayList = new ArrayList<>();
    int categoryId;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    boolean firstloaded = false;
    /**
     * Number of items in arrayList, placeholders included, which is also what getTotalPageCount
     * returns.
     */
    int totalpage;
    public int TOTAL_ITEMS_PER_PAGES = 10;
    public int currentPage = PAGE_START;
    /**
     * Page count, worked out as items / 10 + 1. With 25 items it is 3: pages 0–10, 10–20 and
     * 20–25. With 20 items it is also 3, and the third page is the empty range 20–20.
     */
    int divide;
    private NativeAdsManager mNativeAdsManager;


    public CategoryWallpaperFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category_wallpaper, container, false);
        // getInt returns 0 when the "search" key is absent.
        categoryId = getArguments().getInt("search");

        ooops = (CardView) view.findViewById(R.id.ooops);
        ooops.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three spans per row, so a span size of 3 makes an item full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (!SettingsClass.facebooksAds) {
            mainAdapter = new CategoryWallpaperAdapter(MainActivity.activity);
            recyclerView.setAdapter(mainAdapter);

        }
        // Depends on mainAdapter being set; in the Facebook path the adapter is created
        // further down.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 is a wallpaper cell, 1 is a full-width native ad
                switch (mainAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        // Loads more only after the first page is in, while no load is running and the last page
        // has not been reached.
        recyclerView.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (!isLastPage) {
                    if (firstloaded) {
                        if (!isLoading) {
                            view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                            isLoading = true;
                            // The page number is raised before the delayed load, so loadWallpapers
                            // reads the new page.
                            currentPage += 1;
                            // After 2000 ms, loadWallpapers adds the page and clears isLoading.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadWallpapers();
                                }
                            }, 2000);
                        }
                    }
                }
            }

            @Override
            public int getTotalPageCount() {
                // Returns the item count, not a page count.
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
        arrayList.clear();
        wallpapersForSlide.clear();
        // A view made again from the back stack starts again from the first page.
        firstloaded = false;
        currentPage = PAGE_START;
        // Placeholders are added to this list before the first page is cut from it, so page
        // boundaries include them.
        arrayList.addAll( MainActivity.mDBHelper.getWallpapersByCatId(categoryId));

        // Here the adapter exists before loadWallpapers runs, and that call is made at once,
        // without a delay.
        if (SettingsClass.facebooksAds) {
            mNativeAdsManager = SplashActivity.mNativeAdsManager;
            LoadHomeNativeAds();
            mainAdapter = new CategoryWallpaperAdapter(getActivity(), mNativeAdsManager);
            recyclerView.setAdapter(mainAdapter);
            loadWallpapers();

        }
         else {
            // Native ads are not ready yet, so their load is started and the first page is added
            // after a fixed 7000 ms.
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
        return view;
    }

    /**
     * Each call adds one page of arrayList to mainAdapter. Before a later call, currentPage must
     * already hold the page to add.
     */
    public void loadWallpapers() {
        // An empty list shows the ooops card. Paging still runs: divide becomes 1, the page counts
        // as last, and subList(0, 0) adds nothing.
        if (arrayList.size() <= 0) {

            ooops.setVisibility(View.VISIBLE);
        }

        // The first call computes the item count and the page count once, and later calls reuse
        // them.
        if (!firstloaded) {

            totalpage = arrayList.size();
            divide=totalpage / TOTAL_ITEMS_PER_PAGES;
            divide++;
            firstloaded = true;

            // Example with 5 items: divide is 1, 1 < 1 is false, so the single page is the last
            // and all 5 items are added.
            if (currentPage < divide) {

                isLastPage = false;
            } else {

                isLastPage = true;
            }
            if (!isLastPage) {

                // A page that isn't the last always has the full 10 items, because divide exceeds
                // currentPage only when there are at least 10.
                mainAdapter.addAll(arrayList.subList(0, TOTAL_ITEMS_PER_PAGES));
                for (int i = 0; i < TOTAL_ITEMS_PER_PAGES; i++) {
                    if (((Wallpaper) arrayList.get(i)).getType() == 0)
                        wallpapersForSlide.add((Wallpaper) arrayList.get(i));
                }
            } else {

                mainAdapter.addAll(arrayList.subList(0, totalpage));
                for (int i = 0; i < totalpage; i++) {
                    if (((Wallpaper) arrayList.get(i)).getType() == 0)
                        wallpapersForSlide.add((Wallpaper) arrayList.get(i));
                }
            }

        } else {
            // On later calls, the page is the last one exactly when currentPage reaches divide.
            if (currentPage != divide) {

                isLastPage = false;
            } else {

                isLastPage = true;
            }
            if (!isLastPage) {

                // Page p covers [(p-1)*10, p*10). For example, page 2 adds items 10 to 19.
                mainAdapter.addAll(arrayList.subList((currentPage - 1) * TOTAL_ITEMS_PER_PAGES, TOTAL_ITEMS_PER_PAGES * currentPage));
                for (int i = (currentPage - 1) * TOTAL_ITEMS_PER_PAGES; i < TOTAL_ITEMS_PER_PAGES * currentPage; i++) {
                    if (((Wallpaper) arrayList.get(i)).getType() == 0)
                        wallpapersForSlide.add((Wallpaper) arrayList.get(i));

                }
            } else {

                // The last page runs from its start to the item count. With 25 items, page 3 adds
                // items 20 to 24.
                mainAdapter.addAll(arrayList.subList((currentPage - 1) * TOTAL_ITEMS_PER_PAGES, totalpage));
                for (int i = (currentPage - 1) * TOTAL_ITEMS_PER_PAGES; i < totalpage; i++) {
                    if (((Wallpaper) arrayList.get(i)).getType() == 0)
                        wallpapersForSlide.add((Wallpaper) arrayList.get(i));


                }
            }

        }
        // Hides the spinner and clears isLoading so the scroll listener can ask for the next page.
        view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
        isLoading = false;

    }

    /**
     * Same splice as in CategoryFragment, with offsets 3, 13, 23, and so on. Each value at an
     * offset is cast to Wallpaper before its type is checked.
     */
    public void insertAdsInMenuItems(List<Object> values) {
        if (mNativeAds.size() <= 0) {
            return;
        }
        int offset = NATIVE_BEGIN_FROM;
        for (Wallpaper wallpaper : mNativeAds) {

            try {
                // A failed get or cast lands in the catch, which still tries to insert at the
                // offset.
                if (((Wallpaper) values.get(offset)).getType() != 1) {
                    values.add(offset, wallpaper);
                }
            } catch (Exception ex) {
                try {
                    values.add(offset, wallpaper);
                } catch (Exception e) {
                }
            }

            offset = offset + NUMBER_OF_ADS + 1;
        }
    }

    /**
     * Example with 25 wallpapers: i takes 3, 12 and 21, giving 3 placeholders. They go in at 3, 13
     * and 23, and the list grows to 28.
     */
    public void LoadHomeNativeAds() {

        // mNativeAds is static, so it is emptied before it is rebuilt for this category.
        mNativeAds.clear();
        if (arrayList.size() > 0) {
            for (i = NATIVE_BEGIN_FROM; i <= arrayList.size(); i = i + NUMBER_OF_ADS) {
                mNativeAds.add(new Wallpaper()); // The list of NativeAds.

            }

        }
        insertAdsInMenuItems(arrayList);

    }
}
