// Stand-in for the VK Android SDK image parameters.
package com.vk.sdk.api.photo;

import android.graphics.Bitmap;

public class VKImageParameters {

    public final Bitmap.CompressFormat format;
    public final int quality;

    VKImageParameters(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    /** JPEG at quality 85. */
    public static VKImageParameters jpgImage() {
        return new VKImageParameters(Bitmap.CompressFormat.JPEG, 85);
    }
}
