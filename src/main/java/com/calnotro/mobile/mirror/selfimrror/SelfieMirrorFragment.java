/*
 * Streams the front camera into a SurfaceView through camera2 in three asynchronous steps.
 * openFrontCamera picks the first front-facing lens and asks for it, and cameraCallback keeps the
 * opened device. startPreview then builds a capture session whose configured callback starts a
 * repeating preview request. All callbacks run on the main looper's handler, the same thread as
 * the lifecycle and surface callbacks, so surfaceHolder and cameraDevice are only touched from one
 * thread. Each step re-checks that state, because the surface or the device may have gone while
 * the previous step was pending.
 */
package com.calnotro.mobile.mirror.selfimrror;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.calnotro.mobile.mirror.R;

import java.util.Collections;

/**
 * The selfie mirror inside MainActivity's container: the front camera's live preview through
 * camera2. The camera opens once the preview surface is ready and closes when paused or destroyed.
 */
public class SelfieMirrorFragment extends Fragment implements SurfaceHolder.Callback {
    /**
     * Main-thread handler for every camera2 callback, so these callbacks never race the lifecycle
     * methods that clear the fields.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null only between onOpened and the next closeCamera or disconnect.
     */
    private CameraDevice cameraDevice;

    public static SelfieMirrorFragment newInstance() {
        return new SelfieMirrorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfie_mirror, container, false);
        ((SurfaceView) view.findViewById(R.id.mirror_preview)).getHolder().addCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The surface outlived the pause, so surfaceCreated will not come again.
        if (surfaceHolder != null && cameraDevice == null) {
            openFrontCamera();
        }
    }

    @Override
    public void onPause() {
        // Frees the device while the fragment is in the background; onResume reopens it if the
        // surface is still there.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A second close after onPause does nothing, because closeCamera returns early once the
        // field is null.
        closeCamera();
        super.onDestroy();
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
        // The device is closed together with the surface it draws into, so it never outlives it.
        closeCamera();
    }

    private void openFrontCamera() {
        // requireContext throws if the fragment is no longer attached.
        CameraManager manager = (CameraManager) requireContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    // camera2 takes a SurfaceHolder only at one of the camera's output sizes.
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        // The first size the map lists is used as it is; for example, 1920 by 1080
                        // becomes the holder's fixed buffer size.
                        Size size = map.getOutputSizes(SurfaceHolder.class)[0];
                        surfaceHolder.setFixedSize(size.getWidth(), size.getHeight());
                    }
                    // Returns right after asking. The device arrives later in
                    // cameraCallback.onOpened, and a SecurityException thrown without camera
                    // permission is logged below.
                    manager.openCamera(id, cameraCallback, handler);
                    return;
                }
            }
        } catch (CameraAccessException | SecurityException e) {
            Log.e("Mirror", "front camera not opened", e);
        }
    }

    private final CameraDevice.StateCallback cameraCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // The surface may have been destroyed while the open was pending. The late device is
            // then closed rather than kept with nowhere to draw.
            if (surfaceHolder == null) {
                camera.close();
                return;
            }
            cameraDevice = camera;
            startPreview(surfaceHolder.getSurface());
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Disconnection and errors both close the device and clear the field, so onResume can
            // open it again.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            onDisconnected(camera);
        }
    };

    private void startPreview(Surface surface) {
        try {
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The camera may have been closed between creating the session and this
                    // callback, and a request on a closed device would fail.
                    if (cameraDevice == null) {
                        return;
                    }
                    try {
                        CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        request.addTarget(surface);
                        // The repeating request keeps sending preview frames to the surface until
                        // the session or device closes. No per-frame result is needed, hence the
                        // null callback.
                        session.setRepeatingRequest(request.build(), null, handler);
                        Log.d("Mirror", "preview started");
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e("Mirror", "preview not started", e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e("Mirror", "preview session not configured");
                }
            }, handler);
        } catch (CameraAccessException e) {
            Log.e("Mirror", "preview session not created", e);
        }
    }

    /**
     * The null check and reset let onPause, onDestroy and surfaceDestroyed all call this, in any
     * order.
     */
    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }
}
