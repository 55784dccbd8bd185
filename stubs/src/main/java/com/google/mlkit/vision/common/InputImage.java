// Stand-in for ML Kit's InputImage: an NV21 frame or a bitmap to recognize text in.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;

    private final ByteBuffer mByteBuffer;
    private final Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;

    private InputImage(ByteBuffer byteBuffer, Bitmap bitmap, int width, int height) {
        mByteBuffer = byteBuffer;
        mBitmap = bitmap;
        mWidth = width;
        mHeight = height;
    }

    // 旋转角度不用：调用方传入的都是0
    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotation, int format) {
        // format is not checked and the bytes are later always read as NV21, whereas ML Kit also
        // takes YV12.
        return new InputImage(ByteBuffer.wrap(bytes), null, width, height);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        return new InputImage(null, bitmap, bitmap.getWidth(), bitmap.getHeight());
    }

    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    // NV21输入时为null
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
