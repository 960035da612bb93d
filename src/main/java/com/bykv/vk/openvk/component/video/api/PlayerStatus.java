package com.bykv.vk.openvk.component.video.api;

/**
 * A video player's state as the ad SDK reads it: the current and the total value it reports
 * (AdPolicy writes them as one "current x total" text into the play report).
 */
public interface PlayerStatus {
    int getCurrent();

    int getTotal();
}
