/*
 * Holds the player's progress and settings, with the defaults set in the constructor. serialize
 * and deserialize turn them into and out of a ';'-separated string with a fixed field order. That
 * string is stored in SharedPreferences under the key from PlayerInfoKeys. loadFromPreferences
 * first moves a value found under "PLAYER_INFO" to that key.
 */
package app.game;

import android.content.SharedPreferences;
import android.util.Log;

import app.cylerio.support.PlayerInfoKeys;

public class Player {

    public int score, hints, maxLevel, currentLevel, undos, bonus, streak = 0;

    public Player() {
        super();
        currentLevel = 1;
        maxLevel = 1;
        score = 0;
        streak = 0;
        hints = 50;
        undos = 1;
        soundEnabled = true;
        bonus = 0;
    }

    public void spendHints(int step) {
        hints -= step;
    }

    public String getHintsText() {
        return String.valueOf(hints);
    }

    public int getHints() {
        return hints;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public String serialize() {
        // The order is score;hints;maxLevel;currentLevel;undos;sound;bonus;streak, which
        // deserialize reads by index. With the defaults this gives "0;50;1;1;1;true;0;0".
        String data = score + ";" + hints + ";" + maxLevel + ";" + currentLevel + ";" + undos + ";" + soundEnabled + ";" + bonus + ";"+streak;
        Log.d("Player SAVE", data);
        return data;
    }

    public String getScoreText() {
        return String.valueOf(score);
    }

    public void addHint() {
        hints++;
    }

    public void deserialize(String playerInfo) {
        // Fields are assigned one by one, so a parse failure part way leaves the earlier fields
        // updated, and the exception is only logged.
        try {
            if (playerInfo != null && !playerInfo.isEmpty()) {
                String[] playerData = playerInfo.split(";");
                if (playerData.length >= 7) {
                    score = Integer.parseInt(playerData[0]);
                    hints = Integer.parseInt(playerData[1]);
                    maxLevel = Integer.parseInt(playerData[2]);
                    currentLevel = Integer.parseInt(playerData[3]);
                    undos = Integer.parseInt(playerData[4]);
                    // Boolean.valueOf gives true only for "true", ignoring case; any other text
                    // turns sound off.
                    soundEnabled = Boolean.valueOf(playerData[5]);
                    bonus = Integer.valueOf(playerData[6]);
                    streak = Integer.valueOf(playerData[7]);
                }
            }

        } catch (Exception e) {
            Log.d("Player", "load error " + e);
        }
    }

    public boolean soundEnabled = true;

    public void loadFromPreferences(SharedPreferences prefs) {
        try {
            // The value under the old key is copied to the current key, and the old key is always
            // removed. commit writes synchronously, so the read below already sees the moved
            // value.
            if (prefs.contains("PLAYER_INFO")) {
                String playerInfo = prefs.getString("PLAYER_INFO", "");
                SharedPreferences.Editor prefEditor = prefs.edit();

                if (!playerInfo.isEmpty()) {
                    prefEditor.putString(PlayerInfoKeys.getPlayerInfoKey(), playerInfo);
                }
                prefEditor.remove("PLAYER_INFO");
                prefEditor.commit();
            }

            String playerInfo = prefs.getString(PlayerInfoKeys.getPlayerInfoKey(), "");
            if (!playerInfo.isEmpty()) {
                deserialize(playerInfo);
            }
        } catch (Exception e) {
            Log.w("Player", "loadFromShared " + e);
        }
    }

    /**
     * maxLevel grows only when the level just finished was the highest unlocked one. Every
     * level-up gives one hint.
     */
    public void levelUp() {
        if (currentLevel == maxLevel) {
            maxLevel++;
        }
        addHint();
    }

    public void saveToPreferences(SharedPreferences prefs) {
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(PlayerInfoKeys.getPlayerInfoKey(), serialize());
        prefEditor.commit();
    }

    public void setSoundEnabled(boolean value) {
        soundEnabled = value;
    }
}
