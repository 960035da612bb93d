package com.bykv.vk.openvk.component.video.source.request;

import java.io.IOException;

/**
 * Sends a video request and gives back the response, or null when it could not be sent.
 */
public interface RequestExecutor {

    BaseResponse execute(VideoLoadRequest request) throws IOException;
}
