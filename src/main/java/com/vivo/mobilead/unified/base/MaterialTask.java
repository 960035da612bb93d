package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.UrlRequest;
import com.vivo.mobilead.unified.base.callback.MaterialLoadCallback;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches the material URLs of an ad's native info, or the URLs given, into the disk cache. When
 * every one is there before the timeout (ms) runs out, the callback hears of success; a failed
 * download or the timeout is error 40214.
 */
public class MaterialTask implements Callable<Boolean> {

    private AdInfo adInfo;
    private long timeout;
    private MaterialLoadCallback callback;
    private List<String> urls;

    public static MaterialTask create() {
        return new MaterialTask();
    }

    public MaterialTask setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    /** The URLs to fetch instead of the native info's keywords. */
    public MaterialTask setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public MaterialTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public MaterialTask setCallback(MaterialLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Boolean call() {
        long start = System.currentTimeMillis();
        String failure = null;
        List<String> urls = this.urls != null ? this.urls : adInfo.getNativeInfo().getKeywords();
        for (String url : urls) {
            if (timeout > 0 && System.currentTimeMillis() - start > timeout) {
                failure = "material timeout";
                break;
            }
            if (TextUtils.isEmpty(url) || ImageCacheManager.getInstance().containsSecondary(url)) {
                continue;
            }
            try {
                Boolean stored = (Boolean) new HttpTask(new UrlRequest(url, null)).execute();
                if (!Boolean.TRUE.equals(stored)) {
                    failure = "material not stored: " + url;
                    break;
                }
            } catch (Exception e) {
                failure = "material download failed: " + e.getMessage();
                break;
            }
        }
        final String message = failure;
        if (callback != null) {
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (message == null) {
                        callback.onMaterialSuccess(adInfo);
                    } else {
                        callback.onMaterialFailed(new AdError(40214, message, adInfo.getExtraInfo(),
                                adInfo.getPosId(), adInfo.getSizes()));
                    }
                }
            });
        }
        return message == null;
    }
}
