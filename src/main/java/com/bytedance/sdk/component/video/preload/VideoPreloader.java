/*
 * Starts a preload of one video into the cache through TTVideoEngine and reports its outcome to a
 * PlayerCallback. preload works out how much to fetch, checks the existing cache entry to set the
 * config's retry times, builds a PreloaderURLItem with a result listener, increments taskCount and
 * then queues the item. The listener runs under the shared LOCK, maps result keys 2, 3 and 5 to
 * onFinish, onError and onCancel and increments the matching static counter. The four static
 * counters are shared by every call and here feed only the log.
 */
package com.bytedance.sdk.component.video.preload;

import android.content.Context;

import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener;
import com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo;
import com.bykv.vk.component.ttvideo.PreloaderURLItem;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

public class VideoPreloader implements PlayerProvider {

    /**
     * Number of items queued so far, incremented under LOCK just before each addTask.
     */
    public static volatile int taskCount;
    /**
     * finishCount, errorCount and cancelCount are incremented only in the listener under LOCK;
     * their sum, logged beside taskCount, shows how many queued items have ended.
     */
    public static volatile int finishCount;
    public static volatile int errorCount;
    public static volatile int cancelCount;
    /**
     * Guards the counters, because volatile alone does not make ++ atomic and concurrent
     * increments could otherwise be lost.
     */
    private static Object LOCK = new Object();

    @Override
    public void preload(Context mContext, VideoCacheConfig config, final PlayerCallback callback) {
        // Default amount to fetch comes from the config's video size.
        long preloadSize = config.getVideoSize();
        // Integer.MAX_VALUE stands for preloading the whole file.
        if (config.isPlayable()) {
            // A playable config defaults to the whole file, though a positive extra int below
            // still overrides it.
            preloadSize = Integer.MAX_VALUE;
        }
        int extraInt = config.getExtraInt();
        // A positive extra int replaces the size; once it reaches the preload time the whole file
        // is fetched, e.g. extraInt 500 with preload time 300 gives Integer.MAX_VALUE, while 200
        // stays 200.
        if (extraInt > 0) {
            preloadSize = extraInt;
            if (preloadSize >= config.getPreloadTime()) {
                preloadSize = Integer.MAX_VALUE;
            }
        }
        // Looks up what is already cached for this key and name; with no entry the retry times are
        // set to 0.
        DataLoaderHelper.DataLoaderCacheInfo cacheInfo = TTVideoEngine.getCacheInfoByFilePath(config.getCacheKey(), config.getName());
        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{38026, 222, 222, 220, 227, 238, 239, 229, 218, 248, 239, 230, 229, 235, 238, 195, 231, 250}), decrypt_string.decrypt(new int[]{54062, 122, 122, 99, 75, 74, 71, 79, 126, 66, 79, 87, 75, 92, 14, 75, 86, 75, 77, 120, 71, 74, 75, 65, 126, 92, 75, 66, 65, 79, 74, 20, 14, 93, 65, 91, 92, 77, 75, 122, 87, 94, 75, 14, 19, 14}), Integer.valueOf(0), decrypt_string.decrypt(new int[]{20801, 97, 49, 51, 36, 45, 46, 32, 37, 18, 40, 59, 36, 97, 124, 97}), Long.valueOf(preloadSize));
        if (cacheInfo == null) {
            config.setRetryTimes(0);
        } else {
            // For a whole-file preload the entry counts as cached when the bytes from offset zero
            // reach the preload time or the full media size; otherwise they must reach
            // preloadSize, e.g. 400 cached against 300 requested counts as cached.
            boolean cached = preloadSize == Integer.MAX_VALUE ? cacheInfo.mCacheSizeFromZero >= config.getPreloadTime() || cacheInfo.mCacheSizeFromZero >= cacheInfo.mMediaSize : cacheInfo.mCacheSizeFromZero >= preloadSize;
            VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{43594, 30, 30, 28, 35, 46, 47, 37, 26, 56, 47, 38, 37, 43, 46, 3, 39, 58}), decrypt_string.decrypt(new int[]{45553, 165, 165, 188, 148, 149, 152, 144, 161, 157, 144, 136, 148, 131, 209, 148, 137, 148, 146, 167, 152, 149, 148, 158, 161, 131, 148, 157, 158, 144, 149, 203, 209, 146, 144, 146, 153, 148, 184, 159, 151, 158, 223, 156, 178, 144, 146, 153, 148, 162, 152, 139, 148, 183, 131, 158, 156, 171, 148, 131, 158, 209, 204, 209}), Long.valueOf(cacheInfo.mCacheSizeFromZero), decrypt_string.decrypt(new int[]{27362, 194, 129, 131, 129, 138, 135, 171, 140, 132, 141, 204, 143, 175, 135, 134, 139, 131, 177, 139, 152, 135, 194, 223, 194}), Long.valueOf(cacheInfo.mMediaSize), decrypt_string.decrypt(new int[]{27050, 138, 217, 197, 223, 216, 201, 207, 254, 211, 218, 207, 138, 151, 138}), Integer.valueOf(cached ? 1 : 0));
            // The cache check is stored as 1 or 0 in the config's retry times.
            config.setRetryTimes(cached ? 1 : 0);
        }
        // The item carries the cache key, null as second argument, the computed size, the cache
        // path as a one-element array and the name.
        PreloaderURLItem preloaderURLItem = new PreloaderURLItem(config.getCacheKey(), null, preloadSize, new String[]{config.getCachePath()}, config.getName());
        preloaderURLItem.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo preLoaderItemCallBackInfo) {
                // Results may arrive on other threads; holding LOCK keeps counter updates and the
                // summary log consistent with each other.
                synchronized (LOCK) {
                    if (preLoaderItemCallBackInfo != null) {
                        int key = preLoaderItemCallBackInfo.getKey();
                        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{57262, 250, 250, 248, 199, 202, 203, 193, 254, 220, 203, 194, 193, 207, 202, 231, 195, 222}), decrypt_string.decrypt(new int[]{4859, 175, 175, 182, 158, 159, 146, 154, 171, 151, 154, 130, 158, 137, 219, 158, 131, 158, 152, 173, 146, 159, 158, 148, 171, 137, 158, 151, 148, 154, 159, 193, 219, 152, 154, 151, 151, 153, 154, 152, 144, 219, 144, 158, 130, 219, 198}), Integer.valueOf(key), decrypt_string.decrypt(new int[]{58957, 109, 109, 43, 36, 33, 40, 5, 44, 62, 37, 109, 112}), config.getCacheKey());
                        // Keys 1, 4 and any unknown key only log; keys 2, 3 and 5 each increment
                        // their counter even when callback is null.
                        switch (key) {
                            case 1:
                            case 4:
                            default:
                                break;
                            case 2:
                                if (callback != null) {
                                    callback.onFinish(config,preLoaderItemCallBackInfo.getKey());
                                }
                                VideoPreloader.finishCount++;
                                break;
                            case 3:
                                if (callback != null) {
                                    callback.onError(config, preLoaderItemCallBackInfo.getKey(), decrypt_string.decrypt(new int[]{23357, 88, 79, 79, 82, 79}));
                                }
                                VideoPreloader.errorCount++;
                                break;
                            case 5:
                                if (callback != null) {
                                    callback.onCancel(config, preLoaderItemCallBackInfo.getKey());
                                }
                                VideoPreloader.cancelCount++;
                                break;
                        }
                        // Ended items are the sum of the three outcome counters, so taskCount
                        // minus that sum gives the items still pending when this is logged.
                        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{54979, 151, 151, 149, 170, 167, 166, 172, 147, 177, 166, 175, 172, 162, 167, 138, 174, 179}), decrypt_string.decrypt(new int[]{18331, 235, 233, 254, 247, 244, 250, 255, 210, 239, 254, 246, 210, 245, 253, 244, 161, 187, 187, 235, 233, 254, 207, 242, 246, 254, 187, 166, 187}), Integer.valueOf(VideoPreloader.taskCount), decrypt_string.decrypt(new int[]{9581, 77, 77, 14, 12, 1, 1, 15, 12, 14, 6, 77, 80}), Integer.valueOf(VideoPreloader.finishCount + VideoPreloader.errorCount + VideoPreloader.cancelCount), decrypt_string.decrypt(new int[]{59337, 233, 233, 170, 168, 165, 165, 171, 168, 170, 162, 251, 233, 244}), Integer.valueOf(VideoPreloader.finishCount), decrypt_string.decrypt(new int[]{14709, 85, 85, 22, 20, 25, 25, 23, 20, 22, 30, 70, 72}), Integer.valueOf(VideoPreloader.errorCount), decrypt_string.decrypt(new int[]{17399, 215, 215, 148, 150, 155, 155, 149, 150, 148, 156, 194, 215, 202}), Integer.valueOf(VideoPreloader.cancelCount));
                    }
                }
            }
        });
        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{28412, 168, 168, 170, 149, 152, 153, 147, 172, 142, 153, 144, 147, 157, 152, 181, 145, 140}), decrypt_string.decrypt(new int[]{7834, 206, 206, 215, 255, 254, 243, 251, 202, 246, 251, 227, 255, 232, 186, 255, 226, 255, 249, 204, 243, 254, 255, 245, 202, 232, 255, 246, 245, 251, 254, 186, 233, 238, 251, 232, 238, 160, 186, 252, 243, 246, 255, 212, 251, 247, 255, 186, 167, 186}), config.getCacheKey(), decrypt_string.decrypt(new int[]{38417, 49, 100, 99, 125, 49, 44}), config.getCachePath(), decrypt_string.decrypt(new int[]{12040, 40, 97, 123, 64, 58, 62, 61, 53}), Boolean.valueOf(config.isLocalAvailable()), decrypt_string.decrypt(new int[]{31383, 183, 231, 229, 242, 228, 254, 237, 242, 170}), Integer.valueOf(config.getVideoSize()), decrypt_string.decrypt(new int[]{48308, 148, 196, 213, 192, 220, 137}), config.getName());
        // Counted before addTask so that a result for this item can never be logged with more
        // ended items than queued ones.
        synchronized (LOCK) {
            taskCount++;
        }
        // Hands the item to the engine; its result comes back through the listener set above.
        TTVideoEngine.addTask(preloaderURLItem);
        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{47123, 71, 71, 69, 122, 119, 118, 124, 67, 97, 118, 127, 124, 114, 119, 90, 126, 99}), decrypt_string.decrypt(new int[]{22349, 25, 25, 0, 40, 41, 36, 44, 29, 33, 44, 52, 40, 63, 109, 40, 53, 40, 46, 27, 36, 41, 40, 34, 29, 63, 40, 33, 34, 44, 41, 109, 40, 35, 41, 119, 109, 43, 36, 33, 40, 3, 44, 32, 40, 109, 112, 109}), config.getCacheKey());
    }
}
