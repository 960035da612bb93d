/*
 * Holds one immutable set of display and caching settings and turns it into a JSONObject. A caller
 * fills an AdConfig.Builder through chained setters. Then build() copies every builder field into
 * a new AdConfig, and toJson() is the only shown way to read the values back out. toJson() writes
 * each setting under a key produced at runtime by decrypt_string.decrypt. It skips range arrays
 * that are not exactly two elements long, and it skips priority, sort index and version while they
 * still hold the -1 sentinel.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.material.cache.MaterialCacheItem;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from Builder.build(), because the constructor is private.
 */
public class AdConfig {

    private final float ratio;
    private final float volume;
    private final int count;
    private final int mode;
    /**
     * toJson() walks these material entries in the SparseArray's index order and drops any null
     * values.
     */
    private SparseArray<MaterialCacheItem> items;
    private final int[] sizeRange;
    private final int[] intervalRange;
    private final int[] delayRange;
    private final int[] rateRange;
    private final long cacheDuration;
    private final long timeoutMillis;
    private final float alpha;
    private final float threshold;
    private final float cornerRadius;
    private final float density;
    private final int maxCount;
    private final int minCount;
    private final int layout;
    private final String title;
    private final String url;
    private final String text;
    private final String source;
    /**
     * priority, sortIndex and version use -1 to mean unset, and toJson() omits them in that case.
     * token is written only alongside a set version.
     */
    private int priority;
    private int sortIndex = -1;
    private String token;
    private int version = -1;

    /**
     * The constructor copies references, not contents. The range arrays and the SparseArray stay
     * shared with the builder and with whoever passed them in, so mutating them after build()
     * changes what toJson() emits.
     */
    private AdConfig(Builder builder) {
        this.sizeRange = builder.sizeRange;
        this.intervalRange = builder.intervalRange;
        this.delayRange = builder.delayRange;
        this.rateRange = builder.rateRange;
        this.density = builder.density;
        this.alpha = builder.alpha;
        this.threshold = builder.threshold;
        this.cornerRadius = builder.cornerRadius;
        this.timeoutMillis = builder.timeoutMillis;
        this.cacheDuration = builder.cacheDuration;
        this.maxCount = builder.maxCount;
        this.minCount = builder.minCount;
        this.layout = builder.layout;
        this.ratio = builder.ratio;
        this.title = builder.title;
        this.url = builder.url;
        this.source = builder.source;
        this.text = builder.text;
        this.mode = builder.mode;
        this.volume = builder.volume;
        this.count = builder.count;
        this.items = builder.items;
        this.priority = builder.priority;
        this.sortIndex = builder.sortIndex;
        this.token = builder.token;
        this.version = builder.version;
    }


    /**
     * Builds a new JSONObject on each call. Every write uses putOpt, which skips a null value, so
     * an unset string such as title or url leaves its key out rather than writing JSON null. An
     * exception thrown partway is caught, and the object is returned holding only the keys written
     * before it.
     */
    public JSONObject toJson() {
        JSONObject root = new JSONObject();
        try {
            // Each range pair becomes two separate scalar keys taken from positions 0 and 1. For
            // sizeRange {100, 300} the first key gets 100 and the second gets 300. A null array,
            // or one of length 1 or 3, writes neither key.
            if (sizeRange != null && sizeRange.length == 2) {
                root.putOpt(decrypt_string.decrypt(new int[]{29308, 29, 24, 35, 4}), sizeRange[0]);
                root.putOpt(decrypt_string.decrypt(new int[]{1175, 246, 243, 200, 238}), sizeRange[1]);
            }

            if (intervalRange != null && intervalRange.length == 2) {
                root.putOpt(decrypt_string.decrypt(new int[]{63449, 174, 176, 189, 173, 177}), intervalRange[0]);
                root.putOpt(decrypt_string.decrypt(new int[]{14432, 8, 5, 9, 7, 8, 20}), intervalRange[1]);
            }

            if (rateRange != null && rateRange.length == 2) {
                root.putOpt(decrypt_string.decrypt(new int[]{24118, 84, 67, 66, 66, 89, 88, 105, 78}), rateRange[0]);
                root.putOpt(decrypt_string.decrypt(new int[]{48266, 232, 255, 254, 254, 229, 228, 213, 243}), rateRange[1]);
            }

            if (delayRange != null && delayRange.length == 2) {
                root.putOpt(decrypt_string.decrypt(new int[]{41730, 96, 119, 118, 118, 109, 108, 93, 117, 107, 102, 118, 106}), delayRange[0]);
                root.putOpt(decrypt_string.decrypt(new int[]{24607, 125, 106, 107, 107, 112, 113, 64, 119, 122, 118, 120, 119, 107}), delayRange[1]);
            }

            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();
            // SparseArray keeps its keys sorted, so looping from index 0 to size()-1 with valueAt
            // emits items in ascending key order. The keys themselves are not written.
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    MaterialCacheItem item = items.valueAt(i);
                    // A null slot is skipped, so the JSON array can end up shorter than
                    // items.size().
                    if (item == null) {
                        continue;
                    }
                    // Each item writes four fields, and any of them that is null is left out by
                    // putOpt.
                    JSONObject it = new JSONObject();
                    it.putOpt(decrypt_string.decrypt(new int[]{7574, 240, 249, 228, 245, 243}), item.name);
                    it.putOpt(decrypt_string.decrypt(new int[]{10476, 129, 158}), item.id);
                    it.putOpt(decrypt_string.decrypt(new int[]{33065, 89, 65, 72, 90, 76}), item.value);
                    it.putOpt(decrypt_string.decrypt(new int[]{50104, 204, 203}), item.type);

                    array.put(it);
                }
            }

            // count comes from the builder rather than from the array length. When items is null,
            // count is still written next to an empty array.
            data.putOpt(decrypt_string.decrypt(new int[]{11759, 137, 155, 140}), count);
            data.putOpt(decrypt_string.decrypt(new int[]{58336, 137, 142, 134, 143}), array);

            // These four floats are written as strings through Float.toString. The default -1f
            // becomes "-1.0", and a NaN becomes the text "NaN" instead of making put throw.
            root.putOpt(decrypt_string.decrypt(new int[]{14216, 236, 231, 255, 230, 215, 240}), Float.toString(density));
            root.putOpt(decrypt_string.decrypt(new int[]{62301, 57, 50, 42, 51, 2, 36}), Float.toString(cornerRadius));
            root.putOpt(decrypt_string.decrypt(new int[]{55759, 186, 191, 144, 183}), Float.toString(threshold));
            root.putOpt(decrypt_string.decrypt(new int[]{48352, 149, 144, 191, 153}), Float.toString(alpha));
            // The longs and ints from here on are written as numbers even at their builder
            // defaults, for example timeoutMillis -1 and layout -1024.
            root.putOpt(decrypt_string.decrypt(new int[]{17609, 173, 166, 190, 167, 150, 189, 160, 164, 172}), timeoutMillis);
            root.putOpt(decrypt_string.decrypt(new int[]{61139, 166, 163, 140, 167, 186, 190, 182}), cacheDuration);
            root.putOpt(decrypt_string.decrypt(new int[]{21633, 245, 238, 238, 237, 213, 248, 241, 228}), maxCount);
            root.putOpt(decrypt_string.decrypt(new int[]{62831, 11, 10, 25, 6, 12, 10, 38, 11}), minCount);
            root.putOpt(decrypt_string.decrypt(new int[]{32598, 37, 57, 35, 36, 53, 51}), layout);
            // ratio and volume go in as boxed Float numbers. org.json rejects a NaN or infinite
            // number with a JSONException, which the catch below absorbs, so every key after that
            // point goes unwritten.
            root.putOpt(decrypt_string.decrypt(new int[]{34804, 144, 145, 154, 135, 157, 128, 141}), ratio);
            root.putOpt(decrypt_string.decrypt(new int[]{25858, 102, 103, 108, 113, 107, 118, 123, 70, 114, 107}), mode);
            root.putOpt(decrypt_string.decrypt(new int[]{16845, 190, 174, 172, 161, 168, 137, 168, 163, 190, 164, 185, 180}), volume);
            // This key holds the nested object with count and the item array.
            root.putOpt(decrypt_string.decrypt(new int[]{13649, 55, 37}), data);
            root.putOpt(decrypt_string.decrypt(new int[]{12356, 39, 40, 45, 39, 47, 27, 37, 54, 33, 37, 27, 48, 61, 52, 33}), title);
            root.putOpt(decrypt_string.decrypt(new int[]{31984, 145, 130, 149, 145, 164, 137, 128, 149}), url);
            root.putOpt(decrypt_string.decrypt(new int[]{42810, 72, 95, 89, 78, 115, 84, 92, 85}), source);
            root.putOpt(decrypt_string.decrypt(new int[]{17868, 175, 160, 165, 175, 167, 147, 173, 190, 169, 173, 147, 165, 168}), text);
            if(priority != -1) {
                root.putOpt(decrypt_string.decrypt(new int[]{5411, 74, 69, 124, 80, 75, 66, 72, 70}), priority);
            }

            if(sortIndex != -1) {
                root.putOpt(decrypt_string.decrypt(new int[]{38144, 105, 102, 95, 116, 119, 105, 115, 116}), sortIndex);
            }

            // token depends on version. With version -1 the token is never written, even if set.
            // With a set version, a null token is still skipped by putOpt.
            if(version != -1) {
                root.putOpt(decrypt_string.decrypt(new int[]{8189, 153, 141, 156, 162, 141, 146, 142, 148, 137, 148, 146, 147}), version);
                root.putOpt(decrypt_string.decrypt(new int[]{18052, 224, 244, 229, 219, 244, 237, 224}), token);
            }
        }catch (Exception e) {

        }

        return root;
    }


    /**
     * Each setter stores its argument and returns this, so calls can be chained. Fields left unset
     * keep the defaults declared here, which toJson() either checks as sentinels or writes as they
     * are. build() may be called more than once, and each call yields a separate AdConfig from the
     * builder's current values.
     */
    public static class Builder {
        private int[] sizeRange;
        private int[] intervalRange;
        private int[] delayRange;
        private int[] rateRange;
        private String title;
        private String url;
        private String text;
        private String source;
        private String token;
        /**
         * mode, ratio, volume and count have no explicit default and so start at 0, unlike the -1
         * sentinels below.
         */
        int mode;
        private long cacheDuration = -1L;
        private long timeoutMillis = -1L;
        private float alpha = -1f;
        private float threshold = -1f;
        private float cornerRadius = -1f;
        private float density = -1f;
        private int maxCount = -1;
        private int minCount = -1;
        /**
         * layout starts at -0x400 (-1024) rather than -1, and toJson() writes it either way.
         */
        private int layout = -0x400;
        private int priority = -1;
        private int sortIndex = -1;
        private int version = -1;
        float ratio;
        /*package */float volume;
        private int count;

        private SparseArray<MaterialCacheItem> items;

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setItems(SparseArray<MaterialCacheItem> items) {
            this.items = items;
            return this;
        }

        public Builder setCacheDuration(long cacheDuration) {
            this.cacheDuration = cacheDuration;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setDensity(float density) {
            this.density = density;
            return this;
        }

        /**
         * The range setters store the array reference as given. toJson() uses an array only if it
         * has exactly two elements.
         */
        public Builder setRateRange(int[] rateRange) {
            this.rateRange = rateRange;
            return this;
        }

        public Builder setSizeRange(int[] sizeRange) {
            this.sizeRange = sizeRange;
            return this;
        }

        public Builder setIntervalRange(int[] intervalRange) {
            this.intervalRange = intervalRange;
            return this;
        }

        public Builder setDelayRange(int[] delayRange) {
            this.delayRange = delayRange;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Leaving priority at -1, or setting it to -1, omits it from toJson().
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Any version other than -1 also makes toJson() write the token.
         */
        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        /**
         * Hands this builder to the private constructor, which reads every field as it stands at
         * that moment.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
