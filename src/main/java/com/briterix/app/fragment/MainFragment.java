/*
 * Builds the home screen: a horizontal row of wallpaper categories and a three-column grid of
 * wallpapers, filled ten list entries at a time when the enclosing NestedScrollView reaches its
 * bottom. onCreateView loads the wallpapers from the database into the static arrayList, and
 * LoadHomeNativeAds inserts empty Wallpaper placeholders for ads into it. loadWallpapers then
 * copies slices of the result into the static adapter. The scroll listener and loadWallpapers
 * share currentPage, isLoading, isLastPage and firstloaded, with the listener moving to the next
 * page and loadWallpapers ending the load. Type-0 entries loaded so far are kept in the static
 * wallpapersForSlide.
 */
package com.briterix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.Adapter.CategoryMainAdapter;
import com.briterix.app.Adapter.MainWallpaperAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.Wallpaper;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {


        /**
         * Loop counter for LoadHomeNativeAds; static, so every instance shares it.
         */
        public static int i;
        /**
         * Step between placeholders: one is counted per 9 entries and inserts sit 9 + 1 positions
         * apart, leaving 9 entries between two of them.
         */
        public static final int NUMBER_OF_ADS = 9;
        /**
         * Position of the first placeholder; a list with fewer than 6 entries gets none.
         */
        public static final int NATIVE_BEGIN_FROM = 6;
        /**
         * Static, and refilled by LoadHomeNativeAds on every view creation.
         */
        public static ArrayList<Wallpaper> mNativeAds = new ArrayList<>();
        /**
         * Static, so the span lookup and loadWallpapers use the adapter set by the latest
         * onCreateView.
         */
        public static MainWallpaperAdapter mainAdapter;
        /**
         * Type-0 entries from every page loaded so far; onCreateView clears it.
         */
        public static ArrayList<Wallpaper> wallpapersForSlide = new ArrayList<Wallpaper>();
        public static final int PAGE_START = 1;
        public Context context;
        RecyclerView.LayoutManager categorieslayoutmanager;

        View view;

        /**
         * Views of this fragment's own view.
         */
        public RecyclerView recyclerView;
        public LinearLayout linearlayout;
        public RecyclerView categoriesRV;

        private NativeAdsManager mNativeAdsManager;
        RecyclerView.Adapter adapter;
        /**
         * Adapter for the horizontal category row, which is filled once and not paged.
         */
        RecyclerView.Adapter categoriesadapter;
        NestedScrollView mNestedScrollView;
        /**
         * Static, so every instance shares this list; onCreateView clears it before refilling it.
         */
        public static ArrayList<Object> arrayList = new ArrayList<>();
        public boolean isLoading = false;
        public boolean isLastPage = false;
        /**
         * Size of arrayList at first load, placeholders included: an item count, not a page count.
         */
        int totalpage;
        /**
         * Number of the last page, size / page size + 1, set on the first load.
         */
        int divide;
        /**
         * Stays false until the first page is added; the scroll listener requests nothing before
         * then.
         */
        boolean firstloaded = false;
        /**
         * Page size used for slicing, and for the page count in loadWallpapers.
         */
        public int TOTAL_ITEMS_PER_PAGES = 10;
        public int currentPage = PAGE_START;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                view = inflater.inflate(R.layout.fragment_home, container, false);
                context = getContext();
                mNestedScrollView = view.findViewById(R.id.mNestedScrollView);
                categoriesRV = (RecyclerView) view.findViewById(R.id.categories);
                // Categories scroll sideways in a single row.
                categorieslayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                categoriesRV.setLayoutManager(categorieslayoutmanager);


                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);

                categoriesadapter  = new CategoryMainAdapter(getContext(), MainActivity.mDBHelper.getWallpaperCategories());

                categoriesRV.setAdapter(categoriesadapter);

                // Because arrayList is static, clearing it first keeps a recreated view from
                // holding a second copy of the rows and placeholders.
                arrayList.clear();
                wallpapersForSlide.clear();
                // A view made again from the back stack starts again from the first page.
                firstloaded = false;
                currentPage = PAGE_START;
                arrayList.addAll(MainActivity.mDBHelper.getWallpapers());

                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // Without Facebook ads the adapter is made here, before the span lookup can ask it
                // for view types; the Facebook branch below makes its own.
                if (!SettingsClass.facebooksAds){
                    mainAdapter = new MainWallpaperAdapter(MainActivity.activity);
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


                // Loads the next page once the scroll view is scrolled down to its bottom
                mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // The last child is the scrolled content; its height minus the
                                // scroll view's height is the largest scrollY, so scrollY >= diff
                                // means the bottom is reached. Example: content 3000 px tall in an
                                // 1800 px view gives diff 1200.
                                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                                if (view  != null){
                                        int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());
                                        if ( scrollY >= diff) {
                                                // Only downward movement counts, so moving back up
                                                // while at the bottom requests nothing.
                                                if (scrollY > oldScrollY){
                                                        // Ignores the request while a load is pending, after
                                                        // the last page, or before the first page exists.
                                                        if (!isLastPage && firstloaded && !isLoading){
                                                                MainFragment.this.view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                                                                isLoading = true;
                                                                // The page number moves on now, so the load that
                                                                // runs 2000 ms later reads the new page.
                                                                currentPage +=1;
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
                        }
                });

                // In each branch the placeholders are inserted before loadWallpapers runs, so its
                // size and page bounds include them.
                if (SettingsClass.facebooksAds) {
                        mNativeAdsManager = SplashActivity.mNativeAdsManager;
                        LoadHomeNativeAds();
                        mainAdapter = new MainWallpaperAdapter(getActivity(), mNativeAdsManager);
                        recyclerView.setAdapter(mainAdapter);
                        loadWallpapers();
                }
                else {
                        // Native ads are not ready yet: the splash loader is started again and the
                        // first page waits 7000 ms behind the progress indicator.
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
                                }, 7000);
                        }
                        else {
                                // Ads are already loaded, so the first page is added at once,
                                // inside onCreateView.
                                LoadHomeNativeAds();
                                loadWallpapers();
                        }
                }
                return view;
        }


        /**
         * Adds page currentPage to the adapter. Example with 20 wallpapers: placeholders go in at
         * 6 and 16, giving 22 entries, so divide = 22 / 10 + 1 = 3; pages 1 and 2 add entries 0–9
         * and 10–19, and page 3, the last, adds 20–21.
         */
        public void loadWallpapers(){

                if (!firstloaded){
                        totalpage = arrayList.size();
                        divide = totalpage/TOTAL_ITEMS_PER_PAGES;
                        divide +=1;
                        firstloaded = true;
                        // On the first call the page is last only when the whole list fits in one
                        // page.
                        if (currentPage < divide){
                                isLastPage = false;
                        }
                        else{
                                isLastPage = true;
                        }
                        if (!isLastPage){
                                mainAdapter.addAll(arrayList.subList(0,TOTAL_ITEMS_PER_PAGES));
                                for (int i = 0; i < TOTAL_ITEMS_PER_PAGES; i++){
                                        if (((Wallpaper) arrayList.get(i)).getType() == 0){
                                                wallpapersForSlide.add((Wallpaper) arrayList.get(i));
                                        }
                                }
                        }
                        else {
                                mainAdapter.addAll(arrayList.subList(0,totalpage));
                                for (int i = 0; i < totalpage; i++){
                                        if (((Wallpaper) arrayList.get(i)).getType() == 0){
                                                wallpapersForSlide.add((Wallpaper) arrayList.get(i));
                                        }
                                }
                        }
                }
                else{
                        // On later calls the page equal to divide is the last and takes the rest,
                        // up to totalpage.
                        if (currentPage != divide){
                                isLastPage = false;
                        }
                        else{
                                isLastPage = true;
                        }
                        if (!isLastPage){
                                mainAdapter.addAll(arrayList.subList((currentPage-1)*TOTAL_ITEMS_PER_PAGES,TOTAL_ITEMS_PER_PAGES*currentPage));
                                for (int i = (currentPage -1) * TOTAL_ITEMS_PER_PAGES; i < currentPage*TOTAL_ITEMS_PER_PAGES; i++){
                                        if (((Wallpaper) arrayList.get(i)).getType() == 0){
                                                wallpapersForSlide.add((Wallpaper) arrayList.get(i));
                                        }
                                }
                        }
                        else {
                                mainAdapter.addAll(arrayList.subList((currentPage-1)*TOTAL_ITEMS_PER_PAGES,totalpage));
                                for (int i = (currentPage -1) * TOTAL_ITEMS_PER_PAGES; i < totalpage; i++){
                                        if (((Wallpaper) arrayList.get(i)).getType() == 0){
                                                wallpapersForSlide.add((Wallpaper) arrayList.get(i));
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
                // No placeholders were counted, so the list stays as it is.
                if (mNativeAds.size() <= 0) {
                        return;
                }

                int index = NATIVE_BEGIN_FROM;
                for (Wallpaper ad : mNativeAds) {
                        try {
                                // Skips this position when the entry there already has type 1;
                                // index still advances.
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
                        // Example: placeholders go to 6, 16, 26, each insert having shifted the
                        // later entries by one.
                        index = index + NUMBER_OF_ADS +1;
                }
        }

        /**
         * Adds one placeholder for each i = 6, 15, 24, ... up to the list size, e.g. 2 for 20
         * entries, then inserts them. With an empty list the loop adds none, and
         * insertAdsInMenuItems returns early.
         */
        public void LoadHomeNativeAds(){
                mNativeAds.clear();
                for (i = NATIVE_BEGIN_FROM; i <= arrayList.size(); i += NUMBER_OF_ADS) {
                        mNativeAds.add(new Wallpaper());
                }
                insertAdsInMenuItems(arrayList);
        }


}
