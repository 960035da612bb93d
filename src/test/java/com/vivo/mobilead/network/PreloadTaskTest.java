package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.image.load.listener.ImageLoadListener;
import com.vivo.mobilead.util.imageload.CachedImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.AdServerStandIn;

/**
 * Job c: a material is downloaded once into the primary disk cache, by the preload task or the
 * image loader; a failing one is tried three times.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadTaskTest {

    private final List<Object> results = new ArrayList<>();
    private final StatusListener listener = new StatusListener() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailed(AdError error) {
            results.add(error.getErrorCode());
        }
    };
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        ImageCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void materialIsDownloadedOnceAndThenServedFromCache() throws Exception {
        String url = base + "/material/" + System.nanoTime() + ".png";
        String path = url.substring(base.length());
        assertFalse(ImageCacheManager.getInstance().containsPrimary(url));

        assertEquals(0, (int) new PreloadTask("app", url, listener).call());
        assertTrue(ImageCacheManager.getInstance().containsPrimary(url));
        assertEquals(1024, ImageCacheManager.getInstance().readBytes(url).length);

        assertEquals(0, (int) new PreloadTask("app", url, listener).call());
        assertEquals(1, AdServerStandIn.hits(path));
        assertEquals("ok", results.get(1));
    }

    /** A material cached from an empty answer reads back empty instead of hanging its reader. */
    @Test
    public void emptyMaterialReadsBackEmpty() throws Exception {
        String url = base + "/material/" + System.nanoTime() + ".png";
        assertTrue(ImageCacheManager.getInstance().putPrimary(url, new ByteArrayInputStream(new byte[0])));
        FutureTask<byte[]> read = new FutureTask<>(() -> ImageCacheManager.getInstance().readBytes(url));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertEquals(0, read.get(10, TimeUnit.SECONDS).length);
    }

    @Test
    public void missingMaterialIsTriedThreeTimesThenFails() throws Exception {
        String path = "/gone/" + System.nanoTime();
        assertEquals(1, (int) new PreloadTask("app", base + path, listener).call());
        assertEquals(40216, results.get(0));
        assertEquals(3, AdServerStandIn.hits(path));

        assertEquals(1, (int) new PreloadTask("app", null, listener).call());
        assertEquals(402122, results.get(1));
    }

    /** A load with an empty key is answered once, with no bitmap, and starts no task. */
    @Test
    public void emptyKeyLoadIsAnsweredOnce() throws Exception {
        ImageCacheManager.getInstance().loadAsync("", 1, (url, bitmap) -> results.add(bitmap));
        for (int i = 0; i < 40 && results.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, results.size());
    }

    @Test
    public void imageLoaderDownloadsOnceAndAnswersOnTheMainThread() throws Exception {
        String url = base + "/material/" + System.nanoTime() + ".png";
        String path = url.substring(base.length());
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onImageLoaded(String loaded, Bitmap bitmap) {
                results.add(loaded);
            }
        };
        CachedImageLoader.getInstance().load(url, listener);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(url, results.get(0));
        assertTrue(ImageCacheManager.getInstance().containsPrimary(url));

        CachedImageLoader.getInstance().load(url, listener);
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(url, results.get(1));
        assertEquals(1, AdServerStandIn.hits(path));
    }
}
