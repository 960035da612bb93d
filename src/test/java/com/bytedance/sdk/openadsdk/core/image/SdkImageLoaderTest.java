package com.bytedance.sdk.openadsdk.core.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.upload.ImageSource;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An ad's image is fetched through the SDK's image service and handed to the caller with its model. */
@RunWith(RobolectricTestRunner.class)
public class SdkImageLoaderTest {
    private LoopbackServer cdn;

    @After
    public void tearDown() {
        if (cdn != null) {
            cdn.close();
        }
    }

    @Test
    public void theImagesBytesReachTheCallbackThenItFinishes() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        cdn = new LoopbackServer();
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 7, 8, 9};
        cdn.put("/ad.png", image);
        String url = cdn.url() + "/ad.png";

        final Object[] got = new Object[2];
        final CountDownLatch finished = new CountDownLatch(1);
        new SdkImageLoader().loadImageWithOptions(new ImageSource(url, url), new SdkImageLoader.ImageCallback() {
            @Override
            public void onSuccess(ImageResult imageResult, ClickAreaModel model) {
                got[0] = imageResult.getData();
                got[1] = model;
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                finished.countDown();
            }
        }, 100, 100, null, 0, null, true);

        // The image service answers on the main thread.
        long end = System.currentTimeMillis() + 5000L;
        while (!finished.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished.getCount() == 0);
        assertArrayEquals(image, (byte[]) got[0]);
        assertNotNull(got[1]);
    }
}
