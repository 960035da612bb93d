package com.bytedance.sdk.openadsdk.event.video;

import com.bykv.vk.openvk.component.video.api.model.MediaModel;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.event.model.VideoEventModel;
import com.bytedance.sdk.openadsdk.metrics.AdEventReporter;

/**
 * Sends an ad video's play events for its view side: each goes to metrics.AdEventReporter under
 * the controller's player (the key its play session is kept by). No file tells the controller's
 * own play event apart from a play event, so both go as a play report.
 */
public class VideoEventReporter {
    private static final String TAG = "VideoEventReporter";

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

    /** The host's listener heard the media event; the report store has no event for it, so it is logged. */
    public static void sendMediaEvent(AdModel adModel, NativeVideoController controller, MediaModel listener) {
        LogUtils.debug(TAG, "media event of ad " + (adModel == null ? null : adModel.getAdType()) + " heard by " + listener);
    }

    /** The host's listener of the controller's video, or null. */
    public static MediaModel getMediaModel(NativeVideoController controller) {
        return controller == null ? null : controller.getMediaListener();
    }
}
