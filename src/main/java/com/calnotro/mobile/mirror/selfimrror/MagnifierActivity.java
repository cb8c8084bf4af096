/*
 * Shows the front camera's live preview full screen and lets a SeekBar drive its zoom. The camera
 * is opened only once the preview surface exists. surfaceCreated opens it on the first start,
 * onResume reopens it when the surface survived a pause, and onPause releases it. openFrontCamera
 * sizes the SeekBar to the camera's zoom range. Each later SeekBar change writes that step
 * straight into the camera parameters.
 */
package com.calnotro.mobile.mirror.selfimrror;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.calnotro.mobile.mirror.R;

import java.io.IOException;

/**
 * The stand-alone mirror, for releases before Lollipop or when the fragment can't be shown: the
 * front camera's live preview through android.hardware.Camera, with a SeekBar for the zoom.
 */
public class MagnifierActivity extends AppCompatActivity implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private SeekBar zoomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifier);
        ((SurfaceView) findViewById(R.id.magnifier_preview)).getHolder().addCallback(this);
        zoomBar = findViewById(R.id.zoom_bar);
        zoomBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null holder means the surface is not ready yet. surfaceCreated will open the camera
        // when it is, and opening here would leave the preview with nowhere to draw.
        if (surfaceHolder != null) {
            openFrontCamera();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openFrontCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    private void openFrontCamera() {
        // Keeps the camera already held when this is reached again while one is open.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(id);
                    // Upright in portrait; the front camera's picture comes mirrored.
                    camera.setDisplayOrientation((360 - info.orientation) % 360);
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    Camera.Parameters parameters = camera.getParameters();
                    // Progress maps one to one onto zoom steps. With a maximum zoom of 10 the bar
                    // runs from 0 to 10; without zoom support its maximum is 0, so it cannot move.
                    zoomBar.setMax(parameters.isZoomSupported() ? parameters.getMaxZoom() : 0);
                } catch (IOException | RuntimeException e) {
                    Log.e("Mirror", "front camera not opened", e);
                }
                // Only the first front camera is tried. If opening it fails, the remaining cameras
                // are not examined.
                return;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                // Runs for every progress change, not only the user's, and reads and writes back
                // the full parameter set each time.
                parameters.setZoom(progress);
                camera.setParameters(parameters);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
