// Stand-in for the Google Mobile Ads SDK entry point (MobileAds): its start-up call.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static volatile boolean initialized;

    private MobileAds() {
    }

    /** Starts the ads SDK; records that it ran. */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
