/*
 * Keeps an index of template records that can be looked up by id or by version key. It adds or
 * refreshes records from fields the caller supplies, or from JSON fetched from a config URL. It
 * also trims the index once it grows past a configured count. preloadTemplate checks a request and
 * schedules saveTemplateAsync on TaskScheduler, while saveTemplateWithCallback does the same work
 * on the caller's thread and reports the outcome through LoadCallback. Every save goes through
 * insertTemplate or a restore method, each followed by trimCache, and may then ask TemplateCache
 * to update. Both save methods synchronize on the one shared instance, so their saves never
 * interleave.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.config.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdExpressManager;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.model.TemplateRequest;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TemplateInfoManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TemplateInfoManager instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static TemplateInfoManager getInstance() {
        if (instance == null) {
            synchronized (TemplateInfoManager.class) {
                if (instance == null) {
                    instance = new TemplateInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private TemplateInfoManager() {
    }

    /**
     * Outcome listener for saveTemplateWithCallback; on each path that returns normally, exactly
     * one of the two methods is called.
     */
    public interface LoadCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 获取单个模版
     */
    public TemplateInfo getTemplate(String templateId) {
        // A null or empty id returns null without touching the cache, so the save methods treat it
        // as a template that is not stored yet.
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        return TemplateInfoCache.getInstance().getById(templateId);
    }

    /**
     * 获取同一版本Key下的所有模版
     */
    public Set<TemplateInfo> getTemplates(String versionKey) {
        // Unlike getTemplate, the key is passed on unchecked, so TemplateInfoCache decides how
        // null or empty keys behave.
        return TemplateInfoCache.getInstance().getByKey(versionKey);
    }

    private AtomicBoolean cleaning = new AtomicBoolean(false);

    // 缓存数量超过上限时，按时间戳从早到晚删除多余的模版
    private void trimCache() {
        // Without a config there is no limit to compare against, so nothing is trimmed.
        if (AdExpressManager.getInstance().getConfig() == null) {
            return;
        }
        int max = AdExpressManager.getInstance().getConfig().getMaxTemplateCount();
        // A zero or negative limit from the config falls back to 100 templates.
        if (max <= 0) {
            max = 100;
        }

        List<TemplateInfo> readyClearInfos = TemplateInfoCache.getInstance().getAll();

        // Trimming starts only when the count is strictly above max; a count equal to max keeps
        // everything.
        if (readyClearInfos != null && !readyClearInfos.isEmpty() && (max < readyClearInfos.size())) {

            // The TreeMap iterates by ascending timestamp, so the oldest records come first;
            // records sharing a timestamp overwrite each other here, so only the last one put can
            // be chosen.
            Map<Long, TemplateInfo> infoMap = new TreeMap<>();

            for (TemplateInfo templateInfo : readyClearInfos) {
                infoMap.put(templateInfo.getTimestamp(), templateInfo);
            }

            Set<String> keys = new HashSet<>();
            // Cuts the count down to 75% of max rather than to max, which leaves headroom before
            // the next trim. For example, 120 stored with max 100 gives limit = 120 - 75 = 45, so
            // the 45 oldest ids are chosen and 75 remain; the cast truncates any fraction.
            int limit = (int) ((float) (readyClearInfos.size()) - (float) (max) * (0.75F));
            int index = 0;
            for (Map.Entry<Long, TemplateInfo> entry : infoMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                // The slot is counted before the value is checked, so a null value still uses up
                // one of the limit slots.
                if (index < limit) {
                    index += 1;
                } else {
                    break;
                }
                long key = entry.getKey();
                TemplateInfo info = entry.getValue();
                if (info == null) {
                    continue;
                }
                // Ids are gathered in a set, so an id that appears twice is deleted only once.
                keys.add(info.getId());
            }

            // deleteTemplates catches and logs any failure, so a failed delete never aborts the
            // save that triggered the trim.
            deleteTemplates(keys);
            cleaning.set(false);

        } else {
            // Logs the limit and the current count, with 0 when the cache returned null.
            LogUtils.debug(decrypt_string.decrypt(new int[]{29275, 15, 54, 43, 55, 31, 50, 61, 61, 22, 58, 53, 58, 60, 62, 41}),
                    decrypt_string.decrypt(new int[]{32434, 215, 220, 214, 146, 214, 221, 241, 218, 215, 209, 217,
                            243, 220, 214, 246, 215, 222, 215, 198, 215, 230, 211, 193, 217, 146, 223, 211, 202, 230, 194, 222, 241,
                            220, 198, 158, 222, 221, 209, 211, 222, 146, 193, 219, 200, 215}) + max
                            + decrypt_string.decrypt(new int[]{8576, 172, 160, 206, 245, 237, 226, 229, 242, 160, 239, 230,
                            160, 244, 229, 237, 240, 236, 225, 244, 229, 243, 160, 227, 245, 242, 242, 229, 238, 244, 236, 249, 160,
                            243, 244, 239, 242, 229, 228}) + (readyClearInfos == null ? 0 : readyClearInfos.size()));
        }
    }

    /**
     * 同步请求配置，失败时回调 onFailure
     */
    private JSONObject loadConfig(String configUrl, LoadCallback callback) {
        JSONObject json = null;
        // A missing config fails at once, before any request is built.
        if (AdExpressManager.getInstance().getConfig() == null) {
            callback.onFailure();
            return null;
        }
        UrlLoader request = AdExpressManager.getInstance().getConfig().createRequest();
        request.setUrl(configUrl);
        // The response is used only if it reports success and has a body; a body that is not valid
        // JSON is caught and leaves json null.
        AdResponseData resInfo = request.execute();
        try {
            if (resInfo != null) {
                if (resInfo.isSuccess() && resInfo.getBody() != null) {
                    json = new JSONObject(resInfo.getBody());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every way of arriving here without JSON (no config aside) reports onFailure: no
        // response, a failed status, a null body or a parse error. Callers therefore only need to
        // act on a non-null result.
        if (json == null) {
            callback.onFailure();
        }

        return json;
    }

    /**
     * 同步请求配置
     */
    private JSONObject readCachedJson(String configUrl) {
        // Fetches and parses configUrl the same way as loadConfig but reports nothing;
        // restoreTemplate uses it on the background path, where a null result just means no usable
        // JSON.
        JSONObject json = null;

        AdExpressConfig midConfig = AdExpressManager.getInstance().getConfig();
        if (midConfig == null) {
            return null;
        }
        UrlLoader request = midConfig.createRequest();
        request.setUrl(configUrl);
        AdResponseData resInfo = request.execute();
        try {
            if (resInfo != null) {
                if (resInfo.isSuccess() && resInfo.getBody() != null) {
                    json = new JSONObject(resInfo.getBody());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Background entry point: checks the request, fixes the version key, then schedules
     * saveTemplateAsync.
     */
    public void preloadTemplate(TemplateRequest request, final String versionKey) {
        String tag = decrypt_string.decrypt(new int[]{41054, 10, 51, 46, 50, 26, 55, 56, 56, 19, 63, 48, 63, 57, 59, 44});
        if (request == null) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{49720, 75, 89, 78, 93, 108, 93, 85, 72, 84, 89, 76, 93, 24, 93, 74,
                    74, 87, 74, 2, 24, 76, 72, 84, 113, 86, 94, 87, 24, 5, 5, 24, 86, 77, 84, 84}));
            return;
        }
        final String id = request.id;
        final String configUrl = request.configUrl;
        final String resourceName = request.resourceName;
        final String payload = request.payload;
        final String version = request.version;

        // When there is no config, a fixed fallback key is used; a non-empty versionKey argument
        // wins over both.
        String versionKeyTemp = AdExpressManager.getInstance().getConfig() != null
                ? AdExpressManager.getInstance().getConfig().getVersionKey() : decrypt_string.decrypt(new int[]{62608});
        final String targetVersionKey = TextUtils.isEmpty(versionKey) ? versionKeyTemp : versionKey;

        // A request without an id is logged and dropped, because every record is stored and looked
        // up by id.
        if (TextUtils.isEmpty(id)) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{19595, 248, 234, 253, 238, 223, 238, 230, 251, 231, 234, 255, 238,
                    171, 238, 249, 249, 228, 249, 177, 255, 230, 251, 194, 239, 171, 226, 248, 171, 238, 230, 251, 255,
                    242}));
            return;
        }

        // The request fields were copied into final locals, so reassigning them on the request
        // after this call does not change what the task saves.
        TaskScheduler.schedule(new NamedRunnable(decrypt_string.decrypt(new int[]{16262, 245, 231, 240, 227,
                210, 227, 235, 246, 234, 231, 242, 227})) {
            @Override
            public void run() {
                saveTemplateAsync(id, configUrl, resourceName, payload, version, targetVersionKey);
            }
        }, 10);
    }

    // 在TaskScheduler子线程调用
    private synchronized void saveTemplateAsync(String id, String configUrl, String resourceName, String payload, String version, String versionKey) {
        // An existing record is refreshed only when both payload and resourceName are given;
        // otherwise it is left untouched and the method returns early. A missing record is
        // inserted directly when both fields are present, and otherwise rebuilt from the JSON at
        // configUrl.
        TemplateInfo templateInfo = TemplateInfoManager.this.getTemplate(id);
        if (templateInfo != null) {
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            if (TextUtils.isEmpty(resourceName)) {
                return;
            }
            insertTemplate(versionKey, id, resourceName, configUrl, payload, version);
        } else {
            if (TextUtils.isEmpty(payload)) {
                // 通过配置地址获取数据后写入缓存
                restoreTemplate(configUrl, versionKey, id);
            } else if (TextUtils.isEmpty(resourceName)) {
                // 通过配置地址获取数据后写入缓存
                restoreTemplate(configUrl, versionKey, id);
            } else {
                insertTemplate(versionKey, id, resourceName, configUrl, payload, version);
            }
        }
        // Reached only after the non-returning branches. It uses the caller's version, not one
        // read by a restore, and asks TemplateCache to update when CacheHelper is disabled or that
        // version is already on disk.
        boolean isCached = TemplateDiskCache.isCachedVersion(version);
        if (!CacheHelper.isEnabled() || isCached) {
            TemplateCache.getInstance().update(true);
        }
    }

    private void restoreTemplate(String configUrl, String versionKey, String id) {
        // An empty URL leaves the index unchanged, since there is nothing to rebuild from.
        if (TextUtils.isEmpty(configUrl)) {
            return;
        }
        JSONObject json = readCachedJson(configUrl);
        if (json != null) {
            String resourceName = json.optString(decrypt_string.decrypt(new int[]{30960, 157, 148, 197}));
            String version = json.optString(decrypt_string.decrypt(new int[]{55536, 134, 149, 130, 131, 153, 159, 158}));
            String payload = json.optString(decrypt_string.decrypt(new int[]{10794, 78, 75, 94, 75}));
            // A record is built only when resource name, version and payload are all non-empty;
            // any gap skips the save silently.
            if (!TextUtils.isEmpty(resourceName) && !TextUtils.isEmpty(version)) {
                if (!TextUtils.isEmpty(payload)) {
                    TemplateInfo repairInfo = new TemplateInfo().setVersionKey(versionKey)
                            .setId(id)
                            .setResourceName(resourceName)
                            .setConfigUrl(configUrl)
                            .setPayload(payload)
                            .setVersion(version)
                            .setTimestamp(System.currentTimeMillis());
                    // Saving before trimming counts the new record toward the limit; its current
                    // timestamp makes it among the last to be removed.
                    TemplateInfoCache.getInstance().save(repairInfo, false);
                    trimCache();
                    boolean isCached = TemplateDiskCache.isCachedVersion(version);
                    if (isCached) {
                        repairInfo.setVersion(version);
                        TemplateCache.getInstance().update(true);
                    }
                }
            }
        }
    }

    /**
     * Makes the same decisions as saveTemplateAsync, but on the caller's thread and with a
     * callback. An existing record missing payload or resourceName still reports success, because
     * a cached entry is already there.
     */
    public synchronized void saveTemplateWithCallback(String id, String configUrl, String resourceName, String payload, String version, String versionKey, LoadCallback callback) {
        TemplateInfo templateInfo = TemplateInfoManager.this.getTemplate(id);
        if (templateInfo != null) {
            if (TextUtils.isEmpty(payload)) {
                callback.onSuccess();
                return;
            }
            if (TextUtils.isEmpty(resourceName)) {
                callback.onSuccess();
                return;
            }
            insertTemplate(versionKey, id, resourceName, configUrl, payload, version);
            callback.onSuccess();
        } else {
            // Both restore branches report their own success or failure through the callback.
            if (TextUtils.isEmpty(payload)) {
                // 通过配置地址获取数据后写入缓存
                restoreTemplateWithCallback(configUrl, versionKey, id, callback);
            } else if (TextUtils.isEmpty(resourceName)) {
                // 通过配置地址获取数据后写入缓存
                restoreTemplateWithCallback(configUrl, versionKey, id, callback);
            } else {
                insertTemplate(versionKey, id, resourceName, configUrl, payload, version);
                callback.onSuccess();
            }
        }
        // Runs after the callback has already fired, including after a restore that reported
        // failure.
        boolean isCached = TemplateDiskCache.isCachedVersion(version);
        if (!CacheHelper.isEnabled() || isCached) {
            TemplateCache.getInstance().update(true);
        }
    }

    /**
     * Builds a fresh record stamped with the current time, which sets its age for trimCache, and
     * trims immediately after saving.
     */
    private void insertTemplate(String versionKey, String id, String resourceName, String configUrl, String payload, String version) {
        TemplateInfo templateInfo = new TemplateInfo().setVersionKey(versionKey)
                .setId(id)
                .setResourceName(resourceName)
                .setConfigUrl(configUrl)
                .setPayload(payload)
                .setVersion(version)
                .setTimestamp(System.currentTimeMillis());
        TemplateInfoCache.getInstance().save(templateInfo, false);
        trimCache();
    }

    private void restoreTemplateWithCallback(String configUrl, String versionKey, String id, LoadCallback callback) {
        if (TextUtils.isEmpty(configUrl)) {
            callback.onFailure();
            return;
        }
        // loadConfig has already called onFailure whenever it returns null, so this null case
        // needs no further callback.
        JSONObject json = loadConfig(configUrl, callback);

        if (json != null) {
            String resourceName = json.optString(decrypt_string.decrypt(new int[]{23981, 192, 201, 152}));
            String version = json.optString(decrypt_string.decrypt(new int[]{18646, 160, 179, 164, 165, 191, 185, 184}));
            String payload = json.optString(decrypt_string.decrypt(new int[]{38980, 32, 37, 48, 37}));
            if (!TextUtils.isEmpty(resourceName) && !TextUtils.isEmpty(version)) {
                if (!TextUtils.isEmpty(payload)) {
                    TemplateInfo repairInfo = new TemplateInfo().setVersionKey(versionKey)
                            .setId(id)
                            .setResourceName(resourceName)
                            .setConfigUrl(configUrl)
                            .setPayload(payload)
                            .setVersion(version)
                            .setTimestamp(System.currentTimeMillis());
                    // Unlike restoreTemplate, this path also requires storage from
                    // AdExpressManager and a non-empty id before saving, and reports onFailure
                    // otherwise.
                    if (repairInfo == null || AdExpressManager.getInstance().getStorage() == null) {
                        callback.onFailure();
                        return;
                    }
                    String templateKey = repairInfo.getId();
                    if (TextUtils.isEmpty(templateKey)) {
                        callback.onFailure();
                        return;
                    }
                    TemplateInfoCache.getInstance().save(repairInfo, false);
                    trimCache();
                    boolean isCached = TemplateDiskCache.isCachedVersion(version);
                    if (isCached) {
                        repairInfo.setVersion(version);
                        TemplateCache.getInstance().update(true);
                    }
                    // Success is reported only after the save, the trim and any TemplateCache
                    // update have run.
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * 删除指定 id 的模版
     */
    public void deleteTemplates(Set<String> keys) {
        // Any Throwable from the cache is caught and its message logged, so callers such as
        // trimCache never see a delete failure.
        try {
            TemplateInfoCache.getInstance().deleteByKeys(keys);
        } catch (Throwable throwable) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{6436, 112, 73, 84, 72, 96, 77, 66, 66, 105, 69, 74, 69, 67, 65, 86}),
                    throwable.getMessage());
        }
    }

}
