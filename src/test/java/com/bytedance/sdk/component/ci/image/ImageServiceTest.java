package com.bytedance.sdk.component.ci.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.imageloader.HttpCaller;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.LoaderConfig;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;
import com.bytedance.sdk.component.imageloader.image.config.LoaderConfigBuilder;
import com.bytedance.sdk.component.net.ImageFetchResponse;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Image requests from ImageService.create(...).request(url) through the handler chain. */
@RunWith(RobolectricTestRunner.class)
public class ImageServiceTest {
    private LoopbackServer cdn;
    private ImageServiceApi service;
    private LoaderConfig config;

    /** The host's HTTP client, as the ad SDK hands one in: a plain GET. */
    private static final HttpCaller GET = request -> {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int code = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (code == 200) {
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
            }
            return new ImageFetchResponse<>(code, body.toByteArray(), connection.getResponseMessage(), new HashMap<>());
        } catch (Exception e) {
            return new ImageFetchResponse<>(0, e, e.getMessage());
        }
    };

    static class Answer implements ResultCallback {
        Object data;
        int code;

        @Override
        public void onResult(ImageResult result) {
            data = result.getData();
        }

        @Override
        public void onError(int code, String message, Throwable cause) {
            this.code = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        cdn = new LoopbackServer();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img");
        config = new LoaderConfigBuilder().cache(new CacheFactory(1 << 20, 1 << 20, dir)).httpCaller(GET).build();
        service = ImageService.create(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void tearDown() {
        cdn.close();
    }

    private Answer load(String url) {
        Answer answer = new Answer();
        service.request(url).setKey(url).setScaleMode(3).setSynchronous(true).into(answer, 0);
        return answer;
    }

    @Test
    public void bytesComeFromTheNetworkThenFromTheCache() {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        cdn.put("/a.png", image);
        String url = cdn.url() + "/a.png";

        assertArrayEquals(image, (byte[]) load(url).data);
        assertArrayEquals(image, (byte[]) load(url).data);
        assertEquals(1, cdn.requests.size());
    }

    @Test
    public void aLoaderWithoutConfigFetchesThroughUrlTask() {
        byte[] image = {'G', 'I', 'F', '8', '9', 'a', 5, 6};
        cdn.put("/b.gif", image);
        service = ImageService.create(RuntimeEnvironment.getApplication(), null);

        assertArrayEquals(image, (byte[]) load(cdn.url() + "/b.gif").data);
        Answer missing = load(cdn.url() + "/missing.gif");
        assertNull(missing.data);
        assertEquals(0, missing.code);
    }

    /** Waiting requests whose first put waits, up to a second, until two lookups were made. */
    static class SlowPuts extends HashMap<String, List<ImageRequest>> {
        final CountDownLatch lookups = new CountDownLatch(2);

        @Override
        public List<ImageRequest> get(Object key) {
            lookups.countDown();
            return super.get(key);
        }

        @Override
        public List<ImageRequest> put(String key, List<ImageRequest> value) {
            try {
                lookups.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return super.put(key, value);
        }
    }

    @Test
    public void twoRequestsForOneUrlAtOnceMakeOneLoad() throws Exception {
        byte[] image = {'G', 'I', 'F', '8', '9', 'a', 7, 8};
        cdn.put("/c.gif", image);
        String url = cdn.url() + "/c.gif";
        SlowPuts pending = new SlowPuts();
        ImageEngine engine = new ImageEngine(RuntimeEnvironment.getApplication(), config) {
            @Override
            public Map<String, List<ImageRequest>> getPendingRequests() {
                return pending;
            }
        };
        Answer first = new Answer();
        Answer second = new Answer();
        Thread other = new Thread(() ->
                new ImageRequest.Builder(engine).setUrl(url).setKey(url).setScaleMode(3).setSynchronous(true).into(second, 0));
        other.start();
        new ImageRequest.Builder(engine).setUrl(url).setKey(url).setScaleMode(3).setSynchronous(true).into(first, 0);
        other.join();

        assertArrayEquals(image, (byte[]) first.data);
        assertArrayEquals(image, (byte[]) second.data);
        assertEquals(1, cdn.requests.size());
    }

    @Test
    public void aFailedFetchReportsItsStatus() {
        Answer answer = load(cdn.url() + "/missing.png");
        assertNull(answer.data);
        assertEquals(404, answer.code);
    }
}
