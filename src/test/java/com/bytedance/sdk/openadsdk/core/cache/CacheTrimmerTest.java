package com.bytedance.sdk.openadsdk.core.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The cache directory's trim, as the trimmer runs it on the SDK's executor. */
public class CacheTrimmerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDirectoryOverItsLimitIsTrimmedDownToTheMinimum() throws Exception {
        File dir = folder.getRoot();
        for (int i = 0; i < 4; i++) {
            new File(dir, "f" + i).createNewFile();
        }
        new CacheTrimmer(2, 1).trimDirectoryAsync(new File(dir, "added"));

        long end = System.currentTimeMillis() + 5000;
        while (dir.list().length > 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, dir.list().length);
    }
}
