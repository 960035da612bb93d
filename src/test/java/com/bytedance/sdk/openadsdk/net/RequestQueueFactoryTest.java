package com.bytedance.sdk.openadsdk.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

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
