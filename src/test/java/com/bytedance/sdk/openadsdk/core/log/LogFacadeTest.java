package com.bytedance.sdk.openadsdk.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adlog.core.api.delegate.AdLogDelegate;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.CoreManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogFacadeTest {

    /** The host's log delegate in the tests: keeps what it is told. */
    static class HostLog implements AdLogDelegate {
        final List<String> lines = new ArrayList<>();
        JSONObject config;

        @Override public void flush() { lines.add("flush"); }
        @Override public void setLogLevel(int level) { }
        @Override public void logVerbose(String tag, String message) { }
        @Override public void logDebug(String tag, String message) { lines.add("D " + tag + " " + message); }
        @Override public void logInfo(String tag, String message) { lines.add("I " + tag + " " + message); }
        @Override public void logWarn(String tag, String message) { }
        @Override public void logError(String tag, String message) { lines.add("E " + tag + " " + message); }
        @Override public void logDebugWithThrowable(String tag, String message, Throwable throwable) { }
        @Override public void logInfoWithThrowable(String tag, String message, Throwable throwable) { }
        @Override public void logWarnWithThrowable(String tag, String message, Throwable throwable) { lines.add("W " + tag + " " + message); }
        @Override public void logErrorWithThrowable(String tag, String message, Throwable throwable) { lines.add("E " + tag + " " + message); }
        @Override public void logThrowable(String tag, Throwable throwable) { }
        @Override public void release() { }
        @Override public void shutdown() { lines.add("shutdown"); }
        @Override public void reportEvent(Context context, JSONObject config) { this.config = config; }
        @Override public void reportCustomEvent(Context context, String event, String logString) { }
        @Override public void setTag(String tag) { }
    }

    @After
    public void tearDown() {
        LogUtils.setLogListener(null);
    }

    /**
     * Once configured with an enabled cache, the facade starts the host's log store with the
     * cache sizes, and its own lines and the component layer's lines reach the host's log.
     */
    @Test
    public void configuredLogsReachTheHostsLogDelegate() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        HostLog host = new HostLog();
        CoreManager.getInstance().setLogDelegate(host);
        CacheConfig config = new CacheConfig();
        config.setEnabled(true);
        config.setMaxSize(4096);
        config.setMaxCount(3);
        config.setExpireDays(7);

        AdLogger.configure(config);
        assertTrue(host.config != null && host.config.toString().contains("4096"));
        assertTrue(host.lines.contains("shutdown"));

        LogFacade.logInfo("splash", "loaded");
        LogUtils.error("net", "timeout");
        assertEquals("I splash loaded", host.lines.get(host.lines.size() - 2));
        assertEquals("E net timeout", host.lines.get(host.lines.size() - 1));

        LogFacade.logWarnWithThrowable("video", "stalled", new RuntimeException());
        LogFacade.logErrorWithThrowable("video", "crashed", new RuntimeException());
        assertEquals(List.of("W video stalled", "E video crashed"), host.lines.subList(host.lines.size() - 2, host.lines.size()));
    }
}
