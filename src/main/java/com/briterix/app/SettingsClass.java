package com.briterix.app;

/**
 * The ad settings: which network serves the ads, and the ad unit ids of each.
 */
public class SettingsClass {
    /** Facebook Audience Network when true, AdMob when false. */
    public static boolean facebooksAds = false;

    public static String fbBanner = "FB_BANNER_PLACEMENT_ID";
    public static String fbInterstitial = "FB_INTERSTITIAL_PLACEMENT_ID";
    /**
     * SplashActivity reads fbNative and admobNative when it loads native ads.
     */
    public static String fbNative = "FB_NATIVE_PLACEMENT_ID";
    public static String admBanner = "ADMOB_BANNER_UNIT_ID";
    public static String admobInterstitial = "ADMOB_INTERSTITIAL_UNIT_ID";
    public static String admobNative = "ADMOB_NATIVE_UNIT_ID";
}
