/*
 * Holds the settings for one analytics upload target and fills them in from a JSON config.
 * ConfigBuilder writes into a single EdgeAnalyticsConfig through chained setters. build or
 * buildFromString then runs parseConfig, which checks the status against the mask and the ad type
 * against an optional type list. Only when both checks pass does it copy token, signature,
 * payload, url, flags and position id out of the JSON; a rejected or failed parse leaves posId
 * null. Values set before building (mask, adType, tag, mode, posId) are inputs to the parse, and
 * JSON values override most of them. The result is read back through package-private getters and
 * the buildUrl/buildQuery string builders.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DigestUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only ConfigBuilder and the shared empty instance create objects, because the constructor is
 * private.
 */
public class EdgeAnalyticsConfig {

    /**
     * Each builder owns exactly one result object and returns that same object from every build
     * call, so setting or building again after a build changes a config that was already handed
     * out.
     */
    public static class ConfigBuilder {

        private final EdgeAnalyticsConfig result = new EdgeAnalyticsConfig();

        public ConfigBuilder setFlags(int mask) {
            result.mask = mask;
            return this;
        }

        /**
         * Scales value by the unit code: 2 multiplies by 60, 3 by 3600 and 4 by 86400, so the
         * stored number is in seconds. Any other code except 5 keeps the value unchanged. For
         * example, setTimeout(1, 2) stores 60.
         */
        public ConfigBuilder setTimeout(int value, int unit) {
            switch (unit) {
                case 2:
                    value *= 60;
                    break;
                case 3:
                    value = value * 60 * 60;
                    break;
                case 4:// day
                    value = value * 60 * 60 * 24;
                    break;
                // Unit 5 stores the negated value, for example 10 becomes -10.
                case 5:
                    value *= -1;
                    break;
            }
            result.timeout = value;
            return this;
        }

        public ConfigBuilder setTimestamp(long timestamp) {
            result.timestamp = timestamp;
            return this;
        }

        /**
         * Stores only the numeric id, which matchesType later compares against the JSON type list;
         * a null type throws here.
         */
        public ConfigBuilder setAdType(AdType type) {
            result.adType = type.getId();
            return this;
        }

        /**
         * A null or empty string skips parsing entirely, so the result keeps only setter values
         * and posId is not cleared.
         */
        public EdgeAnalyticsConfig buildFromString(String str) {
            if (TextUtils.isEmpty(str)) {
                return result;
            }
            JsonWrapper wrapper = JsonWrapper.parse(str);
            return build(wrapper.getJson());
        }

        /**
         * A null object also skips parseConfig and returns the setter values unchanged.
         */
        public EdgeAnalyticsConfig build(JSONObject obj) {
            if (obj != null) {
                parseConfig(obj);
            }
            return result;
        }

        public ConfigBuilder setMode(int mode) {
            result.mode = mode;
            return this;
        }

        public ConfigBuilder setTag(String tag) {
            result.tag = tag;
            return this;
        }

        public ConfigBuilder setPosId(String posId) {
            result.posId = posId;
            return this;
        }

        public ConfigBuilder setAttachment(JSONObject attachment) {
            result.attachment = attachment;
            return this;
        }

        /**
         * checkStatus runs first and overwrites lastStatus. matchesType runs only if the status
         * passes, and it sets index. If any step inside the try throws, fields assigned before the
         * throw keep their values, posId is cleared and the exception is logged.
         */
        private ConfigBuilder parseConfig(JSONObject jsonObject) {
            if (result.checkStatus(jsonObject) && result.matchesType(jsonObject)) {
                try {
                    result.extraJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[] {10545, 65}));
                    result.token = jsonObject.optString(decrypt_string.decrypt(new int[] {42337, 18, 15}));
                    // Without an extra object the sign is just the token. With one, it is a digest
                    // of token, a separator and the extra JSON text, so any change to the extra
                    // object yields a different sign.
                    result.sign = result.extraJson == null
                                          ? result.token
                                          : DigestUtil.getStringDigest(
                                                  result.token
                                                          + decrypt_string.decrypt(
                                                                    new int[] {47526, 134})
                                                          + result.extraJson);
                                       // 用于标记这个payload对应的key

                    result.payload = jsonObject.optJSONObject(decrypt_string.decrypt(new int[] {43515, 159, 137}));
                    // A missing payload is replaced so the sign can always be stored in it on the
                    // next line.
                    if (result.payload == null) {
                        result.payload = new JSONObject();
                    }
                    result.payload.put(decrypt_string.decrypt(new int[] {16850, 162, 186}), result.sign);
                    // The url is a fixed prefix plus the token; optString yields an empty string
                    // for a missing token, leaving only the prefix.
                    result.url = decrypt_string.decrypt(new int[] {39454, 120, 65}) + result.token;
                    // A missing or zero value turns the flag off; only positive numbers enable it.
                    result.enabled =
                            jsonObject.optInt(
                                       decrypt_string.decrypt(new int[] {47742, 12, 13, 27}),
                                       0)
                            > 0;
                    result.retryCount = jsonObject.optInt(decrypt_string.decrypt(new int[] {9410, 178, 164}));
                    result.forceFlush =
                            jsonObject.optInt(decrypt_string.decrypt(new int[] {60056, 232, 240, 238})) > 0;
                    result.realTime =
                            jsonObject.optInt(decrypt_string.decrypt(new int[] {51178, 153, 136, 137}), 0) > 0;
                    // This value and timeout, expireTime, mode and timestamp below fall back to
                    // what the result already holds when the key is absent, so setter values
                    // survive.
                    result.lastStatus =
                            jsonObject.optInt(decrypt_string.decrypt(new int[] {26678, 68, 85}), result.lastStatus);
                    result.timeout =
                            jsonObject.optInt(decrypt_string.decrypt(new int[] {43788, 101, 122}), result.timeout);
                    result.expireTime = jsonObject.optLong(
                            decrypt_string.decrypt(new int[] {11079, 51, 40}), result.expireTime);
                    JSONArray ids = jsonObject.optJSONArray(decrypt_string.decrypt(new int[] {40767, 77, 84, 83}));
                    // index is 0 or more only when matchesType found adType in the type list.
                    // posId is then taken from the same position of this array: a type list [3, 5]
                    // with adType 5 gives index 1 and posId from ids[1]. A shorter array yields an
                    // empty string.
                    if (ids != null && result.index >= 0) {
                        result.posId = ids.optString(result.index);
                    } else {
                        result.posId =
                                jsonObject.optString(decrypt_string.decrypt(new int[] {65107, 33, 56}), result.posId);
                    }
                    result.mode =
                            jsonObject.optInt(decrypt_string.decrypt(new int[] {46217, 237, 224, 228}), result.mode);
                    // Mode 2 appends the ad type id and mode 3 appends the tag, both through
                    // joinKey; mode 1, the default, keeps posId as is.
                    if (result.mode == 2) {
                        result.posId = joinKey(result.posId, result.adType);
                    } else if (result.mode == 3) {
                        result.posId = joinKey(result.posId, result.tag);
                    }
                    result.timestamp =
                            jsonObject.optLong(decrypt_string.decrypt(new int[] {25740, 255, 232}), result.timestamp);
                } catch (Exception e) {
                    // Clearing posId makes hasCredentials false, so a partly parsed config is not
                    // usable.
                    result.posId = null;
                    Logger2.logException(e.getMessage(), e);
                }
            } else {
                // A status or type mismatch is marked the same way as a parse failure.
                result.posId = null;
            }
            return this;
        }
    }

    private String posId;
    private int adType;
    private int mask;
    private String url;
    private String token;
    private String sign;
    private JSONObject payload;
    private JSONObject attachment;
    private JSONObject extraJson;
    private boolean enabled;
    private int retryCount;
    private boolean forceFlush;
    private boolean realTime;
    private int timeout;
    private long expireTime;
    private long timestamp;
    private int lastStatus;
    private int mode;
    private String tag;
    private WeakReference<AnalyticsListener> listener;
    private int index;

    /**
     * lastStatus -1 means no status, which checkStatus accepts; index -1 means no type-list
     * position was matched.
     */
    private EdgeAnalyticsConfig() {
        lastStatus = -1;
        forceFlush = false;
        realTime = false;
        mode = 1;
        index = -1;
    }

    /**
     * Plain string concatenation around a fixed separator, so a null key or pos appears as the
     * text "null".
     */
    public static String joinKey(String key, Object pos) {
        return key + decrypt_string.decrypt(new int[] {920, 199}) + pos;
    }

    static int readRetryExp(JSONObject jsonObject) {
        return jsonObject.optInt(
                decrypt_string.decrypt(new int[] {9472, 112, 114, 101, 120, 112}));
    }

    static int readStatus(JSONObject jsonObject) {
        return jsonObject.optInt(
                decrypt_string.decrypt(new int[] {33462, 213, 217, 197}), 0);
    }

    /**
     * Defaults to 1 when the key is absent, the same default the constructor gives mode.
     */
    static int readMode(JSONObject jsonObject) {
        return jsonObject.optInt(
                decrypt_string.decrypt(new int[] {12760, 188, 177, 181}), 1);
    }

    /**
     * A non-empty single string takes priority and is wrapped in a one-element array; otherwise
     * the array is returned, which may be null.
     */
    static JSONArray readUrlList(JSONObject jsonObject) {
        String url = jsonObject.optString(decrypt_string.decrypt(new int[] {49797, 247, 238}));
        if (!TextUtils.isEmpty(url)) {
            return new JSONArray().put(url);
        }
        return jsonObject.optJSONArray(decrypt_string.decrypt(new int[] {12639, 45, 52, 51}));
    }

    /**
     * With no type list, any ad type is accepted and index stays -1. Otherwise the first matching
     * position is recorded, so duplicates keep the earliest one, and no match rejects the config.
     */
    private boolean matchesType(JSONObject jsonObject) {
        JSONArray adTypes =
                jsonObject.optJSONArray(decrypt_string.decrypt(new int[] {36413, 92, 73, 81}));
        if (adTypes == null) {
            return true;
        }
        for (int value = 0; value < adTypes.length(); value++) {
            if (adTypes.optInt(value) == adType) {
                index = value;
                return true;
            }
        }
        return false;
    }

    /**
     * The status comes from JSON or keeps its previous value. It passes when it is -1, or when
     * status AND mask equals exactly 1: mask 1 with status 3 gives 1 and passes, while mask 0
     * rejects every status except -1.
     */
    private boolean checkStatus(JSONObject jsonObject) {
        lastStatus = jsonObject.optInt(
                decrypt_string.decrypt(new int[] {14083, 113, 96}), lastStatus);
        return lastStatus == -1 || (lastStatus & mask) == 1;
    }

    /**
     * A null listener is ignored and keeps any earlier one. The weak reference lets the listener
     * be collected, after which getListener returns null.
     */
    public EdgeAnalyticsConfig setListener(AnalyticsListener listener) {
        if (listener != null) {
            this.listener = new WeakReference<>(listener);
        }
        return this;
    }

    String getSign() {
        return sign;
    }

    /**
     * The query part is appended only when includeQueryParams is set; buildQuery itself starts
     * with url, so in that case url appears twice.
     */
    String buildUrl(String antiCheatUrl, JSONObject extra, boolean includeQueryParams) {
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[] {29173, 131, 148, 135, 213}))
                .append(url)
                .append(decrypt_string.decrypt(new int[] {27308, 145, 202, 217, 194, 207, 216, 197,
              195, 194, 132, 220, 205, 222, 205, 193, 223, 133, 215}))
                .append(antiCheatUrl)
                .append(decrypt_string.decrypt(new int[] {16974, 51, 117}));
        if (includeQueryParams) {
            builder.append(buildQuery(extra));
        }
        return builder.toString();
    }

    /**
     * posId is always written. The other entries are added only when present: adType counts as
     * present when non-zero and tag when non-empty. The JSON text is wrapped between url plus a
     * separator and a fixed suffix.
     */
    String buildQuery(JSONObject extra) {
        JsonWrapper wrapper = new JsonWrapper();
        wrapper.put(decrypt_string.decrypt(new int[] {2064, 98, 123}), posId);
        if (extraJson != null) {
            wrapper.put(decrypt_string.decrypt(new int[] {12415, 15}), extraJson);
        }
        if (extra != null) {
            wrapper.put(decrypt_string.decrypt(new int[] {15065, 186, 171}), extra);
        }
        if (adType != 0) {
            wrapper.put(decrypt_string.decrypt(new int[] {4333, 140, 137, 153}), adType);
        }
        if (!TextUtils.isEmpty(tag)) {
            wrapper.put(decrypt_string.decrypt(new int[] {26499, 243, 234, 231}), tag);
        }
        if (attachment != null) {
            wrapper.put(decrypt_string.decrypt(new int[] {65145, 28, 1, 13}), attachment);
        }
        return url
                + decrypt_string.decrypt(new int[] {44286, 214}) + wrapper.getJson()
                + decrypt_string.decrypt(new int[] {56921, 112, 98});
    }

    int getMask() {
        return mask;
    }

    JSONObject getPayload() {
        return payload;
    }

    AnalyticsListener getListener() {
        return listener == null ? null : listener.get();
    }

    int getTimeout() {
        return timeout;
    }

    int getRetryCount() {
        return retryCount;
    }

    String getPosId() {
        return posId;
    }

    String getUrl() {
        return url;
    }

    String getToken() {
        return token;
    }

    long getTimestamp() {
        return timestamp;
    }

    long getExpireTime() {
        return expireTime;
    }

    boolean isForceFlush() {
        return forceFlush;
    }

    /**
     * Both posId and token must be non-empty; parse rejection and failure clear posId, so they
     * fail this check.
     */
    boolean hasCredentials() {
        return !TextUtils.isEmpty(posId) && !TextUtils.isEmpty(token);
    }

    boolean isEnabled() {
        return enabled;
    }

    boolean isRealTime() {
        return realTime;
    }

    /**
     * Shared config holding only constructor defaults, returned by the factories when no config
     * string is found; setListener on it affects every holder.
     */
    public static final EdgeAnalyticsConfig empty = new EdgeAnalyticsConfig();

}
