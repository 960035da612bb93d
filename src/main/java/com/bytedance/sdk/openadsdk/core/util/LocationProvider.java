/*
 * Supplies a latitude/longitude pair to callers from a cache held in static volatile fields that
 * every path reads and writes. A location is kept in memory, persisted as timestamped JSON through
 * SettingsCache, and refreshed either from the host's PrivacyController, when the SDK may not
 * locate by itself, or from Android's LocationManager on a background executor. Freshness is
 * judged by lastFetchTime against a 30-minute expiry, and lastRequestTime holds back new requests
 * for 60 seconds. getLocationOrCached picks resolveLocation or getCachedOrFreshLocation by a
 * per-traffic-control setting. Both strategies return what is cached at once and update it
 * asynchronously, so an early call can return null.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings3.ReportInfo;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsManager;
import com.bytedance.sdk.openadsdk.host.privacy.config.HostLocation;
import com.bytedance.sdk.openadsdk.host.privacy.config.PrivacyController;
import com.common.decrypt_string;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位获取工具类（封装LocationManager或宿主提供的位置）
 */
public class LocationProvider {
    /** 上次更新位置的时间戳 */
    private static volatile long lastFetchTime;

    /** 缓存有效期（默认 30 分钟） */
    private static long cacheExpiryMs = 30 * 60 * 1000L;

    /** 上次请求的时间戳，用于重试间隔控制 */
    private static volatile long lastRequestTime;

    /** 请求重试间隔（默认 60 秒） */
    private static long retryIntervalMs = 60 * 1000L;

    /** 缓存的位置信息 */
    private static volatile LocationInfo cachedLocation;

    /**
     * Passes -1 as the traffic-control id when the caller has none.
     */
    public static LocationInfo getLocation(Context context) {
        return getLocationOrCached(context, -1);
    }

    /**
     * When the setting for this id enables the location cache, resolveLocation runs with
     * cacheEnabled true whenever refresh is off, so a persisted value alone can answer; otherwise
     * getCachedOrFreshLocation decides.
     */
    public static LocationInfo getLocationOrCached(Context context, int trafficControlId) {
        if (SettingsManager.getInstance().isLocationCacheEnabled(trafficControlId)) {
            return resolveLocation(context, !ReportInfo.isLocationRefreshEnabled());
        } else {
            return getCachedOrFreshLocation(context);
        }
    }

    /**
     * 获取缓存或新鲜的位置信息。
     * 如果缓存有效，或距上次请求未到重试间隔，则直接返回缓存的位置信息。
     * 否则读取持久化缓存，并在缓存过期时异步获取新的位置信息。
     */
    public static LocationInfo getCachedOrFreshLocation(Context context) {
        // && binds before ||, so the cache is returned when it is present and unexpired, or
        // whenever the last request was within retryIntervalMs, even if the cache is null or
        // stale. Example: a request 30 s ago makes !isRetryDue() true and the method returns at
        // once.
        if (cachedLocation != null && !isCacheExpired() || !isRetryDue()) {
            return cachedLocation;
        }
        PrivacyController privacyController = AdSdkManager.getInstance().getPrivacyController();
        // When the SDK may not locate by itself, the host location is read synchronously and
        // stamped with the current time; this path does not persist it.
        if (!privacyController.isCanUseLocation()) {
            // 不允许 SDK 自行定位时，使用宿主提供的位置
            HostLocation hostLocation = privacyController.getLocation();
            if (hostLocation == null) {
                return null;
            }
            // Resetting lastFetchTime lets calls in the next cacheExpiryMs return this value from
            // the first check.
            lastFetchTime = System.currentTimeMillis();
            cachedLocation = new LocationInfo((float) hostLocation.getLatitude(), (float) hostLocation.getLongitude(), System.currentTimeMillis());
            return cachedLocation;
        }
        LocationInfo tempLocation = cachedLocation; // 临时保存当前缓存位置
        // Reads the persisted JSON, passing cacheExpiryMs as the age limit; an empty result skips
        // parsing.
        String cachedValue = SettingsCache.getInstance().getTimedString(decrypt_string.decrypt(new int[]{30858, 249, 238, 225, 213, 235, 238, 213, 230, 229, 233, 235, 254, 227, 229, 228}), cacheExpiryMs);
        if (!TextUtils.isEmpty(cachedValue)) {
            try {
                JSONObject jsonObject = new JSONObject(cachedValue);
                // getString throws on a missing key, and Float.valueOf throws on non-numeric text;
                // both are caught below and leave the cache unchanged.
                String latitude = jsonObject.getString(decrypt_string.decrypt(new int[]{12118, 58, 55, 34, 63, 34, 35, 50, 51}));
                String longitude = jsonObject.getString(decrypt_string.decrypt(new int[]{58229, 25, 26, 27, 18, 28, 1, 0, 17, 16}));
                long time = jsonObject.getLong(decrypt_string.decrypt(new int[]{28252, 48, 62, 47, 40, 53, 49, 57}));
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    cachedLocation = new LocationInfo(Float.valueOf(latitude), Float.valueOf(longitude), time);
                    // lastFetchTime takes the stored timestamp rather than now, so the expiry
                    // check below measures the age of the persisted fix.
                    lastFetchTime = time;
                }
            } catch (Throwable tryCatch) {
                tryCatch.printStackTrace();
            }
        }
        // Only an expired cache starts a background fetch. lastFetchTime moves to now first, so
        // calls made while the fetch runs see an unexpired cache and start no second fetch.
        if (isCacheExpired()) {
            lastFetchTime = System.currentTimeMillis();
            // The task gets the application context; a null argument falls back to AdSdkContext's
            // context.
            Context appContext = context == null ? AdSdkContext.getContext() : context.getApplicationContext();
            // 异步请求位置信息并更新缓存
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{58611, 148, 150, 135, 191, 156, 144, 146, 135, 154, 156, 157, 211, 144})) {
                @Override
                public void run() {
                    // Runs off the caller's thread because fetchLocation can wait about one second
                    // for each provider lookup or host query.
                    LocationInfo fetchedLocation = fetchLocation(appContext);
                    if (fetchedLocation != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(decrypt_string.decrypt(new int[]{35001, 213, 216, 205, 208, 205, 204, 221, 220}), Float.toString(fetchedLocation.latitude));
                            jsonObject.put(decrypt_string.decrypt(new int[]{54243, 143, 140, 141, 132, 138, 151, 150, 135, 134}), Float.toString(fetchedLocation.longitude));
                            jsonObject.put(decrypt_string.decrypt(new int[]{59575, 219, 213, 196, 195, 222, 218, 210}), fetchedLocation.timestamp);
                            // Stores string coordinates and a numeric timestamp, the same shape
                            // that the parsing above reads back.
                            SettingsCache.getInstance().putTimedString(decrypt_string.decrypt(new int[]{48361, 154, 141, 130, 182, 136, 141, 182, 133, 134, 138, 136, 157, 128, 134, 135}), jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        cachedLocation = fetchedLocation;
                    }
                    // Set even when nothing was fetched, so a failed attempt still holds off the
                    // next one for retryIntervalMs.
                    lastRequestTime = System.currentTimeMillis(); // 更新最后请求时间
                }
            });
        } else {
            // Without a fetch, the retry throttle counts from the fix time held in lastFetchTime
            // rather than from now.
            lastRequestTime = lastFetchTime;
        }
        if (cachedLocation == null) {
            cachedLocation = tempLocation;
            LogUtils.e(decrypt_string.decrypt(new int[]{52747, 74, 111, 71, 100, 104, 106, 127, 98, 100, 101, 94, 127, 98, 103, 120}), decrypt_string.decrypt(new int[]{36684, 25, 63, 41, 108, 56, 36, 41, 108, 32, 45, 63, 56, 108, 58, 45, 32, 37, 40, 108, 32, 35, 47, 45, 56, 37, 35, 34}));
        }
        // Can be null when memory, the persisted entry and the host all had nothing; the
        // background fetch fills it for later calls.
        return cachedLocation;
    }

    /**
     * 解析并获取位置信息。
     * 如果缓存有效，则直接返回缓存的位置信息；否则先读取持久化缓存，
     * 再根据是否允许 SDK 自行定位，使用宿主提供的位置或异步定位。
     */
    public static LocationInfo resolveLocation(Context context, boolean cacheEnabled) {
        // Same early return as getCachedOrFreshLocation: a present, unexpired cache, or any call
        // within retryIntervalMs of the last request.
        if (cachedLocation != null && !isCacheExpired() || !isRetryDue()) {
            return cachedLocation;
        }
        SettingsCache settingsCache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{44056, 107, 124, 115, 71, 121, 124, 71, 116, 119, 123, 121, 108, 113, 119, 118});
        // Integer.MAX_VALUE is passed as the age limit, so a persisted entry of any age is read
        // here; freshness is checked afterwards through lastFetchTime.
        long maxAge = 2147483647L;
        String cachedValue = settingsCache.getTimedString(key, maxAge);
        String timestampKey = decrypt_string.decrypt(new int[]{54178, 206, 192, 209, 214, 203, 207, 199});
        String longitudeKey = decrypt_string.decrypt(new int[]{53624, 20, 23, 22, 31, 17, 12, 13, 28, 29});
        String latitudeKey = decrypt_string.decrypt(new int[]{44011, 135, 138, 159, 130, 159, 158, 143, 142});
        if (cachedValue != null) {
            try {
                JSONObject jsonObject = new JSONObject(cachedValue);
                // optString and optLong give empty text and 0 for missing keys instead of
                // throwing, so the emptiness check skips a partial entry.
                String latitude = jsonObject.optString(latitudeKey); // 从缓存中获取纬度信息
                String longitude = jsonObject.optString(longitudeKey); // 从缓存中获取经度信息
                long timestampLong = jsonObject.optLong(timestampKey); // 从缓存中获取时间戳信息

                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    cachedLocation = new LocationInfo(Float.valueOf(latitude), Float.valueOf(longitude), timestampLong);
                    lastFetchTime = timestampLong;
                }
            } catch (Throwable tryCatch) {
                tryCatch.printStackTrace();
            }
            // With cacheEnabled true, any stored entry ends the call, expired or not, and no fetch
            // starts; if parsing failed, the earlier in-memory value is returned.
            if (cacheEnabled) {
                return cachedLocation;
            }
        }
        // lastFetchTime may have just taken the stored timestamp, so a persisted fix younger than
        // cacheExpiryMs ends the call here.
        if (cachedLocation != null && !isCacheExpired()) {
            return cachedLocation;
        }
        PrivacyController privacyController = AdSdkManager.getInstance().getPrivacyController();
        if (!privacyController.isCanUseLocation()) {
            // 不允许 SDK 自行定位时，使用宿主提供的位置
            HostLocation hostLocation = privacyController.getLocation();
            if (hostLocation != null) {
                lastFetchTime = System.currentTimeMillis();
                cachedLocation = new LocationInfo((float) hostLocation.getLatitude(), (float) hostLocation.getLongitude(), System.currentTimeMillis());
            }
            // The entry is written even when the host gave nothing, in which case it holds the
            // earlier in-memory value, or an empty JSON object if there is none.
            try {
                // 将位置信息保存到持久化缓存中
                JSONObject jsonObject = new JSONObject();
                if (cachedLocation != null) {
                    jsonObject.put(latitudeKey, Float.toString(cachedLocation.latitude));
                    jsonObject.put(longitudeKey, Float.toString(cachedLocation.longitude));
                    jsonObject.put(timestampKey, cachedLocation.timestamp);
                }
                SettingsCache.getInstance().putTimedString(key, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cachedLocation;
        }
        // Both stamps are set before the task is queued, so calls within the next retryIntervalMs
        // return at the first check instead of starting parallel fetches.
        lastFetchTime = System.currentTimeMillis();
        lastRequestTime = System.currentTimeMillis();
        Context appContext = context == null ? AdSdkContext.getContext() : context.getApplicationContext();
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{1430, 241, 243, 226, 218, 249, 245, 247, 226, 255, 249, 248, 182, 245})) {
            @Override
            public void run() {
                LocationInfo fetchedLocation = fetchLocation(appContext);
                // Reset to 0 when the fetch ends, so the next call that finds the cache missing or
                // expired can retry at once rather than after retryIntervalMs.
                lastRequestTime = 0;
                if (fetchedLocation != null) {
                    cachedLocation = fetchedLocation;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(decrypt_string.decrypt(new int[]{56364, 64, 77, 88, 69, 88, 89, 72, 73}), Float.toString(fetchedLocation.latitude));
                        jsonObject.put(decrypt_string.decrypt(new int[]{53703, 171, 168, 169, 160, 174, 179, 178, 163, 162}), Float.toString(fetchedLocation.longitude));
                        jsonObject.put(decrypt_string.decrypt(new int[]{35742, 242, 252, 237, 234, 247, 243, 251}), fetchedLocation.timestamp);
                        SettingsCache.getInstance().putTimedString(decrypt_string.decrypt(new int[]{4097, 114, 101, 106, 94, 96, 101, 94, 109, 110, 98, 96, 117, 104, 110, 111}), jsonObject.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
        });
        // Returns what was cached before the fetch; only later calls see the new fix.
        return cachedLocation;
    }

    /**
     * Strictly greater than: fetched at t, a check at t+31 min is expired, while one at exactly
     * t+30 min is not.
     */
    private static boolean isCacheExpired() {
        return System.currentTimeMillis() - lastFetchTime > cacheExpiryMs;
    }

    /**
     * A lastRequestTime of 0 counts as due, since the current epoch time in millis is far above
     * 60000.
     */
    private static boolean isRetryDue() {
        return System.currentTimeMillis() - lastRequestTime > retryIntervalMs;
    }

    /**
     * Chooses by the privacy controller: the host location with a one-second wait, or the device's
     * last known fix followed by a one-shot update request on the main thread. Returns null when
     * nothing valid is found.
     */
    private static LocationInfo fetchLocation(final Context appContext) {
        boolean canUseLocation = AdSdkManager.getInstance().getPrivacyController().isCanUseLocation();
        LocationInfo locationInfo = null;
        if (!canUseLocation) {
            try {
                HostLocation locationModel = fetchRemoteLocation();
                if (locationModel != null) {
                    // Narrows the host's double coordinates to float, matching LocationInfo.
                    float lat = Double.valueOf(locationModel.getLatitude()).floatValue();
                    float lng = Double.valueOf(locationModel.getLongitude()).floatValue();
                    return new LocationInfo(lat, lng, System.currentTimeMillis());
                }
            } catch (Throwable tryCatch) {
                // 获取宿主位置失败时忽略
            }
            return null;
        }
        final LocationManager locationManager = getLocationManager(appContext);
        if (locationManager != null) {
            try {
                Location bestLocation = getBestLastKnownLocation(locationManager);
                // A fix with latitude or longitude exactly 0 is dropped; the timestamp is the time
                // of this call, not the time of the fix.
                if (bestLocation != null && isValidLocation(bestLocation)) {
                    locationInfo = new LocationInfo((float) bestLocation.getLatitude(), (float) bestLocation.getLongitude(), System.currentTimeMillis());
                }

                // 在主线程发起单次定位
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        requestSingleUpdate(appContext, locationManager);
                    }
                });
            } catch (Throwable tryCatch) {
                if (LogUtils.isDebug()) {
                    tryCatch.printStackTrace();
                }
            }
        }
        return locationInfo;
    }

    /**
     * Returns null when the system service lookup throws.
     */
    private static LocationManager getLocationManager(Context context) {
        LocationManager locationManager = null;
        try {
            locationManager = (LocationManager) context.getSystemService(decrypt_string.decrypt(new int[]{57349, 105, 106, 102, 100, 113, 108, 106, 107}));
        } catch (Exception e) {
        }
        return locationManager;
    }

    /**
     * Tries three providers in a fixed order and keeps the first non-null result; each attempt can
     * wait up to one second, so the worst case is about three seconds.
     */
    private static Location getBestLastKnownLocation(LocationManager manager) {
        Location loc = requestLastKnownLocation(manager, decrypt_string.decrypt(new int[]{28881, 182, 161, 162}));
        if (loc == null) {
            loc = requestLastKnownLocation(manager, decrypt_string.decrypt(new int[]{27836, 210, 217, 200, 203, 211, 206, 215}));
        }
        if (loc == null) {
            loc = requestLastKnownLocation(manager, decrypt_string.decrypt(new int[]{13676, 28, 13, 31, 31, 5, 26, 9}));
        }
        return loc;
    }

    /**
     * Wraps getLastKnownLocation so it can run on the executor under a timeout, and logs the
     * result with how long the call took.
     */
    private static class LastKnownLocationTask implements Callable<Location> {

        private LocationManager manager;
        private String provider;

        public LastKnownLocationTask(LocationManager manager, String provider) {
            this.manager = manager;
            this.provider = provider;
        }

        @Override
        public Location call() throws Exception {
            final long getPositionStartTime = System.currentTimeMillis();
            Location location = manager.getLastKnownLocation(provider);
            long costTime = System.currentTimeMillis() - getPositionStartTime;
            String msg = decrypt_string.decrypt(new int[]{63754, 102, 101, 105, 107, 126, 99, 101, 100, 48}) + location + decrypt_string.decrypt(new int[]{56082, 62, 117, 119, 102, 94, 115, 97, 102, 89, 124, 125, 101, 124, 94, 125, 113, 115, 102, 123, 125, 124, 50, 103, 97, 119, 50, 102, 123, 127, 119, 50, 40}) + costTime;
            LogUtils.d(decrypt_string.decrypt(new int[]{27652, 69, 96, 72, 107, 103, 101, 112, 109, 107, 106, 81, 112, 109, 104, 119}), msg);
            return location;
        }
    }

    /**
     * The task runs on the shared executor while this thread waits at most one second; a timeout,
     * an interrupt or an exception from the lookup all give null. A timed-out get does not cancel
     * the task.
     */
    private static Location requestLastKnownLocation(final LocationManager manager, final String provider) {
        try {
            Callable<Location> locationTask = new LastKnownLocationTask(manager, provider);
            final PriorityFutureTask<Location> future = new PriorityFutureTask<>(locationTask, 1, 2);
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{8012, 43, 41, 56, 0, 45, 63, 56, 7, 34, 35, 59, 34, 0, 35, 47, 45, 56, 37, 35, 34})) {
                @Override
                public void run() {
                    future.run();
                }
            });
            return future.get(1, TimeUnit.SECONDS);
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * Calls the host's PrivacyController.getLocation so fetchRemoteLocation can bound it with a
     * timeout.
     */
    private static class RemoteLocationTask implements Callable<HostLocation> {

        @Override
        public HostLocation call() throws Exception {
            return AdSdkManager.getInstance().getPrivacyController().getLocation();
        }
    }

    /**
     * Uses the same one-second bound as requestLastKnownLocation for the host location, logs the
     * result and returns null on timeout or error.
     */
    private static HostLocation fetchRemoteLocation() {
        try {
            Callable<HostLocation> locationTask = new RemoteLocationTask();
            final PriorityFutureTask<HostLocation> future = new PriorityFutureTask<>(locationTask, 1, 2);
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{61574, 225, 227, 242, 202, 231, 245, 242, 205, 232, 233, 241, 232, 202, 233, 229, 231, 242, 239, 233, 232})) {
                @Override
                public void run() {
                    future.run();
                }
            });
            HostLocation locationModel = future.get(1, TimeUnit.SECONDS);
            LogUtils.d(decrypt_string.decrypt(new int[]{34078, 95, 122, 82, 113, 125, 127, 106, 119, 113, 112, 75, 106, 119, 114, 109}), decrypt_string.decrypt(new int[]{44292, 104, 107, 103, 101, 112, 109, 107, 106, 36, 96, 97, 114, 62}) + locationModel);
            return locationModel;
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * Returns the first enabled provider of three checked in a fixed order, or null when none is
     * enabled; any exception from isProviderEnabled is caught by requestSingleUpdate's try.
     */
    private static String getEnabledProvider(LocationManager manager) {
        String firstProvider = decrypt_string.decrypt(new int[]{40485, 66, 85, 86});
        if (manager.isProviderEnabled(firstProvider)) {
            return firstProvider;
        }
        String secondProvider = decrypt_string.decrypt(new int[]{37343, 177, 186, 171, 168, 176, 173, 180});
        if (manager.isProviderEnabled(secondProvider)) {
            return secondProvider;
        }
        String thirdProvider = decrypt_string.decrypt(new int[]{7791, 31, 14, 28, 28, 6, 25, 10});
        if (manager.isProviderEnabled(thirdProvider)) {
            return thirdProvider;
        }
        return null;
    }

    /**
     * Sets up a one-time location request whose listener removes itself on the first callback; a
     * task delayed on the main handler also removes it after 30 seconds, so a request that never
     * answers does not stay registered.
     */
    private static void requestSingleUpdate(final Context context, final LocationManager manager) {

        if (context == null) {
            return;
        }
        if (manager == null) {
            return;
        }
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (null != location) {
                    isValidLocation(location);
                }
                // The listener unregisters after the first update, whether or not the location was
                // null.
                removeLocationUpdates(manager, this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }
        };
        try {
            final String providerName = getEnabledProvider(manager);
            // No enabled provider means no request is made and no listener needs removing.
            if (TextUtils.isEmpty(providerName)) {
                return;
            }
            // Looper.myLooper() is the main Looper when this runs from the Runnable that
            // fetchLocation posts.
            manager.requestSingleUpdate(decrypt_string.decrypt(new int[]{54278, 104, 99, 114, 113, 105, 116, 109}), listener, Looper.myLooper());
            // 30 秒后移除监听
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeLocationUpdates(manager, listener);
                }
            }, 30 * 1000L);
        } catch (Throwable tr) {
            if (LogUtils.isDebug()) {
                tr.printStackTrace();
            }
            // On any failure the listener is removed at once so that none stays registered.
            removeLocationUpdates(manager, listener);
        }
    }

    /**
     * Ignores null arguments and swallows errors from removeUpdates, printing them only when debug
     * logging is on.
     */
    private static void removeLocationUpdates(LocationManager manager, LocationListener listener) {
        if (manager == null || listener == null) {
            return;
        }
        try {
            manager.removeUpdates(listener);
        } catch (Throwable tr) {
            if (LogUtils.isDebug()) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Only exact zeros are rejected: (0.0, 116.4) is invalid, while (0.0001, 116.4) passes.
     */
    private static boolean isValidLocation(Location location) {
        return location.getLatitude() != 0 && location.getLongitude() != 0;
    }
}
