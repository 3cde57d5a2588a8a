/*
 * Stand-in for the ad SDK's AdSize (there is no ad network here): the one size the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no dimensions, unlike the SDK's size.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
