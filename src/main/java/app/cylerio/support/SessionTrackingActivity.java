/*
 * Base activity that tracks whether the app as a whole is in the foreground by counting started
 * screens. onStart increments the counter and onStop decrements it. When the count is exactly one,
 * onResume calls AppVisibility.onEnter. A decrement that reaches zero ends the session and calls
 * AppVisibility.onExit. onPause also decrements while the screen is off, and a foreground
 * broadcast received at zero sets the count back to one.
 */
package app.cylerio.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import broadcast.AppBroadcasts;
import talnetia.cylerio.MyApp;
import lifecycle.AppVisibility;
import session.AppSession;

public class SessionTrackingActivity extends FragmentActivity {
    /**
     * Static, so every subclass instance shares one count of screens between onStart and onStop.
     */
    private static int openCount = 0;

    private BroadcastReceiver foregroundReceiver = new BroadcastReceiver () {
        @Override
        public void onReceive (Context context, Intent intent) {
            String action = intent.getAction ();
            if (AppBroadcasts.ACTION_FOREGROUND.equals (action)) {
                onAppBecameVisible();
            }
        }
    };

    private void incrementOpenCount () {
        ++ openCount;
    }

    private void decrementOpenCount () {
        // Keeps the count from going negative. For example, at count 1 a screen-off pause takes it
        // to 0, and the later onStop then does nothing.
        if (openCount > 0) {
            -- openCount;
            exitApp ();
        }
    }

    protected boolean enterApp () {
        // Example: the first started screen makes the count 1, so its resume enters the app; a
        // second screen started over it makes 2, so that screen's resume does nothing.
        if (openCount != 1)
            return false;

        AppLog.logWarning ("[APP] ON ENTER APP");

        AppVisibility.onEnter (this);
        return true;
    }

    protected boolean exitApp () {
        if (openCount != 0)
            return false;

        AppLog.logWarning ("[APP] ON EXIT APP");

        AppSession.onExit ();
        AppVisibility.onExit (this);
        return true;
    }

    public void onAppBecameVisible () {
        // Acts only after the count has dropped to zero, such as after a screen-off pause. It
        // restores the count to one and re-enters the app.
        if (openCount != 0)
            return;

        incrementOpenCount ();
        enterApp ();
    }

    @Override
    protected void onPause () {
        super.onPause ();

        PowerManager powerManager = (PowerManager) MyApp.getInstance().getSystemService (Context.POWER_SERVICE);

        // A pause with the screen off counts as leaving the app, even though onStop has not run
        // yet.
        if (!powerManager.isInteractive ())
            decrementOpenCount ();

        try {
            // The receiver is registered only while this screen is resumed. If it was never
            // registered, the IllegalArgumentException is caught and only its stack trace is
            // printed.
            unregisterReceiver (foregroundReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        }
    }

    @Override
    protected void onResume () {
        super.onResume();

        // Called unconditionally; enterApp itself only acts when exactly one screen is open
        enterApp ();

        // Registered on every resume to pair with the unregister in onPause.
        registerReceiver (
            foregroundReceiver,
            new IntentFilter (AppBroadcasts.ACTION_FOREGROUND)
        );
    }

    @Override
    protected void onStart () {
        super.onStart ();

        incrementOpenCount ();
    }

    @Override
    protected void onStop () {
        super.onStop ();

        decrementOpenCount ();
    }
}
