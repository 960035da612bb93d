/*
 * Obtains, caches and persists a token-bearing Dew from a remote service, and decides per call
 * whether the cached Dew can be returned or a new request is needed. fetchDew uses getCacheState
 * to choose among returning the cache, queuing a background refresh through scheduleRequest, or
 * blocking a worker thread until the handler thread refreshes. On the handler thread,
 * MessageHandler runs collectAndReport, which applies time-window and back-off limits and updates
 * stored counters, then calls requestDew to gather a large map of values, serialize it natively,
 * send it over Haw.channel and turn the reply into a Dew with parseResponse. cachedResult, the
 * requesting flag and its monitor, and pendingTask are the shared state between callers and the
 * handler thread. config, handler and store must be assigned before any of these methods run.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Ginkgo {
    /**
     * Permission name passed to Scorpius.checkPermission when flag 143 is enabled; a nonzero
     * result makes requestDew look for metaDataKey in the app's manifest metadata instead.
     */
    public static final String permissionName = StringTable.decode(StringTable.permissionData);
    /**
     * Key searched in the application's metadata bundle, fetched with flag 128
     * (PackageManager.GET_META_DATA), when the permission check in requestDew does not return 0.
     */
    public static final String metaDataKey = StringTable.decode(StringTable.metaDataKeyData);
    /**
     * Passed to Scorpius.checkPermission in requestDew; an extra entry is added only when flag 136
     * is on and this check returns 0.
     */
    public static final String featureName = StringTable.decode(StringTable.featureNameData);
    /**
     * Shared instance; initialize receives the Ginkgo it works on as a parameter rather than
     * reading this field.
     */
    public static final Ginkgo INSTANCE = new Ginkgo();
    /**
     * Thirty minutes, 1,800,000 ms: once the request history is full, collectAndReport lets a new
     * request through only if the oldest recorded attempt is at least this old.
     */
    public static final long windowMillis = TimeUnit.MINUTES.toMillis(30L);
    // Back-off steps in seconds, indexed by the number of consecutive failures
    public static final int[] retryIntervals = {0, 15, 30, 90, 240, 360, 600, 1200, 2400, 3200, 4800, 7200};
    /**
     * Read without null checks everywhere except fetchDew, which returns code -10002 when it is
     * unset.
     */
    public Damson config;
    /**
     * Thread on which requests run: scheduleRequest sends message 2 to it and fetchDew posts a
     * Filbert to it.
     */
    public Handler handler;
    /**
     * Persistent key-value storage for tokens, timestamps, counters and records; loadCachedDew
     * falls back to a code-1 Dew when it is null.
     */
    public Gooseberry store;
    public boolean initialized = false;
    /**
     * Held by a worker thread for the whole blocking path of fetchDew, so only one thread at a
     * time re-checks the cache and waits for a refresh.
     */
    public final Object waitLock = new Object();
    /**
     * In-memory Dew; its own monitor guards the lazy load in loadCachedDew and replacement in
     * cacheDew, and fetchDew compares instances from it by identity.
     */
    public final AtomicReference<Dew> cachedResult = new AtomicReference<>(null);
    /**
     * True while a request is queued or running; set only under this object's monitor, which also
     * serves for wait in fetchDew and notifyAll in MessageHandler.
     */
    public final AtomicReference<Boolean> requesting = new AtomicReference<>(Boolean.FALSE);
    /**
     * Holds the FutureTask for the remote query made in requestDew; once set it is never cleared
     * in this class, so later requests reuse the same task and its result.
     */
    public final AtomicReference<FutureTask<RemoteApi.RemoteResult>> pendingTask = new AtomicReference<>(null);

    /**
     * Handler bound to the requesting looper that turns message codes into fetch or request work
     * for the outer Ginkgo.
     */
    public class MessageHandler extends Handler {
        public Context context;

        public MessageHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message message) {
            System.currentTimeMillis();
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    int reason = (Integer) message.obj;
                    Dew dew = Ginkgo.this.collectAndReport(this.context, true, false, reason);
                    // Non-forced caching: only a result with code 0 replaces the cached Dew, so a
                    // failed request leaves the previous cache in place.
                    Ginkgo.this.cacheDew(dew, false);
                    // Clearing the flag under its monitor lets scheduleRequest queue the next
                    // request, and notifyAll wakes threads blocked in fetchDew so they can re-read
                    // the cache.
                    synchronized (Ginkgo.this.requesting) {
                        Ginkgo.this.requesting.set(Boolean.FALSE);
                        Ginkgo.this.requesting.notifyAll();
                    }
                }
            } else {
                Ginkgo.this.fetchDew(this.context, true, 3);
            }
        }
    }

    /**
     * Opens a MediaDrm for the scheme whose UUID is built from the two longs, reads one byte-array
     * property and returns the UUID text, a separator and Chestnut.encode of the bytes. Returns
     * null when the property is empty or any step throws. The MediaDrm is closed on every path,
     * with close() on API 28 and above and release() before, and failures while closing are
     * ignored.
     */
    public static String getDrmId(long mostSigBits, long leastSigBits) {
        MediaDrm mediaDrm = null;
        try {
            UUID uuid = new UUID(mostSigBits, leastSigBits);
            mediaDrm = new MediaDrm(uuid);
            byte[] propertyByteArray = mediaDrm.getPropertyByteArray(decrypt_string.decrypt(new int[]{23247, 171, 170, 185, 166, 172, 170, 154, 161, 166, 190, 186, 170, 134, 171}));
            // An empty property counts as no identifier, so the caller gets null rather than a
            // UUID with nothing after the separator.
            if (propertyByteArray.length == 0) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mediaDrm.close();
                    } else {
                        mediaDrm.release();
                    }
                } catch (Throwable ignored) {
                }
                return null;
            }
            String result = uuid + decrypt_string.decrypt(new int[]{18077, 167}) + Chestnut.encode(propertyByteArray);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            } catch (Throwable ignored) {
            }
            return result;
        } catch (Throwable unused) {
            // mediaDrm is still null here when the MediaDrm constructor itself threw, for example
            // because the scheme is unsupported, so nothing is closed in that case.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (mediaDrm != null) {
                        mediaDrm.close();
                    }
                } else if (mediaDrm != null) {
                    mediaDrm.release();
                }
            } catch (Throwable ignored) {
            }
            return null;
        }
    }

    /**
     * Startup work run with the application context from ContextHolder, read under the class lock.
     * It syncs state through Longan, loads and applies the Grapefruit configuration, swallowing
     * any failure there, then runs three independent optional steps gated by feature flags. The
     * last step starts the first fetch when prefetching is enabled.
     */
    public static void initialize(Ginkgo ginkgo) {
        Context context;
        synchronized (ContextHolder.class) {
            context = ContextHolder.context;
        }
        Longan.sync(context, ginkgo.store);
        Grapefruit grapefruit = Grapefruit.INSTANCE;
        try {
            System.currentTimeMillis();
            grapefruit.loadConfig(context);
            System.currentTimeMillis();
            grapefruit.applyConfig();
        } catch (Throwable ignored) {
        }
        // Flag 39 step runs only while nothing is stored under its key, so after one successful
        // write later launches skip it. It scans a file line by line, filters the paths found,
        // resolves them and stores the joined result.
        if (grapefruit.isEnabled(39)) {
            if (TextUtils.isEmpty(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{2017, 213, 209, 212})))) {
                StringBuilder builder = new StringBuilder();
                String mapsPath = decrypt_string.decrypt(new int[]{5085, 242, 173, 175, 178, 190, 242, 174, 184, 177, 187, 242, 176, 188, 173, 174});
                try {
                    String content = new String(FileUtils.readBytes(mapsPath));
                    String[] lines = content.split(decrypt_string.decrypt(new int[]{6328, 178}));
                    // Each distinct path is resolved at most once, even when several lines name
                    // it.
                    HashSet<String> seen = new HashSet<>();
                    for (String line : lines) {
                        String[] parts = line.split(decrypt_string.decrypt(new int[]{34465, 129, 138}));
                        // Lines with fewer than two fields carry no path and are skipped.
                        if (parts.length < 2) {
                            continue;
                        }
                        // The last field of the line, trimmed, is taken as the path.
                        String path = parts[parts.length - 1].trim();
                        String fileName = null;
                        // A path that does not exist, or whose File check throws, leaves fileName
                        // null or is skipped, so the line is dropped.
                        try {
                            File file = new File(path);
                            if (!file.exists()) {
                                continue;
                            }
                            fileName = file.getName();
                        } catch (Throwable ignored) {
                        }
                        if (fileName == null) {
                            continue;
                        }
                        // Three fixed name tests: the name must contain one fixed text, end with a
                        // fixed suffix and not contain another fixed text.
                        if (!fileName.contains(decrypt_string.decrypt(new int[]{40811, 25, 14, 24}))) {
                            continue;
                        }
                        if (!fileName.endsWith(decrypt_string.decrypt(new int[]{57891, 13, 66, 83, 72}))) {
                            continue;
                        }
                        if (fileName.contains(decrypt_string.decrypt(new int[]{42420, 217, 209, 208, 221, 213, 192, 209, 223}))) {
                            continue;
                        }
                        String excludedPath = decrypt_string.decrypt(new int[]{27317, 154, 198, 204, 198, 193, 208, 216, 154,
                                211, 199, 212, 216, 208, 194, 218, 199, 222, 154, 211, 199, 212, 216, 208, 194, 218,
                                199, 222, 152, 199, 208, 198, 155, 212, 197, 222});
                        // One fixed path is excluded, as is any path already seen.
                        if (TextUtils.equals(excludedPath, path) || seen.contains(path)) {
                            continue;
                        }
                        // The path is marked seen before resolving, so a path that fails to
                        // resolve is not retried on later lines.
                        seen.add(path);
                        String resolved = PathResolver.resolve(context, path);
                        if (resolved == null) {
                            continue;
                        }
                        // Two fixed resolved values are dropped from the result.
                        if (TextUtils.equals(resolved, decrypt_string.decrypt(new int[]{35933, 60, 51, 57, 47, 50, 52, 57, 115, 60,
                                40, 41, 50, 2, 58, 56, 51, 56, 47, 60, 41, 56, 57, 2, 47, 47, 50, 2, 2}))) {
                            continue;
                        }
                        if (TextUtils.equals(resolved, decrypt_string.decrypt(new int[]{50587, 250, 245, 255, 233, 244, 242, 255, 181,
                                244, 237, 254, 233, 247, 250, 226}))) {
                            continue;
                        }
                        // Separator goes only between entries, never before the first one.
                        if (builder.length() > 0) {
                            builder.append(decrypt_string.decrypt(new int[]{4798, 132}));
                        }
                        builder.append(resolved);
                    }
                } catch (Throwable ignored) {
                }
                // A separator and the system Resources class name follow the scanned entries; the
                // name is omitted when it equals one fixed class name.
                builder.append(decrypt_string.decrypt(new int[]{20906, 134}));
                String name = Resources.getSystem().getClass().getName();
                if (!TextUtils.equals(decrypt_string.decrypt(new int[]{40615, 198, 201, 195, 213, 200, 206, 195, 137,
                        196, 200, 201, 211, 194, 201, 211, 137, 213, 194, 212, 137, 245, 194, 212, 200, 210, 213, 196,
                        194, 212}), name)) {
                    builder.append(name);
                }
                // A fixed substring is replaced across the whole built text before it is written
                // with writeValue.
                String value = builder.toString()
                        .replace(decrypt_string.decrypt(new int[]{7371, 227, 151, 183, 226, 183, 151, 184, 225, 183,
                                194, 183, 198, 183, 193}), decrypt_string.decrypt(new int[]{16960}));
                ginkgo.store.writeValue(context, decrypt_string.decrypt(new int[]{57324, 216, 220, 217}), value, true);
            }
        }
        // Flag 45 step runs only when config.collectDeviceId is set. It is throttled by a stored
        // millisecond timestamp: it proceeds only when at least Casaba.minInterval ms separate
        // that timestamp and now. A missing or unparsable timestamp reads as 0, so the first run
        // always proceeds. The absolute difference means a clock moved backwards also counts as
        // elapsed time.
        if (ginkgo.config.collectDeviceId && grapefruit.isEnabled(45)) {
            Gooseberry store = ginkgo.store;
            int casabaMode = Casaba.mode;
            String key = decrypt_string.decrypt(new int[]{24917, 108, 101, 103});
            long lastCheck = 0L;
            try {
                lastCheck = Long.valueOf(Gooseberry.readValue(context, key));
            } catch (Throwable ignored) {
            }
            if (Math.abs(lastCheck - System.currentTimeMillis()) >= Casaba.minInterval) {
                boolean refresh;
                // With a value already stored, the refresh waits for an interval:
                // Grape.defaultInterval, or a configured number of hours times 3,600,000, so "24"
                // gives 86,400,000 ms. A non-numeric setting keeps the default. With nothing
                // stored, it refreshes at once.
                if (!TextUtils.isEmpty(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{51870, 167, 174, 175})))) {
                    long elapsed = Math.abs(lastCheck - System.currentTimeMillis());
                    Grape grape = Grape.INSTANCE;
                    long interval = Grape.defaultInterval;
                    String configured = grape.getValue(decrypt_string.decrypt(new int[]{49019, 8, 18, 31, 36, 9, 30, 29, 9, 30, 8, 19, 36,
                            11, 30, 9, 18, 20, 31}));
                    if (configured != null) {
                        try {
                            interval = Long.parseLong(configured) * 3600000L;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    refresh = elapsed >= interval;
                } else {
                    refresh = true;
                }
                if (refresh) {
                    // Cherry.read is tried first and Cherry.readFallback only when it returns a
                    // nonzero code; results are stored only when the final code is 0.
                    Cantaloupe cantaloupe = Cherry.read(context);
                    if (cantaloupe.code != 0) {
                        cantaloupe = Cherry.readFallback();
                    }
                    if (cantaloupe.code == 0) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(decrypt_string.decrypt(new int[]{21322, 115, 122, 123}), cantaloupe.value);
                        // The value and the full toString form go under two keys in two separate
                        // writeAll calls.
                        Gooseberry.writeAll(context, map);
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put(decrypt_string.decrypt(new int[]{45116, 5, 12, 8}), cantaloupe.toString());
                        Gooseberry.writeAll(context, map1);
                    }
                }
                // The check time is saved whether or not a refresh ran or succeeded, so the next
                // attempt waits another Casaba.minInterval.
                store.saveCheckTime(context, System.currentTimeMillis());
            }
        }
        Damson config = ginkgo.config;
        // The prefetch step runs only when config.enablePrefetch is set and the config policy is
        // enabled.
        if (config.enablePrefetch && config.getPolicy().isEnabled()) {
            if (grapefruit.isEnabled(41)) {
                // A Lynx is started only when Lyra has a provider registered under its default
                // key.
                if (Lyra.providers.containsKey(Lyra.defaultKey)) {
                    Lyra.Entry entry = Lyra.providers.get(Lyra.defaultKey);
                    new Lynx(entry, context).start();
                }
            }
            // Reason 0 without the long wait. On the main thread with no usable cache this only
            // schedules a request; on any other thread it may block for up to 10,000 ms.
            ginkgo.fetchDew(ginkgo.config.getContext(), false, 0);
            String bennetKey = Bennet.key;
            Context appContext;
            synchronized (ContextHolder.class) {
                appContext = ContextHolder.context;
            }
            // A Bennet task runs only when Bennet.load finds nothing and Orion allows collection.
            if (Bennet.load(appContext) == null && Orion.isAllowed(context)) {
                new Bennet.Task(null, true).execute();
            }
        }
    }

    /**
     * Returns 1 when the cached Dew can be used as is, 3 when it is usable but should be refreshed
     * in the background, and 2 when a request is required. forceRefresh always gives 2, as does
     * any Dew without code 0 and a nonempty token. Times here are seconds, since now is
     * currentTimeMillis / 1000. Example: an unexpired token with a stored interval of 3600 and a
     * stored time 4000 s ago gives 3. An expired token also gives 3, not 2.
     */
    public final int getCacheState(Dew dew) {
        if (this.config.forceRefresh) {
            return 2;
        }
        if (dew.code == 0 && !TextUtils.isEmpty(dew.token)) {
            long now = System.currentTimeMillis() / 1000L;
            if (now < dew.expireTime) {
                Context context;
                synchronized (ContextHolder.class) {
                    context = ContextHolder.context;
                }
                String value = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{49194, 27, 26, 29}));
                long interval = 0L;
                try {
                    // A missing or non-numeric interval parses to 0, so the check below can never
                    // pass and a valid token always gives 3.
                    interval = Long.valueOf(value);
                } catch (Throwable ignored) {
                }
                Context context1;
                synchronized (ContextHolder.class) {
                    context1 = ContextHolder.context;
                }
                // Fresh only while the distance from the stored time, in seconds, is below the
                // interval; the absolute value also treats a stored time in the future as elapsed.
                if (Math.abs(now - this.store.readLong(context1, decrypt_string.decrypt(new int[]{22462, 143, 142, 134}))) < interval) {
                    return 1;
                }
            }
            return 3;
        }
        return 2;
    }

    /**
     * Loads the Dew from the store on first use and keeps it in cachedResult, so later calls
     * return the same instance until cacheDew replaces it; fetchDew depends on that identity. When
     * store is null, a code-1 Dew is cached and stays until replaced.
     */
    public Dew loadCachedDew(Context context) {
        synchronized (this.cachedResult) {
            Dew dew = this.cachedResult.get();
            if (dew == null) {
                Gooseberry gooseberry = this.store;
                dew = gooseberry != null ? gooseberry.loadDew(context) : Dew.withCode(1);
                this.cachedResult.set(dew);
            }
            return dew;
        }
    }

    /**
     * Main entry for getting a Dew. A null config gives -10002. State 1 returns the cache; state 3
     * returns the cache and queues a refresh. For state 2, the main thread only queues a request
     * and gets -10008, so it never blocks. Any other thread waits for a refresh under waitLock and
     * returns the new cached Dew, or -10004 if none appeared. longWait selects
     * config.waitTimeoutMillis instead of 10,000 ms.
     */
    public final Dew fetchDew(Context context, boolean longWait, int reason) {
        Dew dew = loadCachedDew(context);
        int code;
        if (this.config == null) {
            code = -10002;
        } else {
            int cacheState = getCacheState(dew);
            if (cacheState == 1) {
                return dew;
            }
            if (cacheState != 2) {
                if (cacheState == 3) {
                    scheduleRequest();
                }
                return dew;
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                synchronized (this.waitLock) {
                    // Re-read after getting waitLock: if another thread's wait already produced a
                    // fresh Dew, it is returned without a new request.
                    Dew current = loadCachedDew(context);
                    // A new instance that still isn't fresh (state 2 or 3) triggers another wait,
                    // not only the unchanged one.
                    if (current == dew || getCacheState(current) != 1) {
                        synchronized (this.requesting) {
                            // A request is posted only when none is already queued or running, so
                            // concurrent callers share one request.
                            if (!this.requesting.get()) {
                                this.requesting.set(Boolean.TRUE);
                                this.handler.post(new Filbert(this, context, true, reason));
                            }
                            try {
                                // wait releases the requesting monitor but not waitLock, so other
                                // worker callers queue on waitLock, each possibly for a full
                                // timeout. An interrupt simply ends the wait early.
                                this.requesting.wait(longWait ? this.config.waitTimeoutMillis : 10000L);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        current = loadCachedDew(context);
                        // The same instance means nothing new was cached, either because of the
                        // timeout or because the request failed, since cacheDew(false) ignores
                        // nonzero codes.
                        if (current == dew) {
                            current = Dew.withCode(-10004);
                        }
                    }
                    return current;
                }
            }
            // Only reached on the main thread: the request is queued and the caller gets -10008
            // immediately.
            scheduleRequest();
            code = -10008;
        }
        return Dew.withCode(code);
    }

    /**
     * Gates and performs one request. It returns -10012 when Orion disallows collection. Unless
     * forceRefresh is set, it returns -30015 within an hour of a stored timestamp and -10011 when
     * back-off or the 30-minute window forbids the request. Otherwise it records the attempt,
     * updates several stored values, calls requestDew and updates the failure counter, uid marker
     * and status record from the result. allowBypass only matters when the back-off has not yet
     * passed.
     */
    public final Dew collectAndReport(Context context, boolean background, boolean allowBypass, int reason) {
        if (!Orion.isAllowed(context)) {
            return Dew.withCode(-10012);
        }
        if (!this.config.forceRefresh) {
            Context appContext;
            synchronized (ContextHolder.class) {
                appContext = ContextHolder.context;
            }
            // Both times are reduced to seconds, so any stored timestamp within 3600 s either side
            // of now blocks the request.
            if (Math.abs(System.currentTimeMillis() / 1000L
                    - this.store.readLong(appContext, decrypt_string.decrypt(new int[]{32630, 71, 70, 79})) / 1000L) <= 3600L) {
                return Dew.withCode(-30015);
            }
            Context appContext1;
            synchronized (ContextHolder.class) {
                appContext1 = ContextHolder.context;
            }
            // History of earlier request times, loaded with capacity 30; an empty history allows
            // the request at once.
            Gemini history = this.store.loadHistory(appContext1, 30);
            boolean allowed;
            if (history.timestamps.size() != 0) {
                Context appContext2;
                synchronized (ContextHolder.class) {
                    appContext2 = ContextHolder.context;
                }
                String value = Gooseberry.readValue(appContext2, decrypt_string.decrypt(new int[]{36951, 99, 103, 102}));
                long failures = 0L;
                try {
                    failures = Long.valueOf(value);
                } catch (Throwable ignored) {
                }
                boolean backoffPassed;
                // Back-off uses the stored consecutive-failure count (0 when missing or
                // unparsable) as an index into retryIntervals, capped at the last entry. The wait
                // is a random number of seconds between the previous and current entries. Example:
                // 3 failures gives 30 to 90 s after the latest attempt, and 20 failures gives 4800
                // to 7200 s.
                if (failures > 0L) {
                    long last = history.timestamps.getLast();
                    long elapsed = Math.abs(System.currentTimeMillis() - last);
                    int[] intervals = Ginkgo.retryIntervals;
                    int index;
                    if (failures < intervals.length) {
                        index = (int) failures;
                    } else {
                        index = intervals.length - 1;
                    }
                    if (index >= 1) {
                        int lower = intervals[index - 1];
                        int upper = intervals[index];
                        // retryIntervals must stay strictly increasing; an equal or descending
                        // pair makes this throw instead of computing a wait.
                        if (lower >= upper) {
                            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{23987}));
                        }
                        // Random jitter inside the current back-off step
                        int offset = new Random().nextInt(upper - lower + 1);
                        backoffPassed = elapsed > TimeUnit.SECONDS.toMillis(offset + lower);
                    } else {
                        backoffPassed = true;
                    }
                } else {
                    backoffPassed = true;
                }
                if (!backoffPassed) {
                    // While the back-off is running, the request goes ahead only when the caller
                    // passed allowBypass; MessageHandler passes false.
                    allowed = allowBypass;
                } else {
                    Long first = history.timestamps.getFirst();
                    // After back-off, a full history also blocks unless its oldest entry is at
                    // least windowMillis old. For example, 30 of 30 entries with the oldest 20
                    // minutes ago gives -10011.
                    allowed = history.timestamps.size() < history.capacity
                            || Math.abs(System.currentTimeMillis() - first.longValue()) >= windowMillis;
                }
            } else {
                allowed = true;
            }
            if (!allowed) {
                return Dew.withCode(-10011);
            }
        }
        Context appContext;
        synchronized (ContextHolder.class) {
            appContext = ContextHolder.context;
        }
        // The attempt is recorded before the request is sent, so failed and timed-out requests
        // also count toward the window and back-off.
        Gemini gemini = this.store.loadHistory(appContext, 30);
        gemini.add(System.currentTimeMillis());
        Context appContext1;
        synchronized (ContextHolder.class) {
            appContext1 = ContextHolder.context;
        }
        StringBuilder sb = new StringBuilder();
        // Timestamps are joined with a separator between entries only and stored under one key.
        for (int index = 0; index < gemini.timestamps.size(); index++) {
            sb.append(gemini.timestamps.get(index));
            if (index != gemini.timestamps.size() - 1) {
                sb.append(decrypt_string.decrypt(new int[]{32265, 86}));
            }
        }
        this.store.writeValue(appContext1, decrypt_string.decrypt(new int[]{8741, 17, 21, 23}), sb.toString(), true);
        String source;
        // Sagittarius is accessed under its class lock; a nonempty result is copied into the
        // store.
        synchronized (Sagittarius.class) {
            source = Sagittarius.readOrWriteToken(context, Sagittarius.options);
        }
        if (!TextUtils.isEmpty(source)) {
            this.store.writeValue(context, decrypt_string.decrypt(new int[]{306, 6, 2, 6}), source, true);
        }
        Longan.sync(context, this.store);
        Gooseberry uidStore = this.store;
        // Uid marker: 0 when no uid is stored, -1 when the stored uid differs from this process's
        // uid, 1 when they match.
        long savedUid = uidStore.readLong(context, decrypt_string.decrypt(new int[]{47214, 91, 94, 92}));
        int myUid = android.os.Process.myUid();
        if (savedUid == 0L) {
            uidStore.saveUidState(context, 0L);
        } else if (savedUid != 0L && myUid != savedUid) {
            uidStore.saveUidState(context, -1L);
        } else {
            uidStore.saveUidState(context, 1L);
        }
        // The native call and error-code read run only when the Grape flag is set; their results
        // are not used further here.
        if (Grape.INSTANCE.getBoolean(decrypt_string.decrypt(new int[]{33747, 182, 140, 177, 140, 183}), false)) {
            SparseArray<Object> array = new SparseArray<>();
            TNative$aa.c89_4D69D469A67D7D95(array, context);
            Octans.errorCode(array);
        }
        Dew dew;
        // Any throwable from requestDew is logged and becomes -10015, so the counter updates below
        // always run.
        try {
            dew = requestDew(context, background, reason);
        } catch (Throwable e) {
            Log.w(decrypt_string.decrypt(new int[]{45234, 230, 199, 192, 219, 220, 213, 244, 214, 248, 211, 196, 211}), e);
            dew = Dew.withCode(-10015);
        }
        // A -30015 result stores the current millisecond time with a prefix. Otherwise, when the
        // value read under the checked key is nonzero, the stored value is overwritten with a
        // prefixed 0.
        if (dew.code == -30015) {
            long currentTimeMillis = System.currentTimeMillis();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(decrypt_string.decrypt(new int[]{52309}));
            sb2.append(currentTimeMillis);
            this.store.writeValue(context, decrypt_string.decrypt(new int[]{40243, 2, 3, 10}), sb2.toString(), true);
        } else if (this.store.readLong(context, decrypt_string.decrypt(new int[]{26837, 228, 229, 236})) != 0L) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(decrypt_string.decrypt(new int[]{47503}));
            sb3.append(0L);
            this.store.writeValue(context, decrypt_string.decrypt(new int[]{40243, 2, 3, 10}), sb3.toString(), true);
        }
        String failureValue = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{11178, 158, 154, 155}));
        long failures = 0L;
        try {
            failures = Long.valueOf(failureValue);
        } catch (Throwable ignored) {
        }
        // Any negative code increments the consecutive-failure count; a zero or positive code
        // resets it to 0 when it is not already 0. Three negative results in a row set up the 30
        // to 90 s back-off above.
        if (dew.code < 0) {
            this.store.saveFailureCount(context, failures + 1L);
        } else if (failures != 0L) {
            this.store.saveFailureCount(context, 0L);
        }
        // When a value exists under one key, a fixed marker is written under another.
        if (!TextUtils.isEmpty(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{47924, 0, 4, 0})))) {
            this.store.writeValue(context, decrypt_string.decrypt(new int[]{15617, 53, 49, 53}),
                    decrypt_string.decrypt(new int[]{33455}), true);
        }
        // On success, the current process uid is stored with a prefix if it differs from the
        // stored one.
        if (dew.code == 0) {
            Gooseberry gooseberry = this.store;
            String uidKey = Longan.uidKey;
            long storedUid = gooseberry.readLong(context, decrypt_string.decrypt(new int[]{20950, 227, 230, 228}));
            long uid = android.os.Process.myUid();
            if (storedUid != uid) {
                String prefix = decrypt_string.decrypt(new int[]{65179});
                gooseberry.writeValue(context, decrypt_string.decrypt(new int[]{30463, 202, 207, 205}), prefix + uid, false);
            }
        }
        // The status record holds six integers: result code, background as 1 or 0, reason, a
        // constant 0, subCode and stage.
        String status = String.format(decrypt_string.decrypt(new int[]{44292, 33, 96, 91, 33, 96, 91, 33, 96, 91, 33,
                        96, 91, 33, 96, 91, 33, 96}), Integer.valueOf(dew.code), Integer.valueOf(background ? 1 : 0),
                Integer.valueOf(reason), Integer.valueOf(0), Integer.valueOf(dew.subCode), Integer.valueOf(dew.stage));
        this.store.writeRecord(context, decrypt_string.decrypt(new int[]{28358, 244, 246, 242}), status);
        return dew;
    }

    /**
     * Parses the reply bytes through a native routine into a SparseArray and builds a successful
     * Dew from it. Failures map to codes: -10007 when the native call throws, its own error code
     * when nonzero, -30000 without status, status - 30000 for a negative status, and status -
     * 10010 when the token is empty. The token, expiry and nonempty extra fields are persisted.
     * The returned Dew is not placed in cachedResult here; the caller decides that.
     */
    public final Dew parseResponse(Context context, byte[] response, int mode) {
        HashMap<String, String> map;
        SparseArray<Object> array;
        try {
            map = new HashMap<>();
            Grape grape = Grape.INSTANCE;
            // The options map gets one fixed entry only when the Grape flag is set.
            if (grape.getBoolean(decrypt_string.decrypt(new int[]{52609, 228, 222, 246, 222, 245}), false)) {
                map.put(decrypt_string.decrypt(new int[]{26790, 148, 150, 150, 145}), decrypt_string.decrypt(new int[]{35421, 108}));
            }
            array = TNative$aa.b89_4D69D469A67D7D95(new SparseArray<>(), response, map, mode);
        } catch (Throwable e) {
            return Dew.withCode(-10007);
        }
        int error = Octans.errorCode(array);
        if (error != 0) {
            return Dew.withCode(error);
        }
        Integer status = Octans.get(array, 102, Integer.class);
        if (status == null) {
            return Dew.withCode(-30000);
        }
        if (status.intValue() < 0) {
            // Shifts negative server statuses into the -30000 range: status -5 becomes -30005.
            return Dew.withCode(status.intValue() - 30000);
        }
        String token = Octans.get(array, 101, String.class);
        int flags = Chestnut.flags;
        String empty = decrypt_string.decrypt(new int[]{22248});
        if (token == null) {
            token = empty;
        }
        // A missing token is first replaced by a fixed value; when that value is empty too, the
        // result is a failure. Status 0 then gives -10010.
        if (TextUtils.isEmpty(token)) {
            return Dew.withCode(status.intValue() - 10010);
        }
        String tag = Octans.get(array, 104, String.class);
        if (tag == null) {
            tag = empty;
        }
        String detail = Octans.get(array, 105, String.class);
        if (detail == null) {
            detail = empty;
        }
        String extra = Octans.get(array, 106, String.class);
        if (extra == null) {
            extra = empty;
        }
        Integer validity = Octans.get(array, 107, Integer.class);
        String payload = Octans.get(array, 108, String.class);
        if (payload == null) {
            payload = empty;
        }
        // Validity is at least 3600 seconds: missing or smaller values become 3600, so 600 becomes
        // 3600 while 7200 is kept.
        if (validity == null || validity.intValue() < 3600) {
            validity = 3600;
        }
        long now = System.currentTimeMillis() / 1000L;
        long duration = validity.intValue();
        Dew.Builder builder = new Dew.Builder(0);
        // Expiry is an absolute time in seconds, current seconds plus validity; getCacheState
        // compares it against seconds too.
        builder.expireTime = now + duration;
        builder.token = token;
        builder.tag = tag;
        builder.detail = detail;
        builder.extra = extra;
        builder.payload = payload;
        Dew dew = new Dew(builder);
        Gooseberry gooseberry = this.store;
        HashMap<String, String> values = new HashMap<>();
        values.put(decrypt_string.decrypt(new int[]{59878, 215, 214, 215}), dew.token);
        values.put(decrypt_string.decrypt(new int[]{41228, 61, 60, 62}), empty + dew.expireTime);
        // Token and expiry are always written; the four optional strings only when nonempty, so an
        // empty field leaves any earlier stored value untouched.
        if (!TextUtils.isEmpty(dew.tag)) {
            values.put(decrypt_string.decrypt(new int[]{25143, 6, 7, 3}), dew.tag);
        }
        if (!TextUtils.isEmpty(dew.detail)) {
            values.put(decrypt_string.decrypt(new int[]{909, 188, 189, 184}), dew.detail);
        }
        if (!TextUtils.isEmpty(dew.extra)) {
            values.put(decrypt_string.decrypt(new int[]{48934, 23, 22, 16}), dew.extra);
        }
        if (!TextUtils.isEmpty(dew.payload)) {
            values.put(decrypt_string.decrypt(new int[]{17916, 205, 205, 204}), dew.payload);
        }
        gooseberry.writeMap(context, values, true);
        Gooseberry gooseberry1 = this.store;
        long validitySeconds = validity.intValue();
        // The validity and the current time in seconds are stored under their own keys, separate
        // from the map above.
        gooseberry1.writeValue(context, decrypt_string.decrypt(new int[]{2956, 189, 188, 187}), empty + validitySeconds, true);
        gooseberry1.writeValue(context, decrypt_string.decrypt(new int[]{27376, 193, 192, 200}),
                empty + System.currentTimeMillis() / 1000L, true);
        return dew;
    }

    /**
     * Queues at most one request: the flag is tested and set under the monitor, and only
     * MessageHandler clears it after handling the message. It sends message 2 with reason 3 and no
     * delay.
     */
    public final void scheduleRequest() {
        synchronized (this.requesting) {
            if (!this.requesting.get()) {
                this.requesting.set(Boolean.TRUE);
                Message message = Message.obtain(this.handler, 2, Integer.valueOf(3));
                this.handler.sendMessageDelayed(message, 0L);
            }
        }
    }

    /**
     * Replaces the cached Dew; null is ignored. Without force, only code 0 replaces it, so a
     * failed refresh keeps the older cache; with force, any code replaces it.
     */
    public final void cacheDew(Dew dew, boolean force) {
        synchronized (this.cachedResult) {
            if (dew != null) {
                if (!force && dew.code != 0) {
                    return;
                }
                this.cachedResult.set(dew);
            }
        }
    }

    /**
     * Builds one request. It fills a map with configuration, stored values and flag-gated device
     * readings, has a native routine turn the map into a payload, records timing and size, sends
     * it, and records a summary. A nonzero native or channel code is returned as a Dew with that
     * code; otherwise the reply goes to parseResponse. startTime, collectStart, collectEnd and
     * sendStart feed the recorded durations.
     */
    public final Dew requestDew(Context context, boolean background, int reason) {
        long configTime = Grapefruit.INSTANCE.lastUpdateTime(context);
        long startTime = System.currentTimeMillis();
        int mode = Date.mode;
        long collectStart = System.currentTimeMillis();
        ((HashMap) TimingStats.timings).clear();
        HashMap map = new HashMap<>();
        StringBuilder versionBuilder = Apple.builder(decrypt_string.decrypt(new int[]{4577})).append(Bilberry.appId);
        map.put(decrypt_string.decrypt(new int[]{61842, 163}), versionBuilder.toString());
        Damson damson = this.config;
        if (damson != null && damson.reportFlag) {
            map.put(decrypt_string.decrypt(new int[]{39932, 206}), decrypt_string.decrypt(new int[]{45845, 36}));
        }
        Damson damson1 = this.config;
        // An empty uniqueId or appName in config is replaced by a fixed default before being
        // added.
        String uniqueId = TextUtils.isEmpty(damson1.uniqueId) ? decrypt_string.decrypt(new int[]{37764}) : damson1.uniqueId;
        map.put(decrypt_string.decrypt(new int[]{45671, 86, 87, 86}), uniqueId);
        // The token sent is the one persisted in the store, read fresh here, not the in-memory
        // cachedResult.
        map.put(decrypt_string.decrypt(new int[]{32305, 3, 1, 6}), this.store.loadDew(context).token);
        Damson damson2 = this.config;
        String appName = TextUtils.isEmpty(damson2.appName) ? decrypt_string.decrypt(new int[]{6251}) : damson2.appName;
        map.put(decrypt_string.decrypt(new int[]{13120, 114, 112, 121}), appName);
        boolean liteMode = this.config.liteMode;
        Gooseberry gooseberry = this.store;
        int timerState = StartupTimer.state;
        // A composite text of fixed labels and values: SDK start time, time since start,
        // background flag, mode, lite flag, optional Cherry readings for one appId, reason, a
        // config record, trigger, failure count, stored values and uid. It is stored as one map
        // entry.
        StringBuilder info = new StringBuilder();
        info.append(decrypt_string.decrypt(new int[]{34980, 240, 158}));
        long sdkStart = StartupTimer.startTime;
        info.append(sdkStart);
        info.append(decrypt_string.decrypt(new int[]{44723, 159}));
        info.append(decrypt_string.decrypt(new int[]{37818, 246, 238, 128}));
        info.append(System.currentTimeMillis() - sdkStart);
        info.append(decrypt_string.decrypt(new int[]{31506, 62}));
        info.append(decrypt_string.decrypt(new int[]{33006, 168, 212}));
        info.append(background ? decrypt_string.decrypt(new int[]{32872, 89}) : decrypt_string.decrypt(new int[]{54916, 180}));
        info.append(decrypt_string.decrypt(new int[]{31434, 230}));
        info.append(decrypt_string.decrypt(new int[]{16627, 163, 167, 201}));
        info.append(mode);
        info.append(decrypt_string.decrypt(new int[]{41507, 15}));
        info.append(decrypt_string.decrypt(new int[]{16381, 173, 182, 186, 199}));
        info.append(decrypt_string.decrypt(new int[]{3905, 112}));
        info.append(decrypt_string.decrypt(new int[]{54838, 26}));
        info.append(decrypt_string.decrypt(new int[]{9072, 35, 51, 74}));
        info.append(liteMode ? decrypt_string.decrypt(new int[]{32553, 24}) : decrypt_string.decrypt(new int[]{31154, 130}));
        if (Bilberry.appId == 105748) {
            info.append(decrypt_string.decrypt(new int[]{59209, 101}));
            info.append(decrypt_string.decrypt(new int[]{24644, 23, 11, 16, 22, 126}));
            // For this one appId only, both Cherry readings are appended, the fallback first,
            // joined by a separator.
            info.append(Cherry.readFallback().toString() + decrypt_string.decrypt(new int[]{42153, 146})
                    + Cherry.read(context).toString());
        }
        info.append(decrypt_string.decrypt(new int[]{36565, 249}));
        info.append(decrypt_string.decrypt(new int[]{2519, 132, 133, 131, 237}));
        info.append(reason);
        Grape grape = Grape.INSTANCE;
        StringBuilder recordBuilder = new StringBuilder();
        ConfigRecord record = grape.getRecord();
        // The record's name and value, joined by a separator, are appended only when a record
        // exists and the result is nonempty.
        if (record != null) {
            recordBuilder.append(record.name);
            recordBuilder.append(decrypt_string.decrypt(new int[]{54866, 13}));
            recordBuilder.append(record.value);
        }
        String recordText = recordBuilder.toString();
        if (!TextUtils.isEmpty(recordText)) {
            info.append(decrypt_string.decrypt(new int[]{65298, 62}));
            info.append(decrypt_string.decrypt(new int[]{44007, 164, 171, 221}));
            info.append(recordText);
        }
        String trigger = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{57871, 61, 63, 59}));
        // With nothing stored under the trigger key, a default built from the background flag is
        // used instead.
        if (TextUtils.isEmpty(trigger)) {
            trigger = Apple.builder(decrypt_string.decrypt(new int[]{33891, 83, 60}))
                    .append(background ? decrypt_string.decrypt(new int[]{54891, 90})
                            : decrypt_string.decrypt(new int[]{21691, 139})).toString();
        }
        if (!TextUtils.isEmpty(trigger)) {
            info.append(decrypt_string.decrypt(new int[]{64025, 53}));
            info.append(decrypt_string.decrypt(new int[]{38322, 224, 136}));
            info.append(trigger);
        }
        info.append(decrypt_string.decrypt(new int[]{7593, 133}))
                .append(decrypt_string.decrypt(new int[]{39996, 105, 111, 6}));
        String failureKey = decrypt_string.decrypt(new int[]{46903, 2, 7, 4});
        // Missing or unparsable failure count reads as 0.
        long failures = 0L;
        try {
            failures = Long.valueOf(Gooseberry.readValue(context, failureKey));
        } catch (Throwable ignored) {
        }
        info.append(failures).append(decrypt_string.decrypt(new int[]{2617, 102}))
                .append(gooseberry.readLong(context, decrypt_string.decrypt(new int[]{6813, 168, 173, 175})))
                .append(decrypt_string.decrypt(new int[]{63179, 148})).append(android.os.Process.myUid())
                .append(decrypt_string.decrypt(new int[]{64116, 88}))
                .append(decrypt_string.decrypt(new int[]{33545, 90, 93, 64, 79, 51}))
                .append(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{61705, 48, 57, 61})))
                .append(decrypt_string.decrypt(new int[]{61825, 173}))
                .append(decrypt_string.decrypt(new int[]{27542, 209, 213, 223, 172}))
                .append(decrypt_string.decrypt(new int[]{29201, 41, 35, 39, 112, 119, 114, 38}));
        map.put(decrypt_string.decrypt(new int[]{37780, 166, 165, 164}), info.toString());
        Grapefruit grapefruit = Grapefruit.INSTANCE;
        map.put(decrypt_string.decrypt(new int[]{56888, 10, 8, 8, 9}), grapefruit.getVersionInfo());
        Grape grape1 = Grape.INSTANCE;
        int appId = Bilberry.appId;
        // For every appId except two, a foreground request adds one fixed entry; for those two,
        // the entry is added, with a different value, only when flags 17 and 18 are both off.
        if (appId != 105668 && appId != 105928) {
            if (!background) {
                map.put(decrypt_string.decrypt(new int[]{50506, 123, 122, 122, 123}), decrypt_string.decrypt(new int[]{45349, 20}));
            }
        } else if (!grapefruit.isEnabled(17) && !grapefruit.isEnabled(18)) {
            map.put(decrypt_string.decrypt(new int[]{50506, 123, 122, 122, 123}), decrypt_string.decrypt(new int[]{11957, 135}));
        }
        StringBuilder timeoutBuilder = Apple.builder(decrypt_string.decrypt(new int[]{21748}));
        // Default 300, replaced by a numeric setting; a non-numeric setting keeps 300.
        long timeout = 300L;
        String configuredTimeout = grape1.getValue(decrypt_string.decrypt(new int[]{51891, 222, 236, 195, 236, 192}));
        if (configuredTimeout != null) {
            try {
                timeout = Long.parseLong(configuredTimeout);
            } catch (NumberFormatException ignored) {
            }
        }
        timeoutBuilder.append((int) timeout);
        map.put(decrypt_string.decrypt(new int[]{24408, 106, 104, 105, 106}), timeoutBuilder.toString());
        if (grapefruit.isEnabled(136) && Scorpius.checkPermission(context, featureName) == 0) {
            map.put(decrypt_string.decrypt(new int[]{31800, 13, 8, 9}), decrypt_string.decrypt(new int[]{37361, 192}));
        }
        // Flag 143 step. The requirement counts as met when the permission check returns 0, or
        // else when the manifest metadata has metaDataKey; any lookup failure, including a missing
        // metadata bundle, counts as not met. If not met, only a fixed state entry is added. If
        // met, the shared remote task is awaited for at most one second, and a timeout or failure
        // adds the state entry instead of a result entry.
        if (grapefruit.isEnabled(143)) {
            boolean declared;
            if (Scorpius.checkPermission(context, Ginkgo.permissionName) != 0) {
                try {
                    declared = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                            .containsKey(metaDataKey);
                } catch (Throwable e) {
                    declared = false;
                }
            } else {
                declared = true;
            }
            String state = null;
            if (!declared) {
                state = decrypt_string.decrypt(new int[]{42426, 151, 136});
            } else {
                FutureTask<RemoteApi.RemoteResult> task;
                // The FutureTask is created and submitted only once under the pendingTask lock, so
                // concurrent or later requests share one remote query.
                synchronized (this.pendingTask) {
                    task = this.pendingTask.get();
                    if (task == null) {
                        task = new FutureTask<>(new Flat(this));
                        TaskExecutor.executor.submit(task);
                        this.pendingTask.set(task);
                    }
                }
                try {
                    RemoteApi.RemoteResult result = task.get(1L, TimeUnit.SECONDS);
                    String value;
                    // A null result gets one fixed value; success with the Grape flag off gets
                    // another; otherwise a success or failure prefix, a separator and the result
                    // message.
                    if (result == null) {
                        value = decrypt_string.decrypt(new int[]{8582, 171, 183});
                    } else if (result.success && !grape1.getBoolean(decrypt_string.decrypt(new int[]{54972, 213, 219, 227, 219, 227, 221,
                            227, 208}), false)) {
                        value = decrypt_string.decrypt(new int[]{2167, 70});
                    } else {
                        String prefix = result.success ? decrypt_string.decrypt(new int[]{11166, 175})
                                : decrypt_string.decrypt(new int[]{32247, 199});
                        value = new StringBuilder().append(prefix).append(decrypt_string.decrypt(new int[]{53207, 251}))
                                .append(result.message).toString();
                    }
                    map.put(decrypt_string.decrypt(new int[]{48835, 241, 243, 241, 243}), value);
                } catch (Throwable e) {
                    state = decrypt_string.decrypt(new int[]{55476, 153, 135});
                }
            }
            if (state != null) {
                map.put(decrypt_string.decrypt(new int[]{63027, 1, 3, 1, 3}), state);
            }
        }
        // DRM step runs when config.collectDrmId is set or flag 144 is on, and only on API 18 and
        // above. Each scheme in the list, from Grape or Grape.defaultDrmSchemes, must split into
        // exactly two hexadecimal halves for getDrmId. Parse or lookup failures and null ids are
        // skipped, and a fixed placeholder is stored when nothing was collected.
        if (this.config.collectDrmId || grapefruit.isEnabled(144)) {
            String drmIds = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String schemes = Grape.INSTANCE.getValue(decrypt_string.decrypt(new int[]{24919, 51, 8, 62, 8, 59}));
                if (schemes == null) {
                    schemes = Grape.defaultDrmSchemes;
                }
                if (!TextUtils.isEmpty(schemes)) {
                    StringBuilder drmBuilder = new StringBuilder();
                    String[] split = schemes.split(decrypt_string.decrypt(new int[]{26530, 142}));
                    for (String scheme : split) {
                        String[] parts = scheme.split(decrypt_string.decrypt(new int[]{62378, 144}));
                        if (parts.length == 2) {
                            String drmId;
                            try {
                                drmId = getDrmId(Long.parseLong(parts[0], 16), Long.parseLong(parts[1], 16));
                            } catch (Throwable e) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(drmId)) {
                                if (drmBuilder.length() > 0) {
                                    drmBuilder.append(decrypt_string.decrypt(new int[]{12715, 135}));
                                }
                                drmBuilder.append(drmId);
                            }
                        }
                    }
                    drmIds = drmBuilder.toString();
                }
            }
            if (!TextUtils.isEmpty(drmIds)) {
                map.put(decrypt_string.decrypt(new int[]{19859, 161, 163, 161, 160}), drmIds);
            } else {
                map.put(decrypt_string.decrypt(new int[]{62929, 227, 225, 227, 226}),
                        decrypt_string.decrypt(new int[]{3723}));
            }
        }
        Grapefruit grapefruit2 = Grapefruit.INSTANCE;
        Grape grape2 = Grape.INSTANCE;
        // With flag 41 off, a placeholder is added. Otherwise a stored Lyra.result with a nonzero
        // code is reused as is, while a null or code-0 result is refreshed. No default provider
        // gives error -10, a thread with one fixed name gives -11, and otherwise the provider is
        // queried while its attempts count is at most 3.
        if (!grapefruit2.isEnabled(41)) {
            map.put(decrypt_string.decrypt(new int[]{42342, 84, 86, 86, 85}),
                    decrypt_string.decrypt(new int[]{49716, 4}));
        } else {
            long lyraStart = System.currentTimeMillis();
            Norma norma = Lyra.result;
            if (norma == null || norma.code == 0) {
                if (!Lyra.providers.containsKey(Lyra.defaultKey)) {
                    norma = Norma.error(-10);
                } else if (!decrypt_string.decrypt(new int[]{42518, 123, 119, 127, 120})
                        .equals(Thread.currentThread().getName())) {
                    Lyra.Entry entry = Lyra.providers.get(Lyra.defaultKey);
                    if (entry != null) {
                        int attempts = entry.attempts;
                        // attempts is incremented on each query, so once it passes 3 the last
                        // stored Lyra.result is reused without querying.
                        if (attempts <= 3) {
                            entry.attempts = attempts + 1;
                            Lyra.result = entry.source.query(context);
                        }
                    }
                    norma = Lyra.result;
                } else {
                    norma = Norma.error(-11);
                }
            }
            map.put(decrypt_string.decrypt(new int[]{45921, 80, 81, 81}), norma.value);
            // Elapsed time for the Lyra step is recorded under timing id 20.
            TimingStats.record(20, System.currentTimeMillis() - lyraStart);
            if (!grapefruit2.isEnabled(10001)) {
                map.put(decrypt_string.decrypt(new int[]{40623, 157, 159, 159, 155}),
                        decrypt_string.decrypt(new int[]{6478, 126}));
            }
        }
        // A host-supplied provider is run on a Foxnut thread that receives the map, the lock and
        // the done flag. The caller waits on the lock for at most 1000 ms, logs a warning when
        // more than 1000 ms passed, then sets done.
        ITuringDeviceInfoProvider provider = this.config.deviceInfoProvider;
        if (provider != null) {
            Object lock = new Object();
            AtomicBoolean done = new AtomicBoolean(false);
            long providerStart = System.currentTimeMillis();
            new Foxnut(this, done, map, provider, providerStart, lock).start();
            // Give the host's device info provider up to one second
            synchronized (lock) {
                try {
                    lock.wait(1000L);
                } catch (InterruptedException ignored) {
                }
            }
            if (System.currentTimeMillis() - providerStart > 1000L) {
                Log.w(decrypt_string.decrypt(new int[]{33138, 38, 7, 0, 27, 28, 21}),
                        decrypt_string.decrypt(new int[]{62802, 59, 60, 36, 61, 57, 55, 114, 59, 60, 52, 61, 114, 59,
                                63, 34, 62, 114, 38, 59, 63, 55, 61, 39, 38}));
            }
            done.set(true);
        }
        map.put(decrypt_string.decrypt(new int[]{15467, 89, 93, 95}), RuntimeInfo.collect());
        if (grapefruit2.isEnabled(22)) {
            map.put(decrypt_string.decrypt(new int[]{61655, 229, 231, 226}), DefaultInfo.collect(context));
            // The elapsed value is turned into a Long by parsing the prefix joined with
            // DefaultInfo.elapsed, then recorded under timing id 8.
            TimingStats.record(8, Long.valueOf(decrypt_string.decrypt(new int[]{21457}) + DefaultInfo.elapsed));
        }
        if (!grapefruit2.isEnabled(10002)) {
            map.put(decrypt_string.decrypt(new int[]{7874, 240, 242, 242, 247}),
                    decrypt_string.decrypt(new int[]{31397, 149}));
        }
        if (!grapefruit2.isEnabled(10003)) {
            map.put(decrypt_string.decrypt(new int[]{62173, 239, 237, 237, 235}),
                    decrypt_string.decrypt(new int[]{6572, 156}));
        }
        // A stored value is copied into the map unchanged, possibly null.
        map.put(decrypt_string.decrypt(new int[]{51778, 112, 116, 116}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{41163, 242, 251, 250})));
        if (grapefruit2.isEnabled(115)) {
            String property = LeoMinor.readProperty();
            map.put(decrypt_string.decrypt(new int[]{12520, 218, 222, 208}),
                    property == null ? decrypt_string.decrypt(new int[]{32470}) : property);
        }
        if (grapefruit2.isEnabled(116)) {
            String matchingFile = Centaurus.findMatchingFile();
            map.put(decrypt_string.decrypt(new int[]{42086, 84, 80, 95}),
                    matchingFile == null ? decrypt_string.decrypt(new int[]{36803}) : matchingFile);
        }
        if (grapefruit2.isEnabled(117)) {
            StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{22048})).append(LeoMinor.readState(context));
            map.put(decrypt_string.decrypt(new int[]{21040, 2, 7, 0}), sb.toString());
        }
        if (grapefruit2.isEnabled(46)) {
            StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{12502})).append(MemoryInfoReader.read());
            map.put(decrypt_string.decrypt(new int[]{6425, 43, 46, 40}), sb.toString());
        }
        if (grapefruit2.isEnabled(118)) {
            StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{44222})).append(Chamaeleon.describe());
            map.put(decrypt_string.decrypt(new int[]{13496, 138, 143, 138}), sb.toString());
        }
        // When flag 17 or 40 is on, the set of resolved packages, Grape's value set and this app's
        // own package is joined; the HashSet drops duplicates, so order is not kept.
        if (grapefruit2.isEnabled(17) || grapefruit2.isEnabled(40)) {
            List<String> packages = Sculptor.resolvePackages(this.config.packageFilter);
            HashSet<String> packageSet = new HashSet<>();
            if (!ListUtils.isEmpty(packages)) {
                packageSet.addAll(packages);
            }
            Set<String> valueSet = grape2.getValueSet();
            if (valueSet != null) {
                packageSet.addAll(valueSet);
            }
            packageSet.add(context.getPackageName());
            map.put(decrypt_string.decrypt(new int[]{29894, 244, 241, 241}), Sculptor.join(packageSet));
        }
        // A throw while reading is replaced by a fixed value, so the entry is always present when
        // the flag is on.
        if (grapefruit2.isEnabled(122)) {
            HashSet<Character> characters = ThrowCodeReader.characters;
            String code;
            try {
                code = ThrowCodeReader.read();
            } catch (Throwable e) {
                code = decrypt_string.decrypt(new int[]{22457, 220, 193, 218, 220, 201, 205, 208, 214, 215});
            }
            map.put(decrypt_string.decrypt(new int[]{4257, 147, 153, 145}), code);
        }
        if (grapefruit2.isEnabled(126)) {
            // currentTimeMillis minus elapsedRealtime is the wall-clock time of the last boot in
            // milliseconds.
            map.put(decrypt_string.decrypt(new int[]{33275, 201, 195, 202}),
                    String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        }
        String value1 = grape2.getValue(decrypt_string.decrypt(new int[]{470, 174, 137, 186, 228, 137, 166, 137, 191}));
        if (value1 != null) {
            map.put(decrypt_string.decrypt(new int[]{32738, 208, 210, 211, 214}), value1);
        }
        String value2 = grape2.getValue(decrypt_string.decrypt(new int[]{62132, 204, 235, 193, 235, 196, 235, 221}));
        if (value2 != null) {
            map.put(decrypt_string.decrypt(new int[]{26595, 209, 211, 210, 214}), value2);
        }
        // Three Grape values are copied only when they are not null.
        String collectValues = grape2.collectValues();
        if (collectValues != null) {
            map.put(decrypt_string.decrypt(new int[]{36661, 7, 5, 4, 6}), collectValues);
        }
        Grapefruit grapefruit3 = Grapefruit.INSTANCE;
        if (grapefruit3.isEnabled(39)) {
            map.put(decrypt_string.decrypt(new int[]{24272, 226, 227, 233}),
                    Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{45717, 161, 165, 160})));
        }
        // Items handled by Durian.putTimed receive their own start time and a timing id (30, 31,
        // 32, 40 or 41) besides the key and value.
        if (grapefruit3.isEnabled(100)) {
            long itemStart = System.currentTimeMillis();
            String queried = Centaurus.collectLoadedLibraries(context);
            String value = queried == null ? decrypt_string.decrypt(new int[]{33641}) : queried;
            Durian.putTimed(map, decrypt_string.decrypt(new int[]{24994, 144, 151, 146}), value, itemStart, 30);
        }
        if (grapefruit3.isEnabled(101)) {
            long itemStart = System.currentTimeMillis();
            String value = Nucleus.count(context) > 0 ? decrypt_string.decrypt(new int[]{52599, 70})
                    : decrypt_string.decrypt(new int[]{19668, 228});
            Durian.putTimed(map, decrypt_string.decrypt(new int[]{61016, 106, 109, 105}), value, itemStart, 31);
        }
        if (grapefruit3.isEnabled(102)) {
            // A secure setting read with default 0; any nonzero value maps to one fixed value and
            // 0 to another.
            String value = Settings.Secure.getInt(context.getContentResolver(),
                    decrypt_string.decrypt(new int[]{11537, 124, 126, 114, 122, 78, 125, 126, 114, 112, 101, 120, 126,
                            127}), 0) != 0 ? decrypt_string.decrypt(new int[]{62410, 251})
                    : decrypt_string.decrypt(new int[]{55056, 32});
            map.put(decrypt_string.decrypt(new int[]{23591, 21, 18, 21}), value);
        }
        if (grapefruit3.isEnabled(103)) {
            StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{14142})).append(LeoMinor.readSetting(context));
            map.put(decrypt_string.decrypt(new int[]{53938, 128, 135, 129}), sb.toString());
        }
        if (grapefruit3.isEnabled(104)) {
            StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{27162})).append(LeoMinor.readConfig(context));
            map.put(decrypt_string.decrypt(new int[]{59694, 28, 27, 26}), sb.toString());
        }
        if (grapefruit3.isEnabled(105)) {
            StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{33302})).append(StorageInfoReader.read(context));
            map.put(decrypt_string.decrypt(new int[]{44495, 253, 250, 250}), sb.toString());
        }
        if (grapefruit3.isEnabled(106)) {
            long itemStart = System.currentTimeMillis();
            String feature = LeoMinor.readFeature();
            String value = feature == null ? decrypt_string.decrypt(new int[]{32410}) : feature;
            Durian.putTimed(map, decrypt_string.decrypt(new int[]{52035, 113, 118, 117}), value, itemStart, 32);
        }
        if (grapefruit3.isEnabled(107)) {
            String identifier = LeoMinor.readIdentifier(context);
            String value = identifier == null ? decrypt_string.decrypt(new int[]{47190}) : identifier;
            map.put(decrypt_string.decrypt(new int[]{11823, 29, 26, 24}), value);
        }
        if (grapefruit3.isEnabled(113)) {
            long itemStart = System.currentTimeMillis();
            String value = Taurus.checkSystem() ? decrypt_string.decrypt(new int[]{3364, 21})
                    : decrypt_string.decrypt(new int[]{36984, 72});
            Durian.putTimed(map, decrypt_string.decrypt(new int[]{49266, 64, 71, 74}), value, itemStart, 40);
        }
        if (grapefruit3.isEnabled(114)) {
            long itemStart = System.currentTimeMillis();
            boolean checked = false;
            try {
                // A throw from the check counts as false.
                checked = Taurus.checkContext(context);
            } catch (Throwable ignored) {
            }
            String value = checked ? decrypt_string.decrypt(new int[]{63611, 74})
                    : decrypt_string.decrypt(new int[]{26171, 11});
            Durian.putTimed(map, decrypt_string.decrypt(new int[]{28961, 19, 20, 24}), value, itemStart, 41);
        }
        if (grapefruit3.isEnabled(44)) {
            long itemStart = System.currentTimeMillis();
            map.put(decrypt_string.decrypt(new int[]{6583, 133, 131, 135}), Cumquat.collect());
            TimingStats.record(42, System.currentTimeMillis() - itemStart);
        }
        if (grapefruit3.isEnabled(138)) {
            map.put(decrypt_string.decrypt(new int[]{6266, 72, 66, 72}), LeoMinor.readExtra(context));
        }
        StringBuilder versionCodeBuilder = Apple.builder(decrypt_string.decrypt(new int[]{5186})).append(this.config.versionCode);
        map.put(decrypt_string.decrypt(new int[]{28097, 245, 241, 242}), versionCodeBuilder.toString());
        map.put(decrypt_string.decrypt(new int[]{26547, 135, 131, 129}), this.config.hostAppId);
        map.put(decrypt_string.decrypt(new int[]{39308, 184, 188, 184}), this.config.hostAppVersion);
        map.put(decrypt_string.decrypt(new int[]{60533, 65, 69, 68}), this.config.hostChannel);
        // A null value is put on purpose; HashMap accepts null values.
        map.put(decrypt_string.decrypt(new int[]{52238, 58, 62, 59}), null);
        // customFields must not be null. Each entry becomes the key, a separator and the value
        // after two Chestnut.replaceAll substitutions, with a separator between entries; order
        // follows the map's key iteration.
        Map<Integer, String> customFields = this.config.customFields;
        StringBuilder customBuilder = new StringBuilder();
        Iterator<Integer> iterator = customFields.keySet().iterator();
        while (iterator.hasNext()) {
            int intValue = iterator.next().intValue();
            customBuilder.append(intValue);
            customBuilder.append(decrypt_string.decrypt(new int[]{12332, 115}));
            customBuilder.append(Chestnut.replaceAll(decrypt_string.decrypt(new int[]{62525, 17}),
                    decrypt_string.decrypt(new int[]{49674, 47, 63, 62}),
                    Chestnut.replaceAll(decrypt_string.decrypt(new int[]{30267, 100}),
                            decrypt_string.decrypt(new int[]{3406, 107, 123, 8}), customFields.get(Integer.valueOf(intValue)))));
            if (iterator.hasNext()) {
                customBuilder.append(decrypt_string.decrypt(new int[]{48688, 28}));
            }
        }
        map.put(decrypt_string.decrypt(new int[]{50328, 172, 168, 174}), customBuilder.toString());
        map.put(decrypt_string.decrypt(new int[]{2159, 92, 95, 93}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{24386, 112, 114, 115})));
        map.put(decrypt_string.decrypt(new int[]{60619, 248, 251, 248}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{17056, 146, 144, 146})));
        map.put(decrypt_string.decrypt(new int[]{39050, 185, 186, 191}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{19172, 214, 212, 215})));
        String statePrefix = decrypt_string.decrypt(new int[]{59741});
        // Orion's state byte is added as an int with a fixed prefix.
        byte orionState = Orion.state(context);
        map.put(decrypt_string.decrypt(new int[]{20014, 29, 30, 22}), statePrefix + (int) orionState);
        map.put(decrypt_string.decrypt(new int[]{18956, 63, 60, 53}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{17092, 240, 244, 240})));
        map.put(decrypt_string.decrypt(new int[]{8282, 105, 107, 106}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{54226, 224, 226, 231})));
        ITuringIoTFeatureMap featureMap = this.config.ioTFeatureMap;
        Map<Integer, String> features = null;
        if (featureMap != null) {
            features = featureMap.getFeatureMap(context);
            // An empty feature map is passed to the native call as null, the same as no provider.
            if (features != null && features.isEmpty()) {
                features = null;
            }
        }
        Hickory hickory = null;
        SparseArray<Object> array = null;
        try {
            // The native call serializes the map and features into a payload; any throw becomes
            // error -10006 and skips the records below.
            array = TNative$aa.a89_4D69D469A67D7D95(new SparseArray<>(), context, map, features, mode);
        } catch (Throwable e) {
            hickory = Hickory.error(-10006);
        }
        if (hickory == null) {
            long elapsed = System.currentTimeMillis() - collectStart;
            String separator = decrypt_string.decrypt(new int[]{2233, 230});
            // Collection time in ms and the background flag are recorded.
            this.store.writeRecord(context, decrypt_string.decrypt(new int[]{17960, 26, 24, 25}), elapsed + separator + (background ? 1 : 0));
            int error = Octans.errorCode(array);
            byte[] data = Octans.payload(array);
            StringBuilder errorBuilder = new StringBuilder();
            String errorText = Octans.get(array, 2, String.class);
            int chestnutFlags = Chestnut.flags;
            errorBuilder.append(errorText == null ? decrypt_string.decrypt(new int[]{33781}) : errorText);
            StringBuilder timingBuilder = new StringBuilder();
            // Every timing recorded during this request is appended after the error text as an id
            // and value pair.
            for (Integer key : (Set<Integer>) ((HashMap) TimingStats.timings).keySet()) {
                int id = key;
                timingBuilder.append(decrypt_string.decrypt(new int[]{27554, 142}));
                timingBuilder.append(id);
                timingBuilder.append(decrypt_string.decrypt(new int[]{39652, 187}));
                timingBuilder.append(((HashMap) TimingStats.timings).get(Integer.valueOf(id)));
            }
            String detail = errorBuilder.append(timingBuilder.toString()).toString();
            this.store.writeRecord(context, decrypt_string.decrypt(new int[]{16415, 45, 47, 42}), detail);
            long size = data.length;
            String sizePrefix = decrypt_string.decrypt(new int[]{2566});
            String sizeSeparator = decrypt_string.decrypt(new int[]{62615, 200});
            this.store.writeRecord(context, decrypt_string.decrypt(new int[]{62334, 76, 78, 77}),
                    sizePrefix + size + sizeSeparator + (background ? 1 : 0));
            // A nonzero native error wins; otherwise an empty payload gives -10003; only a
            // non-empty payload is sent.
            if (error != 0) {
                hickory = Hickory.error(error);
            } else if (data.length == 0) {
                hickory = Hickory.error(-10003);
            } else {
                hickory = new Hickory(0, data);
            }
        }
        long collectEnd = System.currentTimeMillis();
        int hickoryCode = hickory.code;
        // A failed serialization returns its code without sending anything.
        if (hickoryCode != 0) {
            return Dew.withCode(hickoryCode);
        }
        long sendStart = System.currentTimeMillis();
        // The payload is sent over the shared Haw.channel with fixed numeric arguments; the call
        // returns before the network state below is classified.
        Kiwifruit response = Haw.channel.request(1, hickory.data, 8117, 18117, null);
        String serviceName = decrypt_string.decrypt(new int[]{47710, 61, 49, 48, 48, 59, 61, 42, 55, 40, 55, 42, 39});
        // Network classification: -1 when there is no active network or it is neither connecting
        // nor connected, 0 for type 1 (ConnectivityManager.TYPE_WIFI), 3 for types other than 0
        // and 1. Type 0 (TYPE_MOBILE) gives 2 when a proxy host is set and otherwise keeps the
        // default 1.
        int networkType = 1;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(serviceName)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTING
                    && activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                networkType = -1;
            } else if (activeNetworkInfo.getType() != 1) {
                if (activeNetworkInfo.getType() == 0) {
                    if (Proxy.getDefaultHost() != null || Proxy.getHost(context) != null) {
                        networkType = 2;
                    }
                } else {
                    networkType = 3;
                }
            } else {
                networkType = 0;
            }
        } catch (Throwable e) {
            // When the lookup throws, networkType is still 1 here. A message containing the fixed
            // text leaves it 1, which the flip below makes 0; any other message, or none, sets 0,
            // which the flip makes -1.
            String message = e.getMessage();
            if (message == null || !message.contains(decrypt_string.decrypt(new int[]{41466, 187, 185, 185, 191, 169,
                    169, 165, 180, 191, 174, 173, 181, 168, 177, 165, 169, 174, 187, 174, 191}))) {
                networkType = 0;
            }
            if (networkType == 0) {
                networkType = -1;
            } else {
                networkType = 0;
            }
        }
        // The summary holds network type, send time, config update time, background flag, payload
        // size, collection time since start and total time since start, each after a fixed
        // separator.
        String summary = networkType + decrypt_string.decrypt(new int[]{34186, 213})
                + (System.currentTimeMillis() - sendStart) + decrypt_string.decrypt(new int[]{29871, 240}) + configTime
                + decrypt_string.decrypt(new int[]{57361, 78}) + (background ? 1 : 0)
                + decrypt_string.decrypt(new int[]{60958, 65}) + hickory.data.length
                + decrypt_string.decrypt(new int[]{63363, 220}) + (collectEnd - startTime)
                + decrypt_string.decrypt(new int[]{63696, 143}) + (System.currentTimeMillis() - startTime);
        this.store.writeRecord(context, decrypt_string.decrypt(new int[]{23167, 77, 79, 77}), summary);
        int responseCode = response.code;
        // A nonzero channel code is returned with an empty body and the channel's subCode and
        // stage, without parsing.
        if (responseCode != 0) {
            return new Dew(responseCode, Dew.EMPTY, response.subCode, response.stage);
        }
        // Date.mode is read again here rather than reusing the mode captured at the start of the
        // request.
        return parseResponse(context, response.body, Date.mode);
    }
}
