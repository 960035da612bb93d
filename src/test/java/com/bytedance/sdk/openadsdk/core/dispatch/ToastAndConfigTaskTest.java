package com.bytedance.sdk.openadsdk.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ResourceInfo;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/** A resource's click shows its toast, asks the ad server for its config and tells the listener the answer. */
@RunWith(RobolectricTestRunner.class)
public class ToastAndConfigTaskTest {
    private ReportServer server;

    @After
    public void tearDown() {
        System.clearProperty(AdRequester.URL_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void theToastShowsAndTheServersSuccessReachesTheListener() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url());
        JSONObject answer = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{62050, 11, 17, 61, 3, 18, 18, 14, 27, 61, 1, 13, 23, 18, 13, 12}), 1)
                .put(decrypt_string.decrypt(new int[]{24428, 5, 31, 51, 13, 28, 28, 0, 21, 51, 15, 3, 25, 28, 3, 2}), true)
                .put(decrypt_string.decrypt(new int[]{48183, 82, 69, 69, 88, 69, 104, 67, 78, 71, 82}),
                        decrypt_string.decrypt(new int[]{60948, 103, 97, 119, 119, 113, 103, 103}));
        server.answer("/resource", 200, answer.toString());

        AdModel ad = new AdModel();
        ad.setResource(ResourceInfo.fromJson(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{49654, 158, 151, 133, 169, 149, 153, 131, 134, 153, 152}), true)
                .put(decrypt_string.decrypt(new int[]{4425, 40, 36, 38, 60, 39, 61}), 1000)
                .put(decrypt_string.decrypt(new int[]{51583, 11, 16, 30, 12, 11}), "Opening the app")));
        assertTrue(ToastAndConfigTask.isEnabled(ad, RuntimeEnvironment.getApplication()));

        final CountDownLatch succeeded = new CountDownLatch(1);
        ToastAndConfigTask task = new ToastAndConfigTask(ad, RuntimeEnvironment.getApplication()).setSourceId("feed");
        task.setListener(new ToastAndConfigTask.ResultListener() {
            @Override
            public void onSuccess() {
                succeeded.countDown();
            }

            @Override
            public void onResult(String code, boolean success) {
            }
        });
        assertTrue(task.execute(null));

        assertTrue(succeeded.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Opening the app", ShadowToast.getTextOfLatestToast());
        assertEquals("/resource", server.requests().get(0).path);
    }
}
