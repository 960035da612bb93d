package com.bykv.vk.openvk.component.video.api.player;

/**
 * A video player as the ad SDK's play reports know it: metrics.AdEventReporter keeps each
 * player's play state under the player itself, from its start report to its last one.
 */
public interface VideoPlayer {
}
