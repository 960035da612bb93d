/*
 * Keeps one shared syncer and limits how often sync runs on a stored host and path. refreshIfDue
 * reads the two volatile fields and the time of the last run, records the new time, then passes
 * host and path to sync.
 */
package com.qq.e.comm.plugin.core.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class ConfigSyncer {

    private volatile String host;
    private volatile String path;
    private volatile long lastRefreshTime;

    static {
        Pattern.compile(decrypt_string.decrypt(new int[]{51219, 61, 57, 99, 127, 102, 116, 122, 125, 79, 61, 119, 118, 107, 62, 59, 79, 119, 56, 58, 79, 61, 121, 114, 97, 61, 57}));
    }

    private static class Holder {
        /**
         * The nested holder class is loaded on the first getInstance call, so the instance is
         * created lazily and exactly once without explicit locking.
         */
        private static final ConfigSyncer instance = new ConfigSyncer();
    }

    protected ConfigSyncer() {
        new AtomicBoolean(false);
        new AtomicInteger(0);
        new Random(System.currentTimeMillis()).nextInt(10000);
        new AtomicBoolean(true);
        PluginManager.getInstance().getAppContext();
        PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{23186, 252, 255, 226, 231, 226, 244, 254}), 1);
    }

    public static ConfigSyncer getInstance() {
        return Holder.instance;
    }

    // Syncs at most once every ten minutes.
    public void refreshIfDue() {
        // Both host and path must be non-empty. lastRefreshTime starts at 0, so the first call
        // that finds both set always syncs. For example, a call 599999 ms after the last stamp is
        // skipped, and one at 600000 ms runs.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path) && System.currentTimeMillis() - lastRefreshTime >= 600000) {
            // The stamp is written before sync runs, so a sync that throws still waits out the
            // full interval before the next attempt.
            lastRefreshTime = System.currentTimeMillis();
            sync(host, path);
        }
    }

    public void sync(String host, String path) {

    }

}
