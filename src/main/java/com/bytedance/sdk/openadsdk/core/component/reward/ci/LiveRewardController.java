/*
 * Runs the reward-ad screen for live-stream ads inside TTBaseVideoActivity, building on
 * RewardBaseController. The static canShow() is the gate checked before this controller is used.
 * The constructor records whether LiveManager reports live status 1, createLayout() supplies a
 * LiveRewardLayout, and showLayout() adjusts the activity's chrome and logs a click event. When a
 * result arrives, onActivityResult() either finishes the activity at once or shows the end card
 * and closes it two seconds later. The closed flag is shared by that delayed close and by the
 * countdown reaching zero, so only the first of those two paths runs the close.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ci;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.LiveRewardPlayCap;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class LiveRewardController extends RewardBaseController {
    /**
     * Set by closeOnce(); once it is true, later calls to closeOnce() return without hiding the
     * end card or finishing again.
     */
    boolean closed = false;
    /**
     * True when LiveManager reported live status 1 for this ad at construction; only
     * onActivityResult() reads it, to decide whether an action code of 1 ends the screen at once.
     */
    private boolean jq = false;

    public LiveRewardController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
        this.jq = LiveManager.getInstance().getLiveStatus(adModel) == 1;
    }

    /**
     * Returns true only for an ad that LiveManager treats as live and for which checkAction()
     * returns 0; a non-live ad or any other result means this screen is not used.
     */
    public static boolean canShow(Context context, AdModel adModel) {
        if (!LiveManager.getInstance().isLiveAd(adModel)) {
            return false;
        }

        // Duration in milliseconds. The resolver's value is multiplied by 1000, so 15 becomes
        // 15000. If that value is not positive, the video info's duration (a double) is scaled
        // instead. With neither source the value stays 0, which keeps the cap below at most 0.
        long videoDuration = 0L;
        if (AdTypeResolver.getVideoDuration(adModel) > 0) {
            videoDuration = AdTypeResolver.getVideoDuration(adModel) * 1000L;
        } else {
            if (adModel.getVideoInfo() != null) {
                videoDuration = (long) (adModel.getVideoInfo().getDuration() * 1000.0);
            }
        }
        // The cap is the smaller of LiveRewardPlayCap.getMaxPlayMillis() and a share of the video length, with tp() read as a
        // percentage; a 30000 ms video with tp() of 50 gives 15000 ms, unless LiveRewardPlayCap.getMaxPlayMillis() is lower.
        long playDuration = Math.min(LiveRewardPlayCap.getMaxPlayMillis(), (long) (videoDuration * (adModel.getScalePercent() / 100.0f)));
        // Three entries go to checkAction(): the computed cap, a fixed string value, and the ad's
        // live status. The status is read again here because this static method has no instance
        // and so cannot use jq.
        Map<String, Object> extraParam = new HashMap<>(3);
        extraParam.put(decrypt_string.decrypt(new int[]{3983, 253, 234, 248, 238, 253, 235, 208, 236, 224, 250, 225, 251, 235, 224, 248, 225}), playDuration);
        extraParam.put(decrypt_string.decrypt(new int[]{50201, 124, 111, 124, 119, 109, 70, 109, 120, 126}), decrypt_string.decrypt(new int[]{11474, 160, 183, 165, 179, 160, 182, 183, 182, 141, 164, 187, 182, 183, 189}));
        extraParam.put(decrypt_string.decrypt(new int[]{43685, 215, 192, 210, 196, 215, 193, 250, 201, 204, 211, 192, 250, 214, 198, 192, 203, 192}), LiveManager.getInstance().getLiveStatus(adModel));

        return LiveManager.getInstance().checkAction(context, adModel, extraParam) == 0;
    }

    @Override
    public RewardLayout createLayout(boolean isFullscreen) {
        // The layout is kept in rewardLayout so that setEndCardVisible() can cast it back to LiveRewardLayout.
        this.rewardLayout = new LiveRewardLayout(activity, adModel, isFullscreen);
        return this.rewardLayout;
    }

    @Override
    protected void showLayout() {
        // Before the event is logged, the skip button is updated, the layout content is shown, the
        // bottom bar is hidden and the bottom tip is disabled.
        activity.updateSkipButton(true, true);
        rewardLayout.showContent(true);
        bottomBar.setVisible(false);
        bottomTip.setEnabled(false, false);

        int screenWidthDp = ViewUtils.getDensityDpi(AdSdkContext.getContext());
        float screenWidthPx = ViewUtils.getDensity(AdSdkContext.getContext());
        float screenHeightPx = ViewUtils.getScaledDensity(AdSdkContext.getContext());
        // Most builder fields are set to -1, and layout to -1024. Count is 1 when AdSdkManager
        // reports enabled and 2 otherwise. Mode, ratio and volume receive the density dpi, density
        // and scaled density read just above.
        AdConfig config = new AdConfig.Builder()
                .setDensity(-1f)
                .setCornerRadius(-1f)
                .setThreshold(-1f)
                .setAlpha(-1f)
                .setTimeoutMillis(-1L)
                .setCacheDuration(-1L)
                .setMaxCount(-1)
                .setMinCount(-1)
                .setLayout(-1024)
                .setCount(AdSdkManager.getInstance().isEnabled() ? 1 : 2)
                .setMode(screenWidthDp)
                .setRatio(screenWidthPx)
                .setVolume(screenHeightPx)
                .build();
        // Logs a click event for this ad with the config above, initTag and the activity's
        // tracking parameters.
        AdEventLogger.logClickEvent(
                decrypt_string.decrypt(new int[]{47132, 127, 112, 117, 127, 119}),
                adModel,
                config,
                initTag,
                true,
                activity.getTrackUrlParams(),
                -1,
                false
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.debug(decrypt_string.decrypt(new int[]{62522, 72, 95, 77, 91, 72, 94, 123, 79, 78, 82, 124, 86, 91, 93}), decrypt_string.decrypt(new int[]{3207, 245, 226, 246, 167, 228, 232, 227, 226, 167, 186, 167}) + requestCode);
        
        // Only request code 1 is handled further; any other code, and a result without data or
        // extras, finishes the activity without showing the end card.
        if (requestCode != 1) {
            activity.finish();
            return;
        }

        if (data == null || data.getExtras() == null) {
            activity.finish();
            return;
        }

        // getLong() yields 0 when the key is absent, so a missing value takes the end-card path
        // below, while any positive value finishes the activity at once in the else branch.
        long rewardTime = data.getExtras().getLong(decrypt_string.decrypt(new int[]{43096, 59, 43, 50, 118, 42, 61, 47, 57, 42, 60, 7, 59, 55, 45, 54, 44, 60, 55, 47, 54, 7, 60, 45, 42, 57, 44, 49, 55, 54, 7, 53, 43}));
        LogUtils.debug(decrypt_string.decrypt(new int[]{62522, 72, 95, 77, 91, 72, 94, 123, 79, 78, 82, 124, 86, 91, 93}), decrypt_string.decrypt(new int[]{16685, 95, 72, 90, 13, 65, 68, 91, 13, 78, 73, 13, 16, 13}) + rewardTime);
        if (rewardTime <= 0) {
            int liveAdAction = data.getExtras().getInt(decrypt_string.decrypt(new int[]{16596, 183, 167, 190, 250, 166, 177, 163, 181, 166, 176, 139, 181, 161, 160, 188, 139, 167, 160, 181, 160, 161, 167}), 0);
            LogUtils.debug(decrypt_string.decrypt(new int[]{62522, 72, 95, 77, 91, 72, 94, 123, 79, 78, 82, 124, 86, 91, 93}), decrypt_string.decrypt(new int[]{108, 30, 9, 27, 76, 13, 25, 24, 76, 31, 24, 13, 24, 25, 31, 76, 81, 76}) + liveAdAction);
            LogUtils.debug(decrypt_string.decrypt(new int[]{62522, 72, 95, 77, 91, 72, 94, 123, 79, 78, 82, 124, 86, 91, 93}), decrypt_string.decrypt(new int[]{50504, 58, 45, 63, 104, 41, 61, 60, 104, 59, 43, 45, 38, 45, 104, 117, 104}) + jq);
            // The screen ends at once only when both hold: jq true and action 1 finishes
            // immediately, whereas jq false with action 1, or jq true with action 0, still shows
            // the end card.
            if (jq && liveAdAction == 1) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{62522, 72, 95, 77, 91, 72, 94, 123, 79, 78, 82, 124, 86, 91, 93}), decrypt_string.decrypt(new int[]{9483, 121, 110, 124, 43, 101, 100, 43, 109, 98, 101, 43, 106, 126, 127, 99}));
                activity.finish();
                return;
            }
            LogUtils.info(decrypt_string.decrypt(new int[]{62522, 72, 95, 77, 91, 72, 94, 123, 79, 78, 82, 124, 86, 91, 93}), decrypt_string.decrypt(new int[]{35228, 234, 249, 238, 245, 250, 229, 188, 238, 249, 235, 178, 178, 178, 178}));
            // Shows the top bar and the end card, then schedules closeOnce() 2000 ms later on the
            // activity's handler.
            activity.setTopBarVisibility(View.VISIBLE);
            setEndCardVisible(true);
            // Both this delayed close and onCountdownTick(0) go through closeOnce(), whose guard makes sure only the
            // first caller deactivates the layout and finishes.
            activity.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeOnce();
                }
            }, 2000L);
        } else {
            activity.finish();
        }
    }

    @Override
    protected void onCountdownTick(int i) {
        super.onCountdownTick(i);
        // At a tick of 0 the screen closes through the same guarded path as the delayed close in
        // onActivityResult().
        if (i == 0) {
            closeOnce();
        }
    }

    @Override
    public View createContentView() {
        // A plain FrameLayout with a fixed id that fills its parent serves as the content view.
        FrameLayout fl = new FrameLayout(activity);
        fl.setId(2114387959);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(layoutParams);
        return fl;
    }

    // Closes the activity only once
    private void closeOnce() {
        if (closed) return;
        closed = true;
        // The end card is hidden before finish() is called, but the hide itself is handed to
        // ThreadUtils2.runOnMainThread().
        setEndCardVisible(false);
        activity.finish();
    }

    private void setEndCardVisible(boolean active) {
        // This also returns when rewardLayout is null, since instanceof is false for null.
        if (!(rewardLayout instanceof LiveRewardLayout)) {
            return;
        }
        // The view change runs on the main thread. rewardLayout is checked for null again inside
        // the Runnable, because the field is read when the Runnable runs rather than when it was
        // posted.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rewardLayout == null) return;
                LiveRewardLayout liveLayout = (LiveRewardLayout) rewardLayout;
                if (active) {
                    liveLayout.showEndCard();
                } else {
                    liveLayout.hideEndCard();
                }
            }
        });
    }

    @Override
    public int getControllerType() {
        // Delegates to the static controllerTypeOf(), so the type can also be obtained without an
        // instance.
        return controllerTypeOf(adModel);
    }

    public static int controllerTypeOf(AdModel adModel) {
        // Returns 9 for every ad; adModel is not read.
        return 9;
    }

    ////////////// 以下为空实现

    @Override
    protected void updateCountdown() {
    }

    @Override
    public boolean hasEndCard() {
        // Reports false to the base class; on this screen the end card is shown and hidden only
        // through setEndCardVisible().
        return false;
    }

    @Override
    public boolean supportsReplay() {
        // Replay is reported as unavailable for this screen.
        return false;
    }

    @Override
    public boolean isSkipEnabled() {
        // Skipping is reported as disabled, regardless of the skip-button update made in
        // showLayout().
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        // The base countdown is reported as disabled, and updateCountdown() above does nothing.
        return false;
    }
}
