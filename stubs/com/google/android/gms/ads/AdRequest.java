/*
 * Stand-in for the ad SDK's AdRequest (there is no ad network here): an empty request and its
 * builder. Every load through it reports no fill.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Tells the listener, on the main thread, that no ad was found. */
    void reportNoFill(final AdListener listener) {
        // Always reports no fill, posted to the main looper; the SDK would request an ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
