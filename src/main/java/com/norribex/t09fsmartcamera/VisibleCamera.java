/*
 * Runs the legacy android.hardware.Camera preview inside a TextureView. Each constructor registers
 * the object as the view's surface listener, so the camera opens only when the surface becomes
 * available. startCamera then opens the camera, picks a 4:3 preview size and display orientation,
 * and starts the preview with one autofocus pass. When the surface is destroyed, stopCamera
 * releases the camera. The preview size and rotation fields are shared state, so values set
 * through setPreviewSize or setRotate before opening shape what initParameters applies.
 */
package com.norribex.t09fsmartcamera;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.util.List;

public class VisibleCamera implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    private static final int DEFAULT_VISIBLE_CAMERA_WIDTH = 1280;
    private static final int DEFAULT_VISIBLE_CAMERA_HEIGHT = 960;

    /**
     * Used by the two constructors that take no camera id.
     */
    private static final int DEFAULT_VISIBLE_CAMERA_ID = 0;
    private Camera mCamera;
	private SurfaceTexture mSurfaceTexture;
	private int mCameraId = DEFAULT_VISIBLE_CAMERA_ID;
    private TextureView mTextureView;
    /**
     * These start at zero and only rise in initParameters, so a size set earlier through
     * setPreviewSize acts as the starting point of the search.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;
	/**
	 * Stays 0 unless the rotating constructor or setRotate sets it; initParameters applies it to
	 * each newly opened camera.
	 */
	private int mRotate;
	
	public VisibleCamera(int cameraId, TextureView textureView){
		mCameraId = cameraId;
		this.mTextureView = textureView;
		this.mTextureView.setSurfaceTextureListener(this);
	}

    public VisibleCamera(TextureView textureView){
        this.mTextureView = textureView;
        this.mTextureView.setSurfaceTextureListener(this);
    }
	
	public VisibleCamera(TextureView textureView, int rotate){
		this.mTextureView = textureView;
		this.mRotate = rotate;
		this.mTextureView.setSurfaceTextureListener(this);
	}

    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

	/**
	 * initCamera must run first because startPreview does nothing while mCamera is null, for
	 * example after Camera.open failed.
	 */
	public void startCamera(){
		initCamera();
		startPreview();
        Log.e("VisibleCamera","startCamera");
	}

	public void stopCamera(){
        Log.e("VisibleCamera","stopCamera");
        // The null check lets stopCamera be called repeatably. The preview callback is cleared
        // before stopping so no frame reaches a released camera.
        if(mCamera != null){
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
	
	protected void initCamera(){
		try{
			// A failed open, such as a camera that is busy or not permitted, is only printed; the
			// null check below then skips configuration.
			mCamera = Camera.open(mCameraId);
		}catch(Exception e){
            e.printStackTrace();
		}
		
		if(mCamera != null){
			initParameters(mCamera);
		}	
	}

	protected void initParameters(Camera camera){
        if(camera == null) return;
        Camera.Parameters parameters = camera.getParameters();

        // pick the largest 4:3 (or 3:4) preview size
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for(Camera.Size tempSize:sizeList){
            Log.e("VisibleCamera","( "+tempSize.width+" , "+tempSize.height+")");
            // Float division keeps the ratio exact for true 4:3 sizes. For 640x480 the second test
            // gives 480/640 = 0.75, while the first gives 1.333.
            if((1.0f *tempSize.width/tempSize.height == 0.75f) || (1.0f *tempSize.height/tempSize.width == 0.75f)){
                // Starting from 0x0 with the list 640x480, 320x240, 1280x960, the first size is
                // taken, the second is skipped, and the third replaces it.
                if(tempSize.width > mPreviewWidth || tempSize.height > mPreviewHeight){
                    Log.e("VisibleCamera","list Width "+tempSize.width+" Height "+tempSize.height);
                    mPreviewWidth = tempSize.width;
                    mPreviewHeight = tempSize.height;
                }
            }
        }

        List<Integer> formatList =  parameters.getSupportedPreviewFormats();
        for(Integer integer:formatList){
            Log.e("VisibleCamera","( "+integer+")");
        }

        Log.e("VisibleCamera","Preview Width "+mPreviewWidth+" Height "+mPreviewHeight);
        // If no 4:3 size qualified, the values already in the fields are passed unchanged.
        parameters.setPreviewSize(mPreviewWidth,mPreviewHeight);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(mRotate);
    }

    protected void startPreview(){
		if(mCamera != null){
			try {
                // The surface stored by onSurfaceTextureAvailable is preferred; the view is asked
                // only when startCamera was called before that callback.
                if(mSurfaceTexture == null) {
                    mSurfaceTexture = mTextureView.getSurfaceTexture();
                }
                mCamera.setPreviewTexture(mSurfaceTexture);
				mCamera.setPreviewCallback(this);
				mCamera.startPreview();
                // Autofocus is requested once per preview start, and its outcome is only logged.
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if(success){
                            Log.d("Colindebug","success "+success);
                        }
                    }
                });
			} catch (Exception e) {
				// Any failure here is only printed, and the opened camera stays held until
				// stopCamera.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Turns an open camera and is kept in mRotate, so a reopened camera keeps it.
	 */
	protected void setRotate(int rotate){
		mRotate = rotate;
		if(mCamera != null){
			mCamera.setDisplayOrientation(rotate);
		}
	}

	/**
	 * Frames delivered because of setPreviewCallback(this) are received here and ignored.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera arg1) {
	}

    /**
     * Returns the size chosen by the last initParameters run, or the value from setPreviewSize if
     * no camera has been configured yet.
     */
    public int getPreViewWidth(){
        return mPreviewWidth;
    }

    public int getPreViewHeight(){
        return mPreviewHeight;
    }

    public int getTextureWidth(){
        return mTextureView.getWidth();
    }

    public int getTextureHeight(){
        return mTextureView.getHeight();
    }

    public void setTransform (Matrix transform){
        mTextureView.setTransform(transform);
    }

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Storing the surface before startCamera makes startPreview draw into exactly this
        // texture.
        mSurfaceTexture = surface;
		startCamera();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
		// Returning true lets the TextureView release the SurfaceTexture; the camera no longer uses it.
		return true;
	}
	
	/**
	 * A resize does not restart the camera or change the preview size.
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}
	
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

}
