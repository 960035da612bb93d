package com.bytedance.sdk.openadsdk.core.render.api;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/**
 * Carries out an ad's action (opens its landing page, starts its download) with the arguments
 * that AdModel.getRenderArgs gives.
 */
public interface AdRenderer2 {
    void render(AdModel ad, Map<String, Object> args);

    // A renderer's page and download lifecycle, as a splash ad drives its presenter: a renderer
    // that holds no page or download (the action renderer of AdRenderFactory) takes them as no-ops.

    default void prepare() {
    }

    default void resume() {
    }

    default void pause() {
    }

    default void release() {
    }

    default void setActivity(android.app.Activity activity) {
    }

    /** The ad whose view the renderer's page belongs to. */
    default void attachView(com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta ad) {
    }

    /** Hears the download that the action starts; a renderer that starts none tells it nothing. */
    default void setDownloadListener(com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2 listener) {
    }

    // As a page's download manager (download.AdDownloadManager) keeps it: how it was clicked, whether
    // it tells the user, a refresh, a pause; a renderer that starts no download takes them as no-ops.

    default void setClickType(int clickType) {
    }

    default void setSilent(boolean silent) {
    }

    default void refresh() {
    }

    default void setPaused(boolean paused) {
    }

    default void setRendererCallback(RendererCallback callback) {
    }

    // As the reward page's download helper (component.reward.z.RewardDownloadHelper) keeps it: whether the ad downloads
    // an app, its download info, the download's event-log handler, the multi-process state and the
    // page video's report listener; a renderer that starts no download takes them as no-ops.

    default void setDownloadAd(boolean downloadAd) {
    }

    default void setDownloadInfo(AdModel.DownloadInfo downloadInfo) {
    }

    default void setEventLogHandler(int eventType, com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter.OnEventLogHandler handler) {
    }

    default void setActionState(com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState state) {
    }

    default void setVideoListener(com.bytedance.sdk.openadsdk.core.oe.f.VideoReportListener listener) {
    }

    /** Hears the renderer (no step of it is called yet). */
    interface RendererCallback {
    }
}
