// Stand-in for the Google Mobile Ads SDK interstitial ad (InterstitialAd).
package a3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import o2.g_2;
import o2.m_2;

public class a_2 {

    /** Interstitials shown in this process. */
    private static final AtomicInteger shown = new AtomicInteger();

    private m_2 contentCallback;

    private boolean shownOnce;

    a_2() {
    }

    /** Loads an interstitial: it fills on the main thread's next turn and is handed to callback.b. */
    public static void b(Context context, String adUnitId, g_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new a_2()));
    }

    /** Sets the callback told about showing and dismissing. */
    public void c(m_2 callback) {
        contentCallback = callback;
    }

    /**
     * Shows the ad: reports shown, then dismissed, to the content callback. An ad shows only once;
     * a second call reports a failure to show instead.
     */
    public void e(Activity activity) {
        if (shownOnce) {
            if (contentCallback != null) {
                contentCallback.c(new o2.b_2("The ad has already been shown."));
            }
            return;
        }
        shownOnce = true;
        shown.incrementAndGet();
        if (contentCallback != null) {
            contentCallback.e();
            contentCallback.b();
        }
    }

    /**
     * How many interstitials were shown. The app shows ads it holds without a content callback,
     * so this is the only trace of such a show.
     */
    public static int shownCount() {
        return shown.get();
    }
}
