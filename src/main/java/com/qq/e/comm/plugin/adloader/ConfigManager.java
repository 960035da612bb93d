/*
 * Keeps one shared strategy config for the process, first filled from a local cache and then
 * replaced by a config fetched over HTTP. The constructor loads the cache and calls refresh.
 * refresh leads to fetchConfig, which builds the URL and JSON body, sends the request
 * asynchronously and handles the reply in a callback. A good reply replaces the config, stores it
 * in the background, and failures schedule a limited number of delayed retries. The config
 * reference, the fetching flag, lastFetchTime and the retry counter are shared between callers,
 * network callbacks and delayed retry tasks. Other code queries the result through hasEntry,
 * findEntryByName and getConfigParams.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.device.DeviceInfoHolder;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.PositionConfig;
import com.qq.e.comm.plugin.config.StrategyConfig;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.http.BaseRequest;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.VersionGuard;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Double-checked locking: volatile makes sure another thread never sees a reference to a
     * partly constructed instance.
     */
    private static volatile ConfigManager instance;
    /**
     * Always replaced as a whole object and never changed in place. It stays null if the version
     * guard fails in the constructor; hasEntry and getConfigParams check for that.
     */
    private volatile StrategyConfig config;
    /**
     * True while a request is in flight. It is set only inside the synchronized block, and every
     * callback path clears it.
     */
    private boolean fetching;
    /**
     * Time of the last reply whose JSON was parsed, in SystemClock.elapsedRealtime milliseconds.
     * It starts at 0.
     */
    private long lastFetchTime;
    private Context appContext;
    /**
     * Delay between retries in milliseconds.
     */
    private int retryDelay;
    /**
     * Retry budget shared by every fetch for the lifetime of the instance; nothing in the shown
     * code resets it.
     */
    private AtomicInteger remainingRetries;

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    private ConfigManager(Context context) {
        // Keeping the application context means the singleton does not hold on to a shorter-lived
        // context such as an activity.
        this.appContext = context.getApplicationContext();
        // On an unsupported version the constructor stops here, so config, retryDelay and
        // remainingRetries stay unset and no fetch starts.
        if (!VersionGuard.isVersionSupported()) {
            return;
        }
        // Whether the cache is empty or unreadable, a config object always exists before refresh
        // runs, because fetchConfig reads config.getTimeoutMs.
        String cachedData = FileCache.readCache(context);
        if (!TextUtils.isEmpty(cachedData)) {
            try {
                updateConfig(new JSONObject(cachedData));
            } catch (Exception e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{60977, 69, 89, 67, 94, 70, 17, 84, 73, 82, 84, 65, 69, 88, 94, 95}), e);
                updateConfig(new JSONObject());
            }
        } else {
            updateConfig(new JSONObject());
        }
        // The stored value is in seconds; the default of 30 becomes 30000 ms.
        retryDelay = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{5790, 242, 249, 193, 253, 248, 236, 234, 241}), 30) * 1000;
        remainingRetries = new AtomicInteger(PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{62571, 7, 12, 52, 8, 13, 25, 31, 24}), 2));
        // Runs only after config and the retry fields are set, since the fetch path uses all of
        // them.
        refresh(false);
    }

    /**
     * skipStrategy bypasses the time throttle and sends a fixed strategy value in place of the
     * current config name. useSecondEndpoint selects the URL and request form.
     */
    private void fetchConfig(final boolean skipStrategy, final boolean useSecondEndpoint) {
        // The check and the set happen under one lock, so two callers cannot both start a request.
        synchronized (this) {
            if (fetching) {
                return;
            }
            // Throttle example: timeout 60000 ms, last fetch at 100000 ms, now 130000 ms. The gap
            // of 30000 is not greater than 60000, so nothing is sent unless skipStrategy is true.
            if (SystemClock.elapsedRealtime() - lastFetchTime > config.getTimeoutMs() || skipStrategy) {
                fetching = true;
            } else {
                return;
            }
        }
        ReportManager.report(1231001, null);
        final HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                String resultKey = decrypt_string.decrypt(new int[]{6203, 88, 84, 95, 94});
                String responseBody;
                try {
                    int responseCode = response.getStatusCode();
                    // A non-200 status and an empty 200 body are both failures; they are reported
                    // under different codes.
                    if (responseCode != 200 || TextUtils.isEmpty(responseBody = response.getBodyString())) {
                        if (responseCode != 200) {
                            ReportManager.report(70022, null);
                        } else {
                            ReportManager.report(70032, null);
                        }
                        // The flag is cleared before scheduleRetry, so the delayed fetchConfig is
                        // not turned away as already fetching.
                        fetching = false;
                        scheduleRetry(skipStrategy, useSecondEndpoint);
                        return;
                    }
                } catch (Exception e) {
                    // An exception while reading the status or body is handled the same way as a
                    // bad status.
                    Logger2.logException(decrypt_string.decrypt(new int[]{6914, 118, 106, 112, 109, 117, 34, 103, 122, 97, 103, 114, 118, 107, 109, 108}), e);
                    fetching = false;
                    scheduleRetry(skipStrategy, useSecondEndpoint);
                    return;
                }
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    // getInt throws if the result key is missing or not numeric. Control then
                    // jumps to the JSONException handler, which logs the error, clears the flag
                    // and schedules no retry.
                    int errorCode = jsonResponse.getInt(resultKey);
                    // Chunking example: a length of 9000 gives count 2, and i runs 0 to 2, logging
                    // 0–4000, 4000–8000 and 8000–9000. At exactly 8000 the third chunk is empty.
                    if (!TextUtils.isEmpty(responseBody) && responseBody.length() > 4000) {
                        // Long responses are logged in chunks of 4000 characters
                        int count = responseBody.length() / 4000;
                        for (int i = 0; i < count + 1; i++) {
                            Logger2.logArgs(decrypt_string.decrypt(new int[]{1478, 139, 163, 162, 175, 167, 178, 175, 169, 168, 230, 165, 169, 168, 160, 175, 161, 230, 160, 163, 178, 165, 174, 230, 165, 169, 168, 160, 175, 161, 252, 230, 182, 167, 180, 178, 230}) + i + decrypt_string.decrypt(new int[]{33950, 190}) + responseBody.substring(i * 4000, Math.min((i + 1) * 4000, responseBody.length())), new Object[0]);
                        }
                    } else {
                        Logger2.logArgs(decrypt_string.decrypt(new int[]{29557, 56, 16, 17, 28, 20, 1, 28, 26, 27, 85, 22, 26, 27, 19, 28, 18, 85, 19, 16, 1, 22, 29, 85, 22, 26, 27, 19, 28, 18, 79, 85}) + responseBody, new Object[0]);
                    }
                    ReportExtras params = new ReportExtras();
                    params.put(resultKey, Integer.valueOf(errorCode));
                    ReportManager.report(1231002, null, null, null, params);
                    // Only result code 0 changes the config. It is persisted only when the data
                    // object is present.
                    if (errorCode == 0) {
                        JSONObject configData = jsonResponse.optJSONObject(decrypt_string.decrypt(new int[]{2600, 76, 73, 92, 73}));
                        updateConfig(configData);
                        if (configData != null) {
                            saveConfigAsync(configData.toString());
                        }
                    } else if (errorCode == 110) {
                        AdLoader.getInstance().load();
                    }
                    // Updated for every reply that parsed, whatever the result code, so the
                    // throttle then applies to later non-skip fetches.
                    lastFetchTime = SystemClock.elapsedRealtime();
                } catch (JSONException e2) {
                    Logger2.logException(decrypt_string.decrypt(new int[]{26090, 158, 130, 152, 133, 157, 202, 160, 185, 165, 164, 175, 146, 137, 143, 154, 158, 131, 133, 132}), e2);
                }
                // Also reached after a JSONException, so the flag never stays set after a reply.
                fetching = false;
            }

            @Override
            public void handleException(HttpRequest request, Exception exception) {
                // Transport failure: the flag is cleared before the retry for the same reason as
                // above.
                fetching = false;
                Logger2.logException(decrypt_string.decrypt(new int[]{30118, 235, 195, 194, 207, 199, 210, 207, 201, 200, 134, 197, 201, 200, 192, 207, 193, 134, 192, 195, 210, 197, 206, 134, 195, 212, 212, 201, 212}), exception);
                scheduleRetry(skipStrategy, useSecondEndpoint);
            }
        };
        BaseRequest request;
        // The second endpoint uses the body-only request constructor; the first passes POST
        // explicitly.
        if (useSecondEndpoint) {
            String url2 = buildConfigUrl(true);
            String body2 = buildRequestBody(skipStrategy, true);
            request = new BodyRequest(url2, body2.getBytes(EncodingConstants.charset));
        } else {
            String url1 = buildConfigUrl(false);
            String body1 = buildRequestBody(skipStrategy, false);
            request = new BodyRequest(url1, HttpRequest.HttpMethod.POST, body1.getBytes(EncodingConstants.charset));
        }
        Logger2.log(decrypt_string.decrypt(new int[]{62740, 115, 112, 96, 75, 96, 117, 115, 75, 122, 113, 96}), Logger2.describe(request));
        // Runs asynchronously at normal priority; fetchConfig returns at once and the callback
        // finishes the work.
        RequestTaskExecutor.getInstance().execute(request, RequestExecutor.RequestPriority.NORMAL, httpCallback);
    }

    private boolean isEnableMediationTool() {
        return GlobalSetting.isEnableMediationTool();
    }

    /**
     * Outside token mode one of two fixed URLs is returned. In token mode a template is chosen per
     * endpoint and filled with the AdLoader token.
     */
    private String buildConfigUrl(boolean useSecondEndpoint) {
        String template;
        String token;
        if (!DeviceUtil.isTokenMode()) {
            if (useSecondEndpoint) {
                return decrypt_string.decrypt(new int[]{42780, 116, 104, 104, 108, 111, 38, 51, 51, 111, 120, 119, 50, 121, 50, 109, 109, 50, 127, 115, 113, 51, 113, 121, 120, 117, 125, 104, 117, 115, 114, 35, 106, 121, 110, 111, 117, 115, 114, 33, 45});
            }
            return decrypt_string.decrypt(new int[]{61177, 145, 141, 141, 137, 138, 195, 214, 214, 138, 157, 146, 215, 156, 215, 136, 136, 215, 154, 150, 148, 214, 148, 156, 157, 144, 152, 141, 144, 150, 151, 198, 143, 156, 139, 138, 144, 150, 151, 196, 203});
        }
        if (useSecondEndpoint) {
            token = AdLoader.getInstance().getToken();
            template = decrypt_string.decrypt(new int[]{1175, 236, 243, 248, 250, 246, 254, 249, 234, 184, 250, 242, 243, 254, 246, 227, 254, 248, 249, 168, 225, 242, 229, 228, 254, 248, 249, 170, 166});
        } else {
            token = AdLoader.getInstance().getToken();
            template = decrypt_string.decrypt(new int[]{41594, 1, 30, 21, 23, 27, 19, 20, 7, 85, 23, 31, 30, 19, 27, 14, 19, 21, 20, 69, 12, 31, 8, 9, 19, 21, 20, 71, 72});
        }
        // The template carries a placeholder that is replaced by the token
        return template.replace(decrypt_string.decrypt(new int[]{57861, 126, 97, 106, 104, 100, 108, 107, 120}), token);
    }

    /**
     * Builds the JSON body from app, device and config fields. On JSONException it logs and
     * returns the fields added so far.
     */
    private String buildRequestBody(boolean skipStrategy, boolean useSecondEndpoint) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(decrypt_string.decrypt(new int[]{49295, 238, 255, 255, 208, 230, 235}), PluginManager.getInstance().getLoader().getAppId());
            requestJson.put(decrypt_string.decrypt(new int[]{42712, 171, 188, 179, 135, 174, 189, 170}), DeviceUtil.getSystemInfo());
            requestJson.put(decrypt_string.decrypt(new int[]{12390, 22, 10, 19, 1, 15, 8, 57, 16, 3, 20}), String.valueOf(PluginManager.getInstance().getRefresher().getVersion()));
            String deviceId = DeviceInfoHolder.DeviceIdHelper.getDeviceId(PluginManager.getInstance().getAppContext());
            Pair uuid = DeviceIdUtil.getDeviceIdPair();
            // In token mode a digest of the device UUID goes under one key; otherwise the raw
            // device id goes under another.
            if (DeviceUtil.isTokenMode()) {
                requestJson.put(decrypt_string.decrypt(new int[]{32286, 121, 127, 119, 122}), DigestUtil.getStringDigest(DeviceUtil.getDeviceUuid()));
            } else {
                requestJson.put(decrypt_string.decrypt(new int[]{26679, 83, 82, 65, 94, 84, 82, 104, 94, 83}), deviceId);
            }
            requestJson.put(decrypt_string.decrypt(new int[]{25394, 83, 66, 66, 109, 68, 87, 64, 109, 92, 83, 95, 87}), PluginManager.getInstance().getLoader().getAppVersion());
            // Token mode also adds the AdLoader URL.
            if (DeviceUtil.isTokenMode()) {
                requestJson.put(decrypt_string.decrypt(new int[]{65452, 222, 201, 203, 197, 195, 194}), AdLoader.getInstance().getUrl());
            }
            // Both parts of the id pair are added only when the pair exists.
            if (uuid != null) {
                requestJson.put(decrypt_string.decrypt(new int[]{27907, 119, 98, 106, 103}), uuid.first);
                requestJson.put(decrypt_string.decrypt(new int[]{26760, 231, 233, 225, 236}), uuid.second);
            }
            requestJson.put(decrypt_string.decrypt(new int[]{29991, 70, 73, 67, 85, 72, 78, 67, 120, 78, 67}), DeviceInfoHolder.ExternalInfoProvider.getInstance().getExternalInfo(PluginManager.getInstance().getAppContext()));
            String strategyParams;
            // Encodes the endpoint choice as 1 or 0.
            requestJson.put(decrypt_string.decrypt(new int[]{57418, 47, 36, 41, 56, 51, 58, 62}), useSecondEndpoint ? 1 : 0);
            // The else branch reads config, so config must be non-null here.
            if (skipStrategy) {
                strategyParams = decrypt_string.decrypt(new int[]{34786});
            } else {
                strategyParams = config.getName();
            }
            requestJson.put(decrypt_string.decrypt(new int[]{4086, 149, 153, 152, 144, 159, 145, 169, 128, 147, 132, 133, 159, 153, 152}), strategyParams);

            // Optional field, added only when the current config has a non-empty description.
            String extraValue = config.getDescription();
            if (!TextUtils.isEmpty(extraValue)) {
                requestJson.put(decrypt_string.decrypt(new int[]{57476, 247, 241, 237, 224}), extraValue);
            }

            requestJson.put(decrypt_string.decrypt(new int[]{38085, 181, 183, 170, 177, 170, 166, 170, 169, 154, 179, 160, 183, 182, 172, 170, 171}), 2);

            requestJson.put(decrypt_string.decrypt(new int[]{55914, 5, 25}), 2);

            Logger2.logArgs(decrypt_string.decrypt(new int[]{6062, 227, 203, 202, 199, 207, 218, 199, 193, 192, 142, 220, 203, 223, 219, 203, 221, 218, 148, 142}) + requestJson, new Object[0]);
        } catch (JSONException e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{63199, 171, 183, 173, 176, 168, 255, 149, 140, 144, 145, 154, 167, 188, 186, 175, 171, 182, 176, 177}), e);
        }
        return requestJson.toString();
    }

    /**
     * Writes a plain JSON snapshot only when the mediation tool setting is on. The snapshot holds
     * a wall-clock timestamp and, for each position, its name and its normal ads with title, key,
     * rank and description.
     */
    private void saveEntriesToCache() {
        if (!isEnableMediationTool() || config == null) return;
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put(decrypt_string.decrypt(new int[]{9738, 127, 122, 110, 107, 126, 111, 94, 99, 103, 111}), System.currentTimeMillis());
            List<PositionConfig> entries = config.getPositions();
            JSONArray entriesArray = new JSONArray();
            // Null or empty lists still produce an empty array, so the snapshot always has the
            // positions key.
            if (entries != null && entries.size() > 0) {
                for (PositionConfig entry : entries) {
                    JSONObject entryJson = new JSONObject();
                    entryJson.put(decrypt_string.decrypt(new int[]{16178, 66, 90, 75, 98, 93, 65, 123, 86}), entry.getPositionName());
                    List<AdItem> ads = entry.getNormalAds();
                    JSONArray adsArray = new JSONArray();
                    if (ads != null && ads.size() > 0) {
                        for (AdItem ad : ads) {
                            JSONObject adJson = new JSONObject();
                            adJson.put(decrypt_string.decrypt(new int[]{19835, 21, 26, 22, 30}), ad.getTitle());
                            adJson.put(decrypt_string.decrypt(new int[]{19901, 205, 210, 206, 244, 217}), ad.getKey());
                            adJson.put(decrypt_string.decrypt(new int[]{43506, 151, 138, 134}), ad.getRank());
                            adJson.put(decrypt_string.decrypt(new int[]{19062, 21, 26, 23, 5, 5, 56, 23, 27, 19}), ad.getDescription());
                            adsArray.put(adJson);
                        }
                    }
                    entryJson.put(decrypt_string.decrypt(new int[]{41411, 173, 166, 183, 180, 172, 177, 168}), adsArray);
                    entriesArray.put(entryJson);
                }
            }
            rootJson.put(decrypt_string.decrypt(new int[]{22890, 6, 11, 19, 15, 24, 41, 5, 4, 12, 3, 13, 25}), entriesArray);
            // Stored through the plain save, apart from the encrypted copy written in
            // saveConfigAsync.
            FileCache.savePlain(appContext, rootJson.toString());
        } catch (JSONException e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{64583, 51, 47, 53, 40, 48, 103, 13, 20, 8, 9, 2, 63, 36, 34, 55, 51, 46, 40, 41}), e);
        }
    }

    /**
     * Disk work runs on the shared cached pool instead of the HTTP callback thread.
     */
    private void saveConfigAsync(final String serializedConfig) {
        ThreadPools.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                FileCache.saveEncrypted(appContext, serializedConfig);
                // Reads the config field, which updateConfig already set before this task was
                // queued.
                saveEntriesToCache();
            }
        });
    }

    /**
     * Reports every failure, even when no retry follows. With the default budget of 2,
     * getAndDecrement returns 2 and then 1, so two retries run; after that it returns 0 or less
     * and no more are scheduled.
     */
    private void scheduleRetry(final boolean skipStrategy, final boolean useSecondEndpoint) {
        ReportManager.report(1231003, null);
        if (remainingRetries.getAndDecrement() > 0) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry goes through the same fetching and throttle checks as any other
                    // call.
                    fetchConfig(skipStrategy, useSecondEndpoint);
                }
            }, retryDelay);
        }
    }

    /**
     * Linear scan; with duplicate names the first match wins. It returns null for an empty name or
     * when there are no positions. It expects config to be non-null, which hasEntry checks before
     * calling.
     */
    PositionConfig findEntryByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        List<PositionConfig> entries = config.getPositions();
        if (entries == null || entries.size() <= 0) return null;
        for (PositionConfig entry : entries) {
            if (TextUtils.equals(name, entry.getPositionName())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The whole config is replaced by one volatile write, so readers see either the old or the new
     * object. A reply without data (null) gives a config with no positions.
     */
    public void updateConfig(JSONObject configJson) {
        String.valueOf(configJson);
        config = new StrategyConfig(configJson);
    }

    /**
     * In token mode the fetch waits until AdLoader reports ready; otherwise it starts at once.
     * Both paths use the second endpoint.
     */
    public void refresh(final boolean skipStrategy) {
        if (DeviceUtil.isTokenMode()) {
            AdLoader.getInstance().addListener(new AdLoader.Listener() {
                @Override
                public void onReady() {
                    fetchConfig(skipStrategy, true);
                }
            });
        } else {
            fetchConfig(skipStrategy, true);
        }
    }

    /**
     * Returns the config's extras, or a new empty map when no config exists.
     */
    public HashMap<String, String> getConfigParams() {
        if (config != null) return config.getExtras();
        return new HashMap<String, String>();
    }

    public boolean hasEntry(String name) {
        // In token mode with an inactive loader the answer is false and nothing is reported.
        if (DeviceUtil.isTokenMode() && !AdLoader.getInstance().isActive()) {
            return false;
        }
        // Reports are sent only for names that pass the key-length check; the lookup itself runs
        // either way.
        boolean isValidName = VersionGuard.isValidKeyLength(name);
        ReportParams reportParams = new ReportParams();
        reportParams.setPosId(name);
        if (isValidName) {
            ReportManager.report(1231004, reportParams);
        }
        if (config == null) {
            if (isValidName) {
                // Separate report code for a query made before any config exists.
                ReportManager.report(1231005, reportParams);
            }
            return false;
        }
        boolean entryExists = findEntryByName(name) != null;
        if (isValidName && !entryExists) {
            // Reported when a valid name has no matching position in the current config.
            ReportManager.report(1231011, reportParams);
        }
        return entryExists;
    }
}
