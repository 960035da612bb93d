/*
 * Keeps a local cache of template content keyed by a label-plus-id key, and fills it either with
 * content the caller supplies or by downloading it from the template's URL. Public load()
 * validates the template, builds the key and hands the work to a background task. That task then
 * writes a new entry or starts an asynchronous request whose response becomes the entry. Each
 * write is followed by trimCache(), which removes entries once the store grows past the configured
 * limit. getCachedValue() reads entries back with the same key scheme and refreshes their
 * timestamp in the background.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressLoader {
    /**
     * Volatile so that a thread skipping the synchronized block in getInstance() sees a fully
     * built instance.
     */
    private static volatile NativeExpressLoader instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static NativeExpressLoader getInstance() {
        if (instance == null) {
            synchronized (NativeExpressLoader.class) {
                if (instance == null) {
                    instance = new NativeExpressLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The lookup, store or download runs later on the executor, so callers get no
     * result or error from this method.
     */
    public void load(final AdVideoInfo2 template, String tag, String label) {
        if (template == null) {
            return;
        }

        // A template without an id is logged and dropped, because the id is part of the cache key.
        if (TextUtils.isEmpty(template.getId())) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{54490, 143, 157, 142, 191, 183, 170, 182, 187, 174, 191, 151, 187, 180, 187, 189, 191, 168}), decrypt_string.decrypt(new int[]{37667, 80, 66, 85, 70, 3, 86, 68, 70, 77, 3, 87, 70, 78, 83, 79, 66, 87, 70, 3, 70, 81, 81, 76, 81, 3, 25, 3, 87, 78, 83, 106, 71, 3, 74, 80, 3, 70, 78, 83, 87, 90}));
            return;
        }

        // The key is the label, a fixed separator and the template id. getCachedValue() rebuilds
        // it the same way from its label and keys arguments, so both must keep the same separator.
        final String cacheKey = label + decrypt_string.decrypt(new int[]{7017, 54}) + template.getId();
        final String url = template.getUrl();
        final String type = template.getType();
        final String cover = template.getCover();
        // The app id replaces the tag only when the tag is empty and the label equals one fixed
        // value. Otherwise the tag is passed through, even when empty. label must not be null
        // here, or equals() throws.
        final String extras = (TextUtils.isEmpty(tag) && label.equals(decrypt_string.decrypt(new int[]{22676, 245, 240}))) ? AdSdkManager.getInstance().getAppId() : tag;

        // The template fields are copied into finals before this point, so the task uses the
        // values read at call time.
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{11675, 232, 250, 237, 254, 206, 220, 254, 245, 207, 254, 246, 235, 247, 250, 239, 254}), 10) {
            @Override
            public void run() {
                loadInternal(cacheKey, url, type, cover, extras);
            }
        });
    }

    // Stores the given content when present, otherwise downloads it unless an entry is already cached.
    private void loadInternal(String cacheKey, String url, String type, String cover, String extras) {
        // findAd() returns null when the key or type is empty, so that case is handled as a cache
        // miss.
        NativeExpressAd ad = findAd(cacheKey, type);
        if (ad != null) {
            // A hit with no cover or no type is left untouched. A hit with a cover is overwritten
            // by a new entry carrying a fresh timestamp.
            if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(type)) {
                return;
            }

            cacheAd(url, type, extras, cover, cacheKey);
        } else {
            if (TextUtils.isEmpty(cover)) {
                // With no cover to store, the content is fetched instead. No callback is passed
                // here, so failures in that path are not reported.
                requestAd(url, cacheKey, type, extras, null);
            } else {
                cacheAd(url, type, extras, cover, cacheKey);
            }
        }
    }

    private void requestAd(final String url, final String cacheKey, final String type, final String extras, final Callback2 callback) {
        // With an empty url, key or type, no request is made and the callback gets error code 1.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(type)) {
            if (callback != null) {
                callback.onError(1, decrypt_string.decrypt(new int[]{60693, 97, 112, 120, 101, 121, 116, 97, 112, 53, 96, 103, 121, 53, 122, 103, 53, 124, 113, 53, 53, 122, 103, 53, 120, 113, 32, 53, 124, 102, 53, 112, 120, 101, 97, 108}), decrypt_string.decrypt(new int[]{47376, 126, 117, 100}));
            }
            return;
        }

        UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
        loader.setUrl(url);
        loader.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, AdResponseData response) {
                // A null response ends the call without notifying the callback.
                if (response == null) {
                    return;
                }

                boolean success = response.isSuccess();
                String resultTag = decrypt_string.decrypt(new int[]{1130, 4, 15, 30});
                if (success) {
                    String result = response.getBody();
                    if (TextUtils.isEmpty(result)) {
                        if (callback != null) {
                            callback.onError(3, decrypt_string.decrypt(new int[]{30660, 170, 161, 176, 228, 160, 165, 176, 165, 228, 173, 183, 228, 170, 177, 168, 168}), resultTag);
                        }
                        return;
                    }

                    // The downloaded body becomes the entry content. The type is stored through
                    // setAppId and the extras through setTemplateKey, the same mapping cacheAd()
                    // uses.
                    NativeExpressAd ad = new NativeExpressAd().setAdKey(cacheKey).setAppId(type).setSource(url).setTemplateKey(extras).setContent(result).setTimestamp(System.currentTimeMillis());
                    NativeExpressCache.getInstance().saveAd(ad, false);
                    // The entry is saved before the body is parsed, so a body that is not valid
                    // JSON is still cached even though the callback gets error code 2.
                    trimCache();
                    if (callback != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            callback.onSuccess(object, resultTag);
                        } catch (JSONException e) {
                            callback.onError(2, decrypt_string.decrypt(new int[]{8794, 42, 59, 40, 41, 63, 122, 48, 41, 53, 52, 122, 63, 34, 57, 63, 42, 46, 51, 53, 52, 122, 62, 59, 46, 59, 122, 51, 41}) + result, resultTag);
                        }
                    }
                } else {
                    if (callback != null) {
                        // A non-success response reports code 3 with the response's code and
                        // message appended.
                        callback.onError(3, decrypt_string.decrypt(new int[]{9077, 27, 16, 1, 85, 22, 26, 17, 16, 85, 16, 7, 7, 26, 7, 85, 22, 26, 17, 16, 85, 28, 6, 85}) + response.getCode() + decrypt_string.decrypt(new int[]{54949, 133, 200, 192, 214, 214, 196, 194, 192, 133, 204, 214, 133}) + response.getMessage(), resultTag);
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException err) {
                if (callback != null) {
                    // Transport failures also use code 3, with the exception message appended.
                    callback.onError(3, decrypt_string.decrypt(new int[]{32272, 126, 117, 100, 48, 117, 98, 98, 127, 98, 48}) + err.getMessage(), decrypt_string.decrypt(new int[]{22157, 227, 232, 249}));
                }
            }
        });
    }

    /**
     * An empty key yields null rather than an empty set.
     */
    public Set<NativeExpressAd> getAds(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return NativeExpressCache.getInstance().getAdsByKey(key);
    }

    public String getCachedValue(String label, String keys, String type) {
        String key = label + decrypt_string.decrypt(new int[]{37054, 225}) + keys;
        NativeExpressAd ad = findAd(key, type);
        if (ad == null) {
            return null;
        }

        // On a hit, the timestamp is updated right away on the object. The store write runs on the
        // executor, so the returned content does not wait for it.
        saveAd(ad);
        return ad.getContent();
    }

    /**
     * The store is queried only when both key and type are non-empty.
     */
    private NativeExpressAd findAd(String key, String type) {
        NativeExpressAd result = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(type)) {
            result = NativeExpressCache.getInstance().loadAd(key, type);
        }
        return result;
    }

    /**
     * Builds a new entry from caller-supplied content and saves it like a downloaded one,
     * including the trim that follows.
     */
    private void cacheAd(String url, String type, String extras, String cover, String cacheKey) {
        NativeExpressAd ad = new NativeExpressAd();
        ad.setSource(url).setTemplateKey(extras).setContent(cover).setAppId(type).setAdKey(cacheKey).setTimestamp(System.currentTimeMillis());
        NativeExpressCache.getInstance().saveAd(ad, false);
        trimCache();
    }

    private void saveAd(final NativeExpressAd ad) {
        ad.setTimestamp(System.currentTimeMillis());
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{17521, 4, 1, 21, 16, 5, 20, 37, 28, 1, 29, 37, 24, 28, 20}), 10) {
            @Override
            public void run() {
                NativeExpressCache.getInstance().saveAd(ad, true);
            }
        });
    }

    // Once the cache exceeds its limit, removes the entries sorted first until about three quarters of the limit remain.
    private void trimCache() {
        // A zero or negative configured limit falls back to 100.
        int cacheLimit = SettingsCache.getInstance().getLimit();
        if (cacheLimit <= 0) {
            cacheLimit = 100;
        }

        List<NativeExpressAd> ads = NativeExpressCache.getInstance().getAllAds();
        // Nothing is removed while the entry count is at or below the limit. The limit and count
        // are only logged.
        if (ads == null || ads.isEmpty() || cacheLimit >= ads.size()) {
            int size = ads != null ? ads.size() : 0;
            String str = decrypt_string.decrypt(new int[]{17309, 248, 243, 249, 189, 249, 242, 222, 245, 248, 254, 246, 220, 243, 249, 217, 248, 241, 248, 233, 248, 201, 252, 238, 246, 189, 240, 252, 229, 201, 237, 241, 222, 243, 233, 177, 241, 242, 254, 252, 241, 189, 238, 244, 231, 248}) + cacheLimit + decrypt_string.decrypt(new int[]{43276, 32, 44, 66, 121, 97, 110, 105, 126, 44, 99, 106, 44, 120, 105, 97, 124, 96, 109, 120, 105, 127, 44, 111, 121, 126, 126, 105, 98, 120, 96, 117, 44, 127, 120, 99, 126, 105, 104}) + size;
            LogUtils.e(decrypt_string.decrypt(new int[]{46988, 217, 203, 216, 233, 225, 252, 224, 237, 248, 233, 193, 237, 226, 237, 235, 233, 254}), str);
            return;
        }

        float retained = cacheLimit * 0.75f;
        // For example, with limit 100 and 130 entries, retained is 75.0 and count is 55, so 55
        // entries go and 75 remain. Because size exceeds limit here, count is always positive.
        int count = (int) (ads.size() - retained);
        if (count <= 0) {
            return;
        }

        // The TreeMap orders entries by source string in natural order, with a null source treated
        // as empty. Entries sharing a source collapse to the last one put, so fewer than count
        // keys may be removed.
        Map<Object, NativeExpressAd> claimAds = new TreeMap<>();
        for (NativeExpressAd ad : ads) {
            claimAds.put(ad.getSource() != null ? ad.getSource() : "", ad);
        }

        HashSet<String> keys = new HashSet<>();
        int removed = 0;
        for (Map.Entry<Object, NativeExpressAd> entry : claimAds.entrySet()) {
            // The loop keeps iterating after count is reached but adds nothing more. The counter
            // grows before the null check, so a null value still uses up one slot.
            if (entry == null || removed >= count) {
                continue;
            }

            removed++;
            NativeExpressAd ad = entry.getValue();
            if (ad == null) {
                continue;
            }

            // Deletion is by ad key, so every stored entry with that key is removed, not only the
            // one picked here.
            keys.add(ad.getAdKey());
        }

        removeAds(keys);
    }

    /**
     * Any Throwable from the bulk delete is logged and swallowed, so callers cannot tell whether
     * it succeeded.
     */
    public void removeAds(Set<String> keys) {
        try {
            NativeExpressCache.getInstance().deleteAll(keys);
        } catch (Throwable e) {
            String str = e.getMessage();
            LogUtils.e(decrypt_string.decrypt(new int[]{36382, 75, 89, 74, 123, 115, 110, 114, 127, 106, 123, 83, 127, 112, 127, 121, 123, 108}), str);
        }
    }

    public interface Callback2 {
        void onSuccess(JSONObject obj, String label);

        /**
         * Codes used in this class: 1 for missing request input, 2 for a body that is not JSON,
         * and 3 for an empty body or a network or response failure.
         */
        void onError(int err, String label, String type);
    }
}
