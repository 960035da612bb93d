package com.ss.android.socialbase.downloader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.util.SparseArray;

import com.common.decrypt_string;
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
import java.util.Map;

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

    @Test
    public void theCacheStubStoresAnInfoAndHandsTheStoreToARegisteredCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Downloader.initOrCover(new DownloaderBuilder(app), true);
        SqlDownloadCache store = new SqlDownloadCache(app);
        // The stub's own interface token, as its onTransact spells it.
        String token = decrypt_string.decrypt(new int[]{27080, 171, 167, 165, 230, 187, 187, 230, 169, 166, 172, 186, 167, 161, 172, 230, 187, 167, 171, 161, 169, 164, 170, 169, 187, 173, 230, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 230, 172, 170, 230, 129, 155, 185, 164, 140, 167, 191, 166, 164, 167, 169, 172, 139, 169, 171, 160, 173, 137, 161, 172, 164});
        DownloadInfo info = new DownloadInfo();
        info.setId(78);
        info.setName("b.apk");
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeInt(1);
        info.writeToParcel(data, 0);
        data.setDataPosition(0);
        // Transaction 17 is the connection's updateDownloadInfo.
        assertTrue(store.transact(17, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(1, reply.readInt());

        Map<?, ?>[] loaded = new Map<?, ?>[1];
        store.setCallback(new IDownloadCallback.Stub() {
            @Override
            public void onLoaded(Map infos, Map chunks) {
                loaded[0] = infos;
            }
        });
        assertEquals("b.apk", ((DownloadInfo) loaded[0].get(78)).getName());
    }
}
