package rewards;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.ads.ReleaseVersionManager;
import stats.Analytics;

/**
 * Fetches the credits the game's server holds for this game, adds each to the player's hints and
 * reports it. Blocks on the network, so call it off the UI thread.
 */
public class RewardChecker {

    public static void check(RewardListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmd", "cr"));
        params.add(new BasicNameValuePair("gid", "acmegames.cylerio"));
        Activity activity = listener instanceof Activity ? (Activity) listener : null;
        JsonElement json = ReleaseVersionManager.getInstance(activity).requestVersion("", params, true).getJson();
        if (json == null || !json.isJsonArray()) {
            return;
        }
        Gson gson = new Gson();
        for (JsonElement element : json.getAsJsonArray()) {
            Reward reward = gson.fromJson(element, Reward.class);
            Analytics.addHints(reward.getAmount());
            listener.onRewardReceived(reward);
        }
    }
}
