/*
 * Runs the follow-up reward offer for a rewarded-video host. It decides whether another reward may
 * be offered, can ask the user to confirm first, then loads and shows a further reward ad and
 * reports progress back to the host. fetchRewardInfo decides visibility in one of two ways:
 * locally from retryCount, or for playable ads by a background cross-process request whose Bundle
 * reply applyRewardBundle applies. showRewardDialog either goes to the confirmation path or calls
 * loadRewardAd directly, and the requesting, adLoaded and canShow flags block repeat attempts.
 * toJsonString and restoreState carry the state across recreation, and dismissDialog reports
 * closure through the same service.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.RewardPreloader;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.DialogStrategy;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlServiceProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.settings2.AdRenderInfo;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.bytedance.sdk.openadsdk.external.api.ad.load.AdLoadListener;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.model.api.response.AdResponse;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @Description: RewardDialog presenter implement.
 **/
public class RewardDialogPresenter implements RewardDialogContract {

    /**
     * Supplies the activity, ad model and ad params and receives UI callbacks; public entry points
     * bail out when it or its activity or model is null.
     */
    private final RewardDialogHost host;
    /**
     * Not assigned in this class; each use is null-guarded, so when absent the loading hide and
     * dismiss steps are skipped.
     */
    private ConfirmDialog loadingDialog;

    /**
     * All five text fields start from the same value. applyRewardBundle or restoreState later
     * replace them, and the title and description flow to the host, the confirmation dialog and
     * the newly loaded ad.
     */
    private String rewardTitle = decrypt_string.decrypt(new int[]{5308});
    private String rewardDesc = rewardTitle;
    private String sessionId = rewardTitle;
    private String extraData = rewardTitle;
    private String placementId = rewardTitle;

    /**
     * Selects the cross-process branch in fetchRewardInfo and is copied onto the loaded ad.
     */
    private boolean playable;
    /**
     * Zero marks the first attempt; a loaded ad receives this plus one, so 0 becomes 1 and 1
     * becomes 2.
     */
    private int retryCount = 0;
    /**
     * Fallback slot id when the ad model gives none, and copied onto the loaded ad.
     */
    private int adId;

    /**
     * Gate read by showRewardDialog; set false while a playable query is pending and overwritten
     * by its reply.
     */
    private boolean canShow = true;

    /**
     * Set true when loadRewardAd starts and cleared only on failure paths, so after a successful
     * show no second load can begin.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Becomes true only after a retry ad has actually been shown.
     */
    private final AtomicBoolean adLoaded = new AtomicBoolean(false);
    /**
     * Only stored, exported by toJsonString and read back by restoreState here.
     */
    private final AtomicBoolean rewardVerified = new AtomicBoolean(false);

    public RewardDialogPresenter(RewardDialogHost host) {
        this.host = host;
    }

    @Override
    public void setRewardVerified(boolean verified) {
        rewardVerified.set(verified);
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    @Override
    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public boolean isRewardVerified() {
        return rewardVerified.get();
    }

    @Override
    public boolean showRewardDialog(int showCase) {
        if (host == null || host.getActivity() == null || host.getAdModel() == null) {
            return false;
        }
        if (requesting.get()) return false;
        if (!canShow) return false;

        // Shared event labels for both direct-load cases.
        String tag = decrypt_string.decrypt(new int[]{5340, 174, 185, 171, 189, 174, 184, 131, 189, 187, 189, 181, 178});
        String subTag = decrypt_string.decrypt(new int[]{39127, 165, 178, 160, 182, 165, 179, 136, 178, 185, 179,
                180, 182, 165, 179});

        switch (showCase) {
            case 2:
                return showRewardConfirm();
            case 3:
                host.setLoadingView(View.VISIBLE, createProgressBar(host.getActivity()));
                loadRewardAd();
                AdEventLogger.onEvent(host.getAdModel(), subTag, tag,
                        decrypt_string.decrypt(new int[]{36640, 86, 73, 68, 69, 79, 80, 76, 65, 89, 73, 78, 71}));
                break;
            case 1:
                host.setLoadingView(View.VISIBLE, createProgressBar(host.getActivity()));
                loadRewardAd();
                AdEventLogger.onEvent(host.getAdModel(), subTag, tag,
                        decrypt_string.decrypt(new int[]{46415, 42, 33, 43, 44, 46, 61, 43}));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded.get();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        notifyClosed();
    }

    @Override
    public void fetchRewardInfo() {
        if (host == null || host.getActivity() == null || host.getAdModel() == null) {
            return;
        }

        if (!AdRenderInfo.canFetchRewardInfo(host.getAdModel())) {
            return;
        }

        boolean enable = retryCount == 0;
        // Hides the offer and blocks showRewardDialog until the remote reply arrives, because
        // title, description and permission come from it.
        if (playable) {
            canShow = false;
            host.updateRewardInfo(false, rewardTitle, rewardDesc);
            // The outgoing retry number is the next attempt, e.g. retryCount 0 sends 1.
            final int retry = retryCount + 1;
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{24660, 49, 44, 49, 55, 33, 32, 49, 25, 33, 56, 32, 61, 4, 38, 59, 55, 49, 39,
                    39, 23, 53, 56, 56, 54, 53, 55, 63}), 5) {
                @Override
                public void run() {
                    try {
                        // Binder index 5 is the service used for this call and for notifyClosed.
                        // Any failure is swallowed, leaving the offer hidden and canShow false.
                        AdService aidlService = BaseAidlStub.asInterface(AidlServiceProvider.getInstance(AdSdkContext.getContext())
                                .getBinder(5));

                        final Bundle bundle = new Bundle();
                        bundle.putInt(decrypt_string.decrypt(new int[]{8858, 249, 251, 246, 246, 248, 251, 249, 241,
                                197, 255, 226, 238, 232, 251, 197, 241, 255, 227, 197, 244, 255, 226, 238,
                                197, 234, 246, 251, 227, 197, 251, 253, 251, 243, 244, 197, 249, 245, 239,
                                244, 238}), retry);
                        // The listener id taken from the host params selects which remote listener
                        // handles the dispatch.
                        final String adInfo = AdRenderInfo.getListenerId(host.getAdParams());
                        final Bundle result = aidlService.dispatchForBundle(adInfo,
                                decrypt_string.decrypt(new int[]{24291, 132, 134, 151, 179, 143, 130, 154, 162, 132, 130,
                                        138, 141, 160, 140, 141, 135, 138, 151, 138, 140, 141}),
                                bundle);
                        // Runs on the worker thread; applyRewardBundle itself posts the UI update
                        // to the main thread.
                        applyRewardBundle(result);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } else {
            host.updateRewardInfo(enable, null, null);
            canShow = enable;
        }
    }

    @Override
    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Overwrites title, description and placement id with the reply's values, then sets canShow
     * from its boolean. Only a true result updates the host, posted to the main thread because
     * this runs on a worker. On false the host keeps the hidden state set by fetchRewardInfo.
     */
    private void applyRewardBundle(Bundle bundle) {
        final boolean canShowResult = bundle.getBoolean(decrypt_string.decrypt(new int[]{41223, 119, 107, 102, 126, 88, 102, 96, 102, 110, 105, 88, 102, 107, 107,
                104, 112}));
        rewardTitle = bundle.getString(decrypt_string.decrypt(new int[]{11793, 97, 125, 112, 104, 78, 112, 118, 112, 120, 127, 78, 99, 116, 102, 112,
                99, 117, 78, 127, 112, 124, 116}));
        rewardDesc = bundle.getString(decrypt_string.decrypt(new int[]{34368, 48, 44, 33, 57, 31, 33, 39, 33, 41, 46, 31, 50, 37, 55, 33, 50, 36, 31, 33,
                45, 47, 53, 46, 52}));
        placementId = bundle.getString(decrypt_string.decrypt(new int[]{11662, 235, 246, 250, 252, 239, 209, 231, 224, 232, 225}));
        canShow = canShowResult;
        if (canShowResult) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    host.updateRewardInfo(true, rewardTitle,rewardDesc);
                }
            });
        }
    }

    /**
     * Resolves the slot id in order: the render config's slot id, then adId as text, then the
     * model's code id. Looks up the cached AdSlot for it and asks the preloader for an ad with the
     * current retryCount.
     */
    private void loadRewardAd() {
        try {
            // Set before any work so showRewardDialog and the confirm callbacks reject overlapping
            // requests.
            requesting.set(true);

            String id = AdRenderInfo.getSlotId(host.getAdModel());
            if (TextUtils.isEmpty(id)) {
                id = String.valueOf(adId);
            }
            if (TextUtils.isEmpty(id)) {
                id = String.valueOf(host.getAdModel().getCodeId());
            }

            AdSlot adSlot = RewardCache.getInstance().getAdInfo(id);
            final String userId = AdRenderInfo.getUserId(host.getAdModel());
            RewardPreloader.getInstance().loadReward(adSlot, userId, retryCount, new RewardListener(new AdLoadListener(null) {
                @Override
                public void onCached() {
                }

                @Override
                public void onAdCached(AdResponse adResponse) {
                }

                @Override
                public void onAdLoaded(final AdResponse response) {
                    // Showing the ad and changing views must happen on the main thread, so the
                    // whole outcome is posted there.
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response instanceof RewardVideoAd) {
                                RewardVideoAd ad = (RewardVideoAd) response;
                                // Marks the ad as a retry carrying the same adId, the next retry
                                // number and the host's params, so its own later retry continues
                                // the count.
                                ad.setIsRetry(true);
                                ad.setAdId(adId);
                                ad.setRetryCount(retryCount + 1);
                                ad.setAdParams(host.getAdParams());
                                // Title and description are copied only when both are non-empty;
                                // otherwise the ad keeps its own.
                                if (!TextUtils.isEmpty(rewardTitle) && !TextUtils.isEmpty(rewardDesc)) {
                                    ad.setRewardDesc(rewardDesc);
                                    ad.setRewardTitle(rewardTitle);
                                }
                                ad.setPlayable(playable);
                                ad.show(host.getActivity());
                                host.onAdLoaded();
                                // requesting is deliberately left true here, so this presenter
                                // cannot start another load after a successful show.
                                adLoaded.set(true);
                            } else {
                                // A response that is not a RewardVideoAd counts as a failure: the
                                // user gets a toast and requesting is cleared so a new attempt is
                                // allowed.
                                showToast(decrypt_string.decrypt(new int[]{64231, 107956, 108714, 106247, 106327, 95009, 90742, 67051, 94480, 100958,
                                        109340, 92970, 94514}));
                                requesting.set(false);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.hideLoading();
                            }

                            // The host's progress view is removed in both branches.
                            host.setLoadingView(View.GONE, null);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String message) {
                    // Load failure ignores code and message, shows a fixed toast and clears
                    // requesting so the user can try again.
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(decrypt_string.decrypt(new int[]{49919, 105900, 102578, 108319, 108367, 84793, 88686,
                                    81395, 84232, 111174, 103172, 86834, 84266}));
                            requesting.set(false);
                            if (loadingDialog != null) {
                                loadingDialog.hideLoading();
                            }
                            host.setLoadingView(View.GONE, null);
                        }
                    });
                }
            }));
        } catch (Throwable ignored) {
            // Covers exceptions thrown while starting the load, for example during slot lookup,
            // and resets the flag so later attempts are not blocked.
            requesting.set(false);
            showToast(decrypt_string.decrypt(new int[]{24308, 65959, 68793, 80660, 80708, 120626, 116325, 107000, 120067, 118516,
                    69390, 68346, 118585, 120097}));

            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }

    }

    /**
     * Returns false when the ad's config disallows confirmation. Returns true without a new dialog
     * when a load is already running. Otherwise builds a DialogStrategy with the current title,
     * description and placement id and returns whether it prepared successfully.
     */
    private boolean showRewardConfirm() {
        if (!AdRenderInfo.canShowConfirm(host.getAdModel())) {
            return false;
        }
        if (requesting.get()) {
            return true;
        }
        RewardEndCardListener tipDialogListener = new RewardEndCardListener() {
            @Override
            public void onConfirm() {
                // Ignored while a load runs, so a double tap cannot start two loads.
                if (requesting.get()) return;
                if (loadingDialog != null) {
                    loadingDialog.showLoading(createProgressBar(host.getActivity()));
                }
                loadRewardAd();
                AdEventLogger.onEvent(host.getAdModel(), decrypt_string.decrypt(new int[]{3146, 56, 47, 61, 43, 56, 46, 21, 47,
                                36, 46, 41, 43, 56, 46}),
                        decrypt_string.decrypt(new int[]{23827, 97, 118, 100, 114, 97, 119, 76, 114, 116, 114, 122, 125}),
                        decrypt_string.decrypt(new int[]{27084, 188, 163, 188, 185, 188}));
            }

            @Override
            public void onCancel() {
                // Also ignored during a load. Otherwise logs the cancel with a null extra and lets
                // the host react.
                if (requesting.get()) return;
                AdEventLogger.onEvent(
                        host.getAdModel(),
                        decrypt_string.decrypt(new int[]{44654, 28, 11, 25, 15, 28, 10, 49, 11, 0, 10, 13, 15, 28, 10}),
                        decrypt_string.decrypt(new int[]{54762, 154, 133, 154, 159, 154, 181, 137, 139, 132, 137, 143, 134}),
                        (String) null);

                host.onConfirmCancel();
            }
        };
        final TipRenderer strategy = new DialogStrategy(host.getActivity(),
                host.getAdModel());
        strategy.setTitle(rewardTitle);
        strategy.setDescription(rewardDesc);
        strategy.setPlacementId(placementId);

        // Called before prepareResult, so the host is told the confirmation is showing even if
        // preparation then fails.
        host.onConfirmShow();

        return strategy.prepareResult(tipDialogListener).isSuccess();
    }

    /**
     * Posts to the main thread so worker and main callers alike can use it; does nothing when
     * there is no activity.
     */
    private void showToast(final String message) {
        if (host == null || host.getActivity() == null) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(host.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a 240×240-pixel progress bar centred in a FrameLayout, with a colored background
     * rounded to 2dp, 10dp padding on every side and an indeterminate drawable looked up by
     * resource name.
     */
    private TTProgressBar createProgressBar(Context context) {
        TTProgressBar progressBar = new TTProgressBar(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(240, 240);
        lp.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(lp);

        int color = Color.parseColor(decrypt_string.decrypt(new int[]{26033, 146, 134, 134, 129, 129, 129, 129, 129, 129}));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DisplayUtils.dp2px(context, 2.0F));

        progressBar.setBackground(drawable);
        int padding = DisplayUtils.dp2px(context, 10.0F);
        progressBar.setPadding(padding, padding, padding, padding);

        Drawable indeterminateDrawable = ResourceUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{14080, 116, 116, 95, 118, 105, 100, 101, 111, 95, 108, 111, 97, 100, 105,
                 110, 103, 95, 112, 114, 111, 103, 114, 101, 115, 115, 95, 98, 97, 114}));
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
        return progressBar;
    }

    @Override
    public String toJsonString() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{36490, 227, 249, 218, 230, 235, 243, 203, 237, 235, 227, 228}),
                    rewardVerified.get());
            jsonObject.put(decrypt_string.decrypt(new int[]{16542, 243, 205, 241, 235, 236, 253, 251, 204, 247,
                    234, 215, 250}), adId);
            jsonObject.put(decrypt_string.decrypt(new int[]{24060, 145, 178, 147, 139, 172, 144, 157, 133, 189,
                    155, 157, 149, 146, 191, 147, 137, 146, 136}), retryCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{44408, 17, 11, 59, 13, 11, 12, 23, 21, 40, 20, 25, 1,
                    57, 31, 25, 17, 22}), playable);
            jsonObject.put(decrypt_string.decrypt(new int[]{14724, 237, 247, 199, 229, 234, 212, 232, 229, 253,
                    197, 227, 229, 237, 234}), canShow);

            jsonObject.put(decrypt_string.decrypt(new int[]{63827, 62, 3, 63, 50, 42, 18, 52, 50, 58, 61, 1, 54,
                    36, 50, 33, 55, 29, 50, 62, 54}), rewardTitle);
            jsonObject.put(decrypt_string.decrypt(new int[]{21663, 242, 207, 243, 254, 230, 222, 248, 254, 246,
                    241, 205, 250, 232, 254, 237, 251, 222, 242, 240, 234, 241, 235}), rewardDesc);

            jsonObject.put(decrypt_string.decrypt(new int[]{41239, 122, 91, 118, 100, 99, 69, 114, 96, 118, 101,
                    115, 89, 118, 122, 114}), sessionId);

            jsonObject.put(decrypt_string.decrypt(new int[]{32533, 120, 89, 116, 102, 97, 71, 112, 98, 116, 103,
                    113, 84, 120, 122, 96, 123, 97}), extraData);
        } catch (Exception ignored) {
        }
        return jsonObject.toString();
    }

    @Override
    public void restoreState(String str) {
        // This local key shadows the field of the same name, which is why the assignments below
        // use this.
        final String rewardDesc = decrypt_string.decrypt(new int[]{22632, 5, 56, 4, 9, 17, 41, 15, 9, 1, 6, 58, 13, 31, 9, 26, 12, 41, 5, 7,
                29, 6, 28});
        try {
            final JSONObject jsonObject = new JSONObject(str);
            rewardVerified.set(jsonObject.getBoolean(decrypt_string.decrypt(new int[]{20907, 194, 216, 251, 199, 202, 210, 234, 204, 202, 194, 197})));
            adId = jsonObject.optInt(decrypt_string.decrypt(new int[]{59957, 88, 102, 90, 64, 71, 86, 80, 103, 92, 65, 124, 81}));
            retryCount = jsonObject.optInt(decrypt_string.decrypt(new int[]{12351, 82, 113, 80, 72, 111, 83, 94, 70, 126, 88, 94, 86, 81, 124, 80,
                    74, 81, 75}));
            playable = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{11066, 83, 73, 121, 79, 73, 78, 85, 87, 106, 86, 91, 67, 123, 93, 91,
                    83, 84}));
            canShow = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{45675, 2, 24, 40, 10, 5, 59, 7, 10, 18, 42, 12, 10, 2, 5}));
            rewardTitle = jsonObject.optString(decrypt_string.decrypt(new int[]{19213, 96, 93, 97, 108, 116, 76, 106, 108, 100, 99, 95, 104, 122, 108,
                    127, 105, 67, 108, 96, 104}));
            this.rewardDesc = jsonObject.optString(rewardDesc);
            sessionId = jsonObject.optString(decrypt_string.decrypt(new int[]{13802, 135, 166, 139, 153, 158, 184, 143, 157, 139, 152, 142, 164,
                    139, 135, 143}));
            this.rewardDesc = jsonObject.optString(rewardDesc);
        } catch (Exception ignored) {
        }
    }

    /**
     * Tells the remote listener that the dialog closed. It runs on a background executor through
     * binder index 5 with no bundle, and any failure is swallowed.
     */
    private void notifyClosed() {
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{54715, 222, 195, 222, 216, 206, 207, 222, 246, 206, 215, 207, 210, 235, 201,
                212, 216, 222, 200, 200, 248, 218, 215, 215, 217, 218, 216, 208}), 5) {
            @Override
            public void run() {
                try {
                    AdService aidlService = BaseAidlStub.asInterface(AidlServiceProvider.getInstance(AdSdkContext.getContext())
                            .getBinder(5));
                    final String adInfo = AdRenderInfo.getListenerId(host.getAdParams());
                    aidlService.dispatchForBundle(adInfo, decrypt_string.decrypt(new int[]{61861, 215, 192, 198, 220, 198, 201, 192, 247, 192, 214}),
                            null);
                } catch (Throwable ignored) {

                }
            }
        });
    }
}
