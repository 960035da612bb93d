/*
 * Fetches a media URL through ResourceCacheManager into the data-root directory with verification
 * on, and reports the outcome through DownloadCallback. On completion the path is looked up again
 * through getCachedFilePath instead of using the file handed to the listener, so onSuccess gets
 * whatever the verified lookup returns, which can be null. AudioPlayer also calls
 * getCachedFilePath to skip the download when a verified copy already exists.
 */
package com.qq.e.comm.plugin.media;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;

/**
 * Downloads a media URL into the data-root cache and reports the verified cached path back through
 * DownloadCallback.
 */
class MediaDownloader {
    private static final String logTag = "a";

    /**
     * onFailure receives the original URL and the DownloadError code; onSuccess receives the
     * verified cached path.
     */
    interface DownloadCallback {

        void onSuccess(String path);

        void onFailure(String url, int code);
    }

    static void download(AdInfo2 adInfo, final String url, final DownloadCallback callback) {
        // An empty or null URL is only logged; neither callback is invoked.
        if (TextUtils.isEmpty(url)) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{19795, 121504, 120258, 66392, 115246, 70754, 114806, 111199, 54, 62, 35, 39, 42, 115, 50, 38, 55, 58, 60, 115, 38, 33, 63}));
            return;
        }

        // The file name comes from toSafeFileName(url), so the same URL maps to the same cached
        // file and the verified lookup in getCachedFilePath can find it later.
        PreloadResource downloadItem = new PreloadResource.DownloadConfigBuilder()
                .setUrl(url)
                .setFileName(CacheFileUtil.toSafeFileName(url))
                .setDir(CacheFileUtil.getDataRootDir())
                .setVerify(true)
                .setSuffix(decrypt_string.decrypt(new int[]{53228, 173, 153, 136, 133, 131}))
                .setReportParams(ReportParams.from(adInfo))
                .build();
        ResourceCacheManager.getInstance().preload(downloadItem, new DownloadListenerAdapter() {
            @Override
            public void onError(DownloadError downloadError) {
                Logger2.logWithThrowable(logTag,
                        decrypt_string.decrypt(new int[]{45087, 75756, 75918, 130580, 81762, 125230, 81210, 51, 63, 124, 112, 123, 122, 37, 63})
                                + downloadError.getCode()
                                + decrypt_string.decrypt(new int[]{44795, 215, 219, 150, 136, 156, 193, 219}) + downloadError.getMessage(),
                        downloadError);
                callback.onFailure(url, downloadError.getCode());
            }

            @Override
            public void onComplete(File mediaFile, long costTime) {
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{19048, 7, 6, 43, 7, 5, 24, 4, 13, 28, 13, 12}));
                // Looks the file up again by URL, so the path returned is the verified cache entry
                // rather than the mediaFile argument.
                callback.onSuccess(getCachedFilePath(url));
            }
        });
    }

    static String getCachedFilePath(String url) {
        // Returns the absolute path of the verified cached file, or null when none exists for this
        // URL.
        File cacheFile = CacheFileUtil.getVerifiedCacheFile(url);
        return (null != cacheFile) ? cacheFile.getAbsolutePath() : null;
    }
}
