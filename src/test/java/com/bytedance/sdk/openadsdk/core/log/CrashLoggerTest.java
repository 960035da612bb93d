package com.bytedance.sdk.openadsdk.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    /** The host's log module in the test: keeps the record's lines and whether it was flushed. */
    static class HostLog implements TTILog {
        final List<String> keys = new ArrayList<>();
        final List<String> lines = new ArrayList<>();
        Throwable thrown;
        boolean flushed;
        final PrintWriter writer = new PrintWriter(new StringWriter()) {
            @Override public void flush() { flushed = true; }
        };

        @Override public void logMessage(String key, String msg) { keys.add(key); lines.add(msg); }
        @Override public void logThrowable(String key, Throwable throwable) { keys.add(key); thrown = throwable; }
        @Override public PrintWriter getWriter() { return writer; }
    }

    @After
    public void tearDown() {
        LogAdapter.setLogger(null, false);
    }

    @Test
    public void logCrash_writesOneRecordWithTheAdAndFlushes() {
        HostLog host = new HostLog();
        LogAdapter.setLogger(host, true);
        AdModel ad = new AdModel();
        ad.setUrl("http://127.0.0.1/ad");
        Throwable crash = new IllegalStateException("boom");

        CrashLogger.getInstance().setAdModel(ad).setSdkCode(7).logCrash(Thread.currentThread(), crash);

        assertEquals(5, host.lines.size());
        assertTrue(host.lines.get(1).endsWith("7"));
        assertEquals(ad.toJson().toString(), host.lines.get(3));
        assertSame(crash, host.thrown);
        assertEquals(1, new java.util.HashSet<>(host.keys).size());
        assertTrue(host.flushed);
    }
}
