// Stand-in for Facebook Audience Network's banner AdView: an empty view whose load never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder(this);
    }

    public void loadAd(LoadAdConfig config) {
        config.load();
    }

    /**
     * Does nothing here; the SDK's loadAd() starts a load.
     */
    public void loadAd() {
    }
}
