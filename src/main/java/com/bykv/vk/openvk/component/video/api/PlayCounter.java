package com.bykv.vk.openvk.component.video.api;

/** A play's current and total value, which AdPolicy writes as one "current x total" text into the play report. */
public interface PlayCounter {
    int getCurrent();

    int getTotal();
}
