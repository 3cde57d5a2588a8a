/*
 * Stand-in for the ad SDK's AdListener (there is no ad network here): the callbacks the app
 * overrides, each doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The SDK's listener also has callbacks such as onAdOpened and onAdClosed.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
