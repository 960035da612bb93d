package com.bytedance.sdk.openadsdk.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionListenerTest {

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

    @Test
    public void grantsOnlyWhenNothingIsPendingAndDeniesAtOnce() {
        Recorder listener = new Recorder();
        listener.addPendingPermissions(new String[]{"a", "b", "c"});
        assertFalse(listener.onPermissionResult("a", PackageManager.PERMISSION_GRANTED));
        assertFalse(listener.dispatchResult("b", PermissionState.NOT_FOUND));
        assertTrue(listener.onPermissionResult("c", PackageManager.PERMISSION_GRANTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("granted"), listener.calls);

        Recorder denied = new Recorder();
        denied.addPendingPermissions(new String[]{"a", "b"});
        assertTrue(denied.onPermissionResult("a", PackageManager.PERMISSION_DENIED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("denied a"), denied.calls);
    }
}
