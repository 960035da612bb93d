/*
 * Fetches a body on a background executor, using the title of the settings' raw ad data as both
 * the key and the URL. The body is kept in the static preloadedData, and lastPreloadKey names the
 * key it belongs to. Before fetching, a matching key reuses data held in memory or in disk storage
 * under the key's digest. A successful fetch replaces the memory and disk copies and runs the
 * weakly held callback, while a failure is only logged.
 */
package com.bytedance.sdk.openadsdk.core.web;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.hash.DigestUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.settings2.RawAdData;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebPreloader {
    /**
     * Static and shared by every preload call; the first call with a non-empty key seeds
     * lastPreloadKey.
     */
    public static String lastPreloadKey = "";
    public static String preloadedData = "";

    public static void preload(final WeakRunnable callback) {

        final RawAdData ad = AdSdkContext.getSettings().getRawAdData();
        final String key = ad == null ? null : ad.getTitle();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Seeded only once, so a later different key does not pass the match check until a fetch
        // for it succeeds.
        if (TextUtils.isEmpty(lastPreloadKey)) {
            lastPreloadKey = key;
        }
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{3267, 175, 172, 162, 167, 147, 165, 137, 176})) {
            @Override
            public void run() {
                // Stored data is reused only when the key matches the last fetched key, ignoring
                // case; an empty in-memory copy is refilled from disk first.
                if (key != null && key.equalsIgnoreCase(lastPreloadKey)) {
                    if (TextUtils.isEmpty(preloadedData)) {
                        preloadedData = CacheFactory.get(decrypt_string.decrypt(new int[]{32508, 150, 143, 163, 140, 154, 147, 142, 145}))
                                .getString(DigestUtils.digestHex(key), decrypt_string.decrypt(new int[]{32723}));
                    }
                    // With no callback, or no data found, execution falls through to a network
                    // fetch.
                    if (!TextUtils.isEmpty(preloadedData) && callback != null) {
                        callback.run();
                        return;
                    }
                }

                final UrlLoader urlLoader = RequestManager.getInstance().getLoader().newUrlLoader();


                // The key itself is requested as the URL.
                urlLoader.setUrl(key);
                Map<String, String> map = new HashMap();
                map.put(decrypt_string.decrypt(new int[]{33103, 44, 32, 33, 59, 42, 33, 59, 98, 59, 54, 63, 42}), decrypt_string.decrypt(new int[]{19414, 183, 166, 166, 186, 191, 181, 183, 162, 191, 185, 184, 249, 188, 165, 185, 184, 237, 246, 181, 190, 183, 164, 165, 179, 162, 235, 163, 162, 176, 251, 238}));
                urlLoader.putHeaders(map);
                urlLoader.enqueue(new LoadCallback() {

                    @Override
                    public void onResponse(BaseRequest request, AdResponseData response) {

                        String storageName = decrypt_string.decrypt(new int[]{16642, 104, 113, 93, 114, 100, 109, 112, 111});
                        try {
                            // The callback runs before the disk write, so a storage failure after
                            // that point is only logged.
                            preloadedData = response.getBody();
                            lastPreloadKey = key;
                            if (callback != null) {
                                callback.run();
                            }

                            // Clearing first keeps only the newest body in this storage.
                            CacheFactory.get(storageName).clear();
                            CacheFactory.get(storageName).putString(DigestUtils.digestHex(key), preloadedData);
                        } catch (Throwable e) {
                            LogUtils.error(decrypt_string.decrypt(new int[]{64731, 171, 190, 169, 189, 180, 169, 182, 186, 181, 184, 190, 147, 238}), decrypt_string.decrypt(new int[]{8196, 80, 80, 83, 97, 102, 82, 109, 97, 115, 71, 104, 109, 97, 106, 112, 36, 62, 36, 107, 106, 84, 101, 99, 97, 66, 109, 106, 109, 119, 108, 97, 96}), e);
                        }
                    }

                    @Override
                    public void onFailure(BaseRequest request, IOException exception) {
                        String message = decrypt_string.decrypt(new int[]{17508, 23, 1, 10, 0, 68, 8, 5, 10, 0, 13, 10, 3, 68, 20, 5, 3, 1, 68, 14, 23, 68, 1, 22, 22, 11, 22, 94, 68}) + exception.toString();
                        LogUtils.debug(decrypt_string.decrypt(new int[]{39313, 225, 244, 227, 247, 254, 227, 252, 240, 255, 242, 244, 217, 164}), message);
                    }
                });
            }
        });
    }


    /**
     * Edits content in place: the first match of key found by indexOf is swapped for value when
     * its start index is greater than zero. Null content, an empty key, or no match leaves content
     * as it is.
     */
    public static void replaceFirst(StringBuilder content, String key, String value) {
        if (content == null || TextUtils.isEmpty(key)) {
            return;
        }
        int startIndex = content.indexOf(key);
        if (startIndex > 0) {
            content.replace(startIndex, startIndex + key.length(), value);
        }
    }


    /**
     * Holds its runnable weakly so a pending preload does not keep it alive. run does nothing when
     * null was passed or the target was collected, and it logs which case applied.
     */
    public static class WeakRunnable implements Runnable {

        private WeakReference<Runnable> ref;

        public WeakRunnable(Runnable r) {
            if (r != null) {
                ref = new WeakReference<>(r);
            }
        }


        @Override
        public void run() {
            Runnable r = ref != null ? ref.get() : null;
            LogUtils.debug(decrypt_string.decrypt(new int[]{55422, 18, 15, 19, 10}), decrypt_string.decrypt(new int[]{17278, 12, 11, 16, 16, 31, 28, 18, 27, 94, 67, 67, 94, 16, 11, 18, 18, 68, 94}) + (r == null));
            if (r != null) {
                r.run();
            }
        }
    }

}
