/*
 * Keeps a flag, stored as networkAvailable, that is true when the VolumeObserver's system volume
 * reading is 0, and pushes it to both the end card and playback controllers through
 * onNetworkStateChanged. init must run first: it stores the collaborators once and creates the
 * observer, and the observer's first reading seeds the flag. onResume registers the observer and
 * onDestroy unregisters it. onVolumeChanged forwards readings only between onResume and onPause,
 * and only while the playback controller needs updates or is playable. The lifecycle, observer,
 * toggle and report methods return early unless AdTypeResolver.hasType(material) holds.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.events;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.SpecialRewardMode;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.volume.NetworkListener;
import com.bytedance.sdk.openadsdk.core.volume.VolumeObserver;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励广告网络状态控制器.
 */
public class RewardNetworkController implements NetworkListener {

    /**
     * Supplies the application context for the observer and the reward mode, which is checked
     * before the observer is created and read again on replay.
     */
    private final TTBaseVideoActivity activity;

    private String slotId;

    private AdModel material;

    private RewardPlaybackController playbackController;

    private EndCardController endCardHandler;

    /**
     * Left null when material has no type or the reward mode is SpecialRewardMode, so every later
     * use checks it for null first.
     */
    protected VolumeObserver volumeObserver;

    /**
     * True after a volume reading of 0, a user-driven update or a toggle; it is read back through
     * isNetworkAvailable.
     */
    protected boolean networkAvailable;

    /**
     * Set by onResume and cleared by onPause; onVolumeChanged stores readings but forwards nothing
     * while this is false.
     */
    private boolean resumed = false;

    /**
     * The last value reported by the observer, or -1 until createNetworkReceiver takes its first
     * reading.
     */
    protected int networkType = -1;

    private boolean initialized = false;

    public RewardNetworkController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    public void init(RewardPlaybackController playbackController, AdModel material, String slotId, EndCardController endCardController) {

        // A second init call is ignored, so the first collaborators and observer stay in place.
        if (initialized) {
            return;
        }
        initialized = true;

        this.playbackController = playbackController;
        this.material = material;
        this.slotId = slotId;
        this.endCardHandler = endCardController;
        // Has to run after material is assigned, because createNetworkReceiver returns at once
        // when hasType(material) fails.
        createNetworkReceiver();
    }

    public void onResume() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        resumed = true;
        // 注册网络广播
        registerReceiver();
        // On resume the flag can only move from false to true. If it is false and the observer
        // reads 0, both controllers are told true. Any other reading leaves the flag unchanged.
        if (playbackController.needsNetworkUpdate() || isPlayable()) {
            if (networkAvailable) {
                return;
            }
            if (volumeObserver != null && volumeObserver.getSystemVolume() == 0) {
                networkAvailable = true;
                endCardHandler.onNetworkStateChanged(true);
                playbackController.onNetworkStateChanged(true);
            }
        }
    }

    public void onPause() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        resumed = false;
    }

    public void onDestroy() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        unregisterReceiver();
    }

    public void createNetworkReceiver() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        if (activity.getRewardMode() instanceof SpecialRewardMode) {
            return;
        }
        volumeObserver = new VolumeObserver(activity.getApplicationContext());
        // Registering this object as the callback routes later readings into onVolumeChanged.
        volumeObserver.setCallback(this);
        // 获取当前网络状态
        networkType = volumeObserver.getSystemVolume();
        String desc = decrypt_string.decrypt(new int[]{18131, 188, 189, 144, 161, 182, 178, 167, 182, 243, 237, 237, 237,
                237, 237, 237, 243, 190, 133, 188, 191, 166, 190, 182, 243, 238, 243}) + networkType;
        LogUtils.debug(decrypt_string.decrypt(new int[]{18901, 186, 187, 131, 186, 185, 160, 184, 176, 150, 189, 180, 187, 178,
                176, 177}), desc);
        // 网络类型为 0 时视为网络可用
        if (networkType == 0) {
            // A first reading of 0 seeds the flag true. Any other reading leaves it at its default
            // of false.
            networkAvailable = true;
        }
    }

    private void registerReceiver() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        if (volumeObserver != null) {
            volumeObserver.setCallback(this);
            volumeObserver.registerReceiver();
        }
    }

    private void unregisterReceiver() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
            // The callback is cleared after unregistering, so no reading can reach onVolumeChanged
            // after destroy.
            volumeObserver.setCallback(null);
        }
    }

    public void updateNetworkState(boolean isFromUser) {
        if (playbackController == null) {
            return;
        }
        if (!playbackController.canUpdateNetworkState()) {
            return;
        }
        // isFromUser forces true. Otherwise the result is true only when an observer exists and
        // reads 0, so isFromUser false with no observer gives false.
        boolean isAvailable = isFromUser || (volumeObserver != null && volumeObserver.getSystemVolume() == 0);
        networkAvailable = isAvailable;
        endCardHandler.onNetworkStateChanged(isAvailable);
        playbackController.onNetworkStateChanged(isAvailable);
    }

    public void reportStatus() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        // The type label is added only when a primary video model exists; otherwise the event is
        // logged with empty extras.
        if (VideoModelHolder.getOrCreatePrimary(material) != null) {
            String videoType = AdTypeResolver.getTypeLabel(material);
            extras.put(decrypt_string.decrypt(new int[]{16097, 145, 141, 128, 152, 128, 131, 141, 132, 190, 148, 147, 141}),
                    videoType);
        }
        AdEventLogger.logEventWithExtra(material, slotId,
                decrypt_string.decrypt(new int[]{7565, 238, 225, 228, 238, 230, 210, 253, 225, 236, 244, 236, 239, 225,
                232, 210, 233, 226, 250, 227, 225, 226, 236, 233, 210, 239, 248, 249, 249, 226, 227, 210, 225, 226, 236,
                233, 228, 227, 234}), extras);
    }

    @Override
    public void onVolumeChanged(int networkType) {
        // The reading is stored even while paused, so the latest value is kept for later use.
        this.networkType = networkType;
        if (!resumed) {
            return;
        }
        if (playbackController.needsNetworkUpdate() || isPlayable()) {
            // A reading of 0 gives true and a reading of 5 gives false. Both controllers then
            // receive the same value.
            networkAvailable = networkType == 0;
            endCardHandler.onNetworkStateChanged(networkAvailable);
            playbackController.onNetworkStateChanged(networkAvailable);
        }
    }

    public void toggleState() {
        if (!AdTypeResolver.hasType(material)) {
            return;
        }
        if (playbackController.needsNetworkUpdate() || isPlayable()) {
            // Flips the flag but notifies only the playback controller; the end card is not told.
            boolean flag = !networkAvailable;
            networkAvailable = flag;
            playbackController.onNetworkStateChanged(flag);
        }
    }


    public void onPlayEvent(boolean isFromUser, boolean networkAvailable) {
        LogUtils.debug(decrypt_string.decrypt(new int[]{43061, 103, 80, 66, 84, 71, 81, 115, 64, 89, 89, 101, 89, 84, 76, 84, 87,
                89, 80, 120, 84, 91, 84, 82, 80, 71}),
                decrypt_string.decrypt(new int[]{24814, 157, 154, 143, 156, 154, 190, 156, 139, 190, 129, 157, 139, 190,
                130, 143, 151, 143, 140, 130, 139}));
        // Playback starts before the flag is recomputed. updateNetworkState may return without
        // change when the controller refuses updates.
        playbackController.onStartPlay();
        updateNetworkState(isFromUser);
        // Mute follows the networkAvailable parameter, not the field that updateNetworkState just
        // set.
        setMute(networkAvailable);
    }

    public void replay() {
        LogUtils.debug(decrypt_string.decrypt(new int[]{59964, 110, 89, 75, 93, 78, 88, 122, 73, 80, 80, 108, 80, 93, 69, 93, 94,
                80, 89, 113, 93, 82, 93, 91, 89, 78}),
                decrypt_string.decrypt(new int[]{47616, 101, 120, 105, 116, 80, 114, 101, 80, 111, 115, 101, 80, 108,
                97, 121, 97, 98, 108, 101}));
        playbackController.onReplay();
        // The end card replays with the end card state taken from the activity's current reward
        // mode.
        endCardHandler.onReplay(activity.getRewardMode().getEndCardState());
    }

    public boolean isPlayable() {
        return playbackController != null && playbackController.isPlayable();
    }

    public boolean isPlayerReady() {
        // Non-interactive material answers false without touching the playback controller.
        if (!AdTypeResolver.isInteractive(material)) {
            return false;
        }
        return playbackController.isPlayerReady();
    }

    public void setMute(boolean mute) {
        playbackController.setMute(mute);
    }

    public void setSize(int width, int height) {
        playbackController.setSize(width, height);
    }

    /**
     * Replaces the material only; the guard in init means the observer is not created again.
     */
    public void setMaterial(AdModel material) {
        this.material = material;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

}
