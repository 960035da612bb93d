package com.bytedance.sdk.openadsdk.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import com.common.decrypt_string;

import loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's image loader, configured by RequestQueueFactory, fetches an image through the SDK's HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueFactoryTest {

    @Test
    public void anImageComesThroughTheSdksHttpClientAndThenFromItsCache() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 7, 8, 9};
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/icon.png", image);
            String url = cdn.url() + "/icon.png";
            ImageServiceApi service = RequestQueueFactory.createExecutor(RequestQueueFactory.getContext(),
                    RequestQueueFactory.createRequestQueue());

            assertArrayEquals(image, load(service, url));
            assertArrayEquals(image, load(service, url));
            assertEquals(1, cdn.requests.size());
        }
    }

    /**
     * The SDK's image builder loads through the service the factory configures: the fetch carries
     * the factory's fixed header (the same arrays).
     */
    @Test
    public void theSdksImageBuilderFetchesThroughTheFactorysCaller() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/banner.png", image);
            final Object[] data = new Object[1];
            String url = cdn.url() + "/banner.png";
            ImageRequestBuilder.from(url).key(url).rawCache(true).load(new ResultCallback() {
                @Override
                public void onResult(ImageResult result) {
                    data[0] = result.getData();
                }

                @Override
                public void onError(int code, String message, Throwable cause) {
                    data[0] = code;
                }
            });
            long end = System.currentTimeMillis() + 10_000;
            while (data[0] == null && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertArrayEquals(image, (byte[]) data[0]);
            String header = decrypt_string.decrypt(new int[]{1592, 91, 75, 82, 103, 91, 84, 81, 93, 86, 76, 103, 75, 87, 77, 74, 91, 93, 103, 94, 74, 87, 85});
            assertEquals(java.util.List.of(decrypt_string.decrypt(new int[]{41397, 135})), cdn.requests.get(0).headers.get(header));
        }
    }

    private static byte[] load(ImageServiceApi service, String url) {
        final Object[] data = new Object[1];
        service.request(url).setKey(url).setScaleMode(3).setSynchronous(true).into(new ResultCallback() {
            @Override
            public void onResult(ImageResult result) {
                data[0] = result.getData();
            }

            @Override
            public void onError(int code, String message, Throwable cause) {
                data[0] = code;
            }
        }, 0);
        return (byte[]) data[0];
    }
}
