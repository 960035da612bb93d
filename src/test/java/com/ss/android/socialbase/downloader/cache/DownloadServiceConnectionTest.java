package com.ss.android.socialbase.downloader.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceConnectionTest {

    @Test
    public void theConnectionBindsTheCacheServiceWhoseStubRefusesTheHiddenInterfaceToken() {
        Application app = RuntimeEnvironment.getApplication();
        Downloader.initOrCover(new DownloaderBuilder(app), true);
        // The cache service as Android would bind it; its binder is the process's SQLite store.
        Intent intent = new Intent(app, SqlDownloadCacheService.class);
        SqlDownloadCacheService service = Robolectric.buildService(SqlDownloadCacheService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SqlDownloadCacheService.class), service.onBind(intent));

        DownloadServiceConnection connection = new DownloadServiceConnection();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadInfo info = new DownloadInfo();
        info.setId(77);
        info.setName("a.apk");
        // The stub and its proxy spell the interface descriptor as separate hidden strings, so
        // under the string stand-in the stub takes the binder for a foreign one and the service
        // refuses the call before the store sees it.
        try {
            connection.updateDownloadInfo(info);
            fail();
        } catch (SecurityException expected) {
        }
        SparseArray<DownloadInfo> stored = new SparseArray<>();
        new SqlDownloadCache(app).init(stored, new SparseArray<List<DownloadChunk>>(), null);
        assertNull(stored.get(77));
    }
}
