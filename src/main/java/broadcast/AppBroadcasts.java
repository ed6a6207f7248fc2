package broadcast;

/**
 * Broadcast actions of the app's own.
 */
public class AppBroadcasts {
    public static final String ACTION_FOREGROUND = "talnetia.cylerio.action.FOREGROUND";
}
