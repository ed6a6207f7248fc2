/*
 * Static helpers that read colours and dimensions from the application instance's resources and
 * convert pixels to sp.
 */
package board.cell;

import talnetia.cylerio.MyApp;

public class ResourceUtils {

    public static int getColor(int colorId){
        return MyApp.getInstance().getResources().getColor(colorId);
    }

    public static float getDimension(int resId) {
        return MyApp.getInstance().getResources().getDimension(resId);
    }

    public static float pixelsToSp(double px) {
        float scaledDensity = MyApp.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // For example, 60 px at a scaled density of 3 gives 20 sp.
        return (float) px / scaledDensity;
    }
}
