package com.bykv.vk.openvk.component.video.api.model;

import java.util.Map;

/** The host's listener of an ad video's play events, each named with its values. */
public interface MediaModel {
    void onEvent(String event, Map<String, Object> params);
}
