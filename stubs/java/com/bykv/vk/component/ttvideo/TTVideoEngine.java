/*
 * Stand-in for the video engine's preloader (a native player library, not part of the project).
 * No engine is in this build: a preload task is answered as failed (key 3) at once, and the cache
 * info of a video is the length of the file that the engine would have written, or null.
 */
package com.bykv.vk.component.ttvideo;

import java.io.File;

public final class TTVideoEngine {

    private TTVideoEngine() {
    }

    public static DataLoaderHelper.DataLoaderCacheInfo getCacheInfoByFilePath(String key, String dir) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        DataLoaderHelper.DataLoaderCacheInfo info = new DataLoaderHelper.DataLoaderCacheInfo();
        info.mCacheSizeFromZero = file.length();
        info.mMediaSize = file.length();
        return info;
    }

    public static void addTask(PreloaderURLItem item) {
        IPreLoaderItemCallBackListener listener = item.listener;
        if (listener != null) {
            listener.preloadItemInfo(new PreLoaderItemCallBackInfo(3));
        }
    }
}
