package com.norribex.t09fsmartcamera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norribex.t09fsmartcamera.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要权限的界面的基类。After the subclass's onCreate has run (in onPostCreate, before the first
 * onResume) it checks the permissions the thermal-camera screens need and, if some are missing,
 * asks for them. setPermissionResult is then called exactly once: 0 all granted, 1 refused.
 */
public class PermissionsActivity extends AppBaseActivity {

    /** USB 红外相机按视频设备访问，需要相机权限 */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA};
    private static final int REQUEST_CODE_PERMISSIONS = 0x0300;

    private boolean permissionResultSent = false;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (permissionResultSent) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            sendPermissionResult(0);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        sendPermissionResult(granted ? 0 : 1);
    }

    private void sendPermissionResult(int status) {
        if (permissionResultSent) {
            return;
        }
        permissionResultSent = true;
        setPermissionResult(status);
    }

    /**
     * 权限结果：0 已授予，1 被拒绝。Subclasses override it and call super.
     */
    protected void setPermissionResult(int status) {
    }
}
