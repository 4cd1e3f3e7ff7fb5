// Stand-in for Facebook Audience Network's AdError: the one error a load here ends in.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
