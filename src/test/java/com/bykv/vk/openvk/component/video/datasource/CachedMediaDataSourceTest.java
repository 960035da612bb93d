package com.bykv.vk.openvk.component.video.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The player reads a cached video through CachedMediaDataSource, at any position. */
@RunWith(RobolectricTestRunner.class)
public class CachedMediaDataSourceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] video(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) bytes[i] = (byte) (i * 7);
        return bytes;
    }

    private VideoCacheConfig config(File dir) {
        VideoInfo info = new VideoInfo();
        info.setSourceUrl("http://127.0.0.1/v.mp4");
        info.setCacheKey("v1");
        info.setLength(4000);
        info.setBufferSize(4000);
        return new VideoCacheConfig(dir.getPath(), info, null, 0, 0);
    }

    @Test
    public void readsTheCachedFile() throws Exception {
        File dir = folder.newFolder();
        byte[] bytes = video(5000);
        Files.write(new File(dir, "v1").toPath(), bytes);
        CachedMediaDataSource source = CachedMediaDataSource.create(RuntimeEnvironment.getApplication(), config(dir));

        assertEquals(5000, source.getSize());
        byte[] buffer = new byte[100];
        assertEquals(100, source.readAt(1000, buffer, 0, 100));
        assertArrayEquals(Arrays.copyOfRange(bytes, 1000, 1100), buffer);
        assertEquals(-1, source.readAt(5000, buffer, 0, 100));
        source.close();
        assertFalse(CachedMediaDataSource.INSTANCES.containsKey("v1"));
    }

    @Test
    public void readsWhatThePreloadHasWrittenSoFar() throws Exception {
        // Only the temporary file of a stopped preload: its bytes are read, the rest ends the data.
        File dir = folder.newFolder();
        byte[] bytes = video(1000);
        VideoCacheConfig config = config(dir);
        File temp = com.bykv.vk.openvk.component.video.player.util.CacheFileUtils.getTempFile(dir.getPath(), "v1");
        Files.write(temp.toPath(), bytes);
        CachedMediaDataSource source = CachedMediaDataSource.create(RuntimeEnvironment.getApplication(), config);

        assertEquals(4000, source.getSize());
        byte[] buffer = new byte[300];
        assertEquals(200, source.readAt(800, buffer, 0, 300));
        assertArrayEquals(Arrays.copyOfRange(bytes, 800, 1000), Arrays.copyOf(buffer, 200));
        assertEquals(-1, source.readAt(1500, buffer, 0, 300));
        source.close();
    }
}
