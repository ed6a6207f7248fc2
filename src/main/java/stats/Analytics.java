package stats;

import android.content.SharedPreferences;
import android.util.Log;

import app.game.Player;

/**
 * Hint bookkeeping shared by the screens. Each screen sets player and preferences to its own
 * Player and "settings" file, so changes made here show on that screen.
 */
public class Analytics {
    public static Player player;
    public static SharedPreferences preferences;

    public static int countIndications(Player p) {
        return p.getHints();
    }

    /**
     * Adds n hints to the shared player and saves it at once.
     */
    public static synchronized void addHints(int n) {
        player.hints += n;
        player.saveToPreferences(preferences);
    }

    public static void logReward(int amount) {
        Log.i("Analytics", "reward " + amount);
        addHints(amount);
    }
}
