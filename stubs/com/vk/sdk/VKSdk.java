// Stand-in for the VK Android SDK entry point (VKSdk).
package com.vk.sdk;

import android.content.Context;

public final class VKSdk {

    private static volatile boolean initialized;

    private VKSdk() {
    }

    /** Starts the SDK; records that it ran. */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
