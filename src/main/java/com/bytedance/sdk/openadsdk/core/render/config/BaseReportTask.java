/*
 * Sends click events for an ad through AdEventLogger, using a lazily built AdConfig that snapshots
 * touch data from syncing, view geometry, display metrics and the reward and state flags. Setters
 * set source, preload, template id and flags before reportAction runs. reportAction reads Boolean
 * and Integer flags from the incoming map, adds entries to extraParams and logs up to three events
 * in one call. extraParams is mutated in place, so entries added by one call remain for the next.
 * The reward flag is consumed by the first AdConfig build and reset to -1.
 */
package com.bytedance.sdk.openadsdk.core.render.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.report.DailyCounter;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.player.PlayProgress;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class BaseReportTask extends BaseTask {

    /**
     * Compared with fixed values to normalize rewardState; sent as the source of the played and
     * final events and mapped for the reward event.
     */
    protected String source;
    /**
     * Sent with every logged event; created empty by the two-argument constructor and left null by
     * the no-argument one until mergeExtra supplies a map.
     */
    protected Map<String, Object> extraParams;
    protected boolean preload;

    private PlayProgress videoListener;
    /**
     * -1 means unset; setRewardReady sets 1, reportAction turns any other value into 0 for three
     * sources, and buildAdInfo copies it and resets it to -1.
     */
    private int rewardState = -1;
    /**
     * -1 until setStateReady; unlike rewardState it is never reset.
     */
    private int stateFlag = -1;
    private String templateId;

    /**
     * Built on the first reportAction that finds it null and reused after that, unless setAdInfo
     * supplies one.
     */
    protected AdConfig adInfo;

    public BaseReportTask() {

    }

    public BaseReportTask(AdModel adInfo, Context context) {
        this.startTime = adInfo;
        this.animationConfig = context;
        extraParams = new HashMap<>();
    }

    public void setSource(String enumKey) {
        this.source = enumKey;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setRewardReady() {
        this.rewardState = 1;
    }

    public void setStateReady() {
        this.stateFlag = 1;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public void setAdInfo(AdConfig adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public boolean reportAction(Map<String, Object> map) {
        // A blank TouchInfo2 is substituted so buildAdInfo always has touch data to read.
        if (syncing == null) {
            syncing = new TouchInfo2();
        }

        // For these three sources an unset -1 becomes 0 while 1 is kept; other sources leave -1,
        // which buildAdInfo passes through.
        if (decrypt_string.decrypt(new int[]{25011, 192, 195, 223, 210, 192, 219, 236, 210, 215}).equals(source)) {
            rewardState = rewardState == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{5053, 222, 220, 222, 213, 216, 226, 206, 205, 209, 220, 206, 213, 226, 220, 217}).equals(source)) {
            rewardState = rewardState == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{6230, 37, 38, 58, 55, 37, 62, 9, 55, 50, 9, 58, 55, 56, 50, 63, 56, 49, 38, 55, 49, 51}).equals(source)) {
            rewardState = rewardState == 1 ? 1 : 0;
        }

        Object playable = map.get(decrypt_string.decrypt(new int[]{20485, 102, 106, 107, 115, 96, 119, 113, 90, 119, 96, 118}));
        // A missing or non-Boolean flag counts as false; the flags read below follow the same
        // rule.
        boolean playAble = playable instanceof Boolean ? (Boolean) playable : false;

        // Built before any logging so every event in this call shares one AdConfig.
        if (this.adInfo == null) {
            this.adInfo = buildAdInfo();
        }

        Object isReplay = map.get(decrypt_string.decrypt(new int[]{35728, 249, 227, 207, 226, 245, 231, 241, 226, 244, 207, 252, 249, 230, 245}));
        boolean reportReplay = isReplay instanceof Boolean ? (Boolean) isReplay : false;
        // reportPlayTime runs before the logging calls so its duration entry, or its removal, is
        // in the extras they send.
        if (reportReplay) {
            reportPlayTime();
        }

        Object playTimeFlag = map.get(decrypt_string.decrypt(new int[]{8456, 97, 123, 87, 102, 109, 109, 108, 87, 122, 109, 120, 103, 122, 124, 87, 107, 100, 97, 107, 99, 87, 106, 125, 124, 124, 103, 102}));
        boolean hasPlayed = playTimeFlag instanceof Boolean ? (Boolean) playTimeFlag : false;
        // 1 for a manual touch, 2 otherwise, sent with each event.
        int playType = syncing.isManual() ? 1: 2 ;
        if (hasPlayed) {
            AdEventLogger.logClickEvent(decrypt_string.decrypt(new int[]{35744, 195, 204, 201, 195, 203, 255, 194, 213, 212, 212, 207, 206}),
                    startTime, adInfo, source, true
                    , extraParams, playType, preload);
        }

        Object reportReward = map.get(decrypt_string.decrypt(new int[]{28084, 221, 199, 235, 218, 209, 209, 208, 235, 198, 209, 196, 219, 198, 192, 235, 215, 216, 221, 215, 223, 235, 215, 213, 216, 216}));
        boolean isReward = reportReward instanceof Boolean ? (Boolean) reportReward : false;
        if (isReward) {
            String mappedSource = mapSourceType(source);
            // The reward event is skipped when mapSourceType yields an empty string.
            if (!TextUtils.isEmpty(mappedSource)) {
                AdEventLogger.logClickEvent(decrypt_string.decrypt(new int[]{27953, 82, 93, 88, 82, 90, 110, 82, 80, 93, 93}), startTime, adInfo,
                        mappedSource, true, extraParams, playType, preload);
            }
        }

        // Only the presence of the key matters; its value, even null, is ignored.
        if (map.containsKey(decrypt_string.decrypt(new int[]{21747, 129, 150, 132, 146, 129, 151, 172, 145, 129, 156, 132, 128, 150, 172, 145, 146, 157, 157, 150, 129, 172, 149, 129, 156, 158}))) {
            extraParams.put(decrypt_string.decrypt(new int[]{56481, 211, 196, 199, 196, 211}), decrypt_string.decrypt(new int[]{40771, 33, 34, 45, 45, 38, 49}));
        }

        // The track type is added only for type-one video ads whose click type is under the daily
        // limit and that have track info.
        if (AdVideoInfo.isTypeOne(startTime) && !DailyCounter.isOverLimit(String.valueOf(AdPolicy.getClickType(startTime))) && startTime.getTrackInfo() != null) {
            extraParams.put(decrypt_string.decrypt(new int[]{4737, 243, 228, 231, 243, 228, 242, 233, 222, 239, 244, 236}),
                    startTime.getTrackInfo().getType());
        }

        Object conversionScene = map.get(decrypt_string.decrypt(new int[]{64620, 15, 0, 5, 15, 7, 51, 31, 13, 13, 31, 51, 13, 15, 24, 5, 3, 2}));
        // Only Integer values are copied, under the same key.
        if (null != conversionScene && conversionScene instanceof Integer) {
            extraParams.put(decrypt_string.decrypt(new int[]{64620, 15, 0, 5, 15, 7, 51, 31, 13, 13, 31, 51, 13, 15, 24, 5, 3, 2}), conversionScene);
        }

        Object packSchema = map.get(decrypt_string.decrypt(new int[]{32001, 98, 109, 104, 98, 106, 94, 114, 96, 96, 114, 94, 96, 115, 100, 96}));
        if (null != packSchema && packSchema instanceof Integer) {
            extraParams.put(decrypt_string.decrypt(new int[]{32001, 98, 109, 104, 98, 106, 94, 114, 96, 96, 114, 94, 96, 115, 100, 96}), packSchema);
        }

        String localTag = decrypt_string.decrypt(new int[]{65153, 226, 237, 232, 226, 234});
        // Always logged, with playAble from the map as its flag; the method returns false on every
        // path.
        AdEventLogger.logClickEvent(localTag, startTime, adInfo, source, playAble, extraParams, playType, preload);
        return false;
    }

    /**
     * Snapshots the current touch, layout and display state into an AdConfig. The reward state is
     * consumed: the field is copied and reset to -1, so only the first build after it was set sees
     * it; for example, rewardState 1 gives priority 1 here and -1 on any later build.
     */
    protected AdConfig buildAdInfo() {
        int rewardState = -1;
        if (this.rewardState != -1) {
            rewardState = this.rewardState;
            this.rewardState = -1;
        }
        float density = ViewUtils.getDensity(animationConfig);
        int densityDpi = ViewUtils.getDensityDpi(animationConfig);
        float scaledDensity = ViewUtils.getScaledDensity(animationConfig);

        View adContainer = syncing.getAdContainer();
        View rootView = syncing.getRootView();

        // Count is 1 when AdSdkManager reports enabled and 2 otherwise; priority gets the consumed
        // reward state and sort index the state flag.
        return new AdConfig.Builder()
                .setDensity(syncing.getDownX())
                .setCornerRadius(syncing.getDownY())
                .setThreshold(syncing.getUpX())
                .setAlpha(syncing.getUpY())
                .setTimeoutMillis(syncing.getDownTime())
                .setCacheDuration(syncing.getUpTime())
                .setSizeRange(ViewUtils.getLocationIfVisible(adContainer))
                .setIntervalRange(ViewUtils.getLocationIfVisible(rootView))
                .setRateRange(ViewUtils.getViewSize(adContainer))
                .setDelayRange(ViewUtils.getViewSize(rootView))
                .setMaxCount(syncing.getToolType())
                .setMinCount(syncing.getDeviceId())
                .setLayout(syncing.getSource())
                .setItems(syncing.getTouchPoints())
                .setCount(AdSdkManager.getInstance().isEnabled() ? 1 : 2)
                .setToken(templateId)
                .setRatio(density)
                .setMode(densityDpi)
                .setVolume(scaledDensity)
                .setPriority(rewardState)
                .setSortIndex(stateFlag)
                .setTitle(syncing.getMotionData())
                .setUrl(syncing.getClickExtra())
                .build();
    }

    /**
     * With no map yet, the given map is adopted by reference, so later puts into extraParams also
     * change the caller's map; otherwise its entries are copied over existing keys.
     */
    public void mergeExtra(Map<String, Object> map) {
        if (this.extraParams == null) {
            this.extraParams = map;
        } else {
            this.extraParams.putAll(map);
        }
    }

    public Map<String, Object> getExtraParams() {
        return this.extraParams;
    }

    /**
     * Adds the milliseconds elapsed since a stored timestamp to extraParams. A stored 0, also the
     * default when nothing is stored, instead removes any duration left from an earlier call; for
     * example, a stored 1000 with the current time 4500 adds 3500.
     */
    private void reportPlayTime() {
        KeyValueStore jsonStore = ConfigManager.getStore();
        long replayTime = jsonStore.getLong(decrypt_string.decrypt(new int[]{30520, 91, 84, 81, 91, 83, 103, 76, 87, 103, 84, 81, 78, 93, 103, 92, 77, 74, 89, 76, 81, 87, 86}), 0);
        String key = decrypt_string.decrypt(new int[]{63366, 229, 234, 239, 229, 237, 217, 234, 239, 240, 227, 231, 226, 217, 226, 243, 244, 231, 242, 239, 233, 232});

        if (replayTime == 0) {
            if (this.extraParams != null) {
                this.extraParams.remove(key);
            }
            return;
        }
        long totalTime = System.currentTimeMillis() - replayTime;
        Map<String, Object> newParams = new HashMap<>();
        newParams.put(key, totalTime);
        mergeExtra(newParams);
        jsonStore.getLong(decrypt_string.decrypt(new int[]{30520, 91, 84, 81, 91, 83, 103, 76, 87, 103, 84, 81, 78, 93, 103, 92, 77, 74, 89, 76, 81, 87, 86}), 0);
    }

    /**
     * Several sources map to shared values, the reward source maps to itself, and any unmatched
     * source gets a fixed fallback, which reportAction skips if it is empty.
     */
    private String mapSourceType(String originalSource) {
        String rewardSource = decrypt_string.decrypt(new int[]{48198, 53, 54, 42, 39, 53, 46, 25, 39, 34});
        if (originalSource.equals(decrypt_string.decrypt(new int[]{28021, 16, 24, 23, 16, 17, 16, 17, 42, 20, 17}))
                || originalSource.equals(decrypt_string.decrypt(new int[]{53512, 108, 122, 105, 127, 87, 105, 108}))) {
            return decrypt_string.decrypt(new int[]{43011, 101, 102, 102, 103, 92, 96, 98, 111, 111});
        }
        if (originalSource.equals(decrypt_string.decrypt(new int[]{27998, 55, 48, 42, 59, 44, 63, 61, 42, 55, 49, 48}))) {
            return decrypt_string.decrypt(new int[]{27858, 187, 188, 166, 183, 160, 179, 177, 166, 187, 189, 188, 141, 177, 179, 190, 190});
        }
        if (originalSource.equals(decrypt_string.decrypt(new int[]{36646, 85, 74, 79, 66, 67, 121, 68, 71, 72, 72, 67, 84, 121, 71, 66}))) {
            return decrypt_string.decrypt(new int[]{7940, 102, 101, 106, 106, 97, 118, 91, 103, 101, 104, 104});
        }
        if (originalSource.equals(rewardSource)) {
            return rewardSource;
        }
        if (originalSource.equals(decrypt_string.decrypt(new int[]{59106, 128, 131, 140, 140, 135, 144, 189, 131, 134}))) {
            return decrypt_string.decrypt(new int[]{7940, 102, 101, 106, 106, 97, 118, 91, 103, 101, 104, 104});
        }
        return decrypt_string.decrypt(new int[]{46070});
    }

    public void setVideoListener(PlayProgress listener) {
        this.videoListener = listener;
    }

}
