/*
 * Drives the reward-video screen when this controller is chosen. It builds the content view,
 * decides whether skipping is allowed and updates the countdown on the bottom bar every tick.
 * createContentView picks one of six prebuilt views from the syncing flag and the ad type.
 * createLayout stores a BottomStripLayout in the shared rewardLayout field, and configureBottomBar
 * later uses that field. updateCountdown runs after the base tick, and only when preload is
 * enabled for the ad. It then either shows a finished state and notifies the activity, or writes
 * the remaining time into the bottom bar and into the static AdStatsConfig.remainingTime.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.BottomStripLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.info.AdStatsConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

public class RewardBottomStrip extends RewardBaseController {
    public RewardBottomStrip(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public View createContentView() {
        int cRewardEndPageType = 0;
        // A syncing value of 2 selects the alternate view set, and any other value selects the
        // standard set. In both sets, ad types 3 and 33 get their own views and every other type
        // gets the default view. For example, type 5 with syncing 1 yields createDefaultView.
        if (syncing == 2) {
            cRewardEndPageType = adModel.getAdType();
            switch (cRewardEndPageType) {
                case 3:
                    return RewardResources.createAltType3View(activity);
                case 33:
                    return RewardResources.createAltType33View(activity);
                default:
                    return RewardResources.createAltDefaultView(activity);
            }
        } else {
            cRewardEndPageType = adModel.getAdType();
            switch (cRewardEndPageType) {
                case 3:
                    return RewardResources.createType3View(activity);
                case 33:
                    return RewardResources.createType33View(activity);
                default:
                    return RewardResources.createDefaultView(activity);
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController
    public RewardLayout createLayout(boolean z) {
        // configureBottomBar dereferences rewardLayout without a check, so this must run before
        // it.
        rewardLayout = new BottomStripLayout(activity, adModel, z);
        return rewardLayout;
    }

    public static boolean isCompanionValid(AdModel model) {
        // A null model returns false without reaching isExcluded. Any other model is valid unless
        // isExcluded rejects it.
        return model != null && !AdModel.isExcluded(model);
    }


    @Override
    public boolean isSkipEnabled() {
        // When the bottom tip is disabled, skipping is always allowed; otherwise the tip decides.
        // bottomTip must be non-null when this is called.
        return bottomTip.isEnabled() ? bottomTip.canSkip() : true;
    }


    @Override
    public void configureBottomBar() {
        // 8 is View.GONE, so the header and footer take no space in this layout.
        rewardLayout.setHeaderVisibility(8);
        rewardLayout.setFooterVisibility(8);
        bottomBar.setShowDislike(adModel.isDislikeEnabled());
        bottomBar.setAuctionVisible(adModel.hasAuction());
    }


    @Override
    protected void updateCountdown() {
        // The base tick always runs. Everything below it applies only when preload is enabled for
        // this ad.
        super.updateCountdown();
        if (!AdSettings3.isPreloadEnabled(adModel)) {
            return;
        }

        activity.setTopBarVisibility(View.VISIBLE);
        int playPointWithPredict = getPlayedTime();
        int skipTime = getSkipTime();
        String defaultText = decrypt_string.decrypt(new int[]{37243});

        // Finished branch: the played time has passed the skip time, or the finished flag is set.
        // For example, played 16 with skip time 15 lands here. It zeroes the shared remaining time
        // and sets end-card info with both trailing flags true.
        if (playPointWithPredict > skipTime || finished) {
            AdStatsConfig.remainingTime = 0;
            bottomBar.setEndCardInfo(hasReward,
                    hasReward ? decrypt_string.decrypt(new int[]{
                            22243, 118373, 66869, 79091, 66684}) : defaultText,
                    null, true, true);
            activity.onCountdownFinished();
            // Style 7 tips show a fixed label with the played time and a zero value.
            if (bottomTip != null && getStyle() == 7) {
                bottomTip.update(decrypt_string.decrypt(new int[]{49470, 14}), playPointWithPredict, 0, false);
            }
            return;
        }

        // The true variant feeds the stats field and onCountdownTick, and the false variant is the
        // number shown in the bar text.
        int update = getRemainingDuration(true);
        int timeLeft = getRemainingDuration(false);
        AdStatsConfig.remainingTime = update;
        // The last two setEndCardInfo flags turn on once the played time passes limit or the video
        // has ended, even while the countdown is still running.
        boolean isDraw = (playPointWithPredict > limit) || activity.isVideoFinished();
        bottomBar.setEndCardInfo(hasReward,
                timeLeft + decrypt_string.decrypt(new int[]{
                        5286, 213}) +
                        (hasReward ? decrypt_string.decrypt(new int[]{
                                62386, 108476, 106589, 92980, 106596, 109284, 106755}) : defaultText),
                null, isDraw, isDraw);
        onCountdownTick(update);
        if (bottomTip != null && getStyle() == 7) {
            bottomTip.update(String.valueOf(timeLeft), playPointWithPredict, 0, false);
        }
    }


    @Override
    public boolean hasEndCard() {
        return true;
    }


    @Override
    public int getControllerType() {
        return getRenderType(adModel);
    }


    /**
     * Ignores the model and always returns 3, which getControllerType reports.
     */
    public static int getRenderType(AdModel model) {
        return 3;
    }


    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }


    @Override
    protected boolean isBottomBarEnabled() {
        return true;
    }

    @Override
    public boolean isRewardMode() {
        return true;
    }
}
