package config;

import talnetia.cylerio.MyApp;
import talnetia.cylerio.R;

/**
 * Switches that ship as resource settings.
 */
public class FeatureFlags {

    /**
     * Whether the main menu shows the hint counter.
     */
    public static boolean isEnabled() {
        return MyApp.getInstance().getResources().getBoolean(R.bool.feature_hint_counter);
    }
}
