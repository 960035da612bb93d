package com.bykv.vk.openvk.component.video.cache.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** LruDiskCache trims the least recently modified files once the folder passes its size. */
@RunWith(RobolectricTestRunner.class)
public class LruDiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Set<String> trim(String retained) throws Exception {
        File dir = folder.newFolder();
        long now = System.currentTimeMillis();
        String[] names = {"old", "mid", "new"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            Files.write(f.toPath(), new byte[1000]);
            assertTrue(f.setLastModified(now - (3 - i) * 60_000L));
        }
        LruDiskCache cache = new LruDiskCache(dir);
        for (int i = 0; i < 100 && cache.peekFile("new") == null; i++) Thread.sleep(20);
        Set<String> removed = new HashSet<>();
        CountDownLatch done = new CountDownLatch(1);
        cache.addListener(new LruDiskCache.CacheListener() {
            @Override public void onFilesRemoved(Set<String> cacheNames) {
                removed.addAll(cacheNames);
                done.countDown();
            }

            @Override public void onFileAdded(String cacheName) {
            }
        });
        if (retained != null) cache.retain(retained);
        cache.setMaxSize(2500);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (String name : removed) assertFalse(new File(dir, name).exists());
        return removed;
    }

    @Test
    public void trimsOldestFilesDownToHalfTheSize() throws Exception {
        // 3000 bytes over a 2500 limit: files go, oldest first, until 1250 or less remain.
        Set<String> expected = new HashSet<>();
        expected.add("old");
        expected.add("mid");
        assertEquals(expected, trim(null));
    }

    @Test
    public void keepsAFileInUse() throws Exception {
        Set<String> expected = new HashSet<>();
        expected.add("mid");
        expected.add("new");
        assertEquals(expected, trim("old"));
    }

    @Test(expected = IOException.class)
    public void refusesAMissingFolder() throws Exception {
        new LruDiskCache(new File(folder.getRoot(), "none"));
    }
}
