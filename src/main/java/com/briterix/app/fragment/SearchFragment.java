/*
 * Searches wallpapers by title as the user types and shows the matches in a three-column grid,
 * with one native ad card. onCreateView requests that ad from Facebook or AdMob depending on
 * SettingsClass.facebooksAds, and the card stays hidden until the ad arrives. Each text change
 * lowercases the query, asks the database for matching wallpapers and passes them to
 * loadWallpapers. That method replaces arrayList and the static wallpapersForSlide and sets a new
 * adapter. An empty query shows the prompt card instead.
 */
package com.briterix.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.briterix.app.Adapter.SearchWallpaperAdapter;
import com.briterix.app.MainActivity;
import com.briterix.app.Modules.Wallpaper;
import com.briterix.app.R;
import com.briterix.app.SettingsClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchFragment extends Fragment {


    RecyclerView recyclerView;
    String search;
    CardView ooops;
    TextView messagetitle;
    /**
     * This fragment's own, so a late ad callback acts on the view that asked for the ad.
     */
    public TemplateView templateView;
    public View view;
    /**
     * Facebook banner ad, kept so onAdLoaded can render the same object that was loaded.
     */
    private NativeBannerAd mNativeBannerAd;

    /**
     * Results on show now; the search adapter is built over this list.
     */
    ArrayList<Object> arrayList = new ArrayList<>();
    public static ArrayList<Wallpaper> wallpapersForSlide = new ArrayList<Wallpaper>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        AutoCompleteTextView search_bar = view.findViewById(R.id.search_bar);
        ooops = (CardView) view.findViewById(R.id.ooops);
        messagetitle = (TextView) view.findViewById(R.id.messagetitle);

        templateView = view.findViewById(R.id.my_template);
        // Hidden in both branches until an ad has loaded.
        view.findViewById(R.id.nativeCard).setVisibility(View.GONE);

        if (SettingsClass.facebooksAds){
            // The Facebook branch renders its own view, so the AdMob template stays hidden.
            templateView.setVisibility(View.GONE);
            mNativeBannerAd = new NativeBannerAd(getActivity(), SettingsClass.fbNative);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Renders the loaded banner at HEIGHT_100 and adds it to the card, which is
                    // then shown.
                    View adView = NativeBannerAdView.render(MainActivity.activity, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                    view.findViewById(R.id.nativeCard).setVisibility(View.VISIBLE);
                    ((CardView) view.findViewById(R.id.nativeCard)).addView(adView);
                }
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The listener is attached through the load config, so the callbacks above fire for
            // this request.
            mNativeBannerAd.loadAd(mNativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        }
        else {
            // AdMob branch: a loaded ad is placed in templateView and the card shown; a failure
            // keeps the card hidden.
            AdLoader adLoader = new AdLoader.Builder(MainActivity.activity, SettingsClass.admobNative).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    view.findViewById(R.id.nativeCard).setVisibility(View.VISIBLE);
                    templateView.setNativeAd(unifiedNativeAd);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    view.findViewById(R.id.nativeCard).setVisibility(View.GONE);
                }
            }).build();
            // Requests a single ad.
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);

        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sq, int start,
                                          int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence c, int start,
                                      int before, int count) {
                // The query is lowercased with the default locale before it reaches the database.
                String text = c.toString().toLowerCase(Locale.getDefault());
                // An empty query hides the grid and shows the prompt card; the ad card is left as
                // it is.
                if (text.length() == 0) {
                    ooops.setVisibility(View.VISIBLE);
                    messagetitle.setText("Hii!!\n Type to search wallpaper?");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ooops.setVisibility(View.GONE);
                    // Each keystroke runs a new database query and replaces the whole result list.
                    loadWallpapers(MainActivity.mDBHelper.getWallpapersByTitle(c.toString().toLowerCase(Locale.getDefault())));
                }
            }

            @Override
            public void afterTextChanged(Editable e) {
            }



        });
        return view;
    }

    /**
     * Replaces the results with foundWallpapers and sets a new adapter each call, so nothing from
     * the previous query stays on screen.
     */
    private void loadWallpapers(List<Wallpaper> foundWallpapers){
        arrayList.clear();
        arrayList.addAll(foundWallpapers);
        // wallpapersForSlide holds the results on show now.
        wallpapersForSlide.clear();
        wallpapersForSlide.addAll(foundWallpapers);
        // The caller hides the ooops card before this, so the empty message stays.
        if (foundWallpapers.size() <= 0){
            ooops.setVisibility(View.VISIBLE);
            messagetitle.setText("Sorry!!\n No musics found!");
        }
        SearchWallpaperAdapter mainAdapter = new SearchWallpaperAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(mainAdapter);
    }



}
