/*
 * interceptShow runs the base show hooks, posts the click listener to the main thread, fills the
 * handler's extras and a params map, and takes two per-ad entries from MapCache that drive the
 * shouldReport decision. It then asks a LandingRouter for the open type and progress before
 * reporting. shouldReport chains checkVideoState, a recursive search of the cached view and a
 * dynamic-render check. checkVideoState combines the cached material type, the network policy from
 * settings and the state provider taken from MapCache. The videoState, reported and videoStatus
 * fields carry that state between calls on the same instance.
 */
package com.bytedance.sdk.openadsdk.core.ad.control;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.cache.memory.MapCache;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.dispatch.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.landing.route.LandingRouter;
import com.bytedance.sdk.openadsdk.core.config.loader.SdkConfigLoader;
import com.bytedance.sdk.openadsdk.core.render.dynamic.MediaPresenter;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the report parameters for a native video ad show and hands them to
 * SdkConfigLoader.reportEvent. interceptShow returns false on every path.
 */
public class NativeVideoReporter extends BaseAdHandler {
    /**
     * Playback state provider taken from the per-ad MapCache entry; while null, the loaded and
     * error checks both read false.
     */
    private NativeVideoClickHandler.VideoStateProvider videoState;
    /**
     * Copied from the per-ad MapCache entry; once true, checkVideoState rejects, so the report
     * flag stays false.
     */
    private boolean reported;
    /**
     * Cached material type; 0 means not yet fetched, so checkVideoState keeps calling
     * AdPolicy.getMaterialType until it yields a nonzero value.
     */
    private int videoStatus;

    @Override
    public boolean interceptShow(Map<String, Object> map) {
        // notifyStatus and prepareShow run before any params are gathered; the matching finishShow
        // at the end is skipped by the early return below.
        notifyStatus(startTime.getLiveStatus());
        prepareShow();

        // The click is posted rather than called, so it may fire after interceptShow has returned;
        // a null listener makes the posted task do nothing.
        final ViewTagListener listener = context.getListener();
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick(cachedToken, context.getClickData());
                }
            }
        });

        // 准备参数
        Map<String, Object> extras = context.getExtras();
        String tagId = syncing.getTagId();
        // Falls back to a fixed tag id when the handler's own tag id is null or empty.
        if (TextUtils.isEmpty(tagId)) {
            tagId = decrypt_string.decrypt(new int[]{43111, 4, 11, 14, 4, 12, 34, 17, 2, 9, 19});
        }
        // If the tag is still empty, nothing is reported and finishShow is not called.
        if (TextUtils.isEmpty(tagId)) {
            return false;
        }
        extras.put(decrypt_string.decrypt(new int[]{50646, 181, 186, 191, 181, 189, 137, 176, 164, 185, 187, 137, 163, 181, 190, 183, 191, 184}), 1);
        extras.put(decrypt_string.decrypt(new int[]{28022, 19, 0, 19, 24, 2, 41, 2, 15, 6, 19}), tagId);

        AdPolicy.recordInteraction();

        Map<String, Object> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{30942, 179, 191, 170, 187, 172, 183, 191, 178, 129, 179, 187, 170, 191}), startTime);
        params.put(decrypt_string.decrypt(new int[]{53187, 167, 179, 162, 156, 183, 162, 164}), syncing.getPageType());
        params.put(decrypt_string.decrypt(new int[]{21466, 185, 181, 180, 174, 191, 162, 174}), animationConfig);
        params.put(decrypt_string.decrypt(new int[]{54404, 225, 242, 225, 234, 240, 219, 240, 229, 227}), context.getAdId());
        params.put(decrypt_string.decrypt(new int[]{39113, 186, 166, 188, 187, 170, 172}), context.getClickData());
        params.put(decrypt_string.decrypt(new int[]{9084, 10, 21, 25, 11}), cachedToken);

        // The caller's show map is nested as one value, not merged into params.
        params.put(decrypt_string.decrypt(new int[]{61841, 249, 240, 255, 245, 253, 244, 206, 242, 249, 240, 248, 255, 206, 245, 240, 229, 240}), map);

        MediaPresenter renderer = context.getRenderer();
        // Renderer entries and all of its params are added only when a renderer exists; its params
        // can overwrite keys set above.
        if (renderer != null) {
            params.put(decrypt_string.decrypt(new int[]{27564, 200, 195, 219, 194, 192, 195, 205, 200, 243, 205, 200, 205, 220, 216, 201, 222}), renderer);
            params.put(decrypt_string.decrypt(new int[]{13392, 57, 35, 15, 61, 49, 34, 59, 53, 36, 15, 51, 63, 38, 53, 34, 36}), renderer.isVisible());
            params.putAll(renderer.getParams());
        }

        // 准备额外的参数
        Map<String, Object> attachMap = MapCache.getInstance().get(startTime.hashCode() + startTime.getAdId());
        // Both entries are removed rather than read, so the putAll below does not copy them into
        // params; they must be taken before shouldReport, which reads videoState and reported.
        Object videoListener = attachMap.remove(decrypt_string.decrypt(new int[]{33772, 154, 133, 159, 133, 142, 133, 128, 133, 152, 149, 179, 128, 133, 159, 152, 137, 130, 137, 158}));
        // A value of any other type, or none, leaves the field from an earlier call unchanged.
        if (videoListener instanceof NativeVideoClickHandler.VideoStateProvider) {
            videoState = (NativeVideoClickHandler.VideoStateProvider) videoListener;
        }
        Object value = attachMap.remove(decrypt_string.decrypt(new int[]{59581, 212, 206, 226, 216, 197, 205, 207, 216, 206, 206, 226, 220, 217}));
        if (value instanceof Boolean) {
            reported = (Boolean) value;
        }
        Boolean shouldReport = shouldReport();
        params.put(decrypt_string.decrypt(new int[]{3142, 47, 53, 25, 48, 47, 34, 35, 41, 25, 42, 54}), shouldReport);

        // Attached entries are merged after the report flag, so one with the same key would
        // replace it; the two puts that follow are written last and override any attached values.
        params.putAll(attachMap);
        params.put(decrypt_string.decrypt(new int[]{44182, 245, 249, 248, 224, 243, 228, 226, 201, 240, 228, 249, 251, 201, 242, 249, 225, 248, 250, 249, 247, 242, 243, 228}), false);
        params.put(decrypt_string.decrypt(new int[]{29228, 79, 67, 66, 90, 73, 94, 88, 115, 74, 94, 67, 65, 115, 64, 77, 66, 72, 69, 66, 75, 115, 92, 77, 75, 73}), context.isDynamic());

        // The router gets playability, click and fallback state and then the params before it
        // resolves the target activity that sets the open type.
        LandingRouter router = new LandingRouter(startTime, animationConfig, context.getAdId(), context.getClickData());
        router.setPlayable(shouldShowVideo(startTime, context.getNativeRender()));
        router.setVideoClicked(context.isVideoClicked());
        router.setVideoFallback(context.getVideoFallback());
        params.put(decrypt_string.decrypt(new int[]{7254, 63, 37, 9, 57, 38, 51, 56, 9, 33, 51, 52, 9, 38, 55, 49, 51}), false);
        router.setExtras(params);
        int openType = AdPolicy.getActivityType(router.resolveTargetActivity());
        params.put(decrypt_string.decrypt(new int[]{57044, 181, 183, 160, 189, 162, 189, 160, 173, 139, 160, 173, 164, 177}), openType);
        // Integer.MIN_VALUE means the router has no progress; any other value is stored in the
        // handler's extras.
        int clickArea = router.getProgress();
        if (clickArea != Integer.MIN_VALUE) {
            context.getExtras().put(decrypt_string.decrypt(new int[]{48484, 20, 8, 5, 29, 59, 20, 1, 22, 7, 1, 10, 16}), clickArea);
        }

        // extras carries the click flag and tag id set above, params carries everything else.
        SdkConfigLoader.reportEvent(startTime, extras, tagId, params, context.getAdId());

        finishShow();
        return false;
    }

    /**
     * True only when the ad is not basic per AdTypeResolver, the settings check passes, and either
     * a native renderer is present or the scale percent is not 100; for example, no renderer with
     * scale 100 gives false whatever the other checks say.
     */
    private boolean shouldShowVideo(AdModel startTime, Object nativeRender) {
        if (AdTypeResolver.isNotBasic(startTime) && (nativeRender != null || startTime.getScalePercent() != 100)
                && AdSettings.isSupportedTypeUpTo2(startTime)) {
            return true;
        }
        return false;
    }

    /**
     * Gates in order: video state, a video view somewhere under the cached view, and a non-dynamic
     * render; the first failing gate returns false.
     */
    private boolean shouldReport() {
        if (!checkVideoState()) {
            return false;
        }

        if (!hasVideoView(cachedToken)) {
            return false;
        }

        if (context.isDynamic()) {
            return false;
        }

        return true;
    }

    /**
     * Depth-first search: a view matches if it is a NativeVideoTsView or has one of the listed
     * ids, and a ViewGroup that does not match matches if any descendant does; null or a
     * non-matching leaf gives false. For example, a layout holding a NativeVideoTsView two levels
     * down returns true.
     */
    private boolean hasVideoView(View nativeVideoView) {
        if (nativeVideoView == null) {
            return false;
        }
        if (nativeVideoView instanceof NativeVideoTsView) {
            return true;
        }
        if (nativeVideoView.getId() == 2114387961
                || nativeVideoView.getId() == 2114387667
                || nativeVideoView.getId() == 2114387957
                || nativeVideoView.getId() == 2114387769
                || nativeVideoView.getId() == 2114387689) {
            return true;
        }
        if (nativeVideoView.getId() == 2114387629) {
            return true;
        }
        if (nativeVideoView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) nativeVideoView).getChildCount(); i++) {
                if (hasVideoView(((ViewGroup) nativeVideoView).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Rejects a missing ad, an already reported ad and a non-video ad before consulting the
     * material type.
     */
    private boolean checkVideoState() {
        if (startTime == null) {
            return false;
        }

        if (isReported()) {
            return false;
        }

        if (!AdModel.isVideoAd(startTime)) {
            return false;
        }

        if (videoStatus == 0) {
            videoStatus = AdPolicy.getMaterialType(startTime);
        }

        // Logs the negated loaded flag, the network result and the negated error flag, the three
        // values the next check combines.
        String message = decrypt_string.decrypt(new int[]{3470, 175, 231, 253, 216, 231, 235, 249, 216, 231, 253, 231, 236, 231, 226, 231, 250, 247, 166, 167, 179})
                + !isVideoLoaded()
                + decrypt_string.decrypt(new int[]{6606, 226, 167, 189, 143, 187, 186, 161, 158, 162, 175, 183, 230, 231, 243})
                + isNetworkAllowed()
                + decrypt_string.decrypt(new int[]{47490, 174, 163, 235, 241, 193, 237, 244, 231, 240, 210, 227, 229, 231, 212, 235, 241, 235, 224, 235, 238, 235, 246, 251, 170, 171, 191})
                + !isVideoError();
        LogUtils.d(decrypt_string.decrypt(new int[]{44079, 108, 67, 70, 76, 68, 108, 93, 74, 78, 91, 70, 89, 74, 99, 70, 92, 91, 74, 65, 74, 93}), message);
        // For status 5 on a native video with network allowed, the report waits until the provider
        // says the video is loaded or has errored; with no provider both read false, so this
        // branch rejects.
        if (videoStatus == 5 && isNativeVideo() && isNetworkAllowed()
                && !isVideoLoaded() && !isVideoError()) {
            return false;
        }

        // Only statuses 1, 2 and 5 pass; for example status 5 with a loaded video reaches here and
        // returns true, while status 3 always returns false.
        return videoStatus == 1 || videoStatus == 2 || videoStatus == 5;
    }

    private boolean isReported() {
        return reported;
    }

    /**
     * Delegates to the provider's isPlayable; false when no provider was attached.
     */
    public boolean isVideoLoaded() {
        if (videoState == null) {
            return false;
        }
        return videoState.isPlayable();
    }

    /**
     * Delegates to isFinished; without a provider this is false, so an absent provider counts as
     * no error.
     */
    public boolean isVideoError() {
        if (videoState == null) {
            return false;
        }
        return videoState.isFinished();
    }

    /**
     * Maps the settings permission policy for the ad's click type to a network rule: 1 needs
     * Wi-Fi, 2 needs 4G, Wi-Fi or 5G, 3 always refuses, 5 needs Wi-Fi or 5G, and any other value
     * allows. With no ad the check passes.
     */
    protected boolean isNetworkAllowed() {
        if (startTime == null) {
            return true;
        }
        int clickCreativeType = AdPolicy.getClickType(startTime);
        int policy = AdSdkContext.getSettings().getPermissionPolicy(clickCreativeType);
        switch (policy) {
            case 1:
                if (!NetworkUtils.isWifi(animationConfig)) {
                    return false;
                }
                break;
            case 2:
                if (!NetworkUtils.is4G(animationConfig)
                        && !NetworkUtils.isWifi(animationConfig)
                        && !NetworkUtils.is5G(animationConfig)) {
                    return false;
                }
                break;
            case 3:
                return false;
            case 5:
                // True exactly when Wi-Fi or 5G is reported.
                return !NetworkUtils.isWifi(animationConfig)
                        && !NetworkUtils.is5G(animationConfig) ? false : true;
            default:
                break;
        }
        return true;
    }

    /**
     * Requires video mode 1 on an ad that AdModel also treats as video; false with no ad.
     */
    private boolean isNativeVideo() {
        return startTime != null && startTime.getVideoMode() == 1 && AdModel.isVideoAd(startTime);
    }
}
