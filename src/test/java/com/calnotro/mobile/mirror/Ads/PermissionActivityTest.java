/*
 * Checks PermissionActivity under Robolectric in two cases. With the camera already granted, only
 * the storage permission is requested, and the activity stays open until a result arrives. Any
 * result, even a denial, then starts MainActivity and finishes it. With both permissions granted,
 * no request is made and MainActivity opens straight from onCreate.
 */
package com.calnotro.mobile.mirror.Ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.calnotro.mobile.mirror.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Takes the next started intent from Robolectric's queue; its component shows which activity
     * openMain launched.
     */
    private static void assertOpensMain(PermissionActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForTheMissingPermissionThenOpensMainWhateverTheAnswer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(activity.isFinishing());

        // Feeds a denial back directly, since no real system dialog is shown. This result must
        // still lead to MainActivity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertOpensMain(activity);
    }

    @Test
    public void withBothGrantedOpensMainAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Null means requestPermissions was never called.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertOpensMain(activity);
    }
}
