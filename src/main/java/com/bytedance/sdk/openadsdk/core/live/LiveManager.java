package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.live.action.LiveController;
import com.bytedance.sdk.openadsdk.core.live.init.LiveInitializer;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/**
 * The SDK's side of live rooms: the live plugin's start status, and which ads lead to a live room.
 */
public class LiveManager {
    private static final LiveManager INSTANCE = new LiveManager();

    // 0 until the live plugin has started; no live plugin is loaded by this host.
    private volatile int status;

    public static LiveManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The live plugin's mode (1 while it opens live rooms in their own app); 0 while no plugin has
     * started, as in this host.
     */
    public int getLiveMode() {
        return status;
    }

    /**
     * How the live plugin matches a live page to an ad (the bridge reads an ad's index by it); null
     * while no plugin has started, as in this host.
     */
    public String getPageMatchType() {
        return null;
    }

    // The live room's state as the live plugin reports it (2 while the room is on air); 0 while
    // no plugin has started.
    private volatile int liveState;

    public int getLiveState() {
        return liveState;
    }

    /** The live room's state of a live ad (3: the room can't be shown now); 0 for other ads. */
    public int getLiveStatus(AdModel model) {
        return isLiveAd(model) ? liveState : 0;
    }

    /**
     * The live plugin's answer to a click on an ad, through the started live controller: its low
     * byte is 0 when the plugin took the click, and its second byte the click's live count. While
     * no live controller has started nothing takes the click: 1, and the click chain goes on to its
     * next step.
     */
    public int checkAction(Context context, AdModel model, Map<String, Object> params) {
        LiveController controller = LiveInitializer.getController();
        return controller == null ? 1 : controller.execute(context, model, params);
    }

    /** A live click's event for the live plugin; nothing hears it while no plugin has started. */
    public void reportEvent(View view, AdInfo adInfo, Map<String, Object> params, Map<String, Object> extra) {
    }

    /** A live ad is ignored (shown as a plain ad) while no live plugin has started (status 0). */
    public boolean isLiveIgnored(AdModel model) {
        return isLiveAd(model) && status == 0;
    }

    /** Whether a live room (its id, from the given source) can be opened: a live plugin has started and the room has an id. */
    public boolean canOpenLive(String roomId, int source) {
        return LiveInitializer.getController() != null && !TextUtils.isEmpty(roomId);
    }

    /** An ad leads to a live room when it carries a room id. */
    public boolean isLiveAd(AdModel model) {
        return model != null && !TextUtils.isEmpty(model.getRoomId());
    }

    /** A live ad played through a started live plugin. */
    public boolean isLiveSdkAd(AdModel model) {
        return isLiveAd(model) && status != 0;
    }

    /** A live ad's play duration (ms), reported as an event of the ad. */
    public void reportDuration(String label, AdModel model, long durationMs) {
        com.bytedance.sdk.openadsdk.core.event.AdEventLogger.reportStartDelay(model, label, durationMs);
    }
}
