/*
 * Reward video ad built from a JSON object. The constructor lets the parent parse the common
 * fields, fills title, landing url and report url, resolves a reward id, and writes back into the
 * same data object. checkAvailable requires a non-empty landing url that passes a host check
 * against a cached list. isReady is true once setLoaded(true) is called or the ad state counts as
 * ready. Instances are never cacheable.
 */
package com.qq.e.comm.plugin.adinfo;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdStates;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.rewardvideo.RewardIdResolver;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoListener;
import com.qq.ads.comm.plugin.util.JsonUtils;
import com.qq.ads.comm.plugin.util.Logger2;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告信息
 */
public class RewardVideoAdInfo extends AdInfo2 implements AdLifecycle {
    String title;
    String url;
    String reportUrl;
    int rewardId;
    private boolean loaded = false;
    private RewardVideoListener rewardVideoCallback;

    public RewardVideoAdInfo(String appId, String posId, String traceId, String token, JSONObject data,
                             RequestType params) {
        super(appId, posId, traceId, token, AdType.REWARDVIDEOAD, data, params);
        // 补齐激励视频字段
        RewardVideoFieldParser.fillRewardFields(this, data);
        // Runs after fillRewardFields, so the resolver sees this object with title, url and
        // reportUrl already set.
        rewardId = RewardIdResolver.resolve(this);
        try {
            // When adText5 is empty, the first element of an array in data takes its place and is
            // also written back into data, so the caller's JSONObject is changed. rewardId is
            // written as well, unless the earlier putOpt throws, because a JSONException skips the
            // rest of the block and is ignored.
            if (TextUtils.isEmpty(adText5)) {
                JSONArray lids = data.optJSONArray(decrypt_string.decrypt(new int[]{58779,242,246,252,196,247,242,232,239}));
                if (!JsonUtils.isEmpty(lids)) {
                    adText5 = lids.optString(0);
                    data.putOpt(decrypt_string.decrypt(new int[]{19010,43,47,37}), adText5);
                }
            }
            data.putOpt(decrypt_string.decrypt(new int[]{20225,98,96,115,101,94,114,105,110,118,94,117,104,108,100}), rewardId);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public final AdInfo2 getAdInfo() {
        return this;
    }

    /**
     * Returns false only when the cached list is non-empty, contains the url's host as a
     * substring, and the device runs API level 25 (N_MR1) or lower. A url that cannot be parsed is
     * logged and allowed. Because the match is by substring, a host that appears inside a longer
     * list entry also matches.
     */
    private boolean isUrlAllowed() {
        final String TAG = decrypt_string.decrypt(new int[]{61411,128,139,134,128,136,160,140,142,147,130,151,138,129,143,134});
        String urls = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{33113,43,41,59,53,50,53}), decrypt_string.decrypt(new int[]{26818,170,182,182,178,177,248,237,237,243,242,242,242,242,242,243,250,251,245,245,245,236,176,167,182,163,171,174,236,172,236,181,167,171,175,173,160,236,161,173,175,237,177,163,163,177,237,176,167,182,163,171,174,237,243,242,242,242,242,242,243,250,251,245,245,245,237,240,243,242,241,244,245,245,245,237,165,173,173,166,177,237,166,167,182,163,171,174,238,170,182,182,178,177,248,237,237,246,244,163,245,251,245,246,243,236,164,187,167,166,177,241,236,161,173,175,237}));
        if (!TextUtils.isEmpty(urls)) {
            try {
                String host = new URL(url).getHost();
                if (urls.contains(host) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{63148,194,195,216,140,207,195,193,220,205,216,197,206,192,201,128,140,217,222,192,140,150,140}) + url);
                    return false;
                }
            } catch (Exception e) {
                Logger2.log(TAG, e.getMessage());
            }
        }
        return true;
    }

    public boolean checkAvailable() {
        // isEmpty is checked first, so host parsing never runs for an empty url.
        return !TextUtils.isEmpty(url) && isUrlAllowed();
    }

    @Override
    public final String getLandingUrl() {
        return url;
    }

    public final void setRewardVideoCallback(RewardVideoListener rewardVideoCallback) {
        this.rewardVideoCallback = rewardVideoCallback;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return loaded || AdStates.isReady(getState());
    }

    public final int getRewardId() {
        return rewardId;
    }

    public final RewardVideoListener getRewardVideoCallback() {
        return rewardVideoCallback;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
