/*
 * Video ad built on AdInfo2. VideoAdLoader reads the video URL, image URLs and duration from the
 * ad JSON, while the size and playback option come from the caller. When the ad has exactly three
 * images, the two send methods copy the first image URL into the shared json if cachedVideo or
 * coverImage is empty, then drop cachedJson so the next serialisation includes it. getUrl returns
 * the end card page, or an empty string.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoAd extends AdInfo2 implements ReportableVideo, TaskStore {

    String videoUrl;
    /**
     * VideoAdLoader replaces this list in the constructor.
     */
    List<String> imageUrls = new ArrayList<>();
    int duration;
    private int width;
    private int height;
    private VideoOption videoOption;
    // The end card's page URL; no node key for it is known, so nothing fills it yet.
    String endCardUrl;

    public VideoAd(String appId, String posId, String traceId, String extraInfo, AdType adType, RequestType params3,
            JSONObject data, int width, int height, VideoOption videoOption) {
        // super runs first, then the loader reads from data, so data must not be null.
        super(appId, posId, traceId, extraInfo, adType, data, params3);
        VideoAdLoader.load(this, data);
        this.width = width;
        this.height = height;
        this.videoOption = videoOption;
        setChildCount(3);
    }

    /**
     * Exactly three, not at least three: with two or four images both copy steps below are
     * skipped.
     */
    private boolean hasThreeImages() {
        return imageUrls.size() == 3;
    }

    /**
     * Runs the cachedVideo step first, then the coverImage step. Each step clears cachedJson
     * whenever its condition holds, even when the put throws and is only logged.
     */
    public void sendImageReport() {
        sendVideoReport();
        if (hasThreeImages() && TextUtils.isEmpty(coverImage)) {
            try {
                json.put(decrypt_string.decrypt(new int[]{60134, 143, 139, 129, 212}), imageUrls.get(0));
            } catch (Exception e) {
                Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{49335, 242, 207, 199, 197, 210, 196, 196, 246, 211, 243, 214, 195, 214, 250, 216, 211, 210, 219}), decrypt_string.decrypt(new int[]{6697, 90, 76, 93, 96, 68, 72, 78, 76, 27, 124, 91, 69, 126, 64, 93, 65, 26, 96, 68, 72, 78, 76, 9, 76, 91, 91, 70, 91}), e);
            }
            cachedJson = null;
        }
    }

    public void sendVideoReport() {
        if (hasThreeImages() && TextUtils.isEmpty(cachedVideo)) {
            try {
                json.put(decrypt_string.decrypt(new int[]{3868, 117, 113, 123}), imageUrls.get(0));
            } catch (Exception e) {
                Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{62684, 153, 164, 172, 174, 185, 175, 175, 157, 184, 152, 189, 168, 189, 145, 179, 184, 185, 176}), decrypt_string.decrypt(new int[]{8304, 3, 21, 4, 57, 29, 17, 23, 21, 37, 2, 28, 39, 25, 4, 24, 67, 57, 29, 17, 23, 21, 80, 21, 2, 2, 31, 2}), e);
            }
            cachedJson = null;
        }
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public final int getHeight() {
        return height;
    }

    public final VideoOption getVideoOption() {
        return videoOption;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Replaces the width and height given to the constructor.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The end card's page URL; empty when the ad has none. */
    public String getEndCardInfo() {
        // A null end card URL becomes an empty string, so getUrl never returns null.
        return endCardUrl == null ? "" : endCardUrl;
    }

    @Override
    public String getUrl() {
        return getEndCardInfo();
    }
}
