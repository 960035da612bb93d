package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A permission request through the delegate activity answers the caller's callback once: all granted is its success. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    @Test
    public void aGrantedPermissionIsTheCallbacksSuccessOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final List<String> heard = new ArrayList<>();
        String[] permissions = {Manifest.permission.CAMERA};
        CallbackDispatcher.launchWithCallback("perm-1", permissions, new CallbackDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onResult(String data) {
                heard.add(data);
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(TTDelegateActivity.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        CallbackDispatcher.dispatchSuccess("perm-1");
        assertEquals(1, heard.size());
        assertEquals("success", heard.get(0));
    }
}
