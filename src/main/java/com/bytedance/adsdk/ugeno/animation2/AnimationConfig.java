/*
 * Mutable holder for one animation's settings. AnimationParser.parseConfig fills it, and
 * AnimatorBuilder.createAnimator reads it to build a single animator. name has a setter but is
 * read only by toString.
 */
package com.bytedance.adsdk.ugeno.animation2;

import com.common.decrypt_string;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AnimationConfig {
    private long duration;
    /**
     * Raw play count from the config, not the ValueAnimator value. AnimationParser.toRepeatCount
     * converts it, e.g. 3 becomes 2 repeats.
     */
    private int repeatCount;
    /**
     * AnimationParser.parseRepeatMode calls equals on this value, so it must be non-null when an
     * animator is built. parseConfig stores an empty string when the key is absent.
     */
    private String repeatMode;
    private long startDelay;
    private String name;
    /**
     * Passed to AnimationParser.createInterpolator, which also needs it non-null. parseConfig
     * supplies a fixed default string when the key is absent.
     */
    private String interpolator;
    private JSONObject extras;
    /**
     * Maps each property key to its frames, from time to raw string value, with a TreeMap keeping
     * each property's frames sorted by time. It is null when the source array was missing or
     * empty.
     */
    private Map<String, TreeMap<Float, String>> keyframes;


    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public Map<String, TreeMap<Float, String>> getKeyframes() {
        return keyframes;
    }

    public void setKeyframes(Map<String, TreeMap<Float, String>> keyframes) {
        this.keyframes = keyframes;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(String interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public String toString() {
        // Builds a debug string from labelled fields. keyframes prints through the map's own
        // toString, and name and interpolator are wrapped in single quotes.
        return decrypt_string.decrypt(new int[]{27283, 210, 253, 250, 254, 242, 231, 250, 252, 253, 222, 252, 247, 246, 255, 232, 254, 216, 246, 234, 213, 225, 242, 254, 246, 224, 222, 242, 227, 174}) + keyframes +
            decrypt_string.decrypt(new int[]{62732, 32, 44, 97, 72, 121, 126, 109, 120, 101, 99, 98, 49}) + duration +
            decrypt_string.decrypt(new int[]{45741, 129, 141, 192, 253, 193, 204, 212, 238, 194, 216, 195, 217, 144}) + repeatCount +
            decrypt_string.decrypt(new int[]{48336, 252, 240, 189, 128, 188, 177, 169, 148, 185, 162, 181, 179, 164, 185, 191, 190, 237}) + repeatMode +
            decrypt_string.decrypt(new int[]{2047, 211, 223, 146, 187, 154, 147, 158, 134, 194}) + startDelay +
            decrypt_string.decrypt(new int[]{13983, 179, 191, 242, 203, 237, 254, 241, 236, 249, 240, 237, 242, 208, 237, 246, 248, 246, 241, 162, 184}) + name + "'" +
            decrypt_string.decrypt(new int[]{61230, 2, 14, 67, 122, 71, 67, 71, 64, 73, 104, 91, 64, 77, 90, 71, 65, 64, 19, 9}) + interpolator +
            "'}";
    }
}
