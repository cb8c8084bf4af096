/*
 * Opens MainActivity once, after at most one permission request. onCreate collects whichever of
 * the camera and storage permissions are not yet granted. If none are missing it calls openMain at
 * once; otherwise it asks for just those, and onRequestPermissionsResult calls openMain whatever
 * the grant results are.
 */
package com.calnotro.mobile.mirror.Ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.calnotro.mobile.mirror.MainActivity;

import java.util.ArrayList;

/**
 * The step after consent: asks in one request for the camera and storage permissions not yet
 * granted, then opens MainActivity whatever the answer. MainActivity asks again at its tiles.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            openMain();
        } else {
            // Request code 1 is never checked. The result callback treats every answer, granted or
            // denied, the same way.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes this step off the back stack, so Back in MainActivity does not return here.
        finish();
    }
}
