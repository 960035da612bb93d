package com.bykv.vk.openvk.component.video.api.controller;

/** The video's view side as its controller's callbacks name it, with the controls it shows. */
public interface PlayerInfo extends VideoController {
    enum Feature {
        PROGRESS_BAR,
        FULLSCREEN_BUTTON
    }
}
