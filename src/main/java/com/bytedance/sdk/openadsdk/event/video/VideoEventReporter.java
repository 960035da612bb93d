package com.bytedance.sdk.openadsdk.event.video;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.event.model.VideoEventModel;
import com.bytedance.sdk.openadsdk.metrics.AdEventReporter;

/**
 * Sends an ad video's play events for its view side: each goes to metrics.AdEventReporter under
 * the controller's player (the key its play session is kept by). The controller's own play event
 * and a play event both go as a play report.
 */
public class VideoEventReporter {
    /** A player's error or info event (what/extra), with its log type. */
    public static void sendPlayerEvent(NativeVideoController controller, VideoEventModel.Builder builder, String logType) {
        if (controller != null) {
            AdEventReporter.reportVideoError(controller.getPlayer(), builder, logType);
        }
    }

    public static void sendPlayEventWithExtra(NativeVideoController controller, VideoEventModel.Builder builder) {
        if (controller != null) {
            AdEventReporter.reportVideoProgress(controller.getPlayer(), builder);
        }
    }

    public static void sendPlayEvent(NativeVideoController controller, VideoEventModel.Builder builder) {
        if (controller != null) {
            AdEventReporter.reportVideoPlay(controller.getPlayer(), builder);
        }
    }

    public static void sendControllerPlayEvent(NativeVideoController controller, VideoEventModel.Builder builder) {
        sendPlayEvent(controller, builder);
    }

    /** The play's end, flagged as kept only. */
    public static void sendFlaggedEvent(NativeVideoController controller, VideoEventModel.Builder builder) {
        if (controller != null) {
            AdEventReporter.reportPlayEnd(controller.getPlayer(), builder);
        }
    }

    /** The play's start with its media config: a new play session under the controller's player. */
    public static void sendMediaEvent(AdModel adModel, NativeVideoController controller, VideoCacheConfig config) {
        if (controller != null) {
            AdEventReporter.reportPlayStart(adModel, controller.getPlayer(), config);
        }
    }

    /** The media config of the controller's video, or null. */
    public static VideoCacheConfig getMediaModel(NativeVideoController controller) {
        return controller == null ? null : controller.getMediaConfig();
    }
}
