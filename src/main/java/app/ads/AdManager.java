package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import i3.d_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import o2.h_2;
import o2.j_2;
import o2.m_2;
import o2.n_2;
import o2.r_2;

/**
 * Drives banner, interstitial and rewarded ads for the network in adType. Public entry points
 * return early while adsDisabled is true, and only the GOOGLE_ADMOB branches act.
 */
public class AdManager {

    AdNetwork adType = AdNetwork.GOOGLE_ADMOB;
    private j_2 bannerView;
    private a3.a_2 interstitialAd;
    private i3.c_2 rewardedAd;

    OnRewardListener listener;
    SharedPreferences prefs;

    Activity activity;

    boolean adsDisabled = false;

    public interface OnRewardListener {
        void onReward();
    }

    /**
     * Set the container and activity before initAds. initAdGoogleAdmob does nothing without an
     * activity and skips the banner without a container.
     */
    public void initAd(Activity activity, ViewGroup viewGroup) {
        Log.d("AdManager", "initAd act");
        adContainer = viewGroup;
        this.activity = activity;
        initAds();
    }

    /**
     * Must run before startAds, which reads prefs. prefs is assigned only here.
     */
    public void restoreAdType(Context ctx) {
        Log.d("AdManager", "initApp");
        if (adsDisabled) return;

        prefs = ctx.getSharedPreferences(
                "AdManager", Context.MODE_PRIVATE);
        // The stored int indexes AdNetwork.values(). A missing key gives 0, which is GOOGLE_ADMOB.
        // A value outside 0..2 throws ArrayIndexOutOfBoundsException.
        adType = AdNetwork.values()[prefs.getInt("adType", 0)];
        switch (adType) {
            case GOOGLE_ADMOB:
                break;
            case HUAWEI_ADS:

                break;
        }
    }

    /**
     * The load reports back through a callback. This returns true only if rewardedAd is already
     * set when the call returns, so treat false as "not yet".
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
     * Does nothing while an ad is held. On success the ad is stored, and the callback's e() clears
     * it, so each ad is shown once and the next check requests another.
     */
    private void loadRewardedAd(Activity activity) {
        if (adsDisabled) return;
        switch (adType) {
            case GOOGLE_ADMOB:
                if (rewardedAd == null) {
                    try {
                        Log.d("AdManager", "loadRewardAd");
                        o2.g_2 adRequest = new o2.g_2.a_2().g();
                        // Exceptions while starting the request are logged and swallowed, and
                        // rewardedAd stays null.
                        i3.c_2.b(activity, adType.getRewardUnitId(), adRequest, new d_2() {
                            @Override
                            public void a(n_2 loadAdError) {
                                Log.d("AdManager", loadAdError.c());
                                rewardedAd = null;
                            }

                            @Override
                            public void b(final i3.c_2 ad) {
                                rewardedAd = ad;
                                rewardedAd.c(new m_2() {
                                    @Override
                                    public void b() {
                                        Log.d("AdManager", "Ad was dismissed.");
                                    }

                                    @Override
                                    public void c(o2.b_2 adError) {
                                        Log.d("AdManager", "Ad failed to show.");
                                    }

                                    @Override
                                    public void e() {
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

    public ViewGroup adContainer;

    /**
     * The interstitial load runs after the network setup whatever adType is.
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
     * Needs an activity, and the banner also needs adContainer. The interstitial and rewarded
     * loads still run without a container.
     */
    private void initAdGoogleAdmob() {
        if (activity != null) {
            Log.d("AdManager", "initAd");
            if (adContainer != null) {
                // Clearing the container first keeps repeated calls from stacking banners.
                adContainer.removeAllViews();
                if (activity == null)
                    Log.d("AdManager", "start");
                bannerView = new j_2(activity);

                bannerView.setAdSize(h_2.i);
                bannerView.setAdUnitId(adType.getBannerUnitId());
                o2.g_2 adRequest =
                        new o2.g_2.a_2().g();
                bannerView.b(adRequest);

                // The listener is attached and the view added on the UI thread, where view changes
                // must happen. The request above is issued on the calling thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.setAdListener(new o2.d_2() {
                            @Override
                            public void N() {
                                Log.d("AdManager", "onAdClicked");
                            }

                            @Override
                            public void d() {
                                Log.d("AdManager", "onAdClosed");
                            }

                            @Override
                            public void h() {
                                // Code to be executed when an ad finishes loading.
                                Log.d("AdManager", "onAdLoaded");
                            }

                            @Override
                            public void o() {
                                Log.d("AdManager", "onAdOpened");
                            }
                        });

                        adContainer.addView(bannerView);
                    }
                });
            }
            // Requested only when none is held. After the callback's b() or c(), the ad is dropped
            // and another load is requested.
            if (interstitialAd == null) {
                o2.g_2 adRequest =
                        new o2.g_2.a_2().g();

                a3.a_2.b(activity, adType.getInterstitialUnitId(), adRequest, new a3.b_2() {
                    @Override
                    public void a(n_2 loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(a3.a_2 ad) {
                        interstitialAd = ad;
                        interstitialAd.c(new m_2() {
                            @Override
                            public void b() {
                                super.b();
                                interstitialAd = null;
                                loadInterstitialAd();
                            }

                            @Override
                            public void c(o2.b_2 adError) {
                                super.c(adError);
                                interstitialAd = null;
                                loadInterstitialAd();
                            }
                        });
                    }
                });
            }
            loadRewardedAd(activity);
        }
    }

    /**
     * Request errors are logged and swallowed. A load failure sets interstitialAd to null.
     */
    public void loadInterstitialAd() {
        if (adsDisabled) return;

        switch (adType) {
            case GOOGLE_ADMOB:
                if (interstitialAd == null && activity != null) {
                    try {
                        Log.d("AdManager", "loadInterstitialAd");
                        o2.g_2 adRequest =
                                new o2.g_2.a_2().g();
                        a3.a_2.b(activity, adType.getInterstitialUnitId(), adRequest,
                                new a3.b_2() {
                                    @Override
                                    public void a(n_2 loadAdError) {
                                        Log.d("AdManager", loadAdError.c());
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void b(a3.a_2 loadedAd) {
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
     * Uses the listener argument, not the field. It fires only from the reward callback a().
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
                    rewardedAd.d(activity, new r_2() {
                        @Override
                        public void a(i3.b_2 rewardItem) {
                            Log.d("TAG", "The user earned the reward.");
                            rewardItem.a();
                            rewardItem.getType();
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
     * The field listener fires before the interstitial is shown, and only when one is held. Always
     * returns false, and exceptions are logged.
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
                        interstitialAd.e(activity);
                        // An interstitial shows only once, so the next one is loaded below.
                        interstitialAd = null;
                    }
                    // Runs whether or not an ad was shown.
                    loadInterstitialAd();
                    break;
            }
        } catch (Exception e) {
            Log.d("AdManager", "ERROR openAD " + e);
        }
        return false;
    }

    public void startAds(Activity activity, ViewGroup viewGroup) {
        Log.d("AdManager", "start");
        if (adsDisabled) return;
        adContainer = viewGroup;
        this.activity = activity;
        // On the first call of each local calendar day (dd-MM-yyyy), this fetches release info and
        // stores the date instead of initializing ads. Later calls that day run initAds. commit
        // writes synchronously.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = Calendar.getInstance().getTime();
        String curDateRV = dateFormat.format(date);
        if (!curDateRV.equals(prefs.getString("curDateRV", ""))) {
            ReleaseVersionManager.getInstance(activity).fetchReleaseVersion();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("curDateRV", curDateRV);
            edit.commit();
        } else {
            initAds();
        }
    }
}
