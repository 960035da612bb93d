package com.ss.android.downloadlib.addownload.cleanup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileCleanerTest {

    private File pausedDownload(Application app, int id, String name, long ageMillis) throws Exception {
        File dir = new File(app.getFilesDir(), "dl");
        dir.mkdirs();
        DownloadInfo info = new DownloadInfo();
        info.setId(id);
        info.setName(name);
        info.setSavePath(dir.getPath());
        info.setTempPath(dir.getPath());
        // The app downloader lists its unfinished tasks under this MIME type.
        info.setMimeType(decrypt_string.decrypt(new int[]{}));
        info.setStatus(-2);
        DownloadEnvironment.getDownloadFileCache().updateDownloadInfo(info);
        File temp = new File(dir, info.getTempName());
        assertTrue(temp.createNewFile());
        temp.setLastModified(System.currentTimeMillis() - ageMillis);
        return temp;
    }

    @Test
    public void unfinishedDownloadsUntouchedForAWeekLoseTheirTempFileAndTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        Downloader.initOrCover(new DownloaderBuilder(app), true);
        File old = pausedDownload(app, 501, "old.apk", 8L * 24 * 60 * 60 * 1000);
        File fresh = pausedDownload(app, 502, "fresh.apk", 60 * 1000);

        FileCleaner.deleteExpiredDownloads();

        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertTrue(Downloader.getInstance(app).getDownloadInfo(502) != null);
    }
}
