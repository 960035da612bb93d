/*
 * Describes how one video is cached and played: its sources, size limits, network timeouts and ad
 * context. Two VideoInfo sources are held, and isLocalAvailable decides whether the fallback or
 * the primary one is active. Each derived getter (size, length, speed, path, key, idle state) asks
 * that active source and returns a fixed default when neither applies. Free-form data lives in a
 * locked extras map and in a JSONObject read through opt-style getters.
 */
package com.bykv.vk.openvk.component.video.api.config;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.common.decrypt_string;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoCacheConfig implements Serializable {
    private boolean enabled;
    private String name;
    private String scene;
    private VideoInfo primaryInfo;
    private VideoInfo fallbackInfo;
    public String url;
    private List<String> urls;
    public int position;
    private long duration;
    private int width;
    private int priority;
    private int timeout;
    /**
     * Default limit is 2 * 100 * 1024 = 204800 bytes.
     */
    private int maxCacheSize = 2 * 100 * 1024;
    private int retryCount = 0;
    private int type = 0;
    private int source = 0;
    private String placement;
    private boolean finished;
    private int playMode = 0;
    private int height;
    private long startPosition;
    private boolean mute;
    private boolean asyncPlay;
    private boolean autoPlay;
    private boolean restricted;
    private String adType;
    private String adId;
    private String logExtra;
    private int playScene;


    /**
     * Keyed extra data; putExtra and getExtra both lock on this instance, so those two calls are
     * serialized with each other.
     */
    public final HashMap<String, Object> extras = new HashMap<>();
    /**
     * Each of the three network timeouts starts at 10000 until a setter replaces it.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int writeTimeout = 10000;
    private int retryTimes = 0;

    /**
     * Starts empty, so every opt getter below returns its default until keys are added through
     * getExtraJson.
     */
    private JSONObject extraJson = new JSONObject();

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public int getExtraInt() {
        // optInt gives 0 when the key is missing or cannot be converted to an int.
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public int getExtraCount() {
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public String getExtraString() {
        // optString gives the library's default string when the key is absent, never null.
        return extraJson.optString(decrypt_string.decrypt(new int[]{}));
    }

    /**
     * Type and source given here feed isLocalAvailable, so they decide which of the two infos
     * every derived getter reads.
     */
    public VideoCacheConfig(String name, VideoInfo primaryInfo, VideoInfo fallbackInfo, int type, int source) {
        this.name = name;
        this.primaryInfo = primaryInfo;
        this.fallbackInfo = fallbackInfo;
        this.type = type;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The most of the video that is cached ahead (bytes); -1 for no limit. */
    public void setCacheSize(int size) {
        this.maxCacheSize = size;
    }

    /**
     * Returns 0 when the fallback is not usable and the primary info is null.
     */
    public int getVideoSize() {
        int size = 0;
        if (isLocalAvailable()) {
            size = fallbackInfo.getBufferSize();
        } else if (primaryInfo != null) {
            size = primaryInfo.getBufferSize();
        }
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Reads the active source's getLength, or 0 if there is none.
     */
    public long getPreloadTime() {
        long result = 0;
        if (isLocalAvailable()) {
            result = fallbackInfo.getLength();
        } else if (primaryInfo != null) {
            result = primaryInfo.getLength();
        }
        return result;
    }

    /**
     * Defaults to true when no source is active, so a config with no infos counts as playable.
     */
    public boolean isPlayable() {
        boolean playable = true;
        if (isLocalAvailable()) {
            playable = fallbackInfo.isIdle();
        } else if (primaryInfo != null) {
            playable = primaryInfo.isIdle();
        }
        return playable;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * All four conditions must hold: source 1, a fallback info, a non-empty fallback source URL,
     * and a mode check. In mode 2 only the platform version matters (Android O or later); in other
     * modes type must be 1. For example, source 1 with a valid fallback in mode 2 on API 25 gives
     * false, and the getters fall back to the primary info.
     */
    public boolean isLocalAvailable() {
        return source == 1 && fallbackInfo != null && !TextUtils.isEmpty(fallbackInfo.getSourceUrl()) && (AppContext.getMode() == 2 ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.O : type == 1);
    }

    public float getPlaybackRate() {
        // -1 is the result when no source is active, so callers can tell "no rate" from a real
        // rate.
        float playbackRate = -1;
        if (isLocalAvailable()) {
            playbackRate = fallbackInfo.getSpeed();
        } else if (primaryInfo != null) {
            playbackRate = primaryInfo.getSpeed();
        }
        return playbackRate;
    }

    /**
     * Null when neither source is active; otherwise the active source's getSourceUrl.
     */
    public String getCachePath() {
        String path = null;
        if (isLocalAvailable()) {
            path = fallbackInfo.getSourceUrl();
        } else if (primaryInfo != null) {
            path = primaryInfo.getSourceUrl();
        }
        return path;
    }

    /**
     * Null when neither source is active; otherwise the active source's getCacheKey.
     */
    public String getCacheKey() {
        String key = null;
        if (isLocalAvailable()) {
            key = fallbackInfo.getCacheKey();
        } else if (primaryInfo != null) {
            key = primaryInfo.getCacheKey();
        }
        return key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public VideoInfo getPrimaryInfo() {
        return primaryInfo;
    }

    public VideoInfo getFallbackInfo() {
        return fallbackInfo;
    }

    /**
     * Uses the same choice as the derived getters, so a caller holding this result sees the same
     * source they read from; null when neither applies.
     */
    public VideoInfo getActiveInfo() {
        VideoInfo activeInfo = null;
        if (isLocalAvailable()) {
            activeInfo = fallbackInfo;
        } else if (primaryInfo != null) {
            activeInfo = primaryInfo;
        }
        return activeInfo;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Where the play starts (ms). */
    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isMute() {
        return mute;
    }

    /** Whether the player starts without waiting for a surface. */
    public boolean isAsyncPlay() {
        return asyncPlay;
    }

    /** Which player plays it (1: the media engine's, when on). */
    public int getPlayerType() {
        return playMode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The ad is restricted (AdModel.isRestricted). */
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    /** Where it plays (1: an ad's video controller). */
    public void setPlayScene(int playScene) {
        this.playScene = playScene;
    }
}
