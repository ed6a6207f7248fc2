// Stand-in for the Facebook SDK core settings: whether the SDK logs app events, crash reports among them.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** The stand-in SDK always logs app events. */
    public static boolean getAutoLogAppEventsEnabled() {
        return true;
    }
}
