// Stand-in for the Google Mobile Ads SDK banner view: a grey strip reading "Реклама".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    /** Set when a load finished before any listener was attached; reported to the next one. */
    private boolean loadPending;

    public AdView(Context context) {
        super(context);
        setText("Реклама");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    /** Sets the banner size; the strip is at least that tall. */
    public void setAdSize(AdSize size) {
        adSize = size;
        setMinHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    /** Loads an ad: the load succeeds at once and is reported through the listener's onAdLoaded(). */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdLoaded();
        } else {
            loadPending = true;
        }
    }

    /** Attaches the listener; a load that finished before gets reported to it now. */
    public void setAdListener(AdListener listener) {
        adListener = listener;
        if (loadPending && listener != null) {
            loadPending = false;
            listener.onAdLoaded();
        }
    }
}
