/*
 * Runs a reward-ad screen with an end card: it builds the content view and a RewardEndCardLayout,
 * toggles the controls, and handles reward verification. onShow saves progress to tracking info
 * and to up to three bridge hosts. It may then pause playback and show a RewardGuideDialog, whose
 * confirm path goes through an AdClickHandler that dismisses the dialog. Live ads go instead
 * through checkEndCard, which drives the layout countdown and fires a claim click when the delay
 * has passed. Reward state arrives through onActivityResult and through a verify call made in
 * onPause. Both report to the end card's JS bridge via sendRewardStatus.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdResponse;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardEndCardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.RewardGuideDialog;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdTrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings2.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardEndCardController extends RewardBaseController {

    private RewardGuideDialog endCardDialog;
    private AdClickHandler clickHandler;

    /**
     * Set once checkEndCard reaches a final state, so later onShow calls don't repeat the check.
     */
    protected boolean endCardShown = false;
    /**
     * Atomic flag that is true from just before the guide dialog is built until it is cancelled;
     * isDialogShowing reads it.
     */
    protected final AtomicBoolean dialogShowing = new AtomicBoolean(false);
    /**
     * Set only in onActivityResult; once true it makes canFinish succeed and makes later results
     * be ignored.
     */
    private boolean rewarded;

    public RewardEndCardController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public boolean isRewardEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        // isRewardEnabled is always true here, so full screen depends only on screen mode 1.
        return isRewardEnabled() && adModel.getScreenMode() == 1;
    }

    @Override
    public boolean supportsEndCard() {
        return true;
    }

    @Override
    protected boolean isEnhancedMode() {
        return true;
    }

    public static boolean canShow(AdModel adModel) {
        return ClickReportUtils.isEligible(adModel);
    }

    @Override
    public void refreshControls() {
        // Playable ads hide dislike, sound, title, info and button; other ads show all of them.
        if (isPlayable()) {
            bottomBar.setShowDislike(false);

            bottomBar.setShowSound(false);

            rewardLayout.setTitleVisibility(View.GONE);

            rewardLayout.setInfoVisibility(View.GONE);

            rewardLayout.setButtonVisibility(View.GONE);
        } else {
            boolean xcEnabled = adModel.isDislikeEnabled();
            bottomBar.setShowDislike(xcEnabled);
            bottomBar.setShowSound(true);

            rewardLayout.setTitleVisibility(View.VISIBLE);
            rewardLayout.setInfoVisibility(View.VISIBLE);
            rewardLayout.setButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView() {
        if (layoutMode == 2) {
            return RewardResources.createLandscapeView(activity);
        } else {
            return RewardResources.createPortraitView(activity);
        }
    }

    @Override
    public RewardBaseLayout createLayout(boolean isHorizontal) {
        rewardLayout = new RewardEndCardLayout(activity, adModel, isHorizontal);
        return rewardLayout;
    }

    @Override
    public void onVideoStart() {
        // Every control is shown again when the video starts, whatever the playable state.
        super.onVideoStart();

        boolean xcEnabled = adModel.isDislikeEnabled();
        bottomBar.setShowDislike(xcEnabled);
        bottomBar.setShowSound(true);

        rewardLayout.setTitleVisibility(View.VISIBLE);

        rewardLayout.setInfoVisibility(View.VISIBLE);

        rewardLayout.setButtonVisibility(View.VISIBLE);
    }

    @Override
    public boolean canFinish() {
        // Checks run in order: rewarded allows finishing, a live ad blocks it, and otherwise
        // DisplayConfig decides. The double negation leaves the value unchanged.
        if (rewarded) {
            return true;
        }
        if (LiveManager.getInstance().isLiveAd(adModel)) {
            return false;
        }
        return !!DisplayConfig.isAllowed(adModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!DisplayConfig.isAllowed(adModel)) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Request code 1 needs extras, and is skipped once rewarded.
                if (data == null || data.getExtras() == null) return;
                if (rewarded) return;
                final Bundle bundle = data.getExtras();
                final long returnedValue = bundle.getLong(decrypt_string.decrypt(new int[]{44890, 57, 41, 48, 116, 40, 63, 45, 59, 40, 62, 5, 57, 53,
                        47, 52, 46, 62, 53, 45, 52, 5, 62, 47, 40, 59, 46, 51, 53, 52, 5, 55, 41}));
                // Watch duration is played time minus the returned value: 20 played and 5 returned
                // gives 15. A value of 0 or less grants the reward locally and resets the progress
                // views to 0; otherwise the duration goes to the end card.
                int watchDuration = (int) (getPlayedTime() - returnedValue);
                activity.reportWatchDuration(watchDuration, false);
                if (returnedValue <= 0) {
                    sendRewardStatus(true);
                    updateProgressViews(0);
                    rewarded = true;
                } else {
                    reportReward(watchDuration);
                }
        }
    }

    private void reportReward(long watchDuration) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{52195, 144, 139, 140, 148, 183, 138, 142, 134}), watchDuration);
            // The event is dropped when the end card is missing or not ready.
            if (endCardView != null && endCardView.isReady()) {
                endCardView.sendEventToJs(decrypt_string.decrypt(new int[]{14721, 243, 228, 246, 224, 243, 229, 200, 239, 239, 228, 243, 205,
                        232, 247, 228, 210, 233, 238, 246, 213, 232, 236, 228}), jsonObject);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause(boolean onlyPauseMedia) {
        super.onPause(onlyPauseMedia);

        // Verification runs only when a stored boolean flag, false by default, is set, display is
        // allowed, and the whole screen pauses rather than only the media.
        boolean fullUploadEnabled = ConfigManager.getStore().getBoolean(decrypt_string.decrypt(new int[]{15316, 189, 167, 139, 166, 177, 163, 181, 166, 176, 139, 176, 177,
                177, 164, 139, 184, 189, 186, 191, 139, 160, 187, 139, 184, 189, 162, 177}), false);
        if (!fullUploadEnabled) {
            return;
        }

        if (!DisplayConfig.isAllowed(adModel)) {
            return;
        }
        if (onlyPauseMedia) {
            return;
        }

        final JSONObject params = buildRewardParams();

        // An error reports invalid. A success with null data reports nothing. A valid result also
        // tells the activity the reward is verified.
        AdSdkContext.getAdCallbacks().verifyReward(params, new AdCallbacks.RewardVerifyCallback() {
            @Override
            public void onError(int code, String msg) {
                sendRewardStatus(false);
            }

            @Override
            public void onSuccess(AdResponse.RewardResult result) {
                if (result.data == null) {
                    return;
                }
                boolean rewardValid = result.data.isValid();
                sendRewardStatus(rewardValid);
                if (rewardValid) {
                    activity.onRewardVerified(0);
                }
            }
        });
    }

    private void sendRewardStatus(boolean valid) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{31034, 73, 82, 85, 77, 105, 81, 83, 74}), valid);
            // The JSON is built first, but nothing is sent when endCardView is null.
            if (endCardView == null) {
                return;
            }
            endCardView.sendEventToJs(decrypt_string.decrypt(new int[]{57564, 175, 180, 179, 171, 143, 183, 181, 172, 149, 178, 144, 181,
                    170, 185, 143, 191, 185, 178, 185}), jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private JSONObject buildRewardParams() {
        // The same key reads a value from the tracking extra JSON and writes it into params, so
        // the value is copied under its own name.
        final String key = decrypt_string.decrypt(new int[]{25470, 10, 17, 21, 27, 16});
        final JSONObject params = new JSONObject();

        final AdTrackingInfo trackingInfo = adModel.getTrackingInfo();
        // Returns empty params when tracking info is missing or its extra is empty or unparsable.
        // If a put fails, the entries added so far are returned.
        if (trackingInfo == null) {
            return params;
        }
        final String extra = trackingInfo.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return params;
        }

        String extraValue;
        try {
            extraValue = new JSONObject(extra).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }

        try {
            params.put(decrypt_string.decrypt(new int[]{3184, 2, 21, 1, 47, 25, 20}), trackingInfo.getRoomId());
            params.put(key, extraValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }

        try {
            // A constant pair is added last; if this put fails, the earlier entries are still
            // returned.
            params.put(decrypt_string.decrypt(new int[]{5769, 232, 234, 253, 224, 230, 231}),
                    decrypt_string.decrypt(new int[]{7401, 152, 156, 140, 155, 144, 182, 139, 134, 145}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Progress is saved on every show before the ready check. endCardView is dereferenced here
        // without a null check.
        saveProgress();
        if (endCardView.isReady()) {
            return;
        }

        // Live ads take the countdown path and never get the guide dialog.
        if (LiveManager.getInstance().isLiveAd(adModel)) {
            checkEndCard();
            return;
        }

        if (!DisplayConfig.isEnabled(adModel)) {
            return;
        }

        // At most one guide dialog is created per controller, and a stored flag or show type 1
        // suppresses it entirely.
        if (endCardDialog != null) {
            return;
        }
        if (ConfigManager.getStore().getBoolean(decrypt_string.decrypt(new int[]{22871, 62, 36, 8, 37, 50, 32, 54, 37, 51, 8, 51, 50, 50, 39, 8, 59,
                62, 57, 60, 8, 35, 56, 8, 59, 62, 33, 50}), false)) {
            return;
        }
        if (DisplayConfig.getShowType(adModel) == 1) {
            return;
        }

        // Waits until elapsed play reaches the delay in milliseconds: a 5-second delay needs 5000.
        // Until then a later onShow has to retry.
        if (playTimer.getElapsedMillis() < DisplayConfig.getDelay(adModel) * 1000L) {
            return;
        }

        dialogShowing.set(true);
        // Playback is paused only when the timer is running.
        if (playTimer != null && playTimer.isRunning()) {
            activity.pausePlayback();
        }

        // Cancel dismisses, resumes playback and clears the flag. Confirm merges a flag into the
        // report extras and sends a click with no view, and the handler's override then dismisses
        // the dialog.
        endCardDialog = new RewardGuideDialog(activity, adModel, new RewardGuideDialog.Callback() {
            @Override
            public void onCancel(Dialog dialog) {
                endCardDialog.dismiss();
                activity.resumePlayback();
                dialogShowing.set(false);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                if (clickHandler != null) {
                    final Map<String, Object> extra = new HashMap<>();
                    extra.put(decrypt_string.decrypt(new int[]{49419, 98, 120, 84, 106, 126, 127, 100, 84, 104, 103, 98,
                            104, 96}), true);
                    clickHandler.getHandler(BaseReportTask.class).mergeExtra(extra);
                    clickHandler.onClick(null, new TouchInfo2());
                }
            }
        });

        // Built after the dialog, but the callback reads the field at click time and the dialog is
        // shown only afterwards. Its report task is handed to the activity.
        clickHandler = new AdClickHandler(activity, adModel, clickConfig, 7) {
            @Override
            public void onClick(View v, TouchInfo2 touchInfo) {
                super.onClick(v, touchInfo);
                endCardDialog.dismiss();
            }
        };
        activity.setReportTask(clickHandler.getHandler(ExtraReportTask.class));
        endCardDialog.setClickHandler(clickHandler);
        // The dialog is not shown once the activity is finishing.
        if (!activity.isFinishing()) {
            endCardDialog.show();
        }
    }

    @Override
    public boolean isDialogShowing() {
        return dialogShowing.get();
    }

    private void checkEndCard() {
        if (endCardShown) {
            return;
        }
        if (bridgeHost == null) {
            return;
        }
        // When the bridge host's context is finished, the countdown is hidden and the check is
        // marked done.
        if (bridgeHost.getHandler(BaseAdHandler.class).getContext().isFinished()) {
            endCardShown = true;
            updateCountdown(View.GONE, 0);
            return;
        }

        if (!DisplayConfig.isEnabled(adModel)) {
            return;
        }

        final int required = DisplayConfig.getShowType(adModel);
        // Play mode 2 shows the countdown with -1 before the show-type check.
        if (adModel.getPlayMode() == 2) {
            updateCountdown(0, -1);
        }
        if (required != 3) {
            return;
        }

        // Only show type 3 counts down. Remaining whole seconds use integer division: a 10-second
        // delay with 3500 ms elapsed gives 6500 / 1000 = 6.
        final long deadline = DisplayConfig.getDelay(adModel) * 1000L;
        boolean satisfied = playTimer.getElapsedMillis() >= deadline;
        if (satisfied) {
            updateCountdown(View.GONE, 0);
            notifyRewardClaimed();
            endCardShown = true;
        } else {
            updateCountdown(0, (int) ((deadline - playTimer.getElapsedMillis()) / 1000L));
        }
    }

    /**
     * Does nothing unless the layout exists and is a RewardEndCardLayout.
     */
    private void updateCountdown(int visibility, int count) {
        if (rewardLayout == null) {
            return;
        }
        if (!(rewardLayout instanceof RewardEndCardLayout)) {
            return;
        }
        ((RewardEndCardLayout) rewardLayout).setCountdown(visibility, count);
    }

    /**
     * Merges a flag into the bridge host's report extras and sends it a click with no view.
     */
    private void notifyRewardClaimed() {
        if (bridgeHost == null) {
            return;
        }
        final Map<String, Object> extra = new HashMap<>();
        extra.put(decrypt_string.decrypt(new int[]{14776, 209, 203, 231, 217, 205, 204, 215, 231, 219, 212, 209, 219, 211}), true);
        bridgeHost.getHandler(BaseReportTask.class).mergeExtra(extra);
        bridgeHost.onClick(null, new TouchInfo2());
    }

    public void saveProgress() {
        if (!DisplayConfig.isEnabled(adModel)) {
            return;
        }
        final AdTrackingInfo trackingInfo = adModel.getTrackingInfo();
        // Live ads continue without tracking info so the progress views still update.
        if (trackingInfo == null && !LiveManager.getInstance().isLiveAd(adModel)) {
            return;
        }
        final int playedTime = getPlayedTime();
        if (trackingInfo != null) {
            trackingInfo.setProgress(playedTime);
        }
        updateProgressViews(playedTime);
    }

    /**
     * Each of the three hosts that is present gets the same played time.
     */
    private void updateProgressViews(int playedTime) {
        if (bridgeHost != null) {
            bridgeHost.getHandler(BaseAdHandler.class).updateProgress((long) playedTime);
        }
        if (secondaryHost != null) {
            secondaryHost.getHandler(BaseAdHandler.class).updateProgress((long) playedTime);
        }
        if (tertiaryHost != null) {
            tertiaryHost.getHandler(BaseAdHandler.class).updateProgress((long) playedTime);
        }
    }

    @Override
    public int getStyle() {
        return getStyleType(adModel);
    }

    public static int getStyleType(AdModel adModel) {
        // The end card style is always 2, whatever the model.
        return 2;
    }
}
