// Stand-in for the Google Mobile Ads SDK rewarded load callback (RewardedAdLoadCallback).
package i3;

import o2.n_2;

public abstract class d_2 {

    /** The load failed. */
    public abstract void a(n_2 error);

    /** The ad loaded. */
    public abstract void b(c_2 ad);
}
