// Robolectric stand-in for android.graphics.YuvImage.compressToJpeg, which Robolectric lacks:
// converts the NV21 frame to ARGB in Java, then compresses a Bitmap to JPEG.
package com.example.interceptnumber.shadows;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage mYuvImage;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // The format and strides are ignored, so every frame is read as NV21 with rows exactly
        // width bytes apart, while YuvImage also accepts YUY2 and custom strides.
        byte[] data = mYuvImage.getYuvData();
        int width = mYuvImage.getWidth();
        int[] pixels = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                // NV21：先是Y平面，后面每2x2像素共用一对V、U
                int uv = width * mYuvImage.getHeight() + (y / 2) * width + (x & ~1);
                float l = data[y * width + x] & 0xff;
                float v = (data[uv] & 0xff) - 128;
                float u = (data[uv + 1] & 0xff) - 128;
                pixels[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000
                        | clamp(l + 1.402f * v) << 16
                        | clamp(l - 0.344f * u - 0.714f * v) << 8
                        | clamp(l + 1.772f * u);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
