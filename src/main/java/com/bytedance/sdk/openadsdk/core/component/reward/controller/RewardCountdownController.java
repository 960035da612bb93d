/*
 * Runs a reward-ad screen on a RewardPlayableLayout, turning played seconds into countdown text,
 * skip and close state, and completion signals. loadSettings fills requiredSeconds and
 * skipSeconds. getCountdownDelay, getProgressTarget, showCountdown and updateCountdown then
 * compare those values with getPlayedSeconds. The lifecycle overrides pass pause, resume and
 * destroy to both the shared ComponentInfo and the layout. createLayout must run before them,
 * because rewardLayout is read without null checks and is often cast straight to
 * RewardPlayableLayout.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardPlayableLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardDialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer.Result2;
import com.bytedance.sdk.openadsdk.core.interact.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.ugeno.component.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RewardCountdownController extends RewardBaseController {

    /**
     * Seconds of play needed before the countdown ends. It stays 0 until loadSettings runs, and
     * while it is 0 getCountdownDelay and getProgressTarget both return 0.
     */
    int requiredSeconds = 0;
    /**
     * Seconds of play after which the skip or close state opens. loadSettings sets it from
     * AdTypeResolver.getStyleType.
     */
    int skipSeconds = 0;

    /**
     * Handed to the layout in createLayout, so the pause, resume and finish calls made here act on
     * the same object the layout uses.
     */
    private ComponentInfo componentInfo;

    public RewardCountdownController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
        componentInfo = new ComponentInfo(adModel);
        componentInfo.setEnabled(true);
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public boolean isRewardEnabled() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean supportsEndCard() {
        return false;
    }

    /**
     * Allowed only when the render type is 1 and the feature config is enabled for this model.
     */
    public static boolean canShow(AdModel adModel) {
        return adModel.getRenderType() == 1 && AdFeatureConfig.isEnabled(adModel);
    }

    @Override
    public void onPause(boolean onlyPauseMedia) {
        super.onPause(onlyPauseMedia);
        componentInfo.pause();
        // Only a RewardPlayableLayout has its own pause; any other layout type is left as it is.
        if (rewardLayout instanceof RewardPlayableLayout) {
            ((RewardPlayableLayout) rewardLayout).pause();
        }
    }

    @Override
    public void onResume(boolean onlyPlayMedia) {
        super.onResume(onlyPlayMedia);
        if (rewardLayout instanceof RewardPlayableLayout) {
            // ComponentInfo resumes only for interactive layouts, taking a snapshot of the
            // layout's current interaction count from its AtomicInteger.
            if (((RewardPlayableLayout) rewardLayout).isInteractive()) {
                final AtomicInteger interactionType = ((RewardPlayableLayout) rewardLayout).getInteractionCount();
                componentInfo.resume(interactionType.get());
            }
            ((RewardPlayableLayout) rewardLayout).resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finish is recorded only for interactive playable layouts, but release runs for any
        // layout, so rewardLayout must be non-null by destroy.
        if (rewardLayout instanceof RewardPlayableLayout && ((RewardPlayableLayout) rewardLayout).isInteractive()) {
            componentInfo.finish();
        }
        rewardLayout.release();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public int getStyle() {
        return getStyleType(adModel);
    }

    public static int getStyleType(AdModel adModel) {
        // Style 6 when skipping is enabled in settings, otherwise 7.
        return AdSettings3.isSkipEnabled(adModel) ? 6 : 7;
    }

    @Override
    public void refreshControls() {
        rewardLayout.setInfoVisibility(View.VISIBLE);

        bottomBar.setShowBack(true);

        if (AdTypeResolver.isInteractive(adModel)) {
            bottomBar.setShowSound(true);
        }

        // Template and interactive ads never show dislike; other ads follow the model's own flag.
        if (AdTypeResolver.isTemplateType(adModel) || AdTypeResolver.isInteractive(adModel)) {
            bottomBar.setShowDislike(false);
        } else {
            bottomBar.setShowDislike(adModel.isDislikeEnabled());
        }

        // With skipping enabled, the bar shows the played time followed by text chosen by the
        // finished flag; without it, the info is cleared and sound is hidden.
        if (AdSettings3.isSkipEnabled(adModel)) {
            bottomBar.setVisible(true);
            bottomBar.setShowSound(true);
            bottomBar.setEndCardInfo(finished, getPlayedTime() + decrypt_string.decrypt(new int[]{50099, 192}) + (finished ? decrypt_string.decrypt(new int[]{48160, 124974, 126927, 74918, 126966, 124278, 126609}) : decrypt_string.decrypt(new int[]{1200})), null, true, true);
        } else {
            bottomBar.setShowSound(false);
            bottomBar.setEndCardInfo(false, null, null, true, true);
        }
    }

    @Override
    public void onVideoComplete(boolean hasRewarded) {
        super.onVideoComplete(hasRewarded);
        if (AdTypeResolver.isInteractive(adModel)) {
            ((RewardPlayableLayout) rewardLayout).onVideoComplete(hasRewarded);
        }
    }

    @Override
    public boolean canClose() {
        // Closing is refused once any time has played. At zero played time, template ads first
        // zero the layout's remaining seconds.
        if (getPlayedTime() > 0) {
            return false;
        }
        if (AdTypeResolver.isTemplateType(adModel)) {
            ((RewardPlayableLayout) rewardLayout).setRemainingSeconds(0);
        }
        return true;
    }

    @Override
    protected int getCountdownDelay(boolean calculate) {
        // Returns 0 once the reward is completed and the feature is enabled. Template and
        // interactive ads count the full requirement; others are capped at 27 seconds. Example:
        // requiredSeconds 40 and 10 seconds played give 30 for a template ad, but min(40, 27) - 10
        // = 17 for others.
        if (!rewardState.isCompleted() || !AdFeatureConfig.isEnabled(adModel)) {
            if (requiredSeconds == 0) {
                return 0;
            }
            if (AdTypeResolver.isTemplateType(adModel) || AdTypeResolver.isInteractive(adModel)) {
                return Math.max(requiredSeconds - getPlayedSeconds(), 0);
            }
            return Math.max(Math.min(requiredSeconds, 27) - getPlayedSeconds(), 0);
        }
        return 0;
    }

    @Override
    protected int getProgressTarget() {
        if (!rewardState.isCompleted() || !AdFeatureConfig.isEnabled(adModel)) {
            if (requiredSeconds == 0) {
                return 0;
            }
            if (AdTypeResolver.isTemplateType(adModel) || AdTypeResolver.isInteractive(adModel)) {
                return Math.max(requiredSeconds - getPlayedSeconds(), 0);
            }
            // Non-template ads scale the requirement by the model's percent before the 27-second
            // cap. Example: 40 seconds at 50 gives 20.0, then 20 - 5 played = 15. The 100f divisor
            // keeps the fraction until the int cast.
            final int tp = adModel.getScalePercent();
            return Math.max((int) Math.min(requiredSeconds * tp / 100f, 27) - getPlayedSeconds(), 0);
        }
        return 0;
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
        // The playable is preloaded before the timing values are read.
        PlayableManager.getInstance().preload(adModel);
        // Template and interactive ads default to 30 seconds, and a config JSON key overrides that
        // when present. optInt falls back to 30 if the key is missing or not numeric. Other ads
        // use the video duration.
        if (AdTypeResolver.isTemplateType(adModel) || AdTypeResolver.isInteractive(adModel)) {
            final DynamicTemplate p = adModel.getDynamicTemplate();
            requiredSeconds = 30;
            if (p != null) {
                final JSONObject json = p.getConfig();
                if (json != null) {
                    requiredSeconds = json.optInt(decrypt_string.decrypt(new int[]{34093, 95, 72, 90, 76, 95, 73, 114, 89, 68, 64,
                            72}), 30);
                }
            }
        } else {
            requiredSeconds = AdTypeResolver.getVideoDuration(adModel);
        }
        skipSeconds = AdTypeResolver.getStyleType(adModel);
    }

    @Override
    public View createContentView() {
        // A plain full-size FrameLayout with a fixed id is the content root.
        final FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(2114387959);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    protected void showCountdown() {
        // The bar keeps its space but is hidden (invisible) while the playable shows.
        bottomBar.setVisible(false);
        // Marks the layout as showing the playable while the bar is hidden.
        rewardLayout.setPlayableShown(true);
        // Seeds the layout's remaining seconds so its display starts in step with the controller.
        // The max keeps the value at 0 when play has already passed the requirement.
        if (AdTypeResolver.isTemplateType(adModel) || AdTypeResolver.isInteractive(adModel)) {
            ((RewardPlayableLayout) rewardLayout).setRemainingSeconds(Math.max(0, requiredSeconds - getPlayedSeconds()));
        }

        // Updates the activity's close state, then restarts the timer so updateCountdown ticks
        // from here.
        activity.updateCloseState(true, true);
        refreshTimer();
    }

    @Override
    public RewardBaseLayout createLayout(boolean isHorizontal) {
        // The layout receives the same ComponentInfo and bottomBar, so changes made by the
        // controller show up in the layout.
        rewardLayout = new RewardPlayableLayout(activity, adModel, isHorizontal, componentInfo, bottomBar);
        return rewardLayout;
    }

    @Override
    public Result2 showRewardAction(RewardEndCardListener listener) {
        // Playback and the timer stop before the dialog appears, so played seconds don't grow
        // while it is open.
        activity.pausePlayback();
        activity.stopTimer();
        TipRenderer dialog = new RewardDialogAction(activity, adModel);
        dialog.setRewardCount(rewardState.getRewardInfo());
        dialog.setTitle(getRewardTip());
        return dialog.prepareResult(new RewardEndCardListener() {
            @Override
            public void onComplete() {
                // The caller's listener is told first. An interactive layout may then take over
                // completion; when handleCompletion returns true, playback stays paused.
                if (listener != null) {
                    listener.onComplete();
                }
                if (AdTypeResolver.isInteractive(adModel)) {
                    if (((RewardPlayableLayout) rewardLayout).handleCompletion()) {
                        return;
                    }
                }
                activity.resumePlayback();
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();
    }

    @Override
    public void pauseVideo() {
        // While an interactive layout is playing, it is deactivated instead of the video being
        // paused.
        if (AdTypeResolver.isInteractive(adModel) && ((RewardPlayableLayout) rewardLayout).isPlaying()) {
            ((RewardPlayableLayout) rewardLayout).setActive(false);
        } else {
            super.pauseVideo();
        }
    }

    @Override
    protected void updateCountdown() {
        int playedSeconds = getPlayedSeconds();
        // Remaining seconds are clamped at 0. Example: 30 required and 32 played gives 0.
        int remainingSeconds = Math.max(0, requiredSeconds - playedSeconds);

        if (!rewardState.isCompleted()) {
            final String defaultText = decrypt_string.decrypt(new int[]{45474});
            // Once the requirement is met, onRewardReached is called on every tick until
            // rewardState reports completion.
            if (playedSeconds >= requiredSeconds) {
                if (AdSettings3.isSkipEnabled(adModel)) {
                    bottomBar.setEndCardInfo(finished, finished ? decrypt_string.decrypt(new int[]{23028, 115058, 68130, 80868, 68459}) : defaultText, null, true, true);
                } else {
                    bottomBar.setEndCardInfo(false, null, null, true, true);
                }
                activity.onRewardReached();
            } else if (skipSeconds >= requiredSeconds) {
                bottomBar.setEndCardInfo(false, String.valueOf(remainingSeconds), null, false, false);
            } else {
                if (AdSettings3.isSkipEnabled(adModel)) {
                    // Remaining seconds plus text chosen by finished; the fourth argument becomes
                    // true once played seconds reach skipSeconds.
                    bottomBar.setEndCardInfo(finished, remainingSeconds + decrypt_string.decrypt(new int[]{23915, 24}) + (finished ? decrypt_string.decrypt(new int[]{22124, 66146, 66947, 118506, 67002, 69434, 66781}) : defaultText), null, skipSeconds <= playedSeconds, true);
                } else if (AdTypeResolver.isTemplateType(adModel) || AdTypeResolver.isInteractive(adModel)) {
                    if (playedSeconds >= skipSeconds) {
                        bottomBar.setEndCardInfo(false, null, null, true, true);
                    }
                } else {
                    // The label changes at the skip threshold. Before it, the label counts the
                    // seconds left to skip: skip 5 with 2 played gives 3.
                    if (playedSeconds >= skipSeconds) {
                        bottomBar.setEndCardInfo(false, String.valueOf(remainingSeconds), decrypt_string.decrypt(new int[]{37354, 72729, 73261}), false, true);
                    } else {
                        bottomBar.setEndCardInfo(false, String.valueOf(remainingSeconds), (skipSeconds - playedSeconds) + decrypt_string.decrypt(new int[]{2611, 64, 89661, 88540, 100288, 99828}), false, false);
                    }
                }
            }
        }

        // These steps run even after completion, so the top bar and template display keep
        // updating.
        activity.setTopBarVisibility(View.VISIBLE);
        if (AdTypeResolver.isTemplateType(adModel)) {
            ((RewardPlayableLayout) rewardLayout).setRemainingSeconds(remainingSeconds);
        }

        // The finished hook fires on every tick where remaining is 0, not only the first one.
        if (remainingSeconds == 0 && rewardLayout instanceof RewardPlayableLayout) {
            ((RewardPlayableLayout) rewardLayout).onCountdownFinished();
        }
    }
}
