package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

/**
 * The reward dialog as the reward flow drives it (RewardDialogPresenter): the reward state that it
 * shows and keeps, the dialog itself, and that state as a JSON string that restoreState reads back.
 */
public interface RewardDialogContract {
    void setRewardVerified(boolean verified);

    void setRetryCount(int retryCount);

    void setPlayable(boolean playable);

    void setAdId(int adId);

    boolean isRewardVerified();

    boolean showRewardDialog(int showCase);

    boolean isAdLoaded();

    void dismissDialog();

    void fetchRewardInfo();

    boolean isLoadingShowing();

    void setSessionId(String sessionId);

    void setExtraData(String extraData);

    String getExtraData();

    String getSessionId();

    String toJsonString();

    void restoreState(String str);
}
