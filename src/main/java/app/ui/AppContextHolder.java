/*
 * Holds one static Context that any code can set and read.
 */
package app.ui;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext;
}
