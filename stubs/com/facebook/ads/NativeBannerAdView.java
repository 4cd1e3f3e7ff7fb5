// Stand-in for Facebook Audience Network's NativeBannerAdView: renders a native banner as a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100, HEIGHT_120
    }

    /**
     * An empty view, unlike the SDK.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
