/*
 * Wraps one configured HttpClient and hands it to every request, loader and downloader object it
 * creates, so they all share its timeouts and interceptors. A nested Builder collects timeouts,
 * interceptors, tags and a switch for a LogInterceptor, and the private constructor then assembles
 * the client. initWithCallback takes a session id from the callback and configures the
 * ConfigRegistry entry for that id. preload later uses the stored id to start requests through the
 * registry's loader, so calling it before initWithCallback targets session 0.
 */
package com.bytedance.sdk.component.network;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.core.http.Interceptor;
import com.bytedance.sdk.component.download.FileDownloader;
import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.download.RangeLoader;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.lb.config.ConfigRegistry;
import com.bytedance.sdk.component.lb.config.DeviceInfoReporter;
import com.bytedance.sdk.component.lb.config.NetworkInitCallback;
import com.bytedance.sdk.component.lb.config.LogInterceptor;
import com.bytedance.sdk.component.network.util.Initializer;
import com.bytedance.sdk.component.utils.NetUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoaderManager {
    /**
     * Stays 0 until initWithCallback copies the callback's id; preload and the registry lookups
     * read it.
     */
    private int sessionId;
    /**
     * Null when the builder was disabled; otherwise it also receives the session id in
     * initWithCallback.
     */
    private LogInterceptor sessionTracker;
    private HttpClient client;

    private LoaderManager(Builder builder) {
        HttpClient.Builder bu = new HttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        // The tracker is added before any custom interceptors, so it comes first in the client's
        // interceptor order.
        if (builder.enabled) {
            sessionTracker = new LogInterceptor();
            bu.addInterceptor(sessionTracker);
        }
        // Custom interceptors keep the order in which Builder.addInterceptor received them.
        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            for (Interceptor i : builder.interceptors) {
                bu.addInterceptor(i);
            }
        }
        if (builder.extras != null) {
            bu.setExtras(builder.extras);
        }
        // tags is passed through even when setTags was never called, in which case it is null.
        bu.setTags(builder.tags);
        client = bu.build();
    }

    public void initWithCallback(Context context, boolean sync, NetworkInitCallback callback) {
        // Both arguments are checked before any state changes and are rejected with
        // IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33605, 49, 55, 60, 12, 43, 44, 49, 4, 33, 17, 17, 11, 32, 49, 101, 38, 42, 43, 49, 32, 61, 49, 101, 44, 54, 101, 43, 48, 41, 41}));
        }
        if (callback == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{5851, 175, 169, 162, 146, 181, 178, 175, 154, 191, 143, 143, 149, 190, 175, 251, 146, 143, 143, 154, 191, 149, 190, 175, 159, 190, 171, 190, 181, 191, 251, 178, 168, 251, 181, 174, 183, 183}));
        }
        // The id has to be stored before the registry calls below, since each of them looks up the
        // config by it.
        sessionId = callback.getSessionId();
        if (sessionTracker != null) {
            sessionTracker.setSessionId(sessionId);
        }
        // The same per-session config gets the sync flag, then the callback, and only then init
        // with the current network state, so the listener is in place before initialization runs.
        ConfigRegistry.getInstance().getConfig(sessionId).setEnabled(sync);
        ConfigRegistry.getInstance().getConfig(sessionId).setListener(callback);
        ConfigRegistry.getInstance().getConfig(sessionId).init(context, NetUtils.isNetworkAvailable(context));
    }

    public void preload(Context context, boolean sync) {
        DeviceInfoReporter.setEnabled(true);
        // The first block runs for a matching process name, or when offline with sync true; the
        // second runs whenever the network is available. In a matching process with network access
        // both run, so restoreLastReportTime and startRequest are each called twice.
        if (isTargetProcess(context) || (!NetUtils.isNetworkAvailable(context) && sync)) {
            ConfigRegistry.getInstance().getLoader(sessionId, context).restoreLastReportTime();
            ConfigRegistry.getInstance().getLoader(sessionId, context).startRequest();
        }
        // When offline, a non-matching process with sync false does nothing here beyond enabling
        // DeviceInfoReporter.
        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }
        ConfigRegistry.getInstance().getLoader(sessionId, context).restoreLastReportTime();
        ConfigRegistry.getInstance().getLoader(sessionId, context).startRequest();
    }

    public static void initialize() {
        Initializer.setMode(Initializer.Mode.DEFAULT);
    }

    public HttpRequest newHttpRequest() {
        // Each factory method wraps the single shared client, so builder settings apply to
        // everything created here.
        return new HttpRequest(client);
    }

    public UrlLoader newUrlLoader() {
        return new UrlLoader(client);
    }

    public FileDownloader newFileDownloader() {
        return new FileDownloader(client);
    }

    private static boolean isTargetProcess(Context context) {
        String process = NetUtils.getProcessName(context);
        // A null process name counts as no match; otherwise the name must end with one of two
        // suffixes produced by decrypt_string.decrypt.
        return process != null && (process.endsWith(decrypt_string.decrypt(new int[]{21662, 164, 238, 235, 237, 246})) || process.endsWith(decrypt_string.decrypt(new int[]{45414, 92, 22, 19, 21, 14, 21, 3, 20, 16, 15, 5, 3})));
    }

    public RangeLoader newRangeLoader() {
        return new RangeLoader(client);
    }

    public HttpClient getClient() {
        return client;
    }

    public static final class Builder {
        /**
         * The tracking interceptor is on unless setEnabled(false) is called, and all three
         * timeouts below default to 10000 ms, which is 10 seconds.
         */
        boolean enabled = true;
        final List<Interceptor> interceptors = new ArrayList<>();
        int connectTimeout = 10000;
        int readTimeout = 10000;
        int writeTimeout = 10000;
        /**
         * Stays null unless setTags is called; the set is stored by reference.
         */
        private Set<String> tags;

        private Bundle extras;

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = checkDuration(decrypt_string.decrypt(new int[]{1624, 44, 49, 53, 61, 55, 45, 44}), timeout, unit);
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = checkDuration(decrypt_string.decrypt(new int[]{6039, 227, 254, 250, 242, 248, 226, 227}), timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            this.writeTimeout = checkDuration(decrypt_string.decrypt(new int[]{54555, 111, 114, 118, 126, 116, 110, 111}), timeout, unit);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // Nulls and duplicates are not filtered out; each entry is added to the client in
            // turn.
            interceptors.add(interceptor);
            return this;
        }

        public Builder setTags(Set<String> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Checks the duration and converts it to whole milliseconds: 30 SECONDS gives 30000. A
         * negative duration or a null unit is rejected first.
         */
        private static int checkDuration(String name, long duration, TimeUnit unit) {
            if (duration < 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{43631, 79, 83, 79, 95}));
            }
            if (unit == null) {
                throw new NullPointerException(decrypt_string.decrypt(new int[]{32783, 122, 97, 102, 123, 47, 50, 50, 47, 97, 122, 99, 99}));
            }
            long millis = unit.toMillis(duration);
            // More than Integer.MAX_VALUE ms, about 24.8 days, is rejected: 25 DAYS is
            // 2,160,000,000 ms and throws.
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{1191, 135, 211, 200, 200, 135, 203, 198, 213, 192, 194, 137}));
            }
            // A positive duration that truncates to 0 ms, such as 500 MICROSECONDS, is rejected,
            // while an explicit 0 passes and is stored as 0.
            if (millis == 0 && duration > 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{54697, 137, 221, 198, 198, 137, 218, 196, 200, 197, 197, 135}));
            }
            return (int) millis;
        }

        public LoaderManager build() {
            // Each call creates a new manager with its own HttpClient built from the builder's
            // current values.
            return new LoaderManager(this);
        }

    }
}
