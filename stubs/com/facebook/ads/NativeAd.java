// Stand-in for Facebook Audience Network's NativeAd, as NativeAdsManager hands them out.
package com.facebook.ads;

public class NativeAd implements Ad {
}
