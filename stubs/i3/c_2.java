// Stand-in for the Google Mobile Ads SDK rewarded ad (RewardedAd).
package i3;

import android.app.Activity;
import android.content.Context;

import o2.g_2;
import o2.m_2;
import o2.r_2;

public class c_2 {

    /** What every stand-in rewarded ad pays. */
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_TYPE = "reward";

    private m_2 contentCallback;

    c_2() {
    }

    /** Loads a rewarded ad: it fills at once and is handed to callback.b. */
    public static void b(Context context, String adUnitId, g_2 request, d_2 callback) {
        callback.b(new c_2());
    }

    /** Sets the callback told about showing and dismissing. */
    public void c(m_2 callback) {
        contentCallback = callback;
    }

    /** Shows the ad: reports shown, gives the reward item to the listener, then reports dismissed. */
    public void d(Activity activity, r_2 rewardListener) {
        if (contentCallback != null) {
            contentCallback.e();
        }
        rewardListener.a(new b_2(REWARD_AMOUNT, REWARD_TYPE));
        if (contentCallback != null) {
            contentCallback.b();
        }
    }
}
