/*
 * A SurfaceView that attaches the camera it is given to its own surface. It registers itself as
 * the holder's callback, so the preview starts when the surface is created and stops when the
 * surface is destroyed. It never opens or releases the camera; the caller owns the camera's
 * lifetime.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览：界面存在时显示预览，界面销毁时停止预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    //预览的每一帧交给回调
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        // This can be called before the surface exists; frames only arrive once startPreview has
        // run.
        mCamera.setPreviewCallback(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // 竖屏显示，与识别前把画面旋转90度一致
            mCamera.setDisplayOrientation(90);
            // The display has to be attached before startPreview. A failure in either call is
            // printed and leaves the preview off.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // 相机可能已先被释放
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
