// Part of the stand-in for the SoulPermission library (com.qw.soul.permission), which no registry serves:
// a see-through activity that shows the system permission dialog and passes the answer to SoulPermission.
package com.qw.soul.permission;

import android.app.Activity;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST = 0x50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            SoulPermission.getInstance().onResult(permissions, grantResults);
            finish();
        }
    }
}
