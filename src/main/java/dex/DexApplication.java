package dex;

import android.app.Application;

/**
 * Base application of the app; MyApp installs the secondary dex from attachBaseContext.
 */
public class DexApplication extends Application {
}
