/*
 * Static helpers resolve an ad's video values from the holder reached through AdModel, in a fixed
 * order: VideoConfig2 values when ClickReportUtils is eligible, then the settings block when
 * AdFilter applies, and otherwise the primary video. The constructor parses up to three JSON
 * sub-objects into the holder, and fillJson writes the parts that are present back out. buildModel
 * applies the same priority to a fresh VideoInfo copy and may add AdSettings' fallback video;
 * createPlayerInfo wraps that copy, a cache directory and the secondary video in a
 * VideoCacheConfig. Two helpers change state: getOrCreatePrimary may store a new primary video in
 * the holder, and createPlayerInfo may reset the ad's cache mode.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.ReportParams;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.log.HashUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.helper.AdFilter;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds up to three parts of an ad's video data: a primary VideoInfo, a secondary VideoInfo and a
 * ReportParams block. Each part may be null. The static helpers reach the holder through an
 * AdModel and return a default when the context, the holder or a part is absent.
 */
public class VideoModelHolder {
    /**
     * Parsed from the first sub-object in the constructor. It is also replaced by setPrimaryVideo,
     * or built and stored on demand by getOrCreatePrimary.
     */
    private VideoInfo primaryVideo;
    private VideoInfo secondaryVideo;
    /**
     * When AdFilter applies, this block supplies the values: its name is the play URL, its url is
     * the cache key, and its speed and error code give the play ratio.
     */
    private ReportParams videoSettings;

    /**
     * Leaves all three parts null.
     */
    public VideoModelHolder() {
    }

    /**
     * data must be non-null. Any sub-object that is missing or is not a JSON object leaves its
     * part null.
     */
    public VideoModelHolder(JSONObject data) {
        JSONObject p = data.optJSONObject(decrypt_string.decrypt(new int[]{53444, 178, 173, 160, 161, 171}));
        // Both videos are read with the same keys. keyLength, keyHash and keyDuration are also
        // reused for the settings block below.
        String keyType = decrypt_string.decrypt(new int[]{31953, 180, 169, 180, 178, 164, 165, 180, 142, 178, 176, 178, 185, 180, 181, 142, 165, 168, 161, 180});
        String keyState = decrypt_string.decrypt(new int[]{24799, 173, 186, 168, 190, 173, 187, 128, 169, 182, 187, 186, 176, 128, 188, 190, 188, 183, 186, 187, 128, 171, 166, 175, 186});
        String keySize = decrypt_string.decrypt(new int[]{14042, 172, 179, 190, 191, 181, 133, 170, 168, 191, 182, 181, 187, 190, 133, 169, 179, 160, 191});
        String keyFileSize = decrypt_string.decrypt(new int[]{58765, 235, 236, 225, 225, 239, 236, 238, 230, 210, 232, 227, 233, 238, 236, 255, 233, 210, 231, 248, 233, 234, 232});
        String keySpeed = decrypt_string.decrypt(new int[]{19955, 131, 159, 146, 138, 172, 128, 131, 150, 150, 151, 172, 129, 146, 135, 154, 156});
        String keyCover = decrypt_string.decrypt(new int[]{42661, 192, 203, 193, 198, 196, 215, 193});
        String keySource = decrypt_string.decrypt(new int[]{45203, 229, 250, 247, 246, 252, 204, 230, 225, 255});
        String keyAudio = decrypt_string.decrypt(new int[]{46462, 29, 17, 8, 27, 12, 33, 11, 12, 18});
        String keyProgress = decrypt_string.decrypt(new int[]{62363, 237, 242, 255, 254, 244, 196, 255, 238, 233, 250, 239, 242, 244, 245});
        String keyResolution = decrypt_string.decrypt(new int[]{35872, 82, 69, 83, 79, 76, 85, 84, 73, 79, 78});
        String keyWidth = decrypt_string.decrypt(new int[]{3093, 118, 122, 99, 112, 103, 74, 98, 124, 113, 97, 125});
        String keyBitRate = decrypt_string.decrypt(new int[]{37828, 167, 171, 178, 161, 182, 155, 172, 161, 173, 163, 172, 176});
        String keyDuration = decrypt_string.decrypt(new int[]{2945, 242, 245, 224, 243, 245});
        String keyHash = decrypt_string.decrypt(new int[]{61716, 114, 125, 120, 113, 75, 124, 117, 103, 124});
        String keyLength = decrypt_string.decrypt(new int[]{24530, 161, 187, 168, 183});
        if (p != null) {
            VideoInfo pv = new VideoInfo();
            pv.setBitRate(p.optInt(keyBitRate));
            pv.setWidth(p.optInt(keyWidth));
            pv.setResolution(p.optString(keyResolution));
            pv.setLength(p.optLong(keyLength));
            pv.setPlayRatio(p.optDouble(keyProgress));
            pv.setAudioUrl(p.optString(keyAudio));
            pv.setSourceUrl(p.optString(keySource));
            pv.setCoverUrl(p.optString(keyCover));
            pv.setCacheKey(p.optString(keyHash));
            // Defaults for missing keys: speed and duration -1; file size, state and cache type 0;
            // buffer size 1024 * 300 = 307200. Bit rate, width and length fall back to 0, play
            // ratio to NaN, and strings to an empty string.
            pv.setSpeed((float) p.optDouble(keySpeed, -1));
            pv.setFileSize(p.optInt(keyFileSize, 0));
            pv.setBufferSize(p.optInt(keySize, 1024 * 300));
            pv.setState(p.optInt(keyState, 0));
            pv.setCacheType(p.optInt(keyType, 0));
            pv.setDuration(p.optDouble(keyDuration, -1));
            this.primaryVideo = pv;
        }
        JSONObject s = data.optJSONObject(decrypt_string.decrypt(new int[]{2035, 155, 193, 197, 198, 172, 133, 154, 151, 150, 156}));
        if (s != null) {
            // Parsed exactly like the primary video, so any change to one block's keys or defaults
            // needs the same change in the other.
            VideoInfo sv = new VideoInfo();
            sv.setBitRate(s.optInt(keyBitRate));
            sv.setWidth(s.optInt(keyWidth));
            sv.setResolution(s.optString(keyResolution));
            sv.setLength(s.optLong(keyLength));
            sv.setPlayRatio(s.optDouble(keyProgress));
            sv.setAudioUrl(s.optString(keyAudio));
            sv.setSourceUrl(s.optString(keySource));
            sv.setCoverUrl(s.optString(keyCover));
            sv.setCacheKey(s.optString(keyHash));
            sv.setSpeed((float) (s.optDouble(keySpeed, -1)));
            sv.setFileSize(s.optInt(keyFileSize, 0));
            sv.setBufferSize(s.optInt(keySize, 1024 * 300));
            sv.setState(s.optInt(keyState, 0));
            sv.setCacheType(s.optInt(keyType, 0));
            sv.setDuration(s.optDouble(keyDuration, -1));
            this.secondaryVideo = sv;
        }
        JSONObject settings = data.optJSONObject(decrypt_string.decrypt(new int[]{32299, 74, 94, 79, 66, 68}));
        if (settings != null) {
            ReportParams ref = new ReportParams();
            ref.setName(settings.optString(decrypt_string.decrypt(new int[]{57209, 24, 12, 29, 16, 22, 38, 12, 11, 21})));
            // Error code, start time, end time and speed default to Integer.MIN_VALUE, ratio to -1
            // and offset to 0. End time reads keyLength, url reads keyHash and ratio reads
            // keyDuration.
            ref.setErrorCode(settings.optInt(decrypt_string.decrypt(new int[]{22757, 151, 128, 146, 132, 151, 129, 186, 132, 144, 129, 140, 138, 186, 134, 132, 134, 141, 128, 129, 186, 145, 156, 149, 128}), Integer.MIN_VALUE));
            ref.setStartTime(settings.optLong(decrypt_string.decrypt(new int[]{24747, 202, 222, 207, 194, 196, 244, 219, 217, 206, 199, 196, 202, 207, 244, 216, 194, 209, 206}), Integer.MIN_VALUE));
            ref.setEndTime(settings.optLong(keyLength, Integer.MIN_VALUE));
            ref.setUrl(settings.optString(keyHash));
            ref.setSpeed(settings.optDouble(decrypt_string.decrypt(new int[]{32951, 214, 194, 211, 222, 216, 232, 211, 194, 197, 214, 195, 222, 216, 217}), Integer.MIN_VALUE));
            ref.setRatio(settings.optDouble(keyDuration, -1));
            ref.setOffset(settings.optInt(decrypt_string.decrypt(new int[]{51319, 5, 18, 7, 18, 22, 3, 40, 20, 24, 2, 25, 3}), 0));
            this.videoSettings = ref;
        }
    }


    public void fillJson(JSONObject data) {
        // Each part has its own try, so a failure writing one part does not stop the others. An
        // absent part leaves any existing key in data as it was.
        try {
            if (primaryVideo != null) {
                data.put(decrypt_string.decrypt(new int[]{38962, 68, 91, 86, 87, 93}), primaryVideo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (secondaryVideo != null) {
                data.put(decrypt_string.decrypt(new int[]{27950, 70, 28, 24, 27, 113, 88, 71, 74, 75, 65}), secondaryVideo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (videoSettings != null) {
                data.put(decrypt_string.decrypt(new int[]{59228, 61, 41, 56, 53, 51}), videoSettings.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setPrimaryVideo(VideoInfo primaryVideo) {
        this.primaryVideo = primaryVideo;
    }

    /**
     * Chooses the play source in the same order buildModel uses for sourceUrl: the VideoConfig2
     * package name when ClickReportUtils is eligible, then the settings name when AdFilter
     * applies, and otherwise the primary's source URL.
     */
    public static String getPlayUrl(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return decrypt_string.decrypt(new int[]{42059});
        if (ClickReportUtils.isEligible(context)) {
            return VideoConfig2.getPackageName(context);
        }
        if (AdFilter.isApplicable(context)) {
            return getVideoSettings(context).getName();
        }
        return holder.primaryVideo == null ? decrypt_string.decrypt(new int[]{42059}) : holder.primaryVideo.getSourceUrl();
    }


    /**
     * Mirrors buildModel's audioUrl choice: the VideoConfig2 download URL when ClickReportUtils is
     * eligible, otherwise the primary's audio URL. This helper has no AdFilter branch.
     */
    public static String getFilePath(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return decrypt_string.decrypt(new int[]{3718});
        if (ClickReportUtils.isEligible(context)) {

            return VideoConfig2.getDownloadUrl(context);
        }
        return holder.primaryVideo == null ? decrypt_string.decrypt(new int[]{3718}) : holder.primaryVideo.getAudioUrl();
    }


    /**
     * Returns the primary video's bit-rate field. getHeight below returns its width field.
     */
    public static int getWidth(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return 0;
        return holder.primaryVideo == null ? 0 : holder.primaryVideo.getBitRate();
    }

    
    public static int getHeight(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return 0;
        return holder.primaryVideo == null ? 0 : holder.primaryVideo.getWidth();
    }

    
    /**
     * Picks a size pair by ad kind. Style 166 with VideoConfig2 enabled gives {timeout, interval}.
     * Ad type 1 with video mode 1 uses the secondary video's parsed resolution when a secondary
     * exists. Otherwise the primary's resolution is used, with null when there is no primary.
     */
    public static int[] getSize(AdModel context) {
        if (context == null) return null;
        if (context.getAdStyle() == 166 && VideoConfig2.isEnabled(context)) {
            int interval = VideoConfig2.getInterval(context);
            int duration = VideoConfig2.getTimeout(context);
            return new int[]{duration, interval};
        }
        if (context.getAdType() == 1 && context.getVideoMode() == 1) {
            VideoInfo model = getSecondaryVideo(context);
            if (model != null) return model.parseResolution();
        }
        // getOrCreatePrimary may store a newly built primary in the holder as a side effect.
        VideoInfo model = getOrCreatePrimary(context);
        if (model != null) {
            return model.parseResolution();
        }
        return null;
    }


    /**
     * With ClickReportUtils eligible, a VideoConfig2 duration of 15 becomes 30 for slot type 9.
     * With AdFilter, the int cast applies to the speed alone before the multiply, so speed 2.5 and
     * error code 1 give 2 * 2 = 4.
     */
    public static double getDuration(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return 0;
        if (ClickReportUtils.isEligible(context)) {
            int d = VideoConfig2.getDuration(context);
            AdSlot slot = context.getAdSlot();
            if (slot != null && slot.getSlotType() == 9) {
                return d * 2;
            }
            return d;
        }
        if (AdFilter.isApplicable(context)) {
            return (int) getVideoSettings(context).getSpeed() * (getVideoSettings(context).getErrorCode() + 1);
        }
        // Otherwise returns the primary's play ratio, the same field buildModel copies into
        // playRatio.
        return holder.primaryVideo == null ? 0 : holder.primaryVideo.getPlayRatio();
    }


    /**
     * The choice matches buildModel's cache key: the hash of the VideoConfig2 package name, then
     * the settings url, then the primary's cache key.
     */
    public static String getVideoName(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return decrypt_string.decrypt(new int[]{14108});
        if (ClickReportUtils.isEligible(context)) {
            return HashUtils.hash(VideoConfig2.getPackageName(context));
        }
        if (AdFilter.isApplicable(context)) {
            return getVideoSettings(context).getUrl();
        }

        return holder.primaryVideo.getCacheKey();
    }

    
    /**
     * Returns the primary's cover URL, or the same constant as the no-holder case when there is no
     * primary.
     */
    public static String getTitle(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return decrypt_string.decrypt(new int[]{33595});
        return holder.primaryVideo == null ? decrypt_string.decrypt(new int[]{33595}) : holder.primaryVideo.getCoverUrl();
    }

    
    /**
     * The checks run in order and the first failure decides the result: 413 without a holder, 414
     * when getPlayUrl is empty, 415 when getFilePath is empty, and otherwise 200.
     */
    public static int checkStatus(AdModel context) {
        if (getHolder(context) == null) {
            return 413;
        }
        if (TextUtils.isEmpty(getPlayUrl(context))) {
            return 414;
        }
        if (TextUtils.isEmpty(getFilePath(context))) {
            return 415;
        }
        return 200;
    }


    /**
     * True only when the primary's file-size field is exactly 1. Any other value, including the
     * parse default 0, gives false.
     */
    public static boolean isReady(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) {
            return false;
        }
        if (holder.primaryVideo == null) return false;
        return holder.primaryVideo.getFileSize() == 1;
    }


    /**
     * True only when the constructor found the settings sub-object.
     */
    public static boolean hasSettings(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) {
            return false;
        }
        return holder.videoSettings != null;
    }


    public static boolean isPlayable(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) {
            return false;
        }
        return holder.primaryVideo.isLocal();
    }


    /**
     * Starts from a copy of every primary field; without a primary the fields keep VideoInfo
     * defaults. Overrides then apply in order, and each later one wins: ClickReportUtils, then
     * AdFilter, then the fallback video. The holder's own primary is never changed.
     */
    public static VideoInfo buildModel(AdModel context, int scene) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return null;
        VideoInfo model = new VideoInfo();
        if (holder.primaryVideo != null) {
            model.setBitRate(holder.primaryVideo.getBitRate());
            model.setWidth(holder.primaryVideo.getWidth());
            model.setResolution(holder.primaryVideo.getResolution());
            model.setLength(holder.primaryVideo.getLength());
            model.setPlayRatio(holder.primaryVideo.getPlayRatio());
            model.setAudioUrl(holder.primaryVideo.getAudioUrl());
            model.setSourceUrl(holder.primaryVideo.getSourceUrl());
            model.setCoverUrl(holder.primaryVideo.getCoverUrl());
            model.setCacheKey(holder.primaryVideo.getCacheKey());
            model.setFileSize(holder.primaryVideo.getFileSize());
            model.setBufferSize(holder.primaryVideo.getBufferSize());
            model.setState(holder.primaryVideo.getState());
            model.setCacheType(holder.primaryVideo.getCacheType());
            model.setSpeed(holder.primaryVideo.getSpeed());
            model.setDuration(holder.primaryVideo.getDuration());
        }
        // This branch sets length -1 and buffer size 0. It sets state to 1, while the AdFilter
        // branch below sets it to 0.
        if (ClickReportUtils.isEligible(context)) {

            model.setAudioUrl(VideoConfig2.getDownloadUrl(context));
            model.setSourceUrl(VideoConfig2.getPackageName(context));
            model.setCacheKey(HashUtils.hash(VideoConfig2.getPackageName(context)));
            model.setLength(-1L);
            model.setPlayRatio((double) VideoConfig2.getDuration(context));
            model.setBufferSize(0);
            model.setState(1);

        }
        if (AdFilter.isApplicable(context)) {
            model.setSourceUrl(holder.videoSettings.getName());
            model.setState(0);
            model.setBufferSize(0);
            model.setCacheKey(holder.videoSettings.getUrl());
            model.setLength(holder.videoSettings.getStartTime());
            model.setDuration(holder.videoSettings.getRatio());
            // Unlike getDuration, there is no int cast here, so speed 2.5 with error code 1 gives
            // 5.0.
            model.setPlayRatio(holder.videoSettings.getSpeed() * (holder.videoSettings.getErrorCode() + 1));
        }
        // Scene 1 takes the fallback only when no source URL was set, and scene 2 always takes it.
        // Scene 0, used by buildDefaultModel, never does. For example, scene 1 with an empty
        // source replaces both the source and the length.
        if (AdSettings.hasFallbackVideo(context)) {
            boolean needSetUrl = TextUtils.isEmpty(model.getSourceUrl()) && scene == 1;
            boolean isQuickStart = scene == 2;
            if (needSetUrl || isQuickStart) {
                model.setSourceUrl(AdSettings.getFallbackVideoUrl(context));
                model.setLength(AdSettings.getFallbackVideoLength(context));
            }
        }
        return model;
    }
    
    public static VideoInfo buildDefaultModel(AdModel context) {
        return buildModel(context, 0);
    }

    /**
     * Returns the stored primary when there is one. Otherwise a new one is built only when
     * AdFilter applies and the interaction type is not 3; the two early returns below give null
     * because the primary is null. The built one is stored, so later calls from getSize,
     * getVideoSize and getLiveStartPosition see it.
     */
    public static VideoInfo getOrCreatePrimary(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return null;
        if (holder.primaryVideo != null) return holder.primaryVideo;
        if (AdFilter.isApplicable(context) && context.getInteractionType() == 3) {
            return holder.primaryVideo;
        }
        if (!AdFilter.isApplicable(context)) {
            return holder.primaryVideo;
        }
        // Filled from the settings block like buildModel's AdFilter branch, except that duration
        // is not set.
        VideoInfo vi = new VideoInfo();
        if (AdFilter.isApplicable(context)) {
            vi.setSourceUrl(holder.videoSettings.getName());
            vi.setState(0);
            vi.setBufferSize(0);
            vi.setCacheKey(holder.videoSettings.getUrl());
            vi.setLength(holder.videoSettings.getStartTime());
            vi.setPlayRatio(holder.videoSettings.getSpeed() * (holder.videoSettings.getErrorCode() + 1));
        }
        holder.primaryVideo = vi;
        return vi;
    }

    
    public static VideoInfo getSecondaryVideo(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return null;
        return holder.secondaryVideo;
    }

    
    public static ReportParams getVideoSettings(AdModel context) {
        VideoModelHolder holder = getHolder(context);
        if (holder == null) return null;
        return holder.videoSettings;
    }

    
    /**
     * Has a side effect: it sets the context's cache mode to 0 for ad type 1 when precaching is
     * off (AdSdkManager.isPrecache), and whenever AdFilter applies. featureType 1 to 4 selects a value from the ad
     * type's cache directory, and any other value uses a constant. usage is passed to buildModel
     * as the scene.
     */
    public static VideoCacheConfig createPlayerInfo(int featureType, AdModel context, int usage) {

        // Both resets run before the directory is picked, so the directory below uses the mode
        // after any reset.
        if (context.getCacheMode() == 1 && !AdSdkManager.getInstance().isPrecache(true)) {
            context.setCacheMode(0);
        }

        if (AdFilter.isApplicable(context)) {
            context.setCacheMode(0);
        }

        String playerId;
        switch (featureType) {
            case 1:
                playerId = CacheDirectory.getVideoCache(context.getCacheMode()).getPrimaryDir();
                break;
            case 2:
                playerId = CacheDirectory.getVideoCache(context.getCacheMode()).getSecondaryDir();
                break;
            case 3:
                playerId = CacheDirectory.getVideoCache(context.getCacheMode()).getTertiaryDir();
                break;
            case 4:
                playerId = CacheDirectory.getVideoCache(context.getCacheMode()).getQuaternaryDir();
                break;
            default:
                playerId = decrypt_string.decrypt(new int[]{15689});
        }
        // buildModel receives usage as its scene. The secondary video is passed as stored, not
        // copied.
        VideoCacheConfig info = new VideoCacheConfig(playerId, VideoModelHolder.buildModel(context, usage), getSecondaryVideo(context), context.getAdType(), context.getVideoMode());
        info.setPriority(context.getPriority());
        return info;
    }

    
    /** The size of the ad's video file (bytes); 0 without a video. */
    public static int getVideoSize(AdModel context) {
        // Goes through getOrCreatePrimary, so this call can store a new primary in the holder.
        VideoInfo video = getOrCreatePrimary(context);
        return video == null ? 0 : video.getFileSize();
    }

    /** Where a live ad's stream starts (its primary video's start position); 0 without one. */
    public static double getLiveStartPosition(AdModel context) {
        // Also goes through getOrCreatePrimary, with the same possible side effect of storing a
        // primary.
        VideoInfo video = getOrCreatePrimary(context);
        return video == null ? 0 : video.getStartPosition();
    }

    /**
     * Uses scene 0, so buildModel adds no fallback video.
     */
    public static VideoCacheConfig createPlayerInfo(int featureType, AdModel context) {
        return createPlayerInfo(featureType, context, 0);
    }

    
    /** The ad's video model; null for an ad without video, or no ad. */
    public static VideoModelHolder getVideoModel(AdModel ad) {
        return getHolder(ad);
    }

    /**
     * The helpers reach the holder through here, so a null ad and an ad without a holder get the
     * same empty result.
     */
    private static VideoModelHolder getHolder(AdModel context) {
        if (context == null) return null;
        return context.getVideoModelHolder();
    }
}
