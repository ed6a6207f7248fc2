// Stand-in for the VK Android SDK image parameters (VKImageParameters).
package z5;

import android.graphics.Bitmap;

public class a_2 {

    public final Bitmap.CompressFormat format;
    public final int quality;

    a_2(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    /** JPEG at quality 85. */
    public static a_2 e() {
        return new a_2(Bitmap.CompressFormat.JPEG, 85);
    }
}
