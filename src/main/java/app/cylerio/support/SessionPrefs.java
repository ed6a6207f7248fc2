/*
 * Persists session values in the private "settings" shared preferences: an interstitial start
 * timestamp and a per-session win count. The resets set the timestamp to the current time and the
 * count to zero.
 */
package app.cylerio.support;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {
    private SharedPreferences prefs;

    public SessionPrefs(Context context) {
        prefs = context.getSharedPreferences (
            "settings",
            Context.MODE_PRIVATE
        );
    }

    public void setInterstitialStartTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("START_TIME_INTERSTITIAL", time);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    public void setWinCountPerSession(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("WIN_COUNT_PER_SESSION", count);
        editor.commit();
    }

    /**
     * Starts a new session by restarting the interstitial clock at the current time and clearing
     * the win count.
     */
    public void resetSession() {
        this.resetInterstitialTimer();
        this.resetWinCount();
    }

    public void resetInterstitialTimer() {
        this.setInterstitialStartTime(System.currentTimeMillis());
    }

    public void resetWinCount() {
        this.setWinCountPerSession(0);
    }
}
