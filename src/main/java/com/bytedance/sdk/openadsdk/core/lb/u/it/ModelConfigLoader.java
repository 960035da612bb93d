/*
 * Loads a JSON model config from the SharedPreferences cache, a URL or an asset file, hands its
 * nested config object to ModelConfig.Holder, and reports each attempt as a telemetry event.
 * loadFromCacheOrUrl checks the cache under its own key, otherwise fetches the URL and stores a
 * good response; a failed fetch falls back through onLoadFailed to loadLocalConfig, which tries
 * the cache under the settings keys and then the asset. ensureLoaded picks loadSync or loadAsync,
 * and loadState records progress between calls. All report fields are static and shared by every
 * path, so each load overwrites what the previous one left. u is separate: it runs a group of
 * event requests and logs one result per target.
 */
package com.bytedance.sdk.openadsdk.core.lb.u.it;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ThreadUtils;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.oe.it.EventRequestGroupListener;
import com.bytedance.sdk.component.request.EventRequest;
import com.bytedance.sdk.component.config.ModelConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.jq;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.settings3.ResponseParser;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载配置：缓存、网络请求、assets，并上报加载结果
 */
public class ModelConfigLoader {

    /**
     * Report fields shared by all load paths. loadDurationMs is the milliseconds elapsed since loadStartMs, the
     * start time. cacheKey is the cache key. requestValue is the request value or, on the asset path, the asset
     * name.
     */
    private static long loadDurationMs;
    private static String requestValue;
    private static long loadStartMs;
    private static String cacheKey;
    /**
     * Opened with mode 0 (Context.MODE_PRIVATE) when the class initializes, so
     * AdSdkContext.getContext() must already return a context the first time this class is
     * touched. Values are StringCodec-encoded JSON strings keyed by pid.
     */
    private static SharedPreferences configStore = AdSdkContext.getContext().getSharedPreferences(
            decrypt_string.decrypt(new int[]{38780, 9, 31, 20, 29, 21, 18, 35, 24, 29, 8, 29}), 0);
    // 0 未加载, 1 异步加载中, 2 已加载, 3 加载失败
    private static AtomicInteger loadState = new AtomicInteger(0);
    // 错误码, -1 表示无错误
    private static int loadErrorCode = -1;
    // 来源: 0 assets, 1 网络请求, 2 缓存
    private static int loadSource = -1;
    /**
     * Reset at the start of u and set by any success callback; it is read once run() returns, so
     * it reflects only callbacks that fired before that point.
     */
    private static boolean anyTaskSucceeded = false;


    /**
     * key is the cache key and value the URL. Both are written to the report fields before the
     * emptiness checks, so even a rejected call changes what later reports carry.
     */
    public static void loadFromCacheOrUrl(final String key, final String value) {
        LogUtils.debug(decrypt_string.decrypt(new int[]{31501, 88, 78, 101, 108, 100, 99, 82, 120, 121, 100, 97, 126}),
                decrypt_string.decrypt(new int[]{63393, 210, 192, 215, 196, 244, 226, 201, 192, 200, 207, 229, 210, 205}));
        cacheKey = key;
        requestValue = value;
        loadStartMs = System.currentTimeMillis();
        // An empty URL or key returns without any report or state change.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A non-empty cached object ends the call after a report with source 2 and the current
        // loadErrorCode.
        JSONObject localCache = readCachedConfig(key, value);
        if (localCache != null && localCache.length() > 0) {
            loadSource = 2; // 缓存
            cacheKey = key;
            requestValue = value;
            // Example: loadStartMs 1000 and a clock of 1012 give a reported duration of 12 ms.
            loadDurationMs = System.currentTimeMillis() - loadStartMs;
            reportLoad(loadErrorCode, loadSource, loadDurationMs);
            return;
        }
        com.bytedance.sdk.component.download.UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
        // No loader means a silent return: nothing is reported and loadState is untouched.
        if (loader == null) return;
        loader.setUrl(value);
        loader.enqueue(new com.bytedance.sdk.component.network.callback.LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, AdResponseData result) {
                ModelConfigLoader.loadSource = 1; // 网络请求
                ModelConfigLoader.cacheKey = key;
                ModelConfigLoader.requestValue = value;
                try {
                    // A missing or unsuccessful response takes the 100008 fallback path.
                    if (result == null || !result.isSuccess()) {
                        ModelConfigLoader.onLoadFailed();
                        return;
                    }
                    byte[] content = result.getBytes();
                    String encryptKey = decrypt_string.decrypt(new int[]{60873, 188, 170, 161, 168, 160, 167, 150, 173, 186, 165});
                    // readAssetConfig makes the same parseBytes call, with its own key, on the
                    // asset bytes.
                    JSONObject jsonObject = ResponseParser.parseBytes(content, encryptKey);
                    ModelConfigLoader.loadDurationMs = System.currentTimeMillis() - ModelConfigLoader.loadStartMs;
                    // An empty parse is reported twice: once here with the current code and again
                    // by onLoadFailed with 100008.
                    if (jsonObject == null || jsonObject.length() <= 0) {
                        ModelConfigLoader.reportLoad(ModelConfigLoader.loadErrorCode, ModelConfigLoader.loadSource, ModelConfigLoader.loadDurationMs);
                        ModelConfigLoader.onLoadFailed();
                        return;
                    }
                    // The config is applied before it is stored. Any exception while storing still
                    // reaches onLoadFailed() through the catch below.
                    ModelConfigLoader.reportLoad(ModelConfigLoader.loadErrorCode, ModelConfigLoader.loadSource, ModelConfigLoader.loadDurationMs);
                    // applyConfig may still set state 3 if the nested object is missing, yet the
                    // whole response is stored below regardless.
                    ModelConfigLoader.applyConfig(jsonObject);
                    //存储相关的网络配置的参数
                    String jsonObjectStr = jsonObject.toString();
                    // readCachedConfig reverses this with StringCodec.decode before parsing the
                    // JSON.
                    String encodeValue = com.bytedance.sdk.component.utils.StringCodec.encode(jsonObjectStr);
                    // Stored under the same key that readCachedConfig(key, value) reads, so the next call for
                    // this key is served from the cache.
                    ModelConfigLoader.configStore.edit().putString(key, encodeValue).apply();
                } catch (Throwable e) {
                    // Catching Throwable sends any failure in applying, encoding or storing into
                    // the fallback, even after the success report above has gone out.
                    ModelConfigLoader.onLoadFailed();
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                // A transport error also counts as source 1 and takes the 100008 fallback.
                ModelConfigLoader.loadSource = 1; // 网络请求
                ModelConfigLoader.onLoadFailed();
            }
        });
    }

    /**
     * Failure path: it records error 100008, reports it, then falls back to loadLocalConfig() for the cached
     * copy or the asset file. The report must come first because loadLocalConfig() resets loadErrorCode to -1.
     */
    private static void onLoadFailed() {
        loadErrorCode = 100008;
        loadDurationMs = System.currentTimeMillis() - loadStartMs;
        reportLoad(loadErrorCode, loadSource, loadDurationMs);
        loadLocalConfig();
    }

    /**
     * The state becomes 2 only when the nested object under configKey is present and non-empty. A
     * missing or empty one counts as a failed load (3), which loadAsync() never retries.
     */
    private static void applyConfig(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() > 0) {
            String configKey = decrypt_string.decrypt(new int[]{30914, 167, 180, 167, 172, 182, 157, 182, 167, 175, 178, 174, 163, 182, 167});
            JSONObject modelConfig = jsonObject.optJSONObject(configKey);
            if (modelConfig != null && modelConfig.length() > 0) {
                // Only the nested object is handed to the holder, not the whole response.
                ModelConfig.Holder.set(modelConfig);
                loadState.set(2);
            } else {
                loadState.set(3);
            }
        } else {
            loadState.set(3);
        }
    }

    /**
     * 是否已经加载
     */
    public static boolean ensureLoaded() {
        // Bit 2 of a() selects the asynchronous path loadAsync(); otherwise the synchronous loadSync() runs.
        boolean isAuto = (AdSdkContext.getSettings().getModelConfigFlags() & 2) == 2;
        if (isAuto) {
            return loadAsync();
        }

        return loadSync();
    }

    /**
     * 是否已经加载
     */
    public static boolean loadSync() {
        // A config already applied is never reloaded, whichever path applied it.
        if (loadState.get() == 2) {//已经加载到代码中
            return true;
        }
        SdkSettings sdkConfig = AdSdkContext.getSettings();
        if (sdkConfig != null) {
            // Returning false here leaves loadState alone, so a later call checks the settings
            // again.
            if (!sdkConfig.isModelConfigEnabled()) {
                return false;
            }
        } else {
            return false;
        }

        // This loads synchronously on the calling thread. It returns true once a load was
        // attempted, even if loadLocalConfig() ended in state 3.
        loadStartMs = System.currentTimeMillis();
        // No state guard comes first, so this runs even in state 1 or 3 and can retry after an
        // earlier failure.
        loadLocalConfig();
        return true;
    }

    /**
     * Returns true only once the state is 2. Example: first call moves 0 to 1, schedules work and
     * returns false; the task reaches 2; the next call returns true. If the task ends in 3, every
     * later call returns false.
     */
    public static boolean loadAsync() {
        if (loadState.get() == 2) {//已经加载到代码中
            return true;
        }
        if (loadState.get() == 3 || loadState.get() == 1) {
            //3 已经加载失败, 1 异步请求中，就不再请求了
            return false;
        }
        SdkSettings sdkConfig = AdSdkContext.getSettings();
        if (sdkConfig != null) {
            if (!sdkConfig.isModelConfigEnabled()) {
                return false;
            }
        } else {
            return false;
        }
        // Set before scheduling, so a second call while the task runs returns false at the state
        // check instead of starting another load.
        loadState.set(1);
        ThreadUtils.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{21751})) {
            @Override
            public void run() {
                // Timing starts when the task runs, not when it was queued, so queue delay is not
                // in the reported duration.
                ModelConfigLoader.loadStartMs = System.currentTimeMillis();
                ModelConfigLoader.loadLocalConfig();
            }
        });
        return false;
    }

    /**
     * 加载配置信息
     */
    private static void loadLocalConfig() {
        // Clears any earlier code so a later success is not reported with a stale error.
        loadErrorCode = -1;
        SdkSettings sdkConfig = AdSdkContext.getSettings();
        if (sdkConfig != null) {
            // These keys come from the settings, not from loadFromCacheOrUrl's arguments, so this
            // read hits the entry that path wrote only when getModelConfigPid returns the same
            // key.
            String key = sdkConfig.getModelConfigPid();
            String value = sdkConfig.getModelConfigRequestPid();
            JSONObject localCache = readCachedConfig(key, value);
            if (localCache != null && localCache.length() > 0) {
                loadSource = 2; // 缓存
                cacheKey = key;
                requestValue = value;
                loadDurationMs = System.currentTimeMillis() - loadStartMs;
                reportLoad(loadErrorCode, loadSource, loadDurationMs);
                applyConfig(localCache);
                return;
            }
        }

        Context context = AdSdkContext.getContext();
        // The asset path replaces requestValue in reports; cacheKey keeps whatever value it held
        // before.
        String path = decrypt_string.decrypt(new int[]{10978, 151, 129, 189, 134, 145, 142, 205, 151, 129, 189, 134, 145, 142, 204, 128, 139, 140});
        // On failure readAssetConfig leaves one of 100005, 100006 or 100007 in loadErrorCode,
        // which the final report carries.
        JSONObject assetsConfig = readAssetConfig(context, path);
        if (assetsConfig != null && assetsConfig.length() > 0) {
            loadSource = 0; // assets
            requestValue = path;
            loadDurationMs = System.currentTimeMillis() - loadStartMs;
            reportLoad(loadErrorCode, loadSource, loadDurationMs);
            applyConfig(assetsConfig);
            return;
        }
        // Both sources failed. loadSource and loadDurationMs are not recomputed here, so the
        // report carries the values left by the previous step.
        loadState.set(3);
        reportLoad(loadErrorCode, loadSource, loadDurationMs);
    }

    /**
     * Returns null when pid is empty, whatever requestPid holds; requestPid is only copied into
     * the report fields. A stored string that is empty, or that fails to decode or parse, yields
     * null, so a corrupt entry counts as a cache miss.
     */
    public static JSONObject readCachedConfig(String pid, String requestPid) {
        if (TextUtils.isEmpty(requestPid) && TextUtils.isEmpty(pid)) {
            return null;
        }
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        try {
            String cacheStr = configStore.getString(pid, decrypt_string.decrypt(new int[]{49983}));
            if (!TextUtils.isEmpty(cacheStr)) {
                String cacheRaw = com.bytedance.sdk.component.utils.StringCodec.decode(cacheStr);
                // These fields are set before parsing, so they change even when the JSONObject
                // constructor then throws.
                loadSource = 2;
                cacheKey = pid;
                requestValue = requestPid;
                return new JSONObject(cacheRaw);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Error codes set here: 100005 if the asset cannot be opened, 100007 if decoding returns null,
     * and 100006 for any other exception while reading. An empty decoded object gets no code, but
     * loadLocalConfig() still treats it as a failure.
     */
    public static JSONObject readAssetConfig(Context context, String name) {
        // If open fails, the method returns before the read block, so the finally below never runs
        // for that case.
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(name);
        } catch (Exception e) {
            loadErrorCode = 100005;
            return null;
        }
        ByteArrayOutputStream data = null;
        try {
            data = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks; a 2500-byte asset reads as 1024, 1024 and 452 bytes,
            // then -1 ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
                data.write(buf, 0, len);
            }
            data.flush();
            byte[] content = data.toByteArray();

            String encryptKey = decrypt_string.decrypt(new int[]{40812, 25, 15, 4, 13, 5, 2, 51, 8, 31, 0});
            JSONObject jsonObject = ResponseParser.parseBytes(content, encryptKey);
            // The null is still returned; loadLocalConfig treats it like an empty object.
            if (jsonObject == null) {
                loadErrorCode = 100007;
            }
            return jsonObject;
        } catch (Exception e) {
            // Any read or parse exception ends in the null return after the finally block.
            loadErrorCode = 100006;
        } finally {
            // Close failures are ignored, so they never change the result or the error code.
            try {
                if (data != null) {
                    data.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }


    /**
     * resultCode, source and loadTimeMs are captured when the method is called, but requestValue
     * and cacheKey are read from the static fields when build() runs, so they show whatever the
     * latest load has written by then.
     */
    private static void reportLoad(final int resultCode, final int source, final long loadTimeMs) {
        com.bytedance.sdk.openadsdk.core.reporting.EventReporter2.getInstance().sendWithKey(new com.bytedance.sdk.openadsdk.dispatch.task.NetTask() {
            @Override
            public com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback build() {
                JSONObject extra = new JSONObject();
                try {
                    // The error code goes into the event only when one was recorded; each event
                    // also gets a fresh random UUID.
                    if (resultCode != -1) {
                        extra.put(decrypt_string.decrypt(new int[]{12256, 132, 147, 140, 191, 133, 146, 146, 143, 146,
                                191, 131, 143, 132, 133}), resultCode);
                    }
                    extra.put(decrypt_string.decrypt(new int[]{62865, 245, 226, 253, 206, 228, 227, 253}), ModelConfigLoader.requestValue);
                    extra.put(decrypt_string.decrypt(new int[]{29035, 15, 24, 7, 52, 6, 15, 94}), ModelConfigLoader.cacheKey);
                    extra.put(decrypt_string.decrypt(new int[]{53651, 247, 224, 255, 204, 255, 252, 242, 247, 204,
                            231, 234, 227, 246}), source);
                    extra.put(decrypt_string.decrypt(new int[]{54644, 16, 7, 24, 43, 24, 27, 21, 16, 43, 0, 29, 25,
                            17}), loadTimeMs);
                    extra.put(decrypt_string.decrypt(new int[]{41604, 224, 247, 232, 219, 247, 240, 229, 240, 247,
                            219, 237, 224}), UUID.randomUUID());
                } catch (Throwable e) {
                }

                // The extra fields travel as one serialized JSON string passed to setIpAddress.
                return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create()
                        .setType(decrypt_string.decrypt(new int[]{14543, 186, 172, 167, 174, 166, 161, 144, 188, 187, 174,
                                187, 188, 144, 187, 189, 174, 172, 164, 170, 189}))
                        .setIpAddress(extra.toString());
            }
        }, decrypt_string.decrypt(new int[]{14933, 32, 54, 61, 52, 60, 59, 10, 38, 33, 52, 33, 38, 10, 33, 39, 52, 54,
                62, 48, 39}));
    }


    /**
     * Runs an EventRequestGroup for eventType with the ad's JSON and requestExtras, collects one
     * item per task with the target's host address and a success flag, then logs an event through
     * AdEventLogger under tag. params, when non-null, is changed: it receives the same UUID placed
     * in the event.
     */
    public static void u(final AdModel adModel, Map<String, Object> params,
                         final String eventType,
                         final HashMap<String, Object> requestExtras, final String tag) {

        String logTag = decrypt_string.decrypt(new int[]{17600, 149, 131, 168, 161, 169, 174, 159, 181, 180, 169, 172, 179});
        LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{14413, 62, 57, 44, 63, 57, 109, 63, 56, 35, 24, 14, 37, 44, 36, 35}));
        // With no ad, no requests run and nothing is logged.
        if (adModel == null) {
            return;
        }

        final JSONArray results = new JSONArray();

        // Cleared before the group runs so a success from an earlier call cannot carry over.
        anyTaskSucceeded = false;

        new com.bytedance.sdk.component.oe.u.EventRequestGroup.Builder(eventType).setAdJson(adModel.toJson()).setExtras(requestExtras)
                .setListener(new EventRequestGroupListener() {
                    @Override
                    public void onTaskStart(EventRequest task) {
                        task.setHandler(new com.bytedance.sdk.component.oe.it.EventRequestHandler() {
                            @Override
                            public com.bytedance.sdk.component.oe.it.EventRequestCallback getCallback() {
                                return new com.bytedance.sdk.component.oe.it.EventRequestCallback() {
                                    @Override
                                    public void onSuccess(EventRequest task, Map<String, Object> stringObjectMap) {
                                        try {
                                            // The success and failure callbacks build the same
                                            // item shape and differ only in the flag value and in
                                            // setting anyTaskSucceeded.
                                            String ip = task.getTarget().getHostAddress();
                                            JSONObject item = new JSONObject();
                                            item.put(decrypt_string.decrypt(new int[]{64940, 201, 218, 201, 194, 216}), ip);
                                            item.put(decrypt_string.decrypt(new int[]{18784, 19, 20, 1, 20, 21, 19}), true);
                                            ModelConfigLoader.anyTaskSucceeded = true;
                                            results.put(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(EventRequest task, Map<String, Object> stringObjectMap) {
                                        try {
                                            String ip = task.getTarget().getHostAddress();
                                            JSONObject item = new JSONObject();
                                            item.put(decrypt_string.decrypt(new int[]{20557, 40, 59, 40, 35, 57}), ip);
                                            item.put(decrypt_string.decrypt(new int[]{27214, 61, 58, 47, 58, 59, 61}), false);
                                            results.put(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onStart(EventRequest task) {
                                    }

                                    @Override
                                    public void onMessage(EventRequest task, String s) {
                                    }
                                };
                            }

                            @Override
                            public com.bytedance.sdk.component.oe.it.EventRequestInterceptor getInterceptor() {
                                // No interceptor is supplied, so each task runs with only the
                                // callback above.
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onGroupDone(com.bytedance.sdk.component.oe.u.EventRequestGroup task) {
                    }
                }).build().run();

        final JSONObject jsonObject = new JSONObject();

        UUID uuid = UUID.randomUUID();
        String key = decrypt_string.decrypt(new int[]{61837, 248, 238, 229, 236, 228, 227, 210, 232, 251, 232, 227, 249,
                210, 228, 233});
        if (params != null) {
            // params gets the UUID before the event object is built, so the caller keeps the id
            // even if a later put aborts the method.
            params.put(key, uuid);
        }
        // Each put that throws JSONException returns at once, so no event is logged for that call.
        try {
            jsonObject.put(key, uuid);
        } catch (JSONException e) {
            return;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{870, 5, 10, 15, 5, 13, 35, 16, 3, 8, 18}), results);
        } catch (JSONException e) {
            return;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{42103, 4, 27, 24, 3, 40, 3, 14, 7, 18}), jq.oe);
        } catch (JSONException e) {
            return;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{64265, 127, 104, 101, 96, 109, 86, 124, 106, 97, 104, 96, 103}), adModel.getLogExtra());
        } catch (JSONException e) {
            return;
        }

        // The full ad JSON is added only when at least one task succeeded and the ad is not
        // restricted.
        if (anyTaskSucceeded) {
            if (!adModel.isRestricted()) {
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{59505, 28, 16, 5, 20, 3, 24, 16, 29}),
                            adModel.toJson());
                } catch (JSONException e) {
                    return;
                }
            }
        }

        LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{23034, 136, 159, 137, 143, 150, 142, 218, 153, 150, 147, 153, 145,
                191, 140, 159, 148, 142, 192, 218}) + results);
        // The event carries the UUID, the results array, the log extra and, when allowed, the ad
        // JSON.
        com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEvent(adModel, tag,
                decrypt_string.decrypt(new int[]{46021, 176, 166, 173, 164, 172, 171, 154, 160, 179, 160, 171, 177,
                        154, 177, 183, 164, 166, 174, 160, 183}), jsonObject);
    }


}
