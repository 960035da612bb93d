package com.bytedance.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.util.Printer;

import com.bytedance.crash.util.CacheDirs;
import com.bytedance.crash.util.CrashFileUtils;
import com.bytedance.init.monitor.BackgroundWorker;
import com.bytedance.init.monitor.MainLooperMonitor;
import com.common.decrypt_string;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The crash SDK from SdkInitializer.initialize, against the loopback report server. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    private static LoopbackServer server;
    private static final Map<String, Object> params = new HashMap<>();
    private static final AtomicReference<Throwable> handedOn = new AtomicReference<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LoopbackServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Initialises once per sandbox, as the host does at its start, and waits for the worker. */
    private static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (ConfigManager.getConfig() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
            SdkInitializer.initialize(app, new Holder(), true, false);
            SdkInitializer.reportEvent(() -> true);
        }
        drainWorker();
        return app;
    }

    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundWorker.getWorkHandler().post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void initializeHooksMainLooperAndReportsUncaughtCrash() throws Exception {
        Application app = start();
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        assertNotNull(logging.get(Looper.getMainLooper()));
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("anr-watchdog")));

        int before = server.requests.size();
        RuntimeException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(before + 1, server.requests.size());
        LoopbackServer.Request posted = server.requests.get(before);
        assertEquals("POST", posted.method);
        assertEquals("/crash", posted.path);
        String report = new String(posted.body, StandardCharsets.UTF_8);
        assertTrue(report.contains("boom"));
        assertTrue(new JSONObject(report).length() > 5);
        assertSame(crash, handedOn.get());
        assertTrue(CrashFileUtils.readFile(CacheDirs.getDataFile(app).getPath()).contains("java"));
    }

    /** Tasks run on the worker at their delays after a main-thread message starts, or at its end. */
    @Test
    public void mainLooperTasksRunAtDelaysAfterMessageStartAndAtEnd() throws Exception {
        start();
        MainLooperMonitor monitor = MainLooperMonitor.getInstance();
        CountDownLatch atStart = new CountDownLatch(1);
        CountDownLatch delayed = new CountDownLatch(3);
        CountDownLatch atEnd = new CountDownLatch(1);
        monitor.schedule(0, atStart::countDown);
        monitor.scheduleRepeated(20, delayed::countDown, 3, 10);
        monitor.schedule(Integer.MAX_VALUE, atEnd::countDown);
        monitor.schedule(-1, () -> {
            throw new AssertionError("a negative delay is never scheduled");
        });
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        Printer hook = (Printer) logging.get(Looper.getMainLooper());
        // The looper's start and end line prefixes, made from the arrays the hook compares with.
        hook.println(decrypt_string.decrypt(new int[]{993, 223, 223, 223, 223, 223, 193, 165, 136, 146, 145, 128, 149, 130, 137, 136, 143, 134}) + " message");
        assertTrue(atStart.await(5, TimeUnit.SECONDS));
        assertEquals(3, delayed.getCount());
        // Robolectric's clock stands still until moved on; the delayed groups are due 20-40 ms on.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        assertEquals(1, atEnd.getCount());
        hook.println(decrypt_string.decrypt(new int[]{13202, 174, 174, 174, 174, 174, 178, 212, 251, 252, 251, 225, 250, 247, 246}) + " message");
        assertTrue(atEnd.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void uploadWithoutIdParamReportsFailureAndSendsNothing() throws Exception {
        start();
        params.clear();
        int before = server.requests.size();
        AtomicReference<Boolean> result = new AtomicReference<>();
        SdkInitializer.requestConfig(result::set);
        drainWorker();
        assertEquals(Boolean.FALSE, result.get());
        assertEquals(before, server.requests.size());
    }

    @Test
    public void disabledFilterKeepsCrashFromServer() throws Exception {
        start();
        SdkInitializer.reportEvent(() -> false);
        try {
            int before = server.requests.size();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
            assertEquals(before, server.requests.size());
        } finally {
            SdkInitializer.reportEvent(() -> true);
        }
    }

    private static final class Holder implements ConfigHolder {
        public Map<String, Object> getParams() {
            return new HashMap<>(params);
        }

        public Map<String, Object> getSavedParams() {
            return null;
        }

        public Map<String, Integer> getCounts() {
            return null;
        }

        public List<String> getList() {
            return null;
        }

        public JSONObject getExtras() {
            return null;
        }

        public JSONObject getAppInfo() {
            return null;
        }

        public String getReportHost() {
            return server.url() + "/crash";
        }

        public String getConfiguredValue() {
            return null;
        }

        public boolean isDebugMode() {
            return false;
        }
    }
}
