package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import loopback.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class IndependentProcessDownloadTest {
    private Application app;
    private DownloadServer server;
    private IDownloadProxy client;

    /** Hears how a task ends, through whatever binders carried it. */
    static class Recorder extends AbsDownloadListener {
        final CountDownLatch ended = new CountDownLatch(1);
        volatile boolean started;
        volatile BaseException error;

        @Override
        public void onStart(DownloadInfo info) {
            started = true;
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            error = e;
            ended.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new DownloadServer(new byte[30000]);
        // 4 MB free for the engine's space check (blocks of 4096 bytes).
        ShadowStatFs.registerStats("/", 1024, 1024, 1024);
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
        client = DownloadServiceProxy.getInstance(true);
        // The engine is process-wide: each test starts with the second service disconnected.
        ((ServiceConnection) DownloadEnvironment.getDownloadInfoProvider()).onServiceDisconnected(null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The service as Android would create it in its process, with the binder it hands out. */
    private IBinder bindableService() {
        Intent intent = new Intent(app, IndependentProcessDownloadService.class);
        IndependentProcessDownloadService service =
                Robolectric.buildService(IndependentProcessDownloadService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IndependentProcessDownloadService.class), binder);
        return binder;
    }

    private DownloadTask independentTask(String name, Recorder recorder) {
        DownloadTask task = Downloader.with(app).url(server.url("/" + name)).name(name)
                .savePath(new File(app.getFilesDir(), "dl").getPath()).retryCount(0)
                .needIndependentProcess(true);
        task.addDownloadListener(0, recorder, ListenerType.MAIN, false);
        return task;
    }

    @Test
    public void taskForItsOwnProcessBindsThatServiceWhoseBinderRefusesTheHiddenToken() {
        bindableService();
        independentTask("own.apk", new Recorder()).download();

        assertTrue(client instanceof DownloadServiceClient);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IndependentProcessDownloadService.class.getName(), started.getComponent().getClassName());
        assertFalse(client.isServiceAlive());
        // The stub and its proxy spell the interface descriptor as separate hidden strings, so
        // under the string stand-in the binder is taken for a foreign one and refuses the client's
        // first call.
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (SecurityException expected) {
        }
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void queuedTaskIsSentOnConnectAndRunsInTheServicesEngine() throws Exception {
        IBinder binder = bindableService();
        // The token the client looks the local binder up by, as IDownloadManager.asInterface
        // spells it: with it the service's binder is reached directly, as within one process.
        ((Binder) binder).attachInterface((android.os.IInterface) binder, decrypt_string.decrypt(new int[]{61126, 165, 169, 171, 232, 181, 181, 232, 167, 168, 162, 180, 169, 175, 162, 232, 181, 169, 165, 175, 167, 170, 164, 167, 181, 163, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 143, 130, 169, 177, 168, 170, 169, 167, 162, 135, 175, 162, 170, 149, 163, 180, 176, 175, 165, 163}));
        Recorder recorder = new Recorder();
        int id = independentTask("queued.apk", recorder).download();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isServiceAlive());

        // The service's engine asks for its own download service, as in the main process.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        if (started != null) {
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        }
        for (int i = 0; i < 200 && recorder.ended.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            recorder.ended.await(50, TimeUnit.MILLISECONDS);
        }
        // The listener crossed as a callback binder and heard the run: the file was fetched and
        // the temporary file then failed to open at the hidden file mode.
        assertTrue(recorder.started);
        assertEquals(1000, recorder.error.getErrorCode());
        assertEquals("GET ", server.requests().get(0));
        // Calls on the task go through the binder to the service's engine.
        assertSame(client, DownloadCache.getInstance().getServiceHandler(id));
        assertEquals(-1, Downloader.getInstance(app).getStatus(id));
        assertEquals(server.url("/queued.apk"), Downloader.getInstance(app).getDownloadInfo(id).getUrl());
    }

    @Test
    public void unboundClientReadsRecordsFromThisProcessesStore() {
        DownloadInfo info = new DownloadInfo();
        info.setId(4242);
        info.setName("local.apk");
        DownloadEnvironment.getDownloadFileCache().updateDownloadInfo(info);
        assertFalse(client.isServiceAlive());
        assertEquals("local.apk", client.getDownloadInfo(4242).getName());
    }

    @Test
    public void cancelHeldWhileUnboundIsSentOnTheNextConnectionOnly() {
        // The service's binder as the client sees it, hearing which downloads it is told to delete.
        List<Integer> deleted = new CopyOnWriteArrayList<>();
        IDownloadManager manager = (IDownloadManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDownloadManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("deleteTask")) {
                        deleted.add((Integer) args[0]);
                    }
                    return null;
                });
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return manager;
            }
        };
        IndependentProcessDownloaderProxy delegate = new IndependentProcessDownloaderProxy();
        delegate.cancelDownload(7);
        delegate.onServiceConnected(null, binder);
        // The service goes away and binds again later: the download, perhaps started anew, stays.
        delegate.onServiceDisconnected(null);
        delegate.onServiceConnected(null, binder);
        assertEquals(List.of(7), deleted);
    }
}
