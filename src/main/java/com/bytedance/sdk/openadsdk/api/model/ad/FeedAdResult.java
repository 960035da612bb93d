package com.bytedance.sdk.openadsdk.api.model.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.ad.nativead.MediationNativeManager;
import com.bytedance.sdk.openadsdk.open.ad.feed.listener.RewardCountdownListener;
import com.bytedance.sdk.openadsdk.open.ad.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.open.ad.feed.video.CustomVideoCallback;

import java.util.List;
import java.util.Map;

/** A feed or express ad as the host receives it from a load (NativeAdLoader): its view, video and listeners. */
public interface FeedAdResult {
    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, List<View> directViews, View dislikeView, AdInteractionListener listener);

    void bindMediationView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directViews, AdInteractionListener listener, MediationViewBinder viewBinder);

    void setVideoAdListener(VideoAdListener listener);

    void setRewardCountdownListener(RewardCountdownListener listener);

    void setAdEventListener(AdEventListener listener);

    double getVideoDuration();

    int getVideoWidth();

    int getVideoHeight();

    CustomVideoCallback getCustomVideo();

    Map<String, Object> getMediaExtraInfo();

    MediationNativeManager createMediationManager();

    void destroy();
}
