// Stand-in for the Google Mobile Ads SDK banner view (AdView): a grey strip reading "Реклама".
package o2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class j_2 extends TextView {

    private h_2 adSize;
    private String adUnitId;
    private d_2 adListener;
    /** Set when a load finished before any listener was attached; reported to the next one. */
    private boolean loadPending;

    public j_2(Context context) {
        super(context);
        setText("Реклама");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    /** Sets the banner size; the strip is at least that tall. */
    public void setAdSize(h_2 size) {
        adSize = size;
        setMinHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    /** Loads an ad: the load succeeds at once and is reported through the listener's h(). */
    public void b(g_2 request) {
        if (adListener != null) {
            adListener.h();
        } else {
            loadPending = true;
        }
    }

    /** Attaches the listener; a load that finished before gets reported to it now. */
    public void setAdListener(d_2 listener) {
        adListener = listener;
        if (loadPending && listener != null) {
            loadPending = false;
            listener.h();
        }
    }
}
