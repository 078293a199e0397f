/*
 * Opens the camera through CameraManager and starts its preview on the SurfaceView when run. If
 * the caller says the surface already exists, the camera is opened at once. Otherwise the activity
 * is registered as the holder's callback, so the surface lifecycle events go to it. initCamera
 * closes the driver again if opening or starting the preview fails.
 */
package com.norribex.t09fsmartcamera.utils.thread;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norribex.t09fsmartcamera.MainActivityTwo;
import com.norribex.t09fsmartcamera.view.cameraligth.CameraManager;

import java.io.IOException;

public class FlashlightThread implements Runnable {

    private SurfaceView mSurfaceView;
    private boolean hasSurface;
    private MainActivityTwo mMainActivityTwo;
    /**
     * A new instance is created on every run, from the application context rather than from the
     * activity itself.
     */
    private CameraManager cameraManager;

    public FlashlightThread(MainActivityTwo mainActivityTwo, SurfaceView surfaceView, boolean hasSurface) {
        mMainActivityTwo = mainActivityTwo;
        mSurfaceView = surfaceView;
        this.hasSurface = hasSurface;
    }

    @Override
    public void run() {
        /**
         * 手电筒
         */
        //CameraManager管理类初始化
        cameraManager = new CameraManager(mMainActivityTwo.getApplication());
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // hasSurface is the caller's value from construction time; it is not checked against the
        // holder here.
        if (hasSurface) {
            //如果SurfaceView已经渲染完毕，回调在SurfaceCreated中，会执行到这里
            Log.e(" === MainAcivityTwo ===", " ==== surfaceView相机预览 111 ====");
            initCamera(surfaceHolder);
        } else {
            //如果SurfaceView还未渲染完毕，现将callback和surfaceHolder关联进来，
            // 当SurfaceView渲染完毕后会回调callback中的SurfaceCreated
            Log.e(" === MainAcivityTwo ===", " ==== surfaceView相机预览 222 ====");
            // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored from API 11 on, where the
            // surface type is set automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            //surfaceholder加入回调接口
            surfaceHolder.addCallback(mMainActivityTwo);
        }

    }
    /**
     * 初始化相机设置
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Avoids a second open when a surface callback arrives after the camera is already
        // running.
        if (cameraManager.isOpen()) {
            Log.w("TAG",
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Both failure kinds close the driver, so a half-opened camera does not keep holding the
        // device.
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();//开启预览
        } catch (IOException ioe) {
            Log.e(" === MainAcivityTwo ===", "flashlight camera not opened", ioe);
            cameraManager.closeDriver();
        } catch (RuntimeException e) {
            Log.e(" === MainAcivityTwo ===", "flashlight preview not started", e);
            cameraManager.closeDriver();
        }
    }
}
