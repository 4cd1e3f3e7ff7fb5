// Stand-in for the native ad template view: a plain, empty view that a loaded native ad would fill.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class KDNative extends FrameLayout {
    public KDNative(Context context) {
        super(context);
    }

    public KDNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
