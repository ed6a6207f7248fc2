// Stand-in for the VK Android SDK image to upload (VKUploadImage).
package z5;

import android.graphics.Bitmap;

public class b_2 {

    public final Bitmap bitmap;
    public final a_2 parameters;

    public b_2(Bitmap bitmap, a_2 parameters) {
        this.bitmap = bitmap;
        this.parameters = parameters;
    }
}
