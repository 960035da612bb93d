/*
 * Reports event results and timings through ReportManager, building each event as ResultParams
 * with a result code and a success flag. Separately, loadContent fills a static string from remote
 * content. It reads a file already in the offline cache directory, or starts a preload and fills
 * the string in the preload's completion callback. getCachedContent returns null until one of
 * these has set it.
 */
package com.qq.e.comm.plugin.report.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;

import java.io.File;

import org.json.JSONObject;

public class ReportHelper {
    /**
     * Written by loadContent, either on the caller's thread or in the download callback. Read by
     * getCachedContent. It is volatile so that a value written on one thread is seen on the
     * others.
     */
    private static volatile String cachedContent;

    /**
     * code goes into the result code. The success flag becomes 1 for true and 2 for false, through
     * setErrorCode.
     */
    private static ResultParams buildEvent(ReportParams attachments, boolean result, int code) {
        ResultParams params = new ResultParams(attachments);
        params.setResultCode(code);
        params.setErrorCode(result ? 1 : 2);
        return params;
    }

    public static String getCachedContent() {
        return cachedContent;
    }

    public static void reportElapsed(int eventId, boolean success, int code, ReportParams attachments, long timestamp) {
        ResultParams event = buildEvent(attachments, success, code);
        ReportExtras extra = null;
        // A timestamp of 0 or less means no start time, so the event carries no elapsed time and
        // extra stays null. Otherwise elapsed is now minus timestamp: a start at 1000 ms and now
        // at 1250 ms gives 250, stored both in the event and in the extras.
        if (timestamp > 0L) {
            long elapsed = System.currentTimeMillis() - timestamp;
            event.setTimestamp(elapsed);
            extra = new ReportExtras().put(decrypt_string.decrypt(new int[]{60780, 8, 25}), elapsed);
        }
        ReportManager.report(eventId, event, code, extra);
    }

    /**
     * Like reportElapsed, but it also records count and passes count to ReportManager. The elapsed
     * time goes only into the event, never into extras.
     */
    public static void reportElapsedWithCode(int eventId, boolean success, int code, ReportParams attachments, long timestamp, int count) {
        ResultParams event = buildEvent(attachments, success, code);
        event.setCount(count);
        if (timestamp > 0L) {
            event.setTimestamp(System.currentTimeMillis() - timestamp);
        }
        ReportManager.report(eventId, event, code, count, null);
    }

    public static void reportJson(int eventId, boolean success, int code, ReportParams attachments, JSONObject json) {
        ResultParams event = buildEvent(attachments, success, code);
        // A null json adds nothing. Otherwise every top-level key of json is added to the event.
        event.putJson(json);
        ReportManager.report(eventId, event, code);
    }

    public static void reportAdStatus(AdType type, ReportParams attachments) {
        int types;
        // Secondary is checked first, so a type that is both secondary and primary is reported as
        // 2.
        if (type.isSecondaryType()) {
            types = 2;
        } else if (type.isPrimaryType()) {
            types = 1;
        } else {
            types = 0;
        }
        // Types that are neither kind send nothing. Otherwise reportOnce gets the type value as
        // its third argument.
        if (types != 0) {
            ResultParams event = new ResultParams(attachments);
            event.setType(types);
            ReportManager.reportOnce(4003053, event, types);
        }
    }

    public static void loadContent(AdInfo2 ad) {
        // Returns early once content is loaded. An empty string counts as not loaded, so loading
        // is tried again.
        if (!TextUtils.isEmpty(cachedContent)) {
            return;
        }
        String adId = ad.getAdId();
        RemoteConfig tpl = ad.getRemoteConfig();
        int format = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{17732, 40, 52, 39, 45, 46, 33}), adId, 0, tpl);
        // A remote value of 0 turns loading off. 0 is also the value used when the setting is
        // missing.
        if (format == 0) {
            return;
        }

        ConfigManager manager = PluginManager.getInstance().getDataCache();
        // The ad id is used again as the key for the URL lookup in the data cache, with a built-in
        // default URL.
        String appId = ad.getAdId();
        String defValue = decrypt_string.decrypt(new int[]{12140, 4, 24, 24, 28, 31, 86, 67, 67, 5, 66, 11, 24, 5, 1, 11, 66, 15, 2, 67, 13, 1, 31, 65, 27, 9, 14, 67, 28, 13, 11, 9, 65, 28, 9, 30, 10, 3, 30, 1, 13, 2, 15, 9, 67, 28, 13, 11, 9, 65, 28, 9, 30, 10, 3, 30, 1, 13, 2, 15, 9, 66, 1, 5, 2, 66, 6, 31, 83, 26, 81, 93});
        String url = manager.getStringOrDefault(decrypt_string.decrypt(new int[]{31183, 163, 191, 172, 166, 165, 186}), appId, defValue);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        File folder = CacheFileUtil.getOfflineCacheDir();
        // The file name is derived from the URL, so each URL has its own file in the offline cache
        // directory. A later call finds that file through exists and skips the download.
        String filename = CacheFileUtil.toHashedName(url);
        final File cache = new File(folder, filename);
        if (cache.exists()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{34916, 22, 1, 5, 0, 68, 34, 22, 11, 9, 68, 39, 5, 7, 12, 1}));
            cachedContent = CacheFileUtil.readFileAsString(cache);
        } else {
            // The download is written to the same folder and file name checked above. The next
            // call after it finishes reads from disk.
            PreloadResource config = new PreloadResource.DownloadConfigBuilder().forceDownload(false).setUrl(url).setDir(folder).setFileName(filename).build();
            ResourceCacheManager.getInstance().preload(config, new DownloadListenerAdapter() {
                @Override
                public void onComplete(File result, long spend) {
                    // Content is set only if the downloaded file exists when the callback runs.
                    if (result.exists()) {
                        cachedContent = CacheFileUtil.readFileAsString(result);
                    }
                }

                // Errors are dropped and cachedContent stays unset, so the next loadContent call
                // tries the download again.
                @Override
                public void onError(DownloadError error) {
                    // empty
                }
            });
        }
    }
}
