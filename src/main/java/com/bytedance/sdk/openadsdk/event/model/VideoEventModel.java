package com.bytedance.sdk.openadsdk.event.model;

import com.bytedance.sdk.openadsdk.report.payload.PlayState;

/** The values of one of an ad video's play events, as its controller fills them. */
public class VideoEventModel {

    /**
     * The play report's values under the names the video controllers use: the time played is
     * the report's elapsed time, the video's length its duration, the position its start time, a
     * player event's what/extra its code and count, the controller's extra time its offset and the
     * flag its keep-only mark.
     */
    public static class Builder extends PlayState.Builder {
        public Builder setCurrentPlayTime(long playTime) {
            setElapsedTime(playTime);
            return this;
        }

        public Builder setTotalDuration(long duration) {
            setDuration(duration);
            return this;
        }

        public Builder setPosition(long position) {
            setStartTime(position);
            return this;
        }

        public Builder setWhat(int what) {
            setCode(what);
            return this;
        }

        public Builder setExtra(int extra) {
            setCount(extra);
            return this;
        }

        public Builder setExtraTime(long extraTime) {
            setOffset((int) extraTime);
            return this;
        }

        public Builder setFlag(boolean flag) {
            setSkip(flag);
            return this;
        }
    }
}
