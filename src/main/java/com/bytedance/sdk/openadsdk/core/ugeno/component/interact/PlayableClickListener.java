package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * The host of a playable ad's page (the splash's express view): told when the page is clicked
 * through, handed an interaction click to handle as its own, and asked to add its click hint to a
 * container.
 */
public interface PlayableClickListener {
    void onPlayableClick(View view);

    void handleInteractClick(View view, int type, ClickInfo clickInfo);

    void addClickHint(ViewGroup parentView);

    /** The video engine of the ad's view, where it plays one; a listener whose ad plays none has null. */
    default com.bykv.vk.openvk.component.video.api.player.VideoEngine getVideoController() {
        return null;
    }
}
