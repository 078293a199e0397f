package com.norribex.t09fsmartcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    public static class Screen extends PermissionsActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            calls.add("create");
        }

        @Override
        protected void setPermissionResult(int status) {
            super.setPermissionResult(status);
            calls.add("result" + status);
        }

        @Override
        protected void onResume() {
            super.onResume();
            calls.add("resume");
        }
    }

    @Test
    public void resultComesOnceAfterTheScreensOnCreate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen granted = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Arrays.asList("create", "result0", "resume"), granted.calls);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Screen refused = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(Arrays.asList("create", "resume", "result1"), refused.calls);
    }
}
