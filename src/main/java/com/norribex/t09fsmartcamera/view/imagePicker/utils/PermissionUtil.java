/*
 * Checks whether every media permission for the running API level is granted, returning false at
 * the first one that is missing.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Whether the pickers may read the media: the permissions they request, per API level.
 */
public class PermissionUtil {

    public static boolean checkPermission(Activity activity) {
        String[] permissions;
        // From API 33 (TIRAMISU), media access is split into video and image read permissions.
        // Below that level, both storage read and write must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        for (String permission : permissions) {
            // This only checks; nothing is requested here.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
