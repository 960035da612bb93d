/*
 * Stores lists of template entries per key as JSON-array strings in one of two SharedPreferences
 * files, chosen by the isNativeTemplate flag. When SettingsManager enables remote storage, reads
 * and writes go through ProviderStore under that file's name instead of local preferences. update
 * appends an entry and delete removes the first entry with a matching id; each reads, edits and
 * rewrites the whole array. The two load methods return the value stored now and, on a background
 * executor, rebuild the stored array from the live caches so a later load sees it. Errors are
 * swallowed throughout.
 */
package com.bytedance.sdk.openadsdk.core.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.CacheHelper;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.model.TemplateRef;
import com.bytedance.sdk.component.prefs.ProviderStore;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressLoader;
import com.common.decrypt_string;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模板缓存
 */
public class TemplateCache {

    /**
     * Lazy singleton built with double-checked locking; volatile makes sure other threads see a
     * fully built instance.
     */
    private static volatile TemplateCache instance = null;

    /**
     * Both preference files are opened once in the constructor. appPrefs serves isNativeTemplate
     * false and templatePrefs serves true.
     */
    private volatile SharedPreferences appPrefs;

    private volatile SharedPreferences templatePrefs;

    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Needs AdSdkContext to hold a context already, because both files are opened here.
     */
    public TemplateCache() {
        appPrefs = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{24636, 79, 76, 99, 88, 69, 82, 93, 81, 85, 95, 99, 72, 81, 76, 80, 99, 95, 83, 82, 90, 85, 91}), Context.MODE_PRIVATE);
        templatePrefs = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{19039, 44, 47, 0, 59, 38, 49, 62, 50, 54, 60, 0, 43, 50, 47, 51, 0, 60, 48, 49, 57, 54, 56, 0, 41, 108}), Context.MODE_PRIVATE);
    }

    /**
     * remove and save always act on the non-native store.
     */
    public void remove(String key, String id) {
        delete(key, id, false);
    }

    public void delete(String key, String id, boolean isNativeTemplate) {
        // An empty id or key is ignored and nothing is read or written.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return;
        }

        try {
            String oldJson = getValue(key, null, isNativeTemplate);
            if (TextUtils.isEmpty(oldJson)) {
                return;
            }
            JSONArray oldArray = new JSONArray(oldJson);
            if (oldArray.length() <= 0) {
                return;
            }
            // Linear scan for the first entry whose decoded id field equals id, skipping entries
            // that are not objects. An object lacking that field makes getString throw, which ends
            // the delete with the store unchanged.
            int findIndex = -1;
            for (int i = 0; i < oldArray.length(); i++) {
                JSONObject item = oldArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                if (!id.equals(item.getString(decrypt_string.decrypt(new int[]{32685, 196, 201})))) {
                    continue;
                }

                findIndex = i;
                break;
            }
            if (findIndex == -1) {
                return;
            }
            // Removes only the first match; for ids [a, b, a], deleting a leaves [b, a].
            oldArray.remove(findIndex);
            putValue(key, oldArray.toString(), isNativeTemplate);
        } catch (Exception ignored) {
        }
    }

    public void save(String key, TemplateRef templateVersion) {
        update(key, templateVersion, false);
    }

    public void update(String key, TemplateRef templateVersion, boolean isNativeTemplate) {
        // Needs a non-null ref with a non-null id and a non-empty key.
        if (templateVersion == null || templateVersion.getId() == null || TextUtils.isEmpty(key)) {
            return;
        }

        try {
            String oldJson = getValue(key, null, isNativeTemplate);
            JSONArray array;
            // With nothing stored, a new array is started; stored text that fails to parse throws,
            // is caught, and the store stays unchanged.
            if (oldJson == null) {
                array = new JSONArray();
            } else {
                array = new JSONArray(oldJson);
            }

            JSONObject item = new JSONObject();
            item.put(decrypt_string.decrypt(new int[]{5790, 247, 250}), templateVersion.getId());
            item.put(decrypt_string.decrypt(new int[]{11912, 229, 236, 189}), templateVersion.getKey());
            // Appended without looking for an entry with the same id, so the array may hold
            // repeats.
            array.put(item);

            putValue(key, array.toString(), isNativeTemplate);
        } catch (Exception ignored) {
        }
    }

    public JSONArray loadTemplates(final String key, int nativeMediationVersion) {
        // When SettingsManager does not allow this version, the stores are bypassed and the SDK
        // config's templates are returned.
        if (!SettingsManager.getInstance().isAllowed(nativeMediationVersion)) {
            return AdSdkContext.getSdkConfig().getTemplates(key);
        }

        try {
            // Snapshot read before the refresh is scheduled. The method returns this snapshot, so
            // the refresh result only shows on a later call.
            final String oldJson = getValue(key, null, false);
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{34756, 176, 169, 180, 168, 155, 177, 180, 160, 165, 176, 161, 176, 173, 169, 161})) {
                @Override
                public void run() {
                    try {
                        // Runs in the background and rebuilds the list from CacheHelper resources,
                        // one id and version pair per non-null template.
                        Set<TemplateInfo> cacheSet = CacheHelper.loadResources(key, false);
                        JSONArray newArray = new JSONArray();
                        boolean isCached = false;
                        if (cacheSet != null && cacheSet.size() > 0) {
                            isCached = true;
                            for (TemplateInfo templateInfo : cacheSet) {
                                if (templateInfo == null) {
                                    continue;
                                }
                                JSONObject item = new JSONObject();
                                item.put(decrypt_string.decrypt(new int[]{27632, 153, 148}), templateInfo.getId());
                                item.put(decrypt_string.decrypt(new int[]{6390, 155, 146, 195}), templateInfo.getVersion());
                                newArray.put(item);
                            }
                        }
                        // Because equals(null) is false, this writes whenever nothing was stored
                        // or the text differs. For example, stored "[]" with an empty cache skips
                        // the write, while no stored value with an empty cache writes "[]".
                        if (oldJson == null && isCached || !newArray.toString().equals(oldJson)) {
                            putValue(key, newArray.toString(), false);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            // Returns null for an absent or empty value; stored text that fails to parse is caught
            // and also gives null.
            return TextUtils.isEmpty(oldJson) ? null : new JSONArray(oldJson);
        } catch (Exception ignored) {
        }
        return null;
    }

    public JSONArray loadNativeTemplates(final String key, int nativeMediationVersion) {
        // When this version is not allowed, the list is built straight from the native loader and
        // the store is not touched.
        if (!SettingsManager.getInstance().isAllowed(nativeMediationVersion)) {
            return loadCached(key);
        } else {
            try {
                final String oldJson = getValue(key, null, true);
                ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{30541, 57, 32, 61, 33, 18, 56, 61, 41, 44, 57, 40, 57, 36, 32, 40})) {
                    @Override
                    public void run() {
                        try {
                            Set<NativeExpressAd> cacheSet = NativeExpressLoader.getInstance().getAds(key);

                            JSONArray newArray = new JSONArray();
                            boolean isCached = false;
                            if (cacheSet != null && cacheSet.size() > 0) {
                                isCached = true;
                                for (NativeExpressAd nativeAd : cacheSet) {
                                    if (nativeAd == null) {
                                        continue;
                                    }
                                    JSONObject item = new JSONObject();
                                    String string = nativeAd.getAdKey();
                                    // The ad key must split into exactly two parts on the decoded
                                    // separator, and the second part becomes the id. A key with
                                    // one or three parts is skipped.
                                    String[] split = string.split(decrypt_string.decrypt(new int[]{20685, 146}));
                                    if (split.length != 2) {
                                        continue;
                                    }
                                    item.put(decrypt_string.decrypt(new int[]{7078, 207, 194}), split[1]);
                                    item.put(decrypt_string.decrypt(new int[]{27898, 151, 158, 207}), nativeAd.getTemplateKey());
                                    newArray.put(item);
                                }
                            }
                            if (oldJson == null && isCached || !newArray.toString().equals(oldJson)) {
                                putValue(key, newArray.toString(), true);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                // Returns the pre-refresh snapshot, as loadTemplates does.
                return TextUtils.isEmpty(oldJson) ? null : new JSONArray(oldJson);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns null when the loader has no ads. It returns an empty array when ads exist but none
     * has a two-part key. Exceptions are logged and give null.
     */
    public JSONArray loadCached(String key) {
        try {
            JSONArray array;

            Set<NativeExpressAd> cacheSet = NativeExpressLoader.getInstance().getAds(key);
            if (cacheSet == null || cacheSet.size() == 0) {
                return null;
            }

            array = new JSONArray();

            for (NativeExpressAd nativeAd : cacheSet) {
                if (nativeAd == null) {
                    continue;
                }

                JSONObject object = new JSONObject();
                String string = nativeAd.getAdKey();
                String[] split = string.split(decrypt_string.decrypt(new int[]{36438, 9}));
                if (split.length != 2) {
                    continue;
                }
                object.put(decrypt_string.decrypt(new int[]{13937, 24, 21}), split[1]);
                object.put(decrypt_string.decrypt(new int[]{37235, 30, 23, 70}), nativeAd.getTemplateKey());
                array.put(object);
            }

            return array;
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{30624, 226, 201, 196, 239, 208, 212, 244, 205, 208, 204, 237, 193, 206, 193, 199, 197, 210}), decrypt_string.decrypt(new int[]{24853, 114, 112, 97, 64, 114, 112, 123, 69, 116, 103, 112, 123, 97, 65, 101, 121, 92, 113, 102, 47, 53}), e);
        }
        return null;
    }


    /**
     * The remote-storage check runs on every call, so a settings change takes effect on the next
     * write. The local path uses apply(), which commits to disk asynchronously.
     */
    public void putValue(String key, String value, boolean isNativeTemplate) {
        try {
            SharedPreferences sp;
            String spName;
            if (isNativeTemplate) {
                sp = templatePrefs;
                spName = decrypt_string.decrypt(new int[]{43331, 48, 51, 28, 39, 58, 45, 34, 46, 42, 32, 28, 55, 46, 51, 47, 28, 32, 44, 45, 37, 42, 36, 28, 53, 112});
            } else {
                sp = appPrefs;
                spName = decrypt_string.decrypt(new int[]{38174, 109, 110, 65, 122, 103, 112, 127, 115, 119, 125, 65, 106, 115, 110, 114, 65, 125, 113, 112, 120, 119, 121});
            }
            if (SettingsManager.getInstance().isRemoteEnabled()) {
                ProviderStore.putString(spName, key, value);
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Uses the same flag to pick the file and the same remote check as putValue; any Throwable
     * returns defValue.
     */
    public String getValue(String key, String defValue, boolean isNativeTemplate) {
        try {
            SharedPreferences sp;
            String spName;
            if (isNativeTemplate) {
                sp = templatePrefs;
                spName = decrypt_string.decrypt(new int[]{8738, 81, 82, 125, 70, 91, 76, 67, 79, 75, 65, 125, 86, 79, 82, 78, 125, 65, 77, 76, 68, 75, 69, 125, 84, 17});
            } else {
                sp = appPrefs;
                spName = decrypt_string.decrypt(new int[]{58572, 191, 188, 147, 168, 181, 162, 173, 161, 165, 175, 147, 184, 161, 188, 160, 147, 175, 163, 162, 170, 165, 171});
            }
            if (SettingsManager.getInstance().isRemoteEnabled()) {
                return ProviderStore.getString(spName, key, defValue);
            } else {
                return sp.getString(key, defValue);
            }
        } catch (Throwable e) {
        }
        return defValue;
    }
}
