// Stand-in for Facebook Audience Network's Ad (no SDK is served here): what every ad of that network is.
package com.facebook.ads;

public interface Ad {
}
