package com.bykv.vk.openvk.component.video.api.controller;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/** Hears the render view's surface come and go, a SurfaceView's holder or a TextureView's texture. */
public interface RenderSurfaceCallback {
    void onSurfaceChanged(VideoController controller, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceCreated(VideoController controller, SurfaceHolder holder);

    void onSurfaceDestroyed(VideoController controller, SurfaceHolder holder);

    void onSurfaceTextureAvailable(VideoController controller, SurfaceTexture surface);

    void onSurfaceTextureDestroyed(VideoController controller, SurfaceTexture surface);
}
