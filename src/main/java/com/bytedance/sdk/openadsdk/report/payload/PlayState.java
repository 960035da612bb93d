package com.bytedance.sdk.openadsdk.report.payload;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * One player's play session as metrics.AdEventReporter keeps it from the start report on: when it
 * started (elapsed realtime, ms), its id, its preload state (1 preloaded, 2 not), its video and ad.
 */
public class PlayState {
    private final long startTime;
    private final String sessionId;
    private final int state;
    private final VideoCacheConfig videoConfig;
    private final AdModel adModel;

    public PlayState(long startTime, String sessionId, int state, VideoCacheConfig videoConfig, AdModel adModel) {
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.state = state;
        this.videoConfig = videoConfig;
        this.adModel = adModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getState() {
        return state;
    }

    public VideoCacheConfig getVideoConfig() {
        return videoConfig;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /**
     * The values of one play report: the time played (ms) and the video's duration (ms), the
     * report's own times and codes, the percent played, whether the play succeeded and whether
     * the report is only kept (skip) rather than sent at once.
     */
    public static class Builder {
        private long elapsedTime;
        private long duration;
        private long startTime;
        private int percent;
        private boolean skip;
        private boolean success;
        private int code;
        private int count;
        private int mode;
        private int start;
        private int beginTime;
        private int offset;
        private int loadCount;
        /** Whether the play started by itself (a host player's start report); no report reads it yet. */
        private boolean autoPlay;

        public long getElapsedTime() {
            return elapsedTime;
        }

        public Builder setElapsedTime(long elapsedTime) {
            this.elapsedTime = elapsedTime;
            return this;
        }

        public long getDuration() {
            return duration;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public long getStartTime() {
            return startTime;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public int getPercent() {
            return percent;
        }

        public Builder setPercent(int percent) {
            this.percent = percent;
            return this;
        }

        public boolean isSkip() {
            return skip;
        }

        public Builder setSkip(boolean skip) {
            this.skip = skip;
            return this;
        }

        public boolean isSuccess() {
            return success;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public int getCode() {
            return code;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public int getCount() {
            return count;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public int getMode() {
            return mode;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public int getStart() {
            return start;
        }

        public Builder setStart(int start) {
            this.start = start;
            return this;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public Builder setBeginTime(int beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public int getOffset() {
            return offset;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public int getLoadCount() {
            return loadCount;
        }

        public Builder setLoadCount(int loadCount) {
            this.loadCount = loadCount;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }
    }
}
