/*
 * Creates, loads and shows banner and interstitial ads from either the Facebook Audience Network
 * SDK or Google Mobile Ads, picking the SDK by SettingsClass.facebooksAds. The interstitial
 * objects and the display counter are static fields, so initialInterstitial (AdMob) or
 * fbInterstitialCall (Facebook) must run before showInterstitialIfNeed reads the matching field.
 * The banner methods add a fresh ad view to the LinearLayout they are given. With the counter,
 * showInterstitialIfNeed shows an interstitial on about every sixth counted call.
 */
package com.briterix.app.Utily;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briterix.app.ConsentSDK;
import com.briterix.app.SettingsClass;

public class Utils {
    /**
     * AdMob interstitial created by initialInterstitial; showInterstitialIfNeed reads it when the
     * Facebook flag is off.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Counted calls to showInterstitialIfNeed since the last counted show; it moves between 0 and
     * 5 and is shared by both SDK paths.
     */
    public static int ADS_COUNTER;
    /**
     * Facebook interstitial created by fbInterstitialCall; showInterstitialIfNeed reads it when
     * the Facebook flag is on.
     */
    public static com.facebook.ads.InterstitialAd interstitialFbAd;

    public static void adBannerCall(final Activity activity, final LinearLayout linerlayout) {
        if (SettingsClass.facebooksAds) {
            AdView adView;
            adView = new AdView(activity, SettingsClass.fbBanner, AdSize.BANNER_HEIGHT_50);
            linerlayout.addView(adView);
            // The layout stays hidden until the listener reports a loaded ad, so no empty space
            // shows while loading or after an error.
            linerlayout.setVisibility(View.GONE);


            // Create an ad listener to get ad events
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    linerlayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    linerlayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // Request an ad
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }else {
            linerlayout.setVisibility(View.VISIBLE);
            com.google.android.gms.ads.AdView bannerView = new com.google.android.gms.ads.AdView(activity);
            bannerView.setAdUnitId(SettingsClass.admBanner);
            bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            // The request comes from ConsentSDK.getAdRequest, not from a plain AdRequest builder
            // as in initialInterstitial.
            bannerView.loadAd(ConsentSDK.getAdRequest(activity));
            // At this point the layout is hidden, and it becomes visible only in the listener's
            // onAdLoaded below.
            linerlayout.setVisibility(View.GONE);
            linerlayout.addView(bannerView);
            bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    linerlayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Loads an AdMob interstitial into the static field so that a later showInterstitialIfNeed
     * call finds an ad ready.
     */
    public static void initialInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(SettingsClass.admobInterstitial);

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdClosed() {
                super.onAdClosed();


                // Once an ad is closed, a new request is made so the next show has a loaded ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

        });
    }

    /**
     * With useCounter, the show waits for the counter. Starting from 0, calls 1 to 5 each raise
     * it, call 6 finds 5 and shows the ad if it is loaded, then resets to 0. Without useCounter,
     * the ad shows whenever it is loaded, and the counter is left as it is.
     */
    public static void showInterstitialIfNeed(Context context, boolean useCounter) {
        if (SettingsClass.facebooksAds) {
            if (useCounter) {
                if (ADS_COUNTER == 5) {
                    if (interstitialFbAd.isAdLoaded()) {
                        interstitialFbAd.show();
                        ADS_COUNTER = 0;
                    } else {
                        // The counter drops back to 4, so the next call raises it to 5 again and
                        // the call after that tries once more. Until an ad is loaded, a show is
                        // tried on every second call.
                        ADS_COUNTER--;
                    }
                } else {
                    ADS_COUNTER++;
                }
            } else {
                // The counter is untouched here, so uncounted shows don't delay the counted ones.
                if (interstitialFbAd.isAdLoaded())
                    interstitialFbAd.show();
            }
        } else {

            if (useCounter) {
                if (ADS_COUNTER == 5) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        ADS_COUNTER = 0;
                    } else {
                        ADS_COUNTER--;
                    }
                } else {
                    ADS_COUNTER++;
                }
            } else {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        }
    }

    /**
     * Unlike adBannerCall, no listener is attached and the layout's visibility is not changed.
     */
    public static void fbBannerCall(Activity activity, LinearLayout linerlayout) {
        AdView adView;
        adView = new AdView(activity, SettingsClass.fbBanner, AdSize.BANNER_HEIGHT_50);
        linerlayout.addView(adView);
        adView.loadAd();
    }

    /**
     * Replaces the static Facebook interstitial with a new one and starts loading it. The listener
     * callbacks are empty, so nothing here reloads it after it is dismissed.
     */
    public static void fbInterstitialCall(Activity activity) {
        interstitialFbAd = new com.facebook.ads.InterstitialAd(activity, SettingsClass.fbInterstitial);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialFbAd.loadAd(interstitialFbAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
}
