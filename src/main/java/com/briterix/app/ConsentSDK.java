package com.briterix.app;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    /**
     * The request for an AdMob ad.
     */
    public static AdRequest getAdRequest(Context context) {
        // A plain request is built on each call, and the context is not used.
        return new AdRequest.Builder().build();
    }
}
