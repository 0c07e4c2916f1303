// Stand-in for the ad service's banner size (ad services are not rebuilt here).
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the ad library's size.
     */
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
