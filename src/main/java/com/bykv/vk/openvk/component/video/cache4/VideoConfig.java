/*
 * Keeps cache and download limits in static fields shared across the process, each starting at 10,
 * which callers read through the getters. init passes the Context to AppContext and, below API
 * level 23, gets the VideoCacheManager instance right away. updateConfig overwrites the limits
 * from a JSONObject, and a single static listener lets triggerCallback notify the CacheInterface
 * set last.
 */
package com.bykv.vk.openvk.component.video.cache4;

import static com.common.decrypt_string.decrypt;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.callback.CacheInterface;
import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.manager.VideoCacheManager;

import org.json.JSONObject;

public class VideoConfig {

    public static int maxTaskCount = 10;

    public static int timeoutSeconds = 10;

    public static int maxCacheCount = 10;

    public static int maxRetry = 10;
    private static CacheInterface listener;
    public static void init(Context context){
       AppContext.init(context);
       if(Build.VERSION.SDK_INT < 23){
           VideoCacheManager.getInstance();
       }
    }

    public static void updateConfig(JSONObject jsonObject) {
        String tag=decrypt(new int[]{28757, 24, 48, 49, 60, 52, 22, 58, 59, 51, 60, 50});
        if (jsonObject == null) {
            return;
        }
        try {
            // optInt falls back to 10 when a key is absent or not numeric, and each value is
            // stored before the checks below.
            maxCacheCount = jsonObject.optInt(decrypt(new int[]{56117, 70, 69, 89, 84, 70, 93}), 10);
            maxTaskCount = jsonObject.optInt(decrypt(new int[]{2793, 155, 140, 158, 136, 155, 141}), 10);
            maxRetry = jsonObject.optInt(decrypt(new int[]{35623, 69, 85, 70, 73, 67}), 10);
            timeoutSeconds = jsonObject.optInt(decrypt(new int[]{7207, 72, 83, 79, 66, 85}), 10);
            // Only negatives are reset, so 0 is kept: -3 becomes 10 while 0 stays 0.
            if (maxCacheCount < 0) {
                maxCacheCount = 10;
            }
            if (maxTaskCount < 0) {
                maxTaskCount = 10;
            }
            if (maxRetry < 0) {
                maxRetry = 10;
            }
            if (timeoutSeconds < 0) {
                timeoutSeconds = 10;
            }
            VideoLogger.infoArgs(tag,decrypt(new int[]{9715, 128, 131, 159, 146, 128, 155, 206}),maxCacheCount,
            decrypt(new int[]{30489,53,107,124,110,120,107,125,36}),maxTaskCount,
                    decrypt(new int[]{39310,162,236,252,239,224,234,179}),maxRetry,
                    decrypt(new int[]{11540,56,123,96,124,113,102,41}),timeoutSeconds);
        } catch (Throwable throwable) {
            // Limits already assigned above keep their new values; only the message is logged.
            VideoLogger.error(tag, throwable.getMessage());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns triggerCallback into a no-op.
     */
    public static void setListener(CacheInterface config) {
        listener = config;
    }

    public static void triggerCallback(){
        if(listener!=null){
            listener.onCallback();
        }
    }
    public static int getMaxCacheCount(){
        return maxCacheCount;
    }
    public static int getMaxTaskCount(){
        return maxTaskCount;
    }
    public static int getMaxRetry(){
        return maxRetry;
    }
    public static int getTimeoutSeconds(){
        return timeoutSeconds;
    }
}
