/*
 * Lists ad networks, each carrying an app id and interstitial, banner and reward unit ids set by
 * its constructor. AdManager reads the unit ids through the getters when it builds ad requests.
 */
package app.ads;

public enum AdNetwork {
    /**
     * Order is stored state: AdManager restores the network by ordinal, so reordering constants
     * changes what a stored index selects.
     */
    GOOGLE_ADMOB("<ADMOB_APP_ID>", "<ADMOB_INTERSTITIAL_UNIT_ID>", "<ADMOB_BANNER_UNIT_ID>", "<ADMOB_REWARD_UNIT_ID>"),
    HUAWEI_ADS("", "", "", ""),
    ADCOLONY("", "", "", "");

    private final String testKeyOne = "testb4znbuh3n2";
    private final String testKeyTwo = "testw6vs28auh3";
    private final String testKeyThree = "vzddeb3f0b9a32479893";

    public String appId;
    public String interstitialUnitId;
    public String bannerUnitId;
    public String rewardUnitId;

    AdNetwork(String appId, String interstitialUnitId, String bannerUnitId, String rewardUnitId) {
        this.appId = appId;
        this.interstitialUnitId = interstitialUnitId;
        this.bannerUnitId = bannerUnitId;
        this.rewardUnitId = rewardUnitId;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getRewardUnitId() {
        return rewardUnitId;
    }
}
