/*
 * Shows a swipeable list of ads inside a transparent full-size frame. initContent fills swiperList
 * with an item for the main ad. It adds one item per extra ad only when the ad is ready and the
 * parsed companion list passes a uniform-progress check. showLayout then hands that list to the
 * SwiperLayout that createLayout stored in rewardLayout. Lifecycle callbacks forward pause,
 * resume, restart and release to that layout, and onDestroy also releases every item. Show, click
 * and extra-JSON parameters carry the position value of the ad at the layout's current index.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawItem;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.SwiperLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperItem;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.DialogTip;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.PlacementConfig;
import com.bytedance.sdk.openadsdk.core.report.DailyCounter;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardSwiperBar extends RewardBaseController {

    /**
     * Index 0 is always the main ad, and later entries follow the order of the ad list JSON.
     * Positions from SwiperLayout.getCurrentPosition index into this list.
     */
    private final List<SwiperItem> swiperList = new ArrayList<>();
    /**
     * Subtracted from both placement limits and returned as the played seconds. Nothing in this
     * class changes it from 0.
     */
    private int offset = 0;

    public RewardSwiperBar(TTBaseVideoActivity startTime2, AdModel animationConfig) {
        super(startTime2, animationConfig);
    }

    /**
     * Valid only for a non-null model of type one whose click type has not reached its daily
     * limit. Reaching the limit reports an event carrying the ad id and logs it before returning
     * false, so every rejected check produces one report.
     */
    public static boolean isSwiperValid(AdModel model) {
        if (model == null) {
            return false;
        } else if (AdVideoInfo.isTypeOne(model)) {
            if (DailyCounter.isOverLimit(String.valueOf(AdPolicy.getClickType(model)))) {
                JSONObject json = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{
                        47982, 13, 7, 10});
                // A JSON failure only prints its stack trace; the event is still reported with
                // whatever the object already holds.
                try {
                    json.put(key, model.getAdId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventReporter2 instance = EventReporter2.getInstance();
                String eventName = decrypt_string.decrypt(new int[]{
                        32556, 94, 73, 74, 94, 73, 95, 68, 115, 65, 77, 84});
                instance.reportEvent(model, eventName, json);
                AdEventLogger.logEvent(model, AdPolicy.getMaterialName(model), eventName, null);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RewardLayout createLayout(boolean z) {
        SwiperLayout swiperLayout = new SwiperLayout(activity, adModel, z);
        // The layout takes its size from the width and height ratios held by the base controller.
        swiperLayout.setSizeRatio(new float[]{widthRatio, heightRatio});
        rewardLayout = swiperLayout;
        return rewardLayout;
    }


    @Override
    public View createContentView() {
        FrameLayout frameLayout = new FrameLayout(activity);
        // A full-size transparent container with a fixed view id, so whatever is drawn behind it
        // shows through.
        frameLayout.setId(2114387959);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        return frameLayout;
    }


    /**
     * Returns null when rewardLayout is not a SwiperLayout, including before createLayout has run.
     */
    private SwiperLayout getFeedLayout() {
        if (rewardLayout instanceof SwiperLayout) {
            return (SwiperLayout) rewardLayout;
        }
        return null;
    }


    @Override
    public void onResume(boolean onlyPlayMedia) {
        // The cast assumes createLayout already ran; a null layout or a different layout type
        // throws here.
        super.onResume(onlyPlayMedia);
        ((SwiperLayout) rewardLayout).resume();
    }


    @Override
    public boolean isSkipEnabled() {
        return true;
    }


    @Override
    public void configureBottomBar() {
        // In this mode the bottom bar has no reward text, no auction control and no dislike
        // control.
        bottomBar.setEndCardInfo(false, null, null, true, true);
        bottomBar.setAuctionVisible(false);
        bottomBar.setShowDislike(false);
    }


    /**
     * Overridden with an empty body, so no per-tick countdown update happens for this controller.
     */
    @Override
    protected void updateCountdown() {
    }


    @Override
    public boolean hasEndCard() {
        return false;
    }


    @Override
    public void onPause(boolean onlyPauseMedia) {
        super.onPause(onlyPauseMedia);
        ((SwiperLayout) rewardLayout).pause();
    }


    @Override
    public void onVisibilityChanged(boolean z) {
        // Resumes the layout on every visibility change, whether the view is shown or hidden.
        super.onVisibilityChanged(z);
        ((SwiperLayout) rewardLayout).resume();
    }


    @Override
    public void initContent() {
        super.initContent();
        // The main ad's item is added first with a final flag of true; companion items get false.
        SwiperItem swiperItem = new SwiperItem(activity, adModel, initTag, isRewardMode(), true);
        swiperItem.setListener(eventListener);
        swiperList.add(swiperItem);
        // Companion items are created only after the whole array has parsed. A malformed entry, or
        // a failed uniformity check, therefore leaves only the main item in the list.
        if (AdVideoInfo.isReadyToShow(adModel)) {
            try {
                JSONArray jSONArray = new JSONArray(adModel.getAdListJson());
                List<AdModel> arrayList = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(AdParser.parse(jSONArray.getJSONObject(i)));
                }
                List<AdModel> arrayList2 = new ArrayList<>();
                // The uniformity check sees the main ad followed by the companions. For example, a
                // main ad plus two parsed ads means three models are checked, and on success two
                // more items are added.
                arrayList2.add(adModel);
                arrayList2.addAll(arrayList);
                if (AdVideoInfo.isUniformProgress(arrayList2)) {
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        SwiperItem swiperItem2 = new SwiperItem(activity, arrayList.get(i2), initTag, isRewardMode(), false);
                        swiperItem2.setListener(eventListener);
                        swiperList.add(swiperItem2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected int getProgressTarget() {
        // For example, a max count of 30 with offset 0 gives 30.
        return PlacementConfig.getMaxCount(adModel) - offset;
    }


    @Override
    protected int getCountdownDelay(boolean z) {
        // true uses the count-based target and false uses the maximum duration; both have offset
        // subtracted.
        return z ? getProgressTarget() : PlacementConfig.getMaxDuration(adModel) - offset;
    }


    @Override
    public int getPlayedSeconds() {
        return offset;
    }


    @Override
    public int getControllerType() {
        return getRenderType(adModel);
    }


    @Override
    public void addShowParams(Map<String, Object> map) {
        super.addShowParams(map);
        // Carries the same position value as the click and extra-JSON parameters, or 0 when no
        // current ad can be resolved.
        Integer valueOf = getCurrentSwiperType();
        String key = decrypt_string.decrypt(new int[]{
                28035, 241, 230, 229, 241, 230, 240, 235, 220, 237, 246, 238});
        map.put(key, valueOf);
    }


    @Override
    public void addExtraJson(JSONObject json) {
        super.addExtraJson(json);
        String key = decrypt_string.decrypt(new int[]{
                27373, 159, 136, 139, 159, 136, 158, 133, 178, 131, 152, 128});
        try {
            json.put(key, getCurrentSwiperType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addClickParams(Map<String, Object> map) {
        super.addClickParams(map);
        Integer valueOf = getCurrentSwiperType();
        String key = decrypt_string.decrypt(new int[]{
                8738, 80, 71, 68, 80, 71, 81, 74, 125, 76, 87, 79});
        map.put(key, valueOf);
    }


    @Override
    protected void showLayout() {
        // Order: the content is shown first, then the swipers are handed to the layout, then the
        // skip button is updated with flags false and true.
        rewardLayout.showContent(true);
        if (getFeedLayout() != null) {
            getFeedLayout().setSwipers(swiperList);
        }
        activity.updateSkipButton(false, true);
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // instanceof also returns false for a null layout, so this step is skipped before
        // createLayout.
        if (rewardLayout instanceof SwiperLayout) {
            ((SwiperLayout) rewardLayout).release();
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        if (rewardLayout instanceof SwiperLayout) {
            ((SwiperLayout) rewardLayout).restart();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layout is released before the items, and rewardLayout must be non-null here.
        rewardLayout.release();
        if (swiperList != null) {
            for (DrawItem item : swiperList) {
                item.release();
            }
        }
    }


    @Override
    public boolean supportsReplay() {
        return false;
    }


    @Override
    public void onStop() {
        super.onStop();
        ((SwiperLayout) rewardLayout).pause();
    }


    @Override
    public void onPlayStateChanged(boolean z) {
        super.onPlayStateChanged(z);
    }


    private int getCurrentSwiperType() {
        // Casting null gives null, so a missing layout returns 0, while a layout of another type
        // throws. Each further fallback returns 0, for example position 3 in a list of three
        // items.
        SwiperLayout feed = (SwiperLayout) rewardLayout;
        if (feed == null) {
            return 0;
        }

        int position2 = feed.getCurrentPosition();
        if (position2 < 0 || position2 >= swiperList.size()) {
            return 0;
        }

        SwiperItem currentSwiper = swiperList.get(position2);
        if (currentSwiper == null) {
            return 0;
        }

        AdModel model = currentSwiper.getAdModel();
        if (model == null) {
            return 0;
        }

        AdVideoInfo videoInfo = model.getAdVideoInfo();
        return videoInfo == null ? 0 : videoInfo.getPosition();
    }

    /**
     * Ignores the model and always returns 11.
     */
    public static int getRenderType(AdModel model) {
        return 11;
    }

    @Override
    public TipRenderer.Result2 showTip(RewardEndCardListener listener) {
        // Playback stays paused while the dialog is up. onClose and onSkip resume it; onShow does
        // not.
        activity.pausePlayback();
        TipRenderer tip = new DialogTip(activity, adModel);
        tip.setDescription(getRewardTip());
        return tip.prepareResult(new RewardEndCardListener() {
            @Override
            public void onClose() {
                super.onClose();
                if (listener != null) {
                    listener.onClose();
                }
                RewardSwiperBar.this.activity.resumePlayback();
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onSkip() {
                super.onSkip();
                if (listener != null) {
                    listener.onSkip();
                }

                RewardSwiperBar.this.activity.resumePlayback();
                // After resuming, a skip also reports a status event with value 0 through the
                // activity's event handler.
                RewardSwiperBar.this.activity.getEventHandler().reportStatusEvent(
                        decrypt_string.decrypt(new int[]{
                                40522, 56, 47, 61, 43, 56, 46, 21, 56, 47, 62, 43, 35, 36, 21, 46, 35, 43, 38, 37, 45, 21, 36, 47, 50, 62
                        }),
                        0,
                        decrypt_string.decrypt(new int[]{
                                41225})
                );
            }
        });
    }

    @Override
    public boolean isRewardMode() {
        return true;
    }
}
