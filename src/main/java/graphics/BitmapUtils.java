package graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading helpers.
 */
public class BitmapUtils {

    /**
     * Decodes a drawable resource. scaled is BitmapFactory.Options.inScaled: false keeps the
     * image's own pixel size instead of scaling it to the screen density.
     */
    public static Bitmap loadBitmap(Context context, int resId, boolean scaled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = scaled;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
