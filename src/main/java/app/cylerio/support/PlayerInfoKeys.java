/*
 * Builds a preference key that varies with the device's default language, for example
 * PLAYER_INFO_en.
 */
package app.cylerio.support;

import java.util.Locale;

public final class PlayerInfoKeys {

    public static String getPlayerInfoKey() {
        Locale locale = Locale.getDefault();
        return "PLAYER_INFO_" + locale.getLanguage();
    }
}
