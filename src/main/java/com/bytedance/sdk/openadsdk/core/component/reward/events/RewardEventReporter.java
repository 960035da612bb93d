/*
 * Builds and sends analytics events for a rewarded-video activity: playback start, end and
 * progress, outcomes described by a Bundle, status changes, playing or paused events, and clicks
 * on views. bind supplies the ad model, tag and ad view once; every report method reads those
 * fields, so bind must run first. Each reporter builds a JSON payload, merges in the activity's
 * reward tracker step and fields through appendRewardInfo, and passes it to AdEventLogger or
 * AdRequestBuilder inside an EventCallback that fills the outgoing data. Clicks go from
 * trackViewClick to handleViewClick, which logs a per-view mark event, and then to sendClickEvent,
 * which packs touch and screen geometry into an AdConfig.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.events;

import android.os.Bundle;
import android.view.View;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频页面的事件上报
 */

public class RewardEventReporter {

    /**
     * Owning activity; it supplies the reward tracker, video player, track URL params and the
     * extra-enabled switch read by the reporters.
     */
    private final TTBaseVideoActivity activity;

    /**
     * Guards bind so that only the first call stores runtime data. Later calls are ignored even if
     * they pass different arguments.
     */
    private boolean initialized = false;
    /**
     * Null until bind runs. reportPlayEvent dereferences it directly, while sendClickEvent and
     * shouldSkipReport return early when it is null.
     */
    private AdModel adInfo;
    private String adTag;
    private View adView;

    public RewardEventReporter(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定运行时数据，只生效一次。
     */
    public void bind(AdModel info, String tag, View view) {
        // Once set, the flag is never reset, so a second bind cannot replace the ad model, tag or
        // view.
        if (initialized) {
            return;
        }
        initialized = true;
        this.adInfo = info;
        this.adTag = tag;
        this.adView = view;
    }

    /**
     * Mutates and returns the same object, so callers may ignore the result. A null input gives
     * null, and with no reward tracker the object comes back unchanged.
     */
    public JSONObject appendRewardInfo(JSONObject extra) {
        if (extra == null) {
            return null;
        }
        try {
            // The tracker is fetched again on each use, not cached, so a tracker that appears
            // later is still picked up.
            if (activity.getRewardTracker() == null) {
                return extra;
            }
            // Key under which the tracker's current step is stored.
            String rewardInfoKey = decrypt_string.decrypt(new int[]{45769, 187, 172, 190, 168, 187, 173, 150, 175, 188, 165, 165, 150, 186, 170, 172, 167, 172, 150, 189, 176, 185, 172});

            // The step is written first and fillJson runs after it. If either throws, the
            // exception is printed and the partly filled object is still returned.
            extra.put(rewardInfoKey, activity.getRewardTracker().getStep());
            activity.getRewardTracker().fillJson(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }


    /**
     * Map counterpart of appendRewardInfo for callers that build plain maps. A null map or a
     * missing tracker leaves the input untouched.
     */
    public void appendRewardInfoToMap(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        // Exceptions are not caught here, unlike in appendRewardInfo, so a tracker failure
        // propagates to the caller.
        if (activity.getRewardTracker() != null) {
            Integer step = activity.getRewardTracker().getStep();
            String rewardInfoKey = decrypt_string.decrypt(new int[]{10406, 212, 195, 209, 199, 212, 194, 249, 192, 211, 202, 202, 249, 213, 197, 195, 200, 195, 249, 210, 223, 214, 195});
            map.put(rewardInfoKey, step);
            activity.getRewardTracker().fillMap(map);
        }
    }


    /**
     * Reward info is captured when the method is called, not when the logger later invokes
     * fillParams.
     */
    public void reportPlayStart() {
        final JSONObject json = appendRewardInfo(new JSONObject());
        AdEventLogger.logEventWithCallback(adInfo, adTag, decrypt_string.decrypt(new int[]{5064, 187, 163, 161, 184}), new EventCallback() {
            @Override
            public void fillParams(JSONObject data) throws JSONException {
                // The snapshot is nested as a single object under one key of the outgoing data.
                // reportPlayEnd and reportPlayProgress follow the same pattern with their own
                // event names.
                data.put(decrypt_string.decrypt(new int[]{57184, 1, 4, 63, 5, 24, 20, 18, 1, 63, 4, 1, 20, 1}), json);
            }
        });
    }

    /**
     * Same snapshot-then-log shape as reportPlayStart; only the event name and the nesting key
     * differ.
     */
    public void reportPlayEnd() {
        final JSONObject json = appendRewardInfo(new JSONObject());
        AdEventLogger.logEventWithCallback(adInfo, adTag, decrypt_string.decrypt(new int[]{40027, 40, 48, 50, 43, 4, 62, 53, 63, 56, 58, 41, 63}), new EventCallback() {
            @Override
            public void fillParams(JSONObject data) throws JSONException {
                data.put(decrypt_string.decrypt(new int[]{7330, 195, 198, 253, 199, 218, 214, 208, 195, 253, 198, 195, 214, 195}), json);

            }
        });
    }

    /**
     * Same shape again, for playback progress.
     */
    public void reportPlayProgress() {
        final JSONObject json = appendRewardInfo(new JSONObject());
        AdEventLogger.logEventWithCallback(adInfo, adTag, decrypt_string.decrypt(new int[]{2341, 87, 64, 82, 68, 87, 65, 122, 68, 87, 87, 76, 83, 64, 65, 122, 71, 64, 66, 76, 75}), new EventCallback() {
            @Override
            public void fillParams(JSONObject data) throws JSONException {
                data.put(decrypt_string.decrypt(new int[]{22237, 188, 185, 130, 184, 165, 169, 175, 188, 130, 185, 188, 169, 188}), json);

            }
        });
    }

    /**
     * 事件上报 - Bundle 事件
     */
    public void reportBundleEvent(Bundle bundle) {
        // Reads five values from the bundle. Missing int keys give 0, missing booleans give false
        // and a missing string gives null, so the event is still sent with those defaults.
        int firstFrame = bundle.getInt(decrypt_string.decrypt(new int[]{6762, 9, 11, 6, 6, 8, 11, 9, 1, 53, 15, 18, 30, 24, 11, 53, 1, 15, 19, 53, 24, 15, 29, 11, 24, 14, 53, 30, 19, 26, 15}));
        boolean isLead = bundle.getBoolean(decrypt_string.decrypt(new int[]{7917, 142, 140, 129, 129, 143, 140, 142, 134, 178, 136, 149, 153, 159, 140, 178, 134, 136, 148, 178, 159, 136, 154, 140, 159, 137, 178, 155, 140, 129, 132, 137}));
        int errorCode = bundle.getInt(decrypt_string.decrypt(new int[]{24125, 94, 92, 81, 81, 95, 92, 94, 86, 98, 88, 69, 73, 79, 92, 98, 86, 88, 68, 98, 88, 79, 79, 82, 79, 98, 94, 82, 89, 88}));
        String errorMsg = bundle.getString(decrypt_string.decrypt(new int[]{3584, 99, 97, 108, 108, 98, 97, 99, 107, 95, 101, 120, 116, 114, 97, 95, 107, 101, 121, 95, 101, 114, 114, 111, 114, 95, 109, 115, 103}));
        boolean from = bundle.getBoolean(decrypt_string.decrypt(new int[]{30073, 26, 24, 21, 21, 27, 24, 26, 18, 38, 28, 1, 13, 11, 24, 38, 18, 28, 0, 38, 16, 10, 38, 10, 28, 11, 15, 28, 11, 38, 15, 28, 11, 16, 31, 0}));
        // The isLead flag selects which of two event names is logged; the payload is the same
        // either way.
        String prefixFlag = isLead ? decrypt_string.decrypt(new int[]{48911, 125, 106, 120, 110, 125, 107, 80, 110, 125, 125, 102, 121, 106, 107, 80, 124, 122, 108, 108, 106, 124, 124}) : decrypt_string.decrypt(new int[]{59257, 11, 28, 14, 24, 11, 29, 38, 24, 11, 11, 16, 15, 28, 29, 38, 31, 24, 16, 21, 28, 29});
        final JSONObject json = new JSONObject();
        JSONObject item = new JSONObject();
        // The five values are grouped into one item object, and that item is nested under a single
        // key in json.
        try {
            item.put(decrypt_string.decrypt(new int[]{33856, 41, 51, 18, 37, 55, 33, 50, 36, 22, 37, 50, 41, 38, 57}), isLead);
            item.put(decrypt_string.decrypt(new int[]{46259, 218, 192, 224, 214, 193, 197, 214, 193, 240, 210, 223, 223, 209, 210, 208, 216}), from);
            item.put(decrypt_string.decrypt(new int[]{17636, 150, 129, 147, 133, 150, 128, 176, 157, 148, 129}), firstFrame);
            item.put(decrypt_string.decrypt(new int[]{25977, 28, 11, 11, 22, 11, 58, 22, 29, 28}), errorCode);
            item.put(decrypt_string.decrypt(new int[]{63277, 72, 95, 95, 66, 95, 96, 94, 74}), errorMsg);
            json.put(decrypt_string.decrypt(new int[]{32754, 128, 151, 133, 147, 128, 150, 173, 150, 147, 134, 147, 173, 144, 135, 156, 150, 158, 151}), item);
        } catch (Exception e) {
            // A JSON failure is only logged, and the event is still sent with whatever json holds
            // at that point.
            String tag = decrypt_string.decrypt(new int[]{40897, 147, 164, 182, 160, 179, 165, 135, 180, 173, 173, 132, 183, 164, 175, 181, 140, 160, 175, 160, 166, 164, 179});
            LogUtils.log(tag, e.getMessage());
        }
        // Unlike the playback reporters, reward info is merged here at fill time, so the tracker
        // state is read when the logger asks for parameters.
        AdEventLogger.logEventWithCallback(adInfo, adTag, prefixFlag, new EventCallback() {
            @Override
            public void fillParams(JSONObject data) throws JSONException {
                JSONObject extra = appendRewardInfo(json);
                data.put(decrypt_string.decrypt(new int[]{50366, 223, 218, 225, 219, 198, 202, 204, 223, 225, 218, 223, 202, 223}), extra);
            }
        });
    }

    /**
     * The status argument is the event name itself. op and msg are added next to the reward
     * fields.
     */
    public void reportStatusEvent(String status, int op, String msg) {
        // Reward info is merged once here and again in fillParams. Both writes go to the same
        // object, so the second overwrites the step with its value at fill time.
        final JSONObject json = appendRewardInfo(new JSONObject());
        try {
            json.put(decrypt_string.decrypt(new int[]{17087, 219, 214, 222, 211, 208, 216, 224, 203, 198, 207, 218}), op);
            json.put(decrypt_string.decrypt(new int[]{33561, 109, 124, 116, 105, 117, 120, 109, 124, 70, 108, 107, 117}), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.logEventWithCallback(adInfo, adTag, status, new EventCallback() {
            @Override
            public void fillParams(JSONObject data) throws JSONException {
                JSONObject extra = appendRewardInfo(json);
                data.put(decrypt_string.decrypt(new int[]{27811, 194, 199, 252, 198, 219, 215, 209, 194, 252, 199, 194, 215, 194}), extra);
            }
        });
    }

    public void reportPlayEvent(boolean playing, int type, long timestamp) {
        // Sent through AdRequestBuilder rather than AdEventLogger, keyed by the ad's request id
        // and ad id. The playing flag picks one of two labels.
        new AdRequestBuilder()
                .requestKey(adInfo.getRequestId())
                .tag(adTag)
                .label(playing ? decrypt_string.decrypt(new int[]{37658, 105, 121, 104, 117, 118, 118, 69, 111, 106}) : decrypt_string.decrypt(new int[]{28186, 105, 121, 104, 117, 118, 118, 69, 126, 117, 109, 116}))
                .setAdId(adInfo.getAdId())
                .send(new ExtraDataCallback(type, timestamp, appendRewardInfo(new JSONObject())));
    }

    /**
     * Holds one extra object and adds type and timestamp to it each time fillParams runs, so repeated
     * calls overwrite those two keys in that same object.
     */
    private static class ExtraDataCallback implements EventCallback {
        private final int type;
        private final long timestamp;
        private final JSONObject extra;

        ExtraDataCallback(int type, long timestamp, JSONObject extra) {
            this.type = type;
            this.timestamp = timestamp;
            this.extra = extra;
        }

        @Override
        public void fillParams(JSONObject data) throws JSONException {
            // When no extra object was given, a fresh one is created on each call and is not kept.
            JSONObject extra = this.extra != null ? this.extra : new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{24706, 229, 240, 237, 247, 242, 221, 242, 237, 241}), type);
            extra.put(decrypt_string.decrypt(new int[]{56395, 47, 62, 57, 42, 63, 34, 36, 37}), timestamp);
            String name = decrypt_string.decrypt(new int[]{56271, 174, 171, 144, 170, 183, 187, 189, 174, 144, 171, 174, 187, 174});
            // Unlike the other reporters, the extra payload is stored as its string form rather
            // than as a nested JSONObject.
            data.put(name, extra.toString());
        }
    }


    /**
     * Wraps the whole click path so that any exception is logged and never reaches the view's
     * listener.
     */
    public void trackViewClick(View view, final TouchInfo2 info) {
        try {
            handleViewClick(view, info);
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{17382, 137, 136, 165, 138, 143, 133, 141, 180, 131, 150, 137, 148, 146, 198, 131, 148, 148, 137, 148, 198, 220}) + e.getMessage();
            LogUtils.log(decrypt_string.decrypt(new int[]{56777, 155, 172, 190, 168, 187, 173, 143, 188, 165, 165, 140, 191, 172, 167, 189, 132, 168, 167, 168, 174, 172, 187}), msg);
        }
    }

    @DungeonFlag
    private void handleViewClick(View view, TouchInfo2 info) {
        // A null view skips both the mark event and the click event.
        if (view == null) {
            return;
        }
        String mark;
        // Each known view id maps to its own mark event. Ids that match none of the branches still
        // fall through to sendClickEvent.
        if (view.getId() == 2114387612) {
            mark = decrypt_string.decrypt(new int[]{34505, 170, 165, 160, 170, 162, 150, 185, 165, 168, 176, 150, 186, 189, 168, 187, 150, 165, 172, 191, 172, 165});
            reportWithExtra(mark, null);
        } else if (view.getId() == 2114387633) {
            mark = decrypt_string.decrypt(new int[]{57221, 230, 233, 236, 230, 238, 218, 245, 233, 228, 252, 218, 246, 241, 228, 247, 218, 235, 240, 232, 246});
            reportWithExtra(mark, null);
        } else if (view.getId() == 2114387880) {
            mark = decrypt_string.decrypt(new int[]{47915, 72, 71, 66, 72, 64, 116, 91, 71, 74, 82, 116, 88, 68, 94, 89, 72, 78});
            reportWithExtra(mark, null);
        } else if (view.getId() == 2114387798) {
            mark = decrypt_string.decrypt(new int[]{24848, 115, 124, 121, 115, 123, 79, 96, 124, 113, 105, 79, 124, 127, 119, 127});
            reportWithExtra(mark, null);
        } else if (view.getId() == 2114387645) {
            mark = decrypt_string.decrypt(new int[]{62362, 249, 246, 243, 249, 241, 197, 236, 243, 254, 255, 245});
            // These three branches attach the player's duration and status. The other branches
            // send no extra object.
            JSONObject json = buildPlayStateJson();
            reportWithExtra(mark, json);
        } else if (view.getId() == 2114387652
                || view.getId() == 2114387931
                || view.getId() == 2114387964) {
            mark = decrypt_string.decrypt(new int[]{12287, 156, 147, 150, 156, 148, 160, 140, 139, 158, 141, 139, 160, 143, 147, 158, 134, 160, 157, 158, 141});
            JSONObject json = buildPlayStateJson();
            reportWithExtra(mark, json);
        } else if (view.getId() == 2114387869) {
            mark = decrypt_string.decrypt(new int[]{63892, 242, 245, 248, 248, 246, 245, 247, 255, 203, 241, 250, 240, 247, 245, 230, 240, 203, 247, 248, 253, 247, 255});
            JSONObject json = buildPlayStateJson();
            reportWithExtra(mark, json);
        }
        // Runs after any mark event, whether or not an id matched. sendClickEvent applies its own
        // id list, which also includes 2114387835; that id gets a click event here but no mark
        // event.
        sendClickEvent(view, info);
    }

    @DungeonFlag
    private void sendClickEvent(View view, TouchInfo2 info) {
        // Clicks are reported only when bound and when shouldSkipReport allows it, meaning the
        // settings mode for the ad equals 1.
        if (shouldSkipReport() || adInfo == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (view.getId() == 2114387612
                || view.getId() == 2114387633
                || view.getId() == 2114387880
                || view.getId() == 2114387798
                || view.getId() == 2114387652
                || view.getId() == 2114387931
                || view.getId() == 2114387964
                || view.getId() == 2114387835
                || view.getId() == 2114387645
                || view.getId() == 2114387869
        ) {
            // Screen density, height and status-bar height come from the SDK-wide context, not
            // from the activity.
            int display = ViewUtils.getDensityDpi(AdSdkContext.getContext());
            float height = ViewUtils.getScreenHeight(AdSdkContext.getContext());
            float statusBarHeight = ViewUtils.getStatusBarHeight(AdSdkContext.getContext());
            AdConfig config;
            // Touch down and up coordinates, the current time, the ad view's screen location and
            // size, the touch device fields, the SDK enabled state (1 if enabled, otherwise 2) and
            // the screen metrics are packed into one AdConfig for the click event.
            config = new AdConfig.Builder()
                    .setDensity(info.getDownX())
                    .setCornerRadius(info.getDownY())
                    .setThreshold(info.getUpX())
                    .setAlpha(info.getUpY())
                    .setTimeoutMillis(System.currentTimeMillis())
                    .setCacheDuration(0L)
                    .setSizeRange(ViewUtils.getLocationOnScreen(adView))
                    .setIntervalRange(ViewUtils.getLocationOnScreen((View) null))
                    .setRateRange(ViewUtils.getViewSize(adView))
                    .setDelayRange(ViewUtils.getViewSize((View) null))
                    .setMinCount(info.getDeviceId())
                    .setLayout(info.getSource())
                    .setMaxCount(info.getToolType())
                    .setItems(info.getTouchPoints())
                    .setCount(AdSdkManager.getInstance().isEnabled() ? 1 : 2)
                    .setMode(display)
                    .setRatio(height)
                    .setVolume(statusBarHeight)
                    .build();

            String clickTag = decrypt_string.decrypt(new int[]{15346, 145, 158, 155, 145, 153, 173, 157, 134, 154, 151, 128});
            AdModel sendAdInfo = adInfo;
            String sendAdTag = adTag;
            Map<String, Object> sendTrackUrlParamData = activity.getTrackUrlParams();
            // The activity's track URL params are passed along with the config. The boolean, -1
            // and false arguments are fixed for every click from this reporter.
            AdEventLogger.logClickEvent(clickTag, sendAdInfo, config, sendAdTag, true, sendTrackUrlParamData, -1, false);
        }
    }


    /**
     * Returns null if either player call throws before the object is created. A failure while
     * writing the keys returns the object holding only the keys written so far.
     */
    @DungeonFlag
    protected JSONObject buildPlayStateJson() {
        JSONObject json = null;
        try {
            long playDuration = activity.getVideoPlayer().getPlayDuration();
            int playStatus = activity.getVideoPlayer().getPlayStatus();
            json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{34043, 159, 142, 137, 154, 143, 146, 148, 149}), playDuration);
            json.put(decrypt_string.decrypt(new int[]{54177, 209, 196, 211, 194, 196, 207, 213}), playStatus);
        } catch (Throwable e) {
            // 出错时返回已构建的部分（可能为 null）
        }
        return json;
    }

    public void reportWithExtra(String tag, JSONObject json) {
        // The extra object is forwarded only when the activity enables it; otherwise the event is
        // logged with null extra, even when play state was built.
        AdEventLogger.logEvent(adInfo, adTag, tag, activity.isExtraEnabled() ? json : null);
    }

    /**
     * Returns true, meaning skip, when unbound or when the ad's settings mode is anything other
     * than 1. For example, mode 0 or 2 suppresses click events, but the mark events in
     * handleViewClick are still sent.
     */
    private boolean shouldSkipReport() {
        if (adInfo == null) {
            return true;
        }
        final int mode = AdSettings2.getMode(adInfo);
        // 仅在模式为 1 时上报点击
        return mode != 1;
    }
}
