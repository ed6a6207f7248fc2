/*
 * Loads the app's secondary dex files through the multidex library.
 */
package dex;

import android.content.Context;

import androidx.multidex.MultiDex;

public class DexInstaller {

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
