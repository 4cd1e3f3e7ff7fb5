/*
 * Shows the wallpaper categories from MainActivity.mDBHelper in a vertical list and splices
 * placeholder WallpaperCategory entries into it as native ad slots. onCreateView fills arrayList,
 * then LoadHomeNativeAds builds the placeholders in the static mNativeAds and inserts them through
 * insertAdsInMenuItems, after which an adapter is set. In the Facebook path, the adapter also gets
 * SplashActivity's NativeAdsManager. Otherwise, when SplashActivity has not yet loaded native ads,
 * it starts that load and fills the list after a fixed delay.
 */
package com.briterix.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdsManager;
import com.briterix.app.Adapter.CategoryAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.WallpaperCategory;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;
import com.briterix.app.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    /**
     * Index of the first ad slot in the list.
     */
    public static final int NATIVE_BEGIN_FROM = 1;
    /**
     * LoadHomeNativeAds makes one placeholder per this many positions, and insertAdsInMenuItems
     * spaces them this many plus one apart.
     */
    public static final int NUMBER_OF_ADS = 3;
    /**
     * Loop index of LoadHomeNativeAds, held as a static field shared by all instances.
     */
    public static int i;
    /**
     * Static, shared by the fragment instances; LoadHomeNativeAds refills it each time.
     */
    public static ArrayList<WallpaperCategory> mNativeAds = new ArrayList<>();
    /**
     * Assigned here only in the Facebook path. The other path gives the RecyclerView a new adapter
     * in loadCategories.
     */
    public static CategoryAdapter mainAdapter;
    public View view;
    private NativeAdsManager mNativeAdsManager;
    RecyclerView recyclerView;
    ArrayList<WallpaperCategory> arrayList = new ArrayList<>();




    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared first so that re-creating the view does not add the categories and placeholders
        // a second time.
        arrayList.clear();
        arrayList.addAll(MainActivity.mDBHelper.getWallpaperCategories());
        if (SettingsClass.facebooksAds) {
            mNativeAdsManager = SplashActivity.mNativeAdsManager;
            LoadHomeNativeAds();
            mainAdapter = new CategoryAdapter(getActivity(), arrayList, mNativeAdsManager);
            recyclerView.setAdapter(mainAdapter);
        }
        else {
            // Native ads are not ready yet, so their load is started and the list is filled after
            // a fixed 7000 ms. This happens whether or not the load has finished by then.
            if (!SplashActivity.nativeLoaded) {
                SplashActivity.LoadNativeAds(SplashActivity.activity, false);

                view.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadHomeNativeAds();
                        loadCategories();
                        view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
                    }
                }, 7000);
            } else {
                view.findViewById(R.id.progress_loading).setVisibility(View.GONE);
                LoadHomeNativeAds();
                loadCategories();
            }
        }
        return view;
    }

    /**
     * Non-Facebook adapter, built without a NativeAdsManager.
     */
    private void loadCategories() {
            recyclerView.setAdapter(new CategoryAdapter(getActivity(),arrayList));
            }
    /**
     * Inserts each placeholder at offsets 1, 5, 9, and so on. A slot whose current item already
     * has type 1 gets no placeholder, but the offset still moves on.
     */
    public void insertAdsInMenuItems(List<WallpaperCategory> values) {
        if (mNativeAds.size() <= 0) {
            return;
        }
        int offset=NATIVE_BEGIN_FROM;
        for(WallpaperCategory wallpaper: mNativeAds){

            try {
                // get throws once offset is past the end. The catch then tries add, which appends
                // when offset equals the size and is silently skipped when offset is larger.
                if(values.get(offset).getType()!=1)
                    values.add(offset, wallpaper);
            }
            catch (Exception ex){
                try {
                    values.add(offset, wallpaper);
                }
                catch (Exception e){
                }
            }

            offset=offset+NUMBER_OF_ADS+1;

        }

    }
    /**
     * Example with 7 categories: i takes 1, 4 and 7, giving 3 placeholders. They go in at 1 (size
     * 8), at 5 (size 9), and at 9, which equals the size and so is appended.
     */
    public void LoadHomeNativeAds() {

        // mNativeAds is static, so it is emptied before it is rebuilt for this list.
        mNativeAds.clear();
        if (arrayList.size() > 0) {
            for (i = NATIVE_BEGIN_FROM; i <= arrayList.size(); i=i+NUMBER_OF_ADS) {
                mNativeAds.add(new WallpaperCategory()); // The list of NativeAds.

            }
        }
        insertAdsInMenuItems(arrayList);

    }

}
