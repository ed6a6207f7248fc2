// Stand-in for the Google Mobile Ads SDK rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    /** What every stand-in rewarded ad pays. */
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_TYPE = "reward";

    private FullScreenContentCallback contentCallback;

    RewardedAd() {
    }

    /** Loads a rewarded ad: it fills at once and is handed to callback.onAdLoaded. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    /** Sets the callback told about showing and dismissing. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    /** Shows the ad: reports shown, gives the reward item to the listener, then reports dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
        }
        rewardListener.onUserEarnedReward(new RewardItem(REWARD_AMOUNT, REWARD_TYPE));
        if (contentCallback != null) {
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
