/*
 * Holds the metadata for one video (size, duration, URLs, resolution, buffering and cache
 * settings) as a mutable bean, and toJson turns it into a JSONObject. Most accessors read or write
 * one field directly. getCacheKey and getBufferSize derive their results and can write back to
 * their fields, so toJson, which calls them, may change the object too. parseResolution reads the
 * resolution text into two ints, while isLocal and isIdle test cacheType and state against fixed
 * codes.
 */
package com.bykv.vk.openvk.component.video.api.config;

import static com.common.decrypt_string.decrypt;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.log.HashUtils;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;

import org.json.JSONObject;

public class VideoInfo {
    private double duration; // 视频总时长
    /**
     * Starts at -1 and keeps that value until setSpeed is called; toJson writes it out as it is.
     */
    private float speed = -1;
    /**
     * Also the upper bound that getBufferSize applies to bufferSize.
     */
    private long length;
    private double playRatio;
    private String audioUrl;
    private int width;
    private int height;
    private String coverUrl;
    private String sourceUrl;
    private String videoUrl;
    private String resolution;//视频分辨率
    private int bitRate;//码率
    private int fileSize;//视频大小
    private int startPosition = 0;//视频开始位置
    private int retryCount = 0;//当前播放视频总的重试次数
    private int state = 0;
    private int cacheType = 0; //1为离线
    /**
     * Default is 300 * 1024 = 307200; getBufferSize writes this value back whenever the field has
     * gone negative.
     */
    private int bufferSize = (300 * 1024);
    private int loopCount;
    /**
     * Stays empty until setCacheKey is called or getCacheKey fills it from a hash of sourceUrl.
     */
    private String cacheKey;
    private int version = 1;

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The video's size as {width, height}. */
    public int[] getWidthAndHeight() {
        return new int[]{width, height};
    }

    public int getHeight() {
        return height;
    }

    public long getLength() {
        return length;
    }
    public void setLength(long length) {
        this.length = length;
    }
    public double getPlayRatio() {
        return playRatio;
    }

    public void setPlayRatio(double playRatio) {
        this.playRatio = playRatio;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public float getSpeed(){
        return  speed;
    }

    public void setSpeed(float speed){
        this.speed=speed;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Computes the key lazily. When cacheKey is null or empty, it hashes sourceUrl and stores the
     * result, so later calls return the stored key even if sourceUrl changes afterwards. A
     * non-empty key given to setCacheKey is returned unchanged.
     */
    public String getCacheKey() {
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey=HashUtils.hash(sourceUrl);
        }
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    // 负值时回退为默认值，且不超过视频长度
    public int getBufferSize() {
        // The default is written back into the field, so a negative value set earlier is replaced
        // for good, not only for this call.
        if(bufferSize<0){
            bufferSize=300 * 1024;
        }
        // Caps the result at length without storing the cap. With bufferSize 307200 and length
        // 100000 it returns 100000, and while length is still 0 it returns 0.
        if (bufferSize > length) {
            return (int) length;
        }
        return bufferSize;
    }

    public void setBufferSize(int bufferSize){
        this.bufferSize=bufferSize;
    }

    /**
     * 视频状态，0 为空闲
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Each put sits in its own try block, and any failure returns the object filled so far. Keys
     * after the failing one are then missing, and no exception reaches the caller. Values come
     * from the getters, so a cache key may be computed and a negative bufferSize reset as a side
     * effect.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt(new int[]{30468, 103, 107, 114, 97, 118, 91, 108, 97, 109, 99, 108, 112}), getBitRate());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{1330, 81, 93, 68, 87, 64, 109, 71, 64, 94}), getAudioUrl());
        } catch (Exception e) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt(new int[]{27218, 49, 61, 36, 55, 32, 13, 37, 59, 54, 38, 58}), getWidth());
        } catch (Exception e) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt(new int[]{48039, 194, 201, 195, 196, 198, 213, 195}), getCoverUrl());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{56896, 38, 41, 44, 37, 31, 40, 33, 51, 40}), getCacheKey());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{34142, 44, 59, 45, 49, 50, 43, 42, 55, 49, 48}), getResolution());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{3986, 225, 251, 232, 247}), getLength());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{52358, 240, 239, 226, 227, 233, 217, 226, 243, 244, 231, 242, 239, 233, 232}), getPlayRatio());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{40223, 105, 118, 123, 122, 112, 64, 106, 109, 115}), getSourceUrl());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{26906, 106, 118, 123, 99, 123, 120, 118, 127, 69, 126, 117, 109, 116, 118, 117, 123, 126, 69, 111, 104, 118}), getVideoUrl());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{49534, 23, 24, 33, 14, 18, 31, 7, 31, 28, 18, 27, 33, 18, 17, 31, 26, 23, 16, 25, 33, 13, 22, 17, 9}), getStartPosition());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{63931, 201, 222, 214, 212, 205, 222, 228, 215, 212, 218, 223, 210, 213, 220, 228, 203, 218, 220, 222, 228, 207, 194, 203, 222}), getRetryCount());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{38083, 165, 162, 175, 175, 161, 162, 160, 168, 156, 166, 173, 167, 160, 162, 177, 167, 156, 169, 182, 167, 164, 166}), getFileSize());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{36373, 99, 124, 113, 112, 122, 74, 101, 103, 112, 121, 122, 116, 113, 74, 102, 124, 111, 112}), getBufferSize());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{19997, 111, 120, 106, 124, 111, 121, 66, 107, 116, 121, 120, 114, 66, 126, 124, 126, 117, 120, 121, 66, 105, 100, 109, 120}), getState());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{28315, 254, 227, 254, 248, 238, 239, 254, 196, 248, 250, 248, 243, 254, 255, 196, 239, 226, 235, 254}), getCacheType());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{5862, 131, 136, 130, 133, 135, 148, 130, 185, 148, 131, 136, 130, 131, 148}), getHeight());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{25737, 251, 236, 249, 229, 232, 240, 214, 253, 224, 228, 236}), getVersion());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt(new int[]{18922, 154, 134, 139, 147, 181, 153, 154, 143, 143, 142, 181, 152, 139, 158, 131, 133}), getSpeed());
        } catch (Exception e) {
            return jsonObject;
        }
        try {
            // Duration is written only when positive; at 0 or below its key is left out entirely.
            if(getDuration()>0) {
                jsonObject.put(decrypt(new int[]{46911, 76, 75, 94, 77, 75}), getDuration());
            }
        } catch (Exception e) {
            return jsonObject;
        }
        return jsonObject;
    }
    /**
     * Splits resolution at the first occurrence of the separator from decrypt, then trims and
     * parses both parts. Text with 640 before the separator and 360 after it, with spaces allowed,
     * gives {640, 360}. A null resolution, a missing separator (indexOf gives -1 and substring(0,
     * -1) throws) or non-numeric parts are caught and logged, and the method returns null.
     */
    public int[] parseResolution() {
        try {
            int index = resolution.indexOf(decrypt(new int[]{61529, 33}));
            String width = resolution.substring(0, index);
            width = width.trim();
            String height = resolution.substring(index + 1);
            height = height.trim();
            return new int[]{Integer.parseInt(width), Integer.parseInt(height)};
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt(new int[]{36950, 0, 63, 50, 51, 57, 31, 56, 48, 57}),
                    decrypt(new int[]{23403, 12, 14, 31, 60, 2, 15, 31, 3, 42, 5, 15, 35, 14, 2, 12, 3, 31, 75, 14, 25, 25, 4, 25}), e);
        }
        return null;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Any cacheType other than 1, including the default 0, counts as not local.
     */
    public boolean isLocal() {
        return cacheType == 1;
    }

    /**
     * Any nonzero state, negatives included, counts as not idle.
     */
    public boolean isIdle() {
        return state == 0;
    }
    public int getVersion() {
        return version;
    }

    /** How many times the video loops; 0 for no limit. */
    public int getLoopCount() {
        return loopCount;
    }
}
