package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.util.SparseArray;
import android.os.Looper;
import android.os.Process;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.impls.IndependentProcessDownloadFactory;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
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
        final CountDownLatch paused = new CountDownLatch(1);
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
        public void onPause(DownloadInfo info) {
            statuses.add(-2);
            paused.countDown();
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
        // The file system's free space as the engine reads it: 4 MB (blocks of 4096 bytes).
        ShadowStatFs.registerStats("/", 1024, 1024, 1024);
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
        // The failed status reaches the database after the listener hears of it.
        DownloadInfo stored = storedInfo(id);
        for (int i = 0; i < 100 && stored.getStatus() != -1; i++) {
            Thread.sleep(20);
            stored = storedInfo(id);
        }
        assertEquals(-1, stored.getStatus());
        assertEquals(body.length, stored.getTotalBytes());
        assertEquals(server.url("/app.apk"), stored.getUrl());
        assertEquals(-1, Downloader.getInstance(app).getStatus(id));
    }

    @Test
    public void failedTaskRestartsThroughDownloaderAndCancelDropsItsRowAndFiles() throws Exception {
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

        // Cancelling removes the record, the temporary file and the finished file.
        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(id);
        File temp = new File(info.getTempPath(), info.getTempName());
        File target = new File(info.getSavePath(), info.getName());
        assertTrue(temp.createNewFile() || temp.exists());
        assertTrue(target.createNewFile() || target.exists());
        Downloader.getInstance(app).cancel(id);
        for (int i = 0; i < 100 && Downloader.getInstance(app).getDownloadInfo(id) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(storedInfo(id));
        assertFalse(temp.exists());
        assertFalse(target.exists());
    }

    @Test
    public void pauseWhileConnectingStopsTheTaskAndResumeFetchesAgain() throws Exception {
        server.setAnswerDelayMillis(2000);
        Recorder first = new Recorder();
        DownloadTask task = Downloader.with(app).url(server.url("/slow.apk")).name("slow.apk")
                .savePath(new File(app.getFilesDir(), "dl").getPath());
        task.addDownloadListener(0, first, ListenerType.EVENT, false);
        int id = task.download();
        runStartedService();
        for (int i = 0; i < 500 && server.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        Downloader.getInstance(app).pause(id);
        await(first.paused);
        assertEquals(-2, Downloader.getInstance(app).getStatus(id));

        Downloader.getInstance(app).resume(id);
        await(first.ended);
        assertEquals(2, server.requests().size());
    }

    @Test
    public void cancelWhileConnectingIsHeardByTheTasksListener() throws Exception {
        server.setAnswerDelayMillis(2000);
        Recorder recorder = new Recorder();
        int id = Downloader.with(app).url(server.url("/gone.apk")).name("gone.apk")
                .savePath(new File(app.getFilesDir(), "dl").getPath()).mainThreadListener(recorder).download();
        runStartedService();
        for (int i = 0; i < 500 && server.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        Downloader.getInstance(app).cancel(id);
        await(recorder.ended);
        assertEquals(Integer.valueOf(-4), recorder.statuses.get(recorder.statuses.size() - 1));
    }

    /** A download of the body (its chunk count given) with 16 KB free, whose disk-space handler can't clean up: the sizes it was asked about. */
    private List<Long> refusedForSpace(String name, int chunkCount, Recorder refused) throws Exception {
        ShadowStatFs.registerStats("/", 4, 4, 4);
        List<Long> asked = new CopyOnWriteArrayList<>();
        DownloadTask task = Downloader.with(app).url(server.url("/" + name)).name(name)
                .savePath(new File(app.getFilesDir(), "dl").getPath()).chunkCount(chunkCount)
                .diskSpaceHandler((curBytes, totalBytes, callback) -> {
                    asked.add(totalBytes);
                    return false;
                });
        task.addDownloadListener(0, refused, ListenerType.EVENT, false);
        task.download();
        runStartedService();
        await(refused.ended);
        return asked;
    }

    @Test
    public void downloadLargerThanTheFreeSpaceAsksTheHandlerAndFailsWith1006() throws Exception {
        Recorder refused = new Recorder();
        assertEquals(Long.valueOf(body.length), refusedForSpace("full.apk", 1, refused).get(0));
        assertEquals(1006, refused.error.getErrorCode());

        // A handler that frees enough space lets the download go on to its file.
        Recorder cleaned = new Recorder();
        DownloadTask task = Downloader.with(app).url(server.url("/room.apk")).name("room.apk")
                .savePath(new File(app.getFilesDir(), "dl").getPath())
                .diskSpaceHandler((curBytes, totalBytes, callback) -> {
                    ShadowStatFs.registerStats("/", 1024, 1024, 1024);
                    return true;
                });
        task.addDownloadListener(0, cleaned, ListenerType.EVENT, false);
        task.download();
        await(cleaned.ended);
        assertEquals(1000, cleaned.error.getErrorCode());
    }

    /** A split download checks the space too, once the first answer gave the size, before its segments start. */
    @Test
    public void splitDownloadLargerThanTheFreeSpaceAsksTheHandlerAndFailsWith1006() throws Exception {
        Recorder refused = new Recorder();
        assertEquals(List.of((long) body.length), refusedForSpace("split.apk", 3, refused));
        assertEquals(1006, refused.error.getErrorCode());
    }

    @Test
    public void failedRequestIsHandedToTheRetrySchedule() throws Exception {
        // The host's settings: auto-retry on (the key the task runner reads) and the retry
        // section that lets a retry listener take the schedule, for the MIME type the app
        // downloader sets up.
        JSONObject settings = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{45677, 31, 8, 25, 31, 20, 50, 30, 14, 5, 8, 9, 24, 1, 8}), 1)
                .put(decrypt_string.decrypt(new int[]{62015, 77, 90, 75, 77, 70, 96, 76, 92, 87, 90, 91, 74, 83, 90, 96, 92, 80, 81, 89, 86, 88}),
                        new JSONObject().put(decrypt_string.decrypt(new int[]{34779, 174, 168, 190, 132, 177, 180, 185, 132, 168, 184, 179, 190, 191, 174, 183, 190, 169}), 1));
        Downloader.initOrCover(new DownloaderBuilder(app).downloadSetting(() -> settings), true);
        DownloadConstants.init(decrypt_string.decrypt(new int[]{}));
        List<Long> delays = new CopyOnWriteArrayList<>();
        DownloadRetryManager.setRetryListener((info, delay, waitForWifi, networkType) -> delays.add(delay));
        server.failNext(1);
        Recorder recorder = new Recorder();
        DownloadTask task = Downloader.with(app).url(server.url("/retry.apk")).name("retry.apk")
                .savePath(new File(app.getFilesDir(), "dl").getPath()).mimeType(DownloadConstants.MIME_TYPE);
        task.addDownloadListener(0, recorder, ListenerType.EVENT, false);
        task.download();
        runStartedService();
        await(recorder.ended);

        assertEquals(1004, recorder.error.getErrorCode());
        for (int i = 0; i < 250 && delays.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The first retry waits the default interval, 60 s.
        assertEquals(Long.valueOf(60000), delays.get(0));
    }

    @Test
    public void segmentedDownloadFetchesByRangeAndStopsWhereTheSegmentFileOpens() throws Exception {
        Recorder recorder = new Recorder();
        DownloadTask task = Downloader.with(app).url(server.url("/big.apk")).name("big.apk")
                .savePath(new File(app.getFilesDir(), "dl").getPath()).chunkCount(2);
        task.addDownloadListener(0, recorder, ListenerType.EVENT, false);
        task.download();
        runStartedService();
        await(recorder.ended);
        // The first answer gives the size; a worker then asks for its range, and the segment writer
        // stops at the same hidden file mode.
        assertEquals(List.of("GET ", "GET bytes=0-"), server.requests().subList(0, 2));
        assertTrue(recorder.error.getErrorMessage().contains("IllegalArgumentException"));
    }

    @Test
    public void restartOfTheFailedDownloadsFetchesEachOfThemAgain() throws Exception {
        for (String name : new String[]{"one.bin", "two.bin"}) {
            Recorder recorder = new Recorder();
            DownloadTask task = Downloader.with(app).url(server.url("/" + name)).name(name)
                    .savePath(new File(app.getFilesDir(), "dl").getPath()).mimeType("application/octet-stream");
            task.addDownloadListener(0, recorder, ListenerType.MAIN, false);
            task.download();
            runStartedService();
            await(recorder.ended);
        }
        // Both failed where the temporary file opens; restarting the failed ones fetches each again.
        assertEquals(2, server.requests().size());
        Downloader.getInstance(app).restartAllFailedDownloadTasks(List.of("application/octet-stream"));
        for (int i = 0; i < 100 && server.requests().size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, server.requests().size());
    }

    @Test
    public void downloadingQueryForAMimeTypeLeavesOutPausedTasks() {
        for (int status : new int[]{4, -2}) {
            DownloadInfo info = new DownloadInfo();
            info.setId(9100 + status);
            info.setMimeType("video/x-state");
            info.setStatus(status);
            DownloadEnvironment.getDownloadFileCache().updateDownloadInfo(info);
        }
        assertEquals(2, Downloader.getInstance(app).getUnCompletedDownloadInfosWithMimeType("video/x-state").size());
        List<DownloadInfo> downloading = Downloader.getInstance(app).getDownloadingDownloadInfosWithMimeType("video/x-state");
        assertEquals(1, downloading.size());
        assertEquals(4, downloading.get(0).getStatus());
    }

    /**
     * Outside the main process, with the factory storage on, the store loads through the cache
     * service's connection, which here finishes after its wait; a listener that registers
     * meanwhile hears once it has loaded. The sandbox of its own lets the store start in this test.
     */
    @Test
    @Config(instrumentedPackages = "com.ss.android.socialbase.downloader.cache")
    public void cacheSyncListenerRegisteredWhileTheStoreLoadsIsToldOnceItHasLoaded() throws Exception {
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null)));
        Field processName = IoUtils.class.getDeclaredField("processName");
        processName.setAccessible(true);
        processName.set(null, null);
        DownloadSettings.setGlobalFlag(decrypt_string.decrypt(new int[]{50009, 63, 48, 33, 6, 42, 48, 62, 59, 44, 42, 6, 61, 54, 46, 55, 53, 54, 56, 61, 60, 43, 6, 61, 59}), true);
        IndependentProcessDownloadFactory.install();
        Downloader.initOrCover(new DownloaderBuilder(app).downloadCache(new DownloadManagerImpl()), true);
        CountDownLatch told = new CountDownLatch(1);
        Downloader.getInstance(app).registerDownloadCacheSyncListener(new DownloadStatusListener() {
            @Override
            public void scheduleDownloadCheck() {
                told.countDown();
            }

            @Override
            public void onIdle() {
            }
        });
        assertTrue(told.await(10, TimeUnit.SECONDS));
    }
}
