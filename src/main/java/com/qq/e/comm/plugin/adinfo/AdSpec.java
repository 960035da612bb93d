/*
 * Describes one ad template spec, built either from an id alone or from JSON filled by
 * AdSpecParser.parseConfig, and exposes the nested config settings through getters. The source
 * field records how the spec was made: 2 for an id, 4 for an id with a start index or for JSON
 * without an encoded body, 1 for JSON with one, or a value the caller gives. toJsonString caches
 * its string. loadBody decodes the encoded body once, using double-checked locking on the instance
 * and a volatile body.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.LoadReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSpec {

    /**
     * Most getters dereference config and config.adConfig directly, so both must be set before
     * those getters are called.
     */
    NestedConfig config;

    String id;
    /**
     * Once this is non-empty, toJsonString returns it unchanged, even if json or encodedBody
     * change later.
     */
    private String cachedJson;
    String encodedBody;
    int type;
    private int source;
    /**
     * volatile so that the unlocked read at the top of loadBody sees a body written by another
     * thread inside the lock.
     */
    private volatile String body;
    /**
     * The JSON the spec came from; when it is absent, toJsonString builds one from id and
     * encodedBody.
     */
    private JSONObject json;
    int position;
    // How the spec is rendered (0 the dynamic layout; 1 and 2 fall back on a normal and a downgraded
    // host); no node key for it is known, so it stays 0.
    int renderMode;
    boolean videoEndFrame;
    int rewardTaskType;

    // 加载失败时的错误码
    public volatile int errorCode = -1;

    /**
     * Source 2; this constructor sets no config.
     */
    public AdSpec(String id) {
        this.id = id;
        source = 2;
    }

    /**
     * Source 4; the start index is stored in position, which both getStartIndex and getPosition
     * return.
     */
    public AdSpec(String id, int startIndex) {
        this.id = id;
        position = startIndex;
        source = 4;
    }

    /**
     * The parser must run before the check: source becomes 1 when it left a non-empty encodedBody
     * and 4 otherwise.
     */
    public AdSpec(JSONObject jsonObject) {
        json = jsonObject;
        AdSpecParser.parseConfig(this, jsonObject);
        if (TextUtils.isEmpty(encodedBody)) {
            source = 4;
        } else {
            source = 1;
        }
    }

    /**
     * Replaces whichever source the JSON constructor picked.
     */
    public AdSpec(JSONObject jsonObject, int source) {
        this(jsonObject);
        this.source = source;
    }

    /**
     * Clearing both forms makes isBlank true and sends later loadBody calls down the fast path,
     * which returns null.
     */
    private void clearBody() {
        this.body = null;
        encodedBody = null;
    }

    boolean isAutoPlay() {
        return config.adConfig.autoPlay;
    }

    /**
     * A spec whose encodedBody has not been decoded yet is not blank.
     */
    public boolean isBlank() {
        return TextUtils.isEmpty(body) && TextUtils.isEmpty(encodedBody);
    }

    public boolean isDisabled() {
        return config.adConfig.disabled;
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    public boolean isMuted() {
        return config.adConfig.muted;
    }

    public boolean isShowCloseButton() {
        return config.adConfig.showCloseButton;
    }

    public boolean isTypeTwo() {
        return type == 2;
    }

    public boolean isValid() {
        return config.valid;
    }

    /**
     * Narrows the stored double, so the -1.0 default for a missing ratio comes back as -1f.
     */
    public float getRatio() {
        return (float) config.adConfig.ratio;
    }

    public int getWidth() {
        return config.adConfig.width;
    }

    public int getHeight() {
        return config.adConfig.height;
    }

    int getStyle() {
        return config.adConfig.style;
    }

    public int getMaxDuration() {
        return config.adConfig.maxDuration;
    }

    public int getType() {
        return type;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Returns the nested config's type, which is separate from this spec's own type field that
     * getType returns.
     */
    public int getKind() {
        return config.adConfig.type;
    }

    public JSONArray getImages() {
        return config.adConfig.images;
    }

    /**
     * The template's slide angle ranges (start/end pairs in degrees) for a slide-gated click; no
     * spec key for them is known, so none.
     */
    public JSONArray getSlideAngles() {
        return null;
    }

    public String getTitle() {
        return config.adConfig.title;
    }

    public String getDesc() {
        return config.adConfig.desc;
    }

    public int getCount() {
        return config.adConfig.count;
    }

    public final String getId() {
        return id;
    }

    public final int getStartIndex() {
        return position;
    }

    public final int getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public int getOrder() {
        return config.adConfig.order;
    }

    public int getSkipTime() {
        return config.adConfig.skipTime;
    }

    /** The template shows the video's end frame instead of an end card; no node key for it is known, so it stays false. */
    public boolean hasVideoEndFrame() {
        return videoEndFrame;
    }

    /** The kind of task whose server-side reward the ad grants; no node key for it is known, so it stays 0. */
    public int getRewardTaskType() {
        return rewardTaskType;
    }

    /**
     * Builds the string once. It uses the source JSON when there is one, otherwise an object with
     * id plus encodedBody when that is non-empty.
     */
    public String toJsonString() {
        if (TextUtils.isEmpty(cachedJson)) {
            if (json == null) {
                JsonWrapper jsonWrapper = new JsonWrapper();
                jsonWrapper.put(decrypt_string.decrypt(new int[]{11264, 105, 100}), id);
                if (!TextUtils.isEmpty(encodedBody)) {
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{39224, 92, 89, 76, 89}), encodedBody);
                }
                json = jsonWrapper.getJson();
            }
            cachedJson = json.toString();
        }
        return cachedJson;
    }

    // 懒解码 encodedBody, 失败时设置 errorCode, 并上报结果
    public final String loadBody() {
        // Returns without locking when a body already exists, or when nothing is encoded; in that
        // second case the result can be null.
        if (body != null || TextUtils.isEmpty(encodedBody)) {
            return body;
        }
        synchronized (this) {
            // Rechecked under the lock so that threads racing past the fast path decode only once.
            if (body == null && !TextUtils.isEmpty(encodedBody)) {
                LoadReporter.Marker reportParams2 = LoadReporter.mark();
                try {
                    String decoded = CryptoUtil.encryptString(encodedBody);
                    // An empty decode sets errorCode to 7 and clears both bodies, so every later
                    // call returns null without retrying.
                    if (TextUtils.isEmpty(decoded)) {
                        // 解码结果为空
                        errorCode = 7;
                        clearBody();
                    } else {
                        JSONObject jsonObject = new JSONObject(decoded);
                        // Only one string field of the decoded object becomes the body; if that
                        // field is missing the body is an empty string, and this does not count as
                        // a failure.
                        body = jsonObject.optString(decrypt_string.decrypt(new int[]{45310, 145, 140, 151, 153, 151, 144, 161, 154, 159, 138, 159}));
                        Logger2.log(decrypt_string.decrypt(new int[]{63837, 41, 45, 49, 2, 52, 51, 59, 50, 2, 51, 60, 41, 52, 43, 56}), body);
                    }
                } catch (Exception e) {
                    // A JSON parse error gives 9 and any other exception gives 8; both bodies are
                    // cleared either way.
                    errorCode = (e instanceof JSONException) ? 9 : 8;
                    clearBody();
                }
                // One report goes out per real decode attempt, on success or failure, with the
                // spec id set as its URL.
                ReportParams reportParams = new ReportParams();
                reportParams.setUrl(getId());
                LoadReporter.report(2230100, reportParams2, reportParams);
                return body;
            }
            return body;
        }
    }
}
