package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.SparseArray;
import android.os.Looper;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import loopback.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private Application app;
    private DownloadServer server;
    private final byte[] body = new byte[40000];

    /** Records the statuses a task goes through and the error it ends with. */
    static class Recorder extends AbsDownloadListener {
        final List<Integer> statuses = new CopyOnWriteArrayList<>();
        final CountDownLatch ended = new CountDownLatch(1);
        volatile BaseException error;

        @Override
        public void onStart(DownloadInfo info) {
            statuses.add(2);
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            statuses.add(-3);
            ended.countDown();
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            statuses.add(-1);
            error = e;
            ended.countDown();
        }

        @Override
        public void onCanceled(DownloadInfo info) {
            statuses.add(-4);
            ended.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = new DownloadServer(body);
        // The engine's own id hash formats url and folder with a hidden pattern, so under the
        // string stand-in every task would get one id; a host may give its own generator.
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The download service runs as Android would start it, when the engine asked for it; the
     * engine is process-wide, so once its service runs later tasks go straight to the queue.
     */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        }
    }

    private void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, latch.getCount());
    }

    /** The record as the SQLite store loads it back. */
    private DownloadInfo storedInfo(int id) {
        SparseArray<DownloadInfo> infos = new SparseArray<>();
        ((DownloadManagerImpl) DownloadEnvironment.getDownloadFileCache()).getDelegate()
                .init(infos, new SparseArray<List<DownloadChunk>>(), null);
        return infos.get(id);
    }

    @Test
    public void initStartsTheEngineWithTheBuildersContext() {
        assertTrue(DownloadEnvironment.isInitialized());
        assertNotNull(DownloadEnvironment.getContext());
        assertNotNull(DownloadEnvironment.getIdGenerator());
    }

    @Test
    public void downloadFetchesFromTheServerAndStopsWhereTheTempFileOpens() throws Exception {
        Recorder recorder = new Recorder();
        File dir = new File(app.getFilesDir(), "dl");
        DownloadTask task = Downloader.with(app).url(server.url("/app.apk")).name("app.apk")
                .savePath(dir.getPath()).retryCount(0);
        task.addDownloadListener(0, recorder, ListenerType.EVENT, false);
        int id = task.download();
        runStartedService();
        await(recorder.ended);

        assertEquals("GET ", server.requests().get(0));
        assertTrue(recorder.statuses.contains(2));
        // The hidden file mode string stops the temporary file from opening.
        assertEquals(1000, recorder.error.getErrorCode());
        assertTrue(recorder.error.getErrorMessage().contains("IllegalArgumentException"));
        DownloadInfo stored = storedInfo(id);
        assertEquals(-1, stored.getStatus());
        assertEquals(body.length, stored.getTotalBytes());
        assertEquals(server.url("/app.apk"), stored.getUrl());
        assertEquals(-1, Downloader.getInstance(app).getStatus(id));
    }

    @Test
    public void failedTaskRestartsThroughDownloaderAndCancelDropsItsRow() throws Exception {
        Recorder first = new Recorder();
        DownloadTask task = Downloader.with(app).url(server.url("/again.apk")).name("again.apk")
                .savePath(new File(app.getFilesDir(), "dl").getPath());
        task.addDownloadListener(0, first, ListenerType.EVENT, false);
        int id = task.download();
        runStartedService();
        await(first.ended);

        Recorder second = new Recorder();
        task.addDownloadListener(1, second, ListenerType.EVENT, false);
        Downloader.getInstance(app).restart(id);
        await(second.ended);
        assertEquals(2, server.requests().size());

        Downloader.getInstance(app).cancel(id);
        for (int i = 0; i < 100 && Downloader.getInstance(app).getDownloadInfo(id) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(storedInfo(id));
    }
}
