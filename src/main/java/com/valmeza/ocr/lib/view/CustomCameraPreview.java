/*
 * A SurfaceView that owns at most one Camera and shows its preview on its own surface. created()
 * opens and sizes the camera once and starts the preview, and release() stops and frees it. The
 * surface callbacks stop the preview when the surface goes and reattach it when the surface
 * returns while the camera is still open.
 */
package com.valmeza.ocr.lib.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valmeza.ocr.lib.utils.CameraUtil;
import com.valmeza.ocr.lib.utils.MyLog;

/**
 * 相机预览
 */
public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Null while closed; OCRCameraActivityTest reads this field by reflection under this exact
     * name.
     */
    private Camera camera;

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 打开相机并开始预览，相机已打开时只重新开始预览
     */
    public void created() {
        // A second call skips opening and only restarts the preview.
        if (camera == null) {
            camera = CameraUtil.openCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // With a null size the camera keeps its default preview size.
            Camera.Size size = CameraUtil.getBestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
        }
        startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Failures are only logged, leaving the camera open without a preview; surfaceCreated
            // tries again when a surface arrives.
            MyLog.error("startPreview failed : " + e.getMessage());
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Reset so created() reopens the camera and focus() does nothing while closed.
            camera = null;
        }
    }

    public void focus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    public void takePhoto(Camera.PictureCallback callback) {
        // Null shutter and raw callbacks, so only the JPEG callback gets data.
        camera.takePicture(null, null, callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only stops the preview; the camera stays open until release().
            camera.stopPreview();
        }
    }
}
