/*
 * Ensures one ad resource is in the image cache, returning 0 on success and 1 on failure and
 * reporting the same outcome to an optional StatusListener. A null adId fails at once with code
 * 402122, and a cache hit succeeds without any network access. Otherwise a CacheRequest is
 * executed with executeWithRetry(3).
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.util.VADLog;

import java.util.concurrent.Callable;

public class PreloadTask implements Callable<Integer> {

    private String adId;
    private StatusListener listener;

    public PreloadTask(String appId, String adId, StatusListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (adId == null) {
            if (listener != null) {
                listener.onFailed(new AdError(402122,
                        decrypt_string.decrypt(new int[]{34922, 124107, 126819, 6, 5, 13, 5, 126234, 125700}), null,
                        null));
            }
            return 1;
        }
        // containsPrimary decides whether the download is skipped; its result is also logged.
        boolean checkFileExit = ImageCacheManager.getInstance().containsPrimary(adId);
        String msg = decrypt_string.decrypt(new int[]{59304, 201, 204, 136, 197, 201, 218, 195, 136, 196, 199, 207,
                199, 136, 193, 219, 136, 204, 199, 223, 198, 196, 199, 201, 204, 205, 204, 136, 146, 136}) + checkFileExit;
        VADLog.i(decrypt_string.decrypt(new int[]{3643, 122, 127, 118, 90, 73, 80, 119, 84, 92, 84, 105, 94, 74, 78,
                94, 72, 79}), msg);
        if (checkFileExit) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }
        CacheRequest cacheRequest = new CacheRequest(adId, null);
        HttpTask task = new HttpTask(cacheRequest);
        try {
            task.executeWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailed(new AdError(e.getCode(), e.getMessage(), null, null));
            }
            return 1;
        }

        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
