package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The intents are keyed by the names the activity reads; the starters write them under other
 * hidden names, which the string stand-in keeps apart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class TTDelegateActivityTest {
    private static final String TYPE = decrypt_string.decrypt(new int[]{35151, 59, 54, 63, 42});
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
    }

    @Test
    public void aPermissionRequestIsAnsweredThroughTheHostsChecker() {
        final List<String> asked = new ArrayList<>();
        DownloadGlobals.setPermissionConfig(new PermissionConfig() {
            @Override
            public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
                asked.add(permissions[0]);
                callback.onGranted();
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            }
        });
        final List<String> answers = new ArrayList<>();
        PermissionUtils.requestPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                answers.add("denied");
            }
        });
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), request.getComponent().getClassName());
        String key = request.getStringExtra(decrypt_string.decrypt(new int[]{39108, 180, 161, 182, 169, 173, 183, 183,
                173, 171, 170, 155, 173, 160, 155, 175, 161, 189}));

        Intent intent = new Intent(app, TTDelegateActivity.class)
                .putExtra(TYPE, 1)
                .putExtra(decrypt_string.decrypt(new int[]{65300, 100, 113, 102, 121, 125, 103, 103, 125, 123, 122, 75,
                        125, 112, 75, 127, 113, 109}), key)
                .putExtra(decrypt_string.decrypt(new int[]{37320, 184, 173, 186, 165, 161, 187, 187, 161, 167, 166, 151,
                        171, 167, 166, 188, 173, 166, 188, 151, 163, 173, 177}), new String[]{"android.permission.CAMERA"});
        TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, intent).create().get();

        assertEquals("android.permission.CAMERA", asked.get(0));
        assertEquals("granted", answers.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeepLinkIntentOpensTheLinkAndFinishes() {
        Intent intent = new Intent(app, TTDelegateActivity.class)
                .putExtra(TYPE, 2)
                .putExtra(decrypt_string.decrypt(new int[]{30070, 25, 6, 19, 24, 41, 3, 4, 26}), "exampleapp://item/9");
        TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, intent).create().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("exampleapp://item/9"), opened.getData());
        assertTrue(activity.isFinishing());
    }
}
