// Stand-in for the Google Mobile Ads SDK start-up call (MobileAds.initialize).
package startup;

import android.content.Context;

public final class AppInitializer {

    private static volatile boolean initialized;

    private AppInitializer() {
    }

    /** Starts the ads SDK; records that it ran. */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
