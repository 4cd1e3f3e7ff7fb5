// Stand-in for Google Mobile Ads' AdRequest (pre-20 API): what a load asks for.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code that a load here always fails with: no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
