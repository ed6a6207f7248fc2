/*
 * Runs AdMob banner, interstitial and rewarded ads for one activity and one container view.
 * restoreAdType picks the network from a stored ordinal and keeps the prefs that startAds later
 * reads, so it must run first. initAd, and startAds except on a day's first call, then record the
 * activity and container and reach initAds, which builds the banner and requests the full-screen
 * ads. The interstitialAd and rewardedAd fields are shared state: load callbacks fill them, and
 * showing or the ads' own callbacks empty them so the next check or show requests another. Only
 * the GOOGLE_ADMOB branches do work, and adsDisabled stops every load and show.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdManager {

    /**
     * Stays GOOGLE_ADMOB until restoreAdType replaces it with the stored choice.
     */
    AdNetwork adType = AdNetwork.GOOGLE_ADMOB;
    private AdView bannerView;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    /**
     * openAD calls this just before it shows an interstitial.
     */
    OnRewardListener listener;
    SharedPreferences prefs;

    Activity activity;

    /**
     * Checked on entry by the load and show methods; when true they return at once, openAD and
     * isLoadRewardedVideoAd with false.
     */
    boolean adsDisabled = false;

    public interface OnRewardListener {
        void onReward();
    }

    /**
     * Both fields must be set before initAds, since initAdGoogleAdmob does nothing without the
     * activity and builds no banner without the container.
     */
    public void initAd(Activity activity, ViewGroup viewGroup) {
        Log.d("AdManager", "initAd act");
        adContainer = viewGroup;
        this.activity = activity;
        initAds();
    }

    /**
     * Does nothing when ads are disabled, which leaves prefs null.
     */
    public void restoreAdType(Context ctx) {
        Log.d("AdManager", "initApp");
        if (adsDisabled) return;

        // prefs is assigned only here, and startAds reads it without a null check, so this must
        // have run first.
        prefs = ctx.getSharedPreferences(
                "AdManager", Context.MODE_PRIVATE);
        // The default 0 selects GOOGLE_ADMOB and a stored 1 selects HUAWEI_ADS; a stored value
        // below 0 or above 2 throws ArrayIndexOutOfBoundsException.
        adType = AdNetwork.values()[prefs.getInt("adType", 0)];
        switch (adType) {
            case GOOGLE_ADMOB:
                break;
            case HUAWEI_ADS:

                break;
        }
    }

    /**
     * Answers whether a rewarded ad is ready and starts a load when none is held. The load reports
     * back through a callback, so a call that starts a load returns false until that callback has
     * stored the ad; a later call then returns true.
     */
    public boolean isLoadRewardedVideoAd(Activity activity) {
        if (adsDisabled) return false;
        switch (adType) {
            case GOOGLE_ADMOB:
                if (rewardedAd == null) {
                    try {
                        Log.d("AdManager", "isLoadRewardedVideoAd loadRewardAd()");
                        loadRewardedAd(activity);
                    } catch (Exception ex) {
                        Log.d("AdManager", "isLoadRewardedVideoAd() -> loadRewardAd() error = " + ex);
                    }
                }
                if (rewardedAd != null) {
                    return true;
                }
                break;
            case HUAWEI_ADS:

                break;
        }

        return false;
    }

    /**
     * Does nothing while an ad is held. On success the ad is stored, and the callback's
     * onAdShowedFullScreenContent() clears it, so each ad is shown once and the next check
     * requests another.
     */
    private void loadRewardedAd(Activity activity) {
        if (adsDisabled) return;
        switch (adType) {
            case GOOGLE_ADMOB:
                if (rewardedAd == null) {
                    try {
                        Log.d("AdManager", "loadRewardAd");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Until this callback runs, rewardedAd is still null, so any call made
                        // meanwhile sends another request.
                        RewardedAd.load(activity, adType.getRewardUnitId(), adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("AdManager", loadAdError.getMessage());
                                // Left null so the next isLoadRewardedVideoAd call tries again.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdLoaded(final RewardedAd ad) {
                                rewardedAd = ad;
                                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("AdManager", "Ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("AdManager", "Ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d("AdManager", "Ad was shown.");
                                        rewardedAd = null;
                                    }

                                });
                                Log.d("AdManager", "onAdFailedToLoad");
                            }
                        });
                    } catch (Exception ex) {
                        Log.d("AdManager", "loadRewardAd RewardedAd.load");
                    }
                }
                break;
            case HUAWEI_ADS:

                break;
        }
    }

    /**
     * Banner host, set by initAd and startAds; initAdGoogleAdmob empties it before adding a new
     * banner.
     */
    public ViewGroup adContainer;

    /**
     * Builds ads for the chosen network, then requests an interstitial, which loadInterstitialAd
     * sends only while none is held and an activity is set.
     */
    public void initAds() {
        if (adsDisabled) return;
        switch (adType) {
            case GOOGLE_ADMOB:
                initAdGoogleAdmob();
                break;
            case HUAWEI_ADS:
                break;
        }
        loadInterstitialAd();
    }

    /**
     * Without an activity nothing is requested. With one, a banner is built only when a container
     * is set, while the interstitial and rewarded loads run either way.
     */
    private void initAdGoogleAdmob() {
        if (activity != null) {
            Log.d("AdManager", "initAd");
            if (adContainer != null) {
                // Removing earlier views keeps repeated calls from stacking banners in the
                // container.
                adContainer.removeAllViews();
                if (activity == null)
                    Log.d("AdManager", "start");
                bannerView = new AdView(activity);

                bannerView.setAdSize(AdSize.BANNER);
                bannerView.setAdUnitId(adType.getBannerUnitId());
                AdRequest adRequest =
                        new AdRequest.Builder().build();
                bannerView.loadAd(adRequest);

                // The listener and addView run on the UI thread because views may only be changed
                // there; the banner request above is already sent from the calling thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.setAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d("AdManager", "onAdClicked");
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d("AdManager", "onAdClosed");
                            }

                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.d("AdManager", "onAdLoaded");
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d("AdManager", "onAdOpened");
                            }
                        });

                        adContainer.addView(bannerView);
                    }
                });
            }
            // Requested only when none is held. After the callback reports the ad dismissed or failed to
            // show, the ad is dropped and another load is requested.
            if (interstitialAd == null) {
                AdRequest adRequest =
                        new AdRequest.Builder().build();

                InterstitialAd.load(activity, adType.getInterstitialUnitId(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitialAd = null;
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitialAd = null;
                                loadInterstitialAd();
                            }
                        });
                    }
                });
            }
            // Runs whether or not a container exists; loadRewardedAd sends no request when an ad
            // is already held.
            loadRewardedAd(activity);
        }
    }

    /**
     * Unlike the load in initAdGoogleAdmob, this callback attaches no FullScreenContentCallback,
     * so an interstitial loaded here is replaced only through openAD, which clears the field and
     * calls this again.
     */
    public void loadInterstitialAd() {
        if (adsDisabled) return;

        switch (adType) {
            case GOOGLE_ADMOB:
                if (interstitialAd == null && activity != null) {
                    try {
                        Log.d("AdManager", "loadInterstitialAd");
                        AdRequest adRequest =
                                new AdRequest.Builder().build();
                        InterstitialAd.load(activity, adType.getInterstitialUnitId(), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        Log.d("AdManager", loadAdError.getMessage());
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd loadedAd) {
                                        interstitialAd = loadedAd;
                                        Log.d("AdManager", "onAdLoaded");
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("AdManager", "loadInterstitialAd e: " + e);
                    }
                }
                break;
            case HUAWEI_ADS:

                break;
        }
    }

    /**
     * Uses the listener argument, not the field. It fires only from the reward callback onUserEarnedReward().
     * Without a loaded ad, only a log line results.
     */
    public void openADReward(Activity activity, OnRewardListener listener) {
        Log.d("AdManager", "openADReward");
        if (adsDisabled) return;
        switch (adType) {
            case HUAWEI_ADS:

                break;
            case GOOGLE_ADMOB:
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");
                            rewardItem.getAmount();
                            rewardItem.getType();
                            // A null listener is accepted, and the reward is then only logged.
                            if (listener != null)
                                listener.onReward();
                        }
                    });

                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
                break;
        }
    }

    /**
     * Shows the held interstitial on the stored activity and returns false in every case, shown or
     * not. The listener field fires before show is called, so it runs whether or not the user
     * watches the ad. Any exception from show or the listener is logged, not thrown.
     */
    public boolean openAD() {
        Log.d("AdManager", "openAD");
        if (adsDisabled) return false;
        try {
            switch (adType) {
                case HUAWEI_ADS:
                    break;
                case GOOGLE_ADMOB:
                    if (interstitialAd != null) {
                        if (listener != null) {
                            listener.onReward();
                        }
                        interstitialAd.show(activity);
                        // An interstitial shows only once, so the next one is loaded below.
                        interstitialAd = null;
                    }
                    // Reached with or without a held ad, so calling openAD with none ready retries
                    // the load.
                    loadInterstitialAd();
                    break;
            }
        } catch (Exception e) {
            Log.d("AdManager", "ERROR openAD " + e);
        }
        return false;
    }

    /**
     * On the first call of each day, judged by the device's local date formatted dd-MM-yyyy, this
     * fetches release info and stores the date without building ads; later calls that day run
     * initAds. prefs must already hold the store from restoreAdType.
     */
    public void startAds(Activity activity, ViewGroup viewGroup) {
        Log.d("AdManager", "start");
        if (adsDisabled) return;
        adContainer = viewGroup;
        this.activity = activity;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = Calendar.getInstance().getTime();
        String curDateRV = dateFormat.format(date);
        if (!curDateRV.equals(prefs.getString("curDateRV", ""))) {
            // The fetch runs on ReleaseVersionManager's pool and can show its dialog on this
            // activity.
            ReleaseVersionManager.getInstance(activity).fetchReleaseVersion();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("curDateRV", curDateRV);
            // commit writes synchronously, so the date is saved before startAds returns.
            edit.commit();
        } else {
            initAds();
        }
    }
}
