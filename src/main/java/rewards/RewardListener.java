/*
 * Callback that RewardChecker.check calls for each credit after adding its hints.
 */
package rewards;

public interface RewardListener {
    void onRewardReceived(Reward reward);
}
