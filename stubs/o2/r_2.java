// Stand-in for the Google Mobile Ads SDK reward listener (OnUserEarnedRewardListener).
package o2;

public interface r_2 {

    /** The user earned the reward item. */
    void a(i3.b_2 rewardItem);
}
