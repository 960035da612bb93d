package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The reward video page as the retry dialog's presenter uses it: its activity and ad, the ad's
 * params, the loading view it shows, the reward texts it updates, and what it is told of the
 * dialog and of the retry ad's load.
 */
public interface RewardDialogHost {
    Activity getActivity();

    AdModel getAdModel();

    String getAdParams();

    void setLoadingView(int visibility, View loadingView);

    void updateRewardInfo(boolean enabled, String title, String description);

    void onAdLoaded();

    void onConfirmShow();

    void onConfirmCancel();
}
