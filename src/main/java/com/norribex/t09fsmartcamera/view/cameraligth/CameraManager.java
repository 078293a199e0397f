package com.norribex.t09fsmartcamera.view.cameraligth;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Drives the phone's back camera for the flashlight: the torch only lights while the camera is
 * open with a preview running on a SurfaceView. The camera is kept in a static field, because the
 * main screen makes a new CameraManager on every flashlight tap: the instance of the second tap
 * must see the camera the first one opened, turn the torch off and release it.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";
    private static Camera sCamera;
    private static boolean sPreviewing;

    private final Context mContext;

    public CameraManager(Context context) {
        mContext = context;
    }

    public synchronized boolean isOpen() {
        return sCamera != null;
    }

    /**
     * Opens the back camera (id 0) and binds its preview to the holder. Throws IOException when no
     * camera can be opened.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (sCamera == null) {
            Camera camera;
            try {
                camera = Camera.open(0);
            } catch (RuntimeException e) {
                throw new IOException("Camera cannot be opened", e);
            }
            if (camera == null) {
                throw new IOException("No camera");
            }
            sCamera = camera;
        }
        sCamera.setPreviewDisplay(holder);
    }

    public synchronized void startPreview() {
        if (sCamera != null && !sPreviewing) {
            sCamera.startPreview();
            sPreviewing = true;
        }
    }

    /**
     * Switches the flash between torch and off; nothing happens on a camera without a flash.
     */
    public synchronized void setTorch(boolean on) {
        if (sCamera == null) {
            return;
        }
        Camera.Parameters parameters = sCamera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            Log.w(TAG, "flash mode not supported: " + mode);
            return;
        }
        parameters.setFlashMode(mode);
        sCamera.setParameters(parameters);
    }

    public synchronized void closeDriver() {
        if (sCamera != null) {
            if (sPreviewing) {
                sCamera.stopPreview();
                sPreviewing = false;
            }
            sCamera.release();
            sCamera = null;
        }
    }
}
