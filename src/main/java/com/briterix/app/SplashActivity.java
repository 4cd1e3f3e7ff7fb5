/*
 * Chooses when to leave the splash based on the ad load. With Facebook, it shows the app name,
 * prepares the interstitial, asks a NativeAdsManager for five ads and opens MainActivity on load
 * or on error. With AdMob, it prepares the interstitial and runs LoadNativeAds with openMain set
 * to true. LoadNativeAds gathers one AdLoader batch and replaces the static nativeAds only when at
 * least one ad arrived.
 */
package com.briterix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.briterix.app.Utily.NativeLoaderListener;
import com.briterix.app.Utily.Utils;

import java.util.ArrayList;

/**
 * The launcher: sets up the interstitial and loads the native ads of the chosen network, then opens
 * {@link MainActivity} once that load ends, whether or not ads came.
 */
public class SplashActivity extends Activity {
    /**
     * The number asked of either network per load; the AdMob batch may hold fewer.
     */
    public static final int NUMBER_OF_NATIVE_ADS = 5;
    public static Activity activity;
    /** True once an AdMob load brought native ads; they are in nativeAds. */
    public static boolean nativeLoaded;
    /**
     * Read by the adapters' ad rows. A successful AdMob load replaces the list whole instead of
     * appending to it.
     */
    public static ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Stays null unless the Facebook path has run.
     */
    public static NativeAdsManager mNativeAdsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        setContentView(name);
        if (SettingsClass.facebooksAds) {
            Utils.fbInterstitialCall(this);
            mNativeAdsManager = new NativeAdsManager(this, SettingsClass.fbNative, NUMBER_OF_NATIVE_ADS);
            mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
                // Both outcomes leave the splash, so a failed ad load does not hold up the start.
                @Override
                public void onAdsLoaded() {
                    openMain(SplashActivity.this);
                }

                @Override
                public void onAdError(AdError adError) {
                    openMain(SplashActivity.this);
                }
            });
            mNativeAdsManager.loadAds();
        } else {
            Utils.initialInterstitial(this);
            LoadNativeAds(this, true);
        }
    }

    /**
     * Loads the AdMob native ads that the lists show; openMain says whether to go on to
     * MainActivity when the load ends.
     */
    public static void LoadNativeAds(final Activity activity, final boolean openMain) {
        // onFinish also sets nativeLoaded; either path opens MainActivity only when openMain is
        // true.
        final NativeLoaderListener listener = new NativeLoaderListener() {
            @Override
            public void onFinish() {
                nativeLoaded = true;
                if (openMain) openMain(activity);
            }

            @Override
            public void onFailed() {
                if (openMain) openMain(activity);
            }
        };
        // Holds this batch only; end swaps it into nativeAds.
        final ArrayList<UnifiedNativeAd> loaded = new ArrayList<>();
        // A one-slot array lets the callbacks, which are built before build() returns, reach the
        // loader.
        final AdLoader[] adLoader = new AdLoader[1];
        adLoader[0] = new AdLoader.Builder(activity, SettingsClass.admobNative).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                loaded.add(unifiedNativeAd);
                // Arrivals collect until isLoading turns false; only then is the batch judged.
                if (!adLoader[0].isLoading()) end(loaded, listener);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures also end the batch, so a mix of ads and errors still reaches end.
                if (!adLoader[0].isLoading()) end(loaded, listener);
            }
        }).build();
        // One request asks for NUMBER_OF_NATIVE_ADS ads.
        adLoader[0].loadAds(ConsentSDK.getAdRequest(activity), NUMBER_OF_NATIVE_ADS);
    }

    private static void end(ArrayList<UnifiedNativeAd> loaded, NativeLoaderListener listener) {
        // An empty batch leaves both nativeAds and nativeLoaded as they were.
        if (loaded.isEmpty()) {
            listener.onFailed();
        } else {
            nativeAds = loaded;
            listener.onFinish();
        }
    }

    private static void openMain(Activity activity) {
        // Finishing the splash takes it off the task, so Back from MainActivity does not return to
        // it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
