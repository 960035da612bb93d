package com.bytedance.sdk.openadsdk.core.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static class Recorder extends PermissionListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAllGranted() {
            calls.add("granted");
        }

        @Override
        public void onPermissionDenied(String permission) {
            calls.add("denied " + permission);
        }
    }

    /** A granted permission is settled at once; an ungranted one is asked of the system and its denial reaches the listener. */
    @Test
    public void grantedAtOnceAndTheRestAskedOfTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = PermissionManager.getInstance();

        Recorder granted = new Recorder();
        manager.requestPermissions(activity, new String[]{Manifest.permission.INTERNET}, granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("granted"), granted.calls);

        Recorder asked = new Recorder();
        String phone = Manifest.permission.READ_PHONE_STATE;
        manager.requestPermissions(activity, new String[]{phone}, asked);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{phone}, request.requestedPermissions);
        manager.onRequestPermissionsResult(activity, new String[]{phone}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("denied " + phone), asked.calls);
    }
}
