// Stand-in for the Google Mobile Ads SDK interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    /** Interstitials shown in this process. */
    private static final AtomicInteger shown = new AtomicInteger();

    private FullScreenContentCallback contentCallback;

    private boolean shownOnce;

    InterstitialAd() {
    }

    /** Loads an interstitial: it fills on the main thread's next turn and is handed to callback.onAdLoaded. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /** Sets the callback told about showing and dismissing. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    /**
     * Shows the ad: reports shown, then dismissed, to the content callback. An ad shows only once;
     * a second call reports a failure to show instead.
     */
    public void show(Activity activity) {
        if (shownOnce) {
            if (contentCallback != null) {
                contentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            }
            return;
        }
        shownOnce = true;
        shown.incrementAndGet();
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
            contentCallback.onAdDismissedFullScreenContent();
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
