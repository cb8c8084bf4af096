/*
 * Checks MagnifierActivity's camera life cycle under Robolectric. ShadowCamera is given a back
 * camera at id 0 and a front camera at id 1. Because no real surface exists, the preview callbacks
 * are fired by hand. The activity's private camera field is then read to confirm that id 1 is open
 * and previewing. Pausing must release the camera, and resuming must open a new one whose zoom
 * follows the zoom_bar SeekBar.
 */
package com.calnotro.mobile.mirror.selfimrror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import com.calnotro.mobile.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MagnifierActivityTest {

    @Test
    public void opensTheFrontCameraPreviewZoomsAndReleasesOnPause() {
        int[] facings = {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT};
        for (int id = 0; id < facings.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[id];
            ShadowCamera.addCameraInfo(id, info);
        }
        ActivityController<MagnifierActivity> controller = Robolectric.buildActivity(MagnifierActivity.class).setup();
        MagnifierActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.findViewById(R.id.magnifier_preview))).getFakeSurfaceHolder();
        // Robolectric never creates the surface, so surfaceCreated is delivered to every
        // registered callback by hand. The camera is expected to open from there.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Parameters parameters = camera.getParameters();
        // Zoom support with a maximum of 10 is only advertised now, after the first setup, so the
        // bar's maximum is checked only after resume sets the camera up again.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 10);
        camera.setParameters(parameters);

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        // Resume opens a new Camera object, so the field must be read again.
        camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        SeekBar zoom = activity.findViewById(R.id.zoom_bar);
        assertEquals(10, zoom.getMax());
        // Each bar step must map to one zoom step: progress 3 gives zoom 3.
        zoom.setProgress(3);
        assertEquals(3, camera.getParameters().getZoom());
    }
}
