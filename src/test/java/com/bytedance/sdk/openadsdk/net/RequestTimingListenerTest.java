package com.bytedance.sdk.openadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An image request with the timing listener logs its address once and each of its stages when it
 * starts and when it ends (the stage names are hidden strings, so each is logged as it is).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTimingListenerTest {

    @After
    public void tearDown() {
        LogUtils.setLogListener(null);
    }

    @Test
    public void eachStageOfAnImageLoadIsLoggedOnceStartedAndOnceEnded() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> lines = new CopyOnWriteArrayList<>();
        LogUtils.setLogListener((priority, tag, msg) -> lines.add(msg));
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/banner.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
            String url = cdn.url() + "/banner.png";
            RequestTimingListener listener = new RequestTimingListener();
            RequestQueueFactory.createExecutor(RequestQueueFactory.getContext(), RequestQueueFactory.createRequestQueue())
                    .request(url).setKey(url).setScaleMode(3).setRequestListener(listener).setSynchronous(true)
                    .into(new ResultCallback() {
                        @Override
                        public void onResult(ImageResult result) {
                        }

                        @Override
                        public void onError(int code, String message, Throwable cause) {
                        }
                    }, 0);
        }
        String started = decrypt_string.decrypt(new int[]{29949, 221, 76797, 77110, 199});
        String ended = decrypt_string.decrypt(new int[]{59927, 55, 103620, 101704, 45});
        int withUrl = 0;
        int starts = 0;
        int ends = 0;
        for (String line : lines) {
            withUrl += line.contains("/banner.png") ? 1 : 0;
            starts += line.contains(started) ? 1 : 0;
            ends += line.contains(ended) ? 1 : 0;
        }
        assertEquals(1, withUrl);
        assertTrue(lines.toString(), starts >= 2);
        assertEquals(starts, ends);
    }
}
