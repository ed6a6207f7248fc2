/*
 * Waits for the user to unlock the device after the app is left. onExit registers an
 * ACTION_USER_PRESENT receiver on the application context, and onEnter unregisters it. The two
 * static fields are changed only in synchronized methods, so at most one receiver is waiting at a
 * time.
 */
package lifecycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import broadcast.AppBroadcasts;

/**
 * After the app is left, waits for the user to come back to the device and then tells the
 * screens with AppBroadcasts.ACTION_FOREGROUND.
 */
public class AppVisibility {
    private static Context waitingContext;
    private static BroadcastReceiver userPresentReceiver;

    public static synchronized void onEnter(Activity activity) {
        if (userPresentReceiver != null) {
            waitingContext.unregisterReceiver(userPresentReceiver);
            userPresentReceiver = null;
        }
    }

    public static synchronized void onExit(Activity activity) {
        if (userPresentReceiver != null) {
            // A receiver that is already waiting is kept, so repeated exits register only once.
            return;
        }
        waitingContext = activity.getApplicationContext();
        userPresentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters itself before broadcasting, so each exit yields one foreground
                // broadcast.
                onEnter(null);
                context.sendBroadcast(new Intent(AppBroadcasts.ACTION_FOREGROUND));
            }
        };
        waitingContext.registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
