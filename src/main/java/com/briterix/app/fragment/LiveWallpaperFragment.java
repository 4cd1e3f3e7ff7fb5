/*
 * Shows the live wallpapers from the database in a three-column grid, adding ten list entries at a
 * time as the user scrolls. onCreateView loads the rows into arrayList, and LoadHomeNativeAds
 * inserts empty LiveWallpaper placeholders for ads into that same list. Only after that does
 * loadWallpapers copy slices of the list into the static adapter, so page bounds count the
 * placeholders too. The scroll listener and loadWallpapers share currentPage, isLoading,
 * isLastPage and firstloaded: the listener moves to the next page and sets isLoading, and
 * loadWallpapers clears it again. Each loaded entry of type 0 is also appended to the static
 * wallpapersForSlide.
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
import com.briterix.app.Adapter.LiveWallpaperAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.LiveWallpaper;
import com.briterix.app.Modules.Wallpaper;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.SplashActivity;
import com.briterix.app.Utily.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperFragment extends Fragment {


    /**
     * Loop counter used by LoadHomeNativeAds while counting placeholders; being static, it is
     * shared by every instance.
     */
    public static int i;
    /**
     * Step between placeholders: LoadHomeNativeAds counts one per 9 entries, while
     * insertAdsInMenuItems moves 9 + 1 positions after each insert, leaving 9 entries between two
     * placeholders.
     */
    public static final int NUMBER_OF_ADS = 9;
    /**
     * List position of the first placeholder; the count also starts here, so a list of fewer than
     * 3 entries gets none.
     */
    public static final int NATIVE_BEGIN_FROM = 3;
    /**
     * Static, shared by the fragment instances; LoadHomeNativeAds refills it each time.
     */
    public static ArrayList<LiveWallpaper> mNativeAds = new ArrayList<>();
    /**
     * Static, so the span lookup and loadWallpapers use whichever adapter onCreateView set last.
     */
    public static LiveWallpaperAdapter mainAdapter;

    /**
     * Entries of type 0 from every page loaded so far, in list order; onCreateView clears it.
     */
    public static ArrayList<LiveWallpaper> wallpapersForSlide = new ArrayList<LiveWallpaper>();
    public static final int PAGE_START = 1;

    RecyclerView recyclerView;

    public View view;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Database rows with the ad placeholders mixed in; loadWallpapers reads page slices from it by
     * position.
     */
    ArrayList<Object> arrayList = new ArrayList<>();
    CardView ooops;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Size of arrayList at first load, placeholders included: an item count, not a page count, and
     * also what getTotalPageCount reports.
     */
    int totalpage;
    /**
     * Number of the last page, size / page size + 1, set on the first load.
     */
    int divide;
    /**
     * Stays false until the first page is added; the scroll listener requests nothing before then.
     */
    boolean firstloaded = false;
    /**
     * Page size used for slicing, and for the page count in loadWallpapers.
     */
    public int TOTAL_ITEMS_PER_PAGES = 10;
    public int currentPage = PAGE_START;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category_wallpaper, container, false);
        ooops = view.findViewById(R.id.ooops);
        ooops.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without Facebook ads the adapter is made here, before the span lookup can ask it for
        // view types; the Facebook branch below makes its own.
        if (!SettingsClass.facebooksAds){
            mainAdapter = new LiveWallpaperAdapter(MainActivity.activity);
            recyclerView.setAdapter(mainAdapter);
        }

        // Regular items take one column, ad items span the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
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
        recyclerView.addOnScrollListener(new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                // Ignores the request while a load is pending, after the last page, or before the
                // first page exists.
                if (!isLastPage && firstloaded && !isLoading){
                    view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                    isLoading = true;
                    // The page number moves on now, so the delayed loadWallpapers reads the new
                    // page.
                    currentPage +=1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadWallpapers();
                        }
                    }, 3000);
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

        arrayList.clear();
        wallpapersForSlide.clear();
        // A view made again from the back stack starts again from the first page.
        firstloaded = false;
        currentPage = PAGE_START;
        arrayList.addAll(MainActivity.mDBHelper.getLiveWallpapers());

        // In each branch the placeholders are inserted before loadWallpapers runs, so its size and
        // page bounds include them.
        if (SettingsClass.facebooksAds) {
            mNativeAdsManager = SplashActivity.mNativeAdsManager;
            LoadHomeNativeAds();
            mainAdapter = new LiveWallpaperAdapter(getActivity(), mNativeAdsManager);
            recyclerView.setAdapter(mainAdapter);
            loadWallpapers();
        }
        else {
            // Native ads are not ready yet: the splash loader is started again and the first page
            // waits 3000 ms behind the progress indicator.
            if (!SplashActivity.nativeLoaded){
                SplashActivity.LoadNativeAds(SplashActivity.activity,false);
                view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadHomeNativeAds();
                        loadWallpapers();
                        view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
                    }
                }, 3000);
            }
            else {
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
     * Adds page currentPage to the adapter. Example with 25 entries: divide = 25 / 10 + 1 = 3, so
     * pages 1 and 2 add entries 0–9 and 10–19, and page 3, the last, adds 20–24. With 7 entries
     * divide is 1, so the first call adds all 7 and marks the last page.
     */
    public void loadWallpapers(){
        // An empty list shows the card, and the code below still runs.
        if (arrayList.size() <= 0){
            ooops.setVisibility(View.VISIBLE);
        }
        if (!firstloaded){
            totalpage = arrayList.size();
            divide = totalpage/TOTAL_ITEMS_PER_PAGES;
            divide +=1;
            firstloaded = true;
            // On the first call the page is last only when the whole list fits in one page.
            if (currentPage < divide){
                isLastPage = false;
            }
            else{
                isLastPage = true;
            }
            if (!isLastPage){
                mainAdapter.addAll(arrayList.subList(0,TOTAL_ITEMS_PER_PAGES));
                for (int i = 0; i < TOTAL_ITEMS_PER_PAGES; i++){
                    if (((LiveWallpaper) arrayList.get(i)).getType() == 0){
                        wallpapersForSlide.add((LiveWallpaper) arrayList.get(i));
                    }
                }
            }
            else {
                mainAdapter.addAll(arrayList.subList(0,totalpage));
                for (int i = 0; i < totalpage; i++){
                    if (((LiveWallpaper) arrayList.get(i)).getType() == 0){
                        wallpapersForSlide.add((LiveWallpaper) arrayList.get(i));
                    }
                }
            }
        }
        else{
            // On later calls the page equal to divide is the last and takes the rest, up to
            // totalpage.
            if (currentPage != divide){
                isLastPage = false;
            }
            else{
                isLastPage = true;
            }
            if (!isLastPage){
                mainAdapter.addAll(arrayList.subList((currentPage-1)*TOTAL_ITEMS_PER_PAGES,TOTAL_ITEMS_PER_PAGES*currentPage));
                for (int i = (currentPage -1) * TOTAL_ITEMS_PER_PAGES; i < currentPage*TOTAL_ITEMS_PER_PAGES; i++){
                    if (((LiveWallpaper) arrayList.get(i)).getType() == 0){
                        wallpapersForSlide.add((LiveWallpaper) arrayList.get(i));
                    }
                }
            }
            else {
                mainAdapter.addAll(arrayList.subList((currentPage-1)*TOTAL_ITEMS_PER_PAGES,totalpage));
                for (int i = (currentPage -1) * TOTAL_ITEMS_PER_PAGES; i < totalpage; i++){
                    if (((LiveWallpaper) arrayList.get(i)).getType() == 0){
                        wallpapersForSlide.add((LiveWallpaper) arrayList.get(i));
                    }
                }
            }
        }
        // Clearing isLoading here lets the scroll listener request the next page.
        view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
        isLoading = false;
    }


    // Places an ad placeholder every tenth position, starting at NATIVE_BEGIN_FROM
    public void insertAdsInMenuItems(List<Object> values) {
        if (mNativeAds.size() <= 0) {
            return;
        }

        int index = NATIVE_BEGIN_FROM;
        for (LiveWallpaper ad : mNativeAds) {
            try {
                // Skips this position when the entry there already has type 1; index still
                // advances.
                if (((Wallpaper) values.get(index)).getType() != 1){
                    values.add(index, ad);
                }
            }
            catch (Exception e){
                try {
                    values.add(index, ad);
                }
                catch (Exception es){

                }
            }
            // Example: placeholders go to 3, 13, 23, each insert having shifted the later entries
            // by one.
            index = index + NUMBER_OF_ADS +1;
        }
    }


    /**
     * Adds one placeholder for each i = 3, 12, 21, ... up to the list size, e.g. 3 for 25 entries,
     * then inserts them; those 3 land at 3, 13 and 23, giving 28 entries.
     */
    public void LoadHomeNativeAds(){
        mNativeAds.clear();
        if (arrayList.size() > 0){
            for (i = NATIVE_BEGIN_FROM; i <= arrayList.size(); i += NUMBER_OF_ADS) {
                mNativeAds.add(new LiveWallpaper());
            }
        }
        insertAdsInMenuItems(arrayList);
    }

}
