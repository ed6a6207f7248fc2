// Stand-in for the Google Mobile Ads SDK interstitial load callback (InterstitialAdLoadCallback).
package a3;

import o2.n_2;

public abstract class b_2 {

    /** The load failed. */
    public abstract void a(n_2 error);

    /** The ad loaded. */
    public abstract void b(a_2 ad);
}
