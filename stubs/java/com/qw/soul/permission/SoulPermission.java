// Stand-in for the SoulPermission library (com.qw.soul.permission), which no registry serves: it checks
// the permissions through the platform and asks for the missing ones in a see-through activity of its own.
package com.qw.soul.permission;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * checkAndRequestPermissions calls onAllPermissionOk at once when everything is granted. Otherwise
 * it starts PermissionRequestActivity, which shows the system dialog and hands the answer back
 * here; then the listener hears onAllPermissionOk or onPermissionDenied (with the refused ones),
 * on the main thread.
 */
public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();

    private CheckRequestPermissionsListener pendingListener;
    private String[] pendingNames;

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Context context = application();
        String[] names = permissions.getPermissionsString();
        Permission[] checked = new Permission[names.length];
        boolean allGranted = true;
        for (int i = 0; i < names.length; i++) {
            int result = ContextCompat.checkSelfPermission(context, names[i]);
            checked[i] = new Permission(names[i], result);
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            listener.onAllPermissionOk(checked);
            return;
        }
        pendingListener = listener;
        pendingNames = names;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, names);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called by PermissionRequestActivity with the system's answer (empty when it was cancelled).
     */
    void onResult(String[] names, int[] grantResults) {
        CheckRequestPermissionsListener listener = pendingListener;
        String[] asked = pendingNames;
        pendingListener = null;
        pendingNames = null;
        if (listener == null) {
            return;
        }
        Context context = application();
        Permission[] all = new Permission[asked.length];
        List<Permission> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            int result = ContextCompat.checkSelfPermission(context, asked[i]);
            for (int j = 0; j < names.length && j < grantResults.length; j++) {
                if (names[j].equals(asked[i])) {
                    result = grantResults[j];
                }
            }
            all[i] = new Permission(asked[i], result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                refused.add(all[i]);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all);
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
