package com.bytedance.sdk.openadsdk.core.component.splash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.upload.ImageSource;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The image splash's material is fetched from the image server and handed on ready to show. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdFetcherTest {
    private LoopbackServer cdn;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        cdn = new LoopbackServer();
    }

    @After
    public void tearDown() {
        cdn.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The image service answers on the main thread.
        long end = System.currentTimeMillis() + 5000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private SplashRequest request(String path, String prefetchPath) {
        String url = cdn.url() + path;
        return new SplashRequest(new AdModel(), 1, 7, new ImageSource(url, url), 100, 100,
                prefetchPath == null ? null : cdn.url() + prefetchPath, null, 0L);
    }

    private static SplashInfoCallback<SplashAdResult, SplashLoadState> callback(
            AtomicReference<SplashAdResult> ok, AtomicReference<SplashLoadState> failed) {
        return new SplashInfoCallback<SplashAdResult, SplashLoadState>() {
            @Override
            public void onSuccess(SplashAdResult result) {
                ok.set(result);
            }

            @Override
            public void onFailure(SplashLoadState failure) {
                failed.set(failure);
            }
        };
    }

    @Test
    public void theSplashImageIsFetchedThenTheNextImageIsPrefetchedOntoTheResult() throws Exception {
        cdn.put("/splash.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        cdn.put("/next.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        AtomicReference<SplashAdResult> ok = new AtomicReference<>();
        AtomicReference<SplashLoadState> failed = new AtomicReference<>();

        new SplashAdFetcher().requestSplash(request("/splash.png", "/next.png"), callback(ok, failed));

        waitFor(() -> ok.get() != null && ok.get().getSecondaryClickArea() != null);
        assertNotNull(ok.get());
        assertTrue(ok.get().getClickArea().isValid());
        assertFalse(ok.get().hasVideo());
        assertTrue(ok.get().getSecondaryClickArea().isValid());
        assertEquals(null, failed.get());
    }

    @Test
    public void aSplashImageThatCannotBeFetchedFailsAsNotReady() throws Exception {
        AtomicReference<SplashAdResult> ok = new AtomicReference<>();
        AtomicReference<SplashLoadState> failed = new AtomicReference<>();

        new SplashAdFetcher().requestSplash(request("/missing.png", null), callback(ok, failed));

        waitFor(() -> failed.get() != null);
        assertNotNull(failed.get());
        assertEquals(2, failed.get().getAdType());
        assertFalse(failed.get().isReady());
        assertEquals(null, ok.get());
    }
}
