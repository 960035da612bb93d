package com.bykv.vk.openvk.component.video.api.controller;

/** The view side of an ad's video: what holds the render view that the player draws on. */
public interface VideoController {
}
