/*
 * Answers template and resource lookups by delegating to TemplateInfoManager, TemplateCache and
 * TemplateInfoCache, and serves cached resource files to a WebView. Lookups that return
 * TemplateInfo records stamp them with the current time and persist them through
 * TemplateInfoCache, either inline or on a task posted to TaskScheduler. loadResponse tries three
 * file lookups in turn: a child-template entry, a config parameter pair, then a top-level resource
 * entry. It then checks the current template's listing to set a type code and wraps any found file
 * in a WebResourceResponse. The has* methods only inspect JSONObject fields and do not touch the
 * cache.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.common.ResourceTypes;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.model.TemplateRequest;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static entry points over TemplateCache, TemplateInfoManager and TemplateInfoCache for template lookup
 * and the local resource cache.
 */
public class CacheHelper {
    /**
     * Serialises the TemplateInfoCache saves posted by markAccessed.
     */
    static Object syncLock = new Object();

    /**
     * Calling getInstance the first time constructs the singleton, whose constructor queues the
     * disk load and first sync; later calls only return the existing instance.
     */
    public static void initCache() {
        TemplateCache.getInstance();
    }

    /**
     * Clears the template held by TemplateDiskCache, then deletes the directory one level above
     * the cache directory when there is one, so anything beside the cache directory there goes
     * too; any failure is swallowed.
     */
    public static void clearCache() {
        try {
            TemplateDiskCache.clearTemplate();
            File cacheDir = TemplateCache.ensureCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                if (cacheDir.getParentFile() != null) {
                    FileUtils.delete(cacheDir.getParentFile());
                } else {
                    FileUtils.delete(cacheDir);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns TemplateInfoCache's table-creation SQL.
     */
    public static String getCacheKey() {
        return TemplateInfoCache.createTableSql();
    }

    /**
     * The request is passed together with its own preloadType field, so it must not be null.
     */
    public static void preload(TemplateRequest priority) {
        TemplateInfoManager.getInstance().preloadTemplate(priority, priority.preloadType);
    }

    /**
     * Returns the set from TemplateInfoManager as is, possibly null; a non-empty set has every
     * entry stamped and saved, on a posted task when lazy is true or on the calling thread
     * otherwise.
     */
    public static Set<TemplateInfo> loadResources(String key, boolean lazy) {
        Set<TemplateInfo> templates = TemplateInfoManager.getInstance().getTemplates(key);
        if (templates != null && templates.size() > 0) {
            if (lazy) {
                // With lazy true the set is returned before the timestamps are written, so the
                // caller may still see the old last-used times.
                TaskScheduler.post(new NamedRunnable(decrypt_string.decrypt(new int[]{38543, 250, 255, 235, 238, 251, 234, 219, 226, 255, 227, 219, 230, 226, 234})) {
                    @Override
                    public void run() {
                        markAllUsed(templates);
                    }
                }, 5);
            } else {
                markAllUsed(templates);
            }
        }

        return templates;
    }

    /**
     * Each entry gets its own System.currentTimeMillis() reading, so times can differ slightly
     * within one set; the first exception ends the loop and is swallowed, leaving later entries
     * unsaved.
     */
    private static void markAllUsed(Set<TemplateInfo> freshKeys) {
        try {
            for (TemplateInfo template : freshKeys) {
                template.setLastUsedTime(System.currentTimeMillis());
                TemplateInfoCache.getInstance().save(template, true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null or empty key returns null without a lookup; a found record has its last-used time set
     * at once on the caller's thread, while the save happens later through markAccessed.
     */
    public static TemplateInfo getResource(String key) {
        if (TextUtils.isEmpty(key)) return null;
        TemplateInfo resource = TemplateInfoManager.getInstance().getTemplate(key);
        if (resource != null) {
            resource.setLastUsedTime(System.currentTimeMillis());
            markAccessed(resource);
        }
        return resource;
    }

    /**
     * Follows the same path as getResource: lookup, immediate timestamp, then a queued save.
     */
    public static TemplateInfo fetchResource(String key) {
        if (TextUtils.isEmpty(key)) return null;
        TemplateInfo resource = TemplateInfoManager.getInstance().getTemplate(key);
        if (resource != null) {
            resource.setLastUsedTime(System.currentTimeMillis());
            markAccessed(resource);
        }
        return resource;
    }

    /**
     * The save runs on a TaskScheduler task while holding syncLock, so saves posted from here
     * never overlap each other; markAllUsed saves without taking the lock.
     */
    private static void markAccessed(final TemplateInfo resource) {
        TaskScheduler.post(new NamedRunnable(decrypt_string.decrypt(new int[]{39571, 230, 227, 247, 242, 231, 246, 199, 254, 227, 255, 199, 250, 254, 246})) {
            @Override
            public void run() {
                synchronized (syncLock) {
                    TemplateInfoCache.getInstance().save(resource, true);
                }
            }
        }, 10);
    }

    public static AdTemplate getCurrentTemplate() {
        return TemplateCache.getInstance().getCurrentTemplate();
    }

    @Deprecated
    private static String getTemplateName() {
        AdTemplate currentTemplate = getCurrentTemplate();
        if (currentTemplate == null) {
            return null;
        }

        return currentTemplate.getTemplateType();
    }

    /**
     * Returns null when there is no current template; an empty id gives the root template's type,
     * otherwise the type of the child stored under that id. For example, with children {"a" ->
     * template of type "t"}, id "a" yields "t" and id "b" yields null.
     */
    public static String getResourceName(String resourceId) {
        AdTemplate template = getCurrentTemplate();
        if (template == null) {
            return null;
        }

        if (!TextUtils.isEmpty(resourceId)) {
            Map<String, AdTemplate> resources = template.getChildren();
            if (resources == null || resources.size() <= 0) {
                return null;
            }

            AdTemplate def = resources.get(resourceId);
            if (def == null) {
                return null;
            }
            return def.getTemplateType();
        } else {
            return getTemplateName();
        }
    }

    /**
     * Reflects TemplateCache's resourcesAvailable, which refreshTemplate sets only after checking
     * a valid cached template.
     */
    public static boolean isEnabled() {
        return TemplateCache.getInstance().isResourcesReady();
    }

    /**
     * The type code records where the file came from: 1 for a child-template entry under resId, 3
     * for a config parameter pair, 2 for a top-level resource entry. A later miss in the current
     * template's listing replaces it with 4 when resId is given or 6 when it is empty, even if a
     * file was found. For example, if findFile rejects a hash mismatch and the pair lookup
     * succeeds, the type becomes 3 and stays 3 while hasResource still finds the name.
     */
    public static ResourceResponse loadResponse(String templateId, ResourceTypes.Type type, String ts_url, String resId) {
        ResourceResponse response = new ResourceResponse();

        File targetRes = null;
        if (!TextUtils.isEmpty(resId)) {
            targetRes = findFile(resId, templateId);
            if (targetRes != null) {
                response.setType(1);
            }
        }

        // Each fallback runs only when no earlier lookup produced a file.
        if (targetRes == null) {
            if ((targetRes = findPairFile(templateId)) != null) {
                response.setType(3);
            }
        }

        if (targetRes == null) {
            if ((targetRes = findFileForUrl(templateId)) != null) {
                response.setType(2);
            }
        }

        // This check runs independently of the lookups above, so it can overwrite a type already
        // set.
        if (!TextUtils.isEmpty(resId)) {
            if (!hasResource(templateId, resId)) {
                response.setType(4);
            }
        } else {
            if (!hasResourceByUrl(templateId)) {
                response.setType(6);
            }
        }

        LogUtils.debug(
                decrypt_string.decrypt(new int[]{1145, 45, 45, 61, 0, 23, 24, 20, 16, 26}),
                decrypt_string.decrypt(new int[]{62132, 210, 221, 218, 213, 216, 148, 192, 205, 196, 209, 142}) + response.getType()
        );

        // The stream opened here is handed to the WebResourceResponse and is not closed in this
        // method. On any failure, such as a missing file or a null type, the response keeps its
        // type code but gets no body.
        if (targetRes != null) {
            try {
                String mimeType = type.getType();
                String encoding = decrypt_string.decrypt(new int[]{15278, 219, 218, 200, 131, 150});
                FileInputStream fis = new FileInputStream(targetRes);
                WebResourceResponse final_response = new WebResourceResponse(
                        mimeType,
                        encoding,
                        fis
                );

                response.setResponse(final_response);
            } catch (Throwable e) {
                LogUtils.warn(
                        decrypt_string.decrypt(new int[]{1145, 45, 45, 61, 0, 23, 24, 20, 16, 26}),
                        decrypt_string.decrypt(new int[]{5886, 153, 155, 138, 222, 150, 138, 147, 146, 222, 169, 155, 156, 172, 155, 141, 145, 139, 140, 157, 155, 172, 155, 141, 142, 145, 144, 141, 155, 222, 155, 140, 140, 145, 140}),
                        e
                );
            }
        }
        return response;
    }

    /**
     * Compares the first argument, which loadResponse passes as templateId, with the resource
     * names listed under the child template resId; it returns false whenever resources are not
     * ready.
     */
    private static boolean hasResource(String tsUrl, String resId) {
        if (isEnabled()) {
            AdTemplate template = getCurrentTemplate();
            if (template == null) {
                return false;
            }

            Map<String, AdTemplate> resources = template.getChildren();
            if (resources.size() == 0) {
                return false;
            }

            AdTemplate found_template = resources.get(resId);
            if (found_template == null) {
                return false;
            }

            List<AdTemplate.TemplateResource> raw = found_template.getResources();
            // Null entries are skipped, and the first name match returns true.
            for (AdTemplate.TemplateResource res : raw) {
                if (res == null) continue;
                if (TextUtils.equals(tsUrl, res.getName())) return true;
            }
        }
        return false;
    }

    /**
     * Does the same name comparison against the root template's own resource list, which may be
     * null.
     */
    private static boolean hasResourceByUrl(String tsUrl) {
        if (isEnabled()) {
            AdTemplate template = getCurrentTemplate();
            if (template == null) {
                return false;
            }

            List<AdTemplate.TemplateResource> raw = template.getResources();
            if (raw == null) return false;
            for (AdTemplate.TemplateResource res : raw) {
                if (res == null) continue;
                if (TextUtils.equals(tsUrl, res.getName())) return true;
            }
        }
        return false;
    }

    /**
     * A cached file is named by the MD5 of the resource name and is accepted only when the entry's
     * url field equals the MD5 of that file's contents. For an entry named "a.js", the file is
     * md5("a.js") inside the cache directory, and it is returned only if getUrl() equals the hash
     * of its bytes.
     */
    private static File findFileForUrl(String url) {
        AdTemplate template;
        File cacheDir;
        String fileName;
        if (isEnabled()) {
            template = getCurrentTemplate();
            for (AdTemplate.TemplateResource res : template.getResources()) {
                if (res.getName() == null) continue;
                if (!res.getName().equals(url)) continue;
                // only the first matching entry is checked
                fileName = Md5Utils.getMd5(res.getName());
                cacheDir = TemplateCache.ensureCacheDir();
                File targetResource = new File(cacheDir, fileName);
                String fileMd5 = Md5Utils.getFileMd5(targetResource);
                // A null url counts as a mismatch and also returns null.
                if (res.getUrl() == null || !res.getUrl().equals(fileMd5)) {
                    return null;
                }

                return targetResource;
            }
        }
        return null;
    }

    /**
     * Returns the file named by the first value of the first pair whose second value equals
     * fileName. There is no isEnabled, hash or existence check, so a missing file only shows up
     * when loadResponse opens it and logs the failure.
     */
    private static File findPairFile(String fileName) {
        AdTemplate template = getCurrentTemplate();
        if (template == null) return null;

        AdTemplate.TemplateConfig config = template.getConfig();
        if (config == null) return null;

        List<Pair<String, String>> pairs = config.getParams();
        if (pairs == null || pairs.size() <= 0) {
            return null;
        }

        for (Pair<String, String> pair : pairs) {
            if (pair.second == null) continue;
            if (pair.second.toString().equals(fileName)) {
                return new File(TemplateCache.ensureCacheDir(), pair.first.toString());
            }
        }
        return null;
    }

    /**
     * Works like findFileForUrl but searches the resources of the child template under resId. It
     * logs and returns null early when there is no template, resources are not ready, or there are
     * no children.
     */
    private static File findFile(String resId, String fileName) {
        AdTemplate found_template;
        AdTemplate template = getCurrentTemplate();
        String tag = decrypt_string.decrypt(new int[]{53869, 57, 57, 41, 20, 3, 12, 0, 4, 14});
        if (template == null || !isEnabled()) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{46973, 20, 14, 93, 19, 8, 17, 17}));
            return null;
        }

        Map<String, AdTemplate> resources = template.getChildren();
        if (resources.size() == 0) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{59596, 161, 173, 188, 236, 165, 191, 236, 169, 161, 188, 184, 181}));
            return null;
        }

        found_template = resources.get(resId);
        if (found_template == null) return null;

        List<AdTemplate.TemplateResource> raw = found_template.getResources();
        for (AdTemplate.TemplateResource res : raw) {
            if (res.getName() == null) continue;
            if (res.getName().equals(fileName)) {
                // only the first matching entry is checked
                String fileName_new = Md5Utils.getMd5(res.getName());

                File cacheDir = TemplateCache.ensureCacheDir();
                File targetResource = new File(cacheDir, fileName_new);
                String fileMd5 = Md5Utils.getFileMd5(targetResource);
                if (res.getUrl() == null || !res.getUrl().equals(fileMd5)) {
                    return null;
                }

                return targetResource;
            }
        }

        return null;
    }

    /**
     * A present field counts whatever its type, since the test is on its toString value; a number
     * 0 gives "0" and passes.
     */
    public static boolean hasPrimaryKey(JSONObject json) {
        if (json == null) return false;
        Object obj = json.opt(decrypt_string.decrypt(new int[]{16367, 155, 138, 130, 159, 131, 142, 155, 138, 176, 191, 131, 154, 136, 134, 129}));
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Applies the same presence test as hasPrimaryKey to a different field.
     */
    public static boolean hasSecondaryKey(JSONObject json) {
        if (json == null) return false;
        Object obj = json.opt(decrypt_string.decrypt(new int[]{125, 5, 41, 24, 16, 13, 17, 28, 9, 24}));
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true only when the array field is non-empty and every element is an object with a
     * non-empty item field. A missing or empty array, a non-object element or any exception gives
     * false. For example, an array of two objects where the second lacks the item field fails at
     * index 1.
     */
    public static boolean hasResourceArray(JSONObject json) {
        if (json == null) return false;
        JSONArray jsonArray = null;
        String arrayKey = decrypt_string.decrypt(new int[]{15096, 155, 138, 157, 153, 140, 145, 142, 157, 139});
        try {
            jsonArray = json.optJSONArray(arrayKey);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if (obj == null) return false;
                    String itemKey = decrypt_string.decrypt(new int[]{56217, 237, 252, 244, 233, 245, 248, 237, 252, 198, 201, 245, 236, 254, 240, 247});
                    Object value = obj.opt(itemKey);
                    if (value == null || TextUtils.isEmpty(value.toString())) return false;
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }

        return true;
    }
}
