package com.bykv.vk.openvk.component.video.api.renderview;

/** The view a video is drawn on (SSRenderTextureView); it tells its surface's callback. */
public interface RenderView {
}
