package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.controller.PlayerController;
import com.bykv.vk.openvk.component.video.api.controller.PlayerInfo;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.player2.BaseVideoController;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * The ad video's view side: the play layout shown in the controller's container, its render view
 * (whose surface goes to the controller), and the cover, mask, loading, play button, end layout and
 * progress bar (shown when its features name it) that the controller switches. A tap on the video
 * goes to the controller.
 */
public class VideoController implements NativeVideoController, PlayerInfo {
    private final LayoutVideoPlayLayoutForLive layout;
    private final EnumSet<PlayerInfo.Feature> features;
    private final AdModel adModel;
    private final BaseVideoController owner;
    private final AdClickHandler clickHandler;
    private PlayerController controller;
    private boolean soundEnabled = true;
    private boolean completed;

    public VideoController(Context context, LayoutVideoPlayLayoutForLive layout, boolean attach,
                           EnumSet<PlayerInfo.Feature> features, AdModel adModel, BaseVideoController owner,
                           AdClickHandler clickHandler) {
        this.layout = layout;
        this.features = features;
        this.adModel = adModel;
        this.owner = owner;
        this.clickHandler = clickHandler;
        layout.progressBar.setVisibility(features.contains(PlayerInfo.Feature.PROGRESS_BAR) ? View.VISIBLE : View.GONE);
        layout.renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                VideoController.this.owner.onSurfaceTextureAvailable(VideoController.this, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                VideoController.this.owner.onSurfaceTextureDestroyed(VideoController.this, surface);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onPlayerClick(VideoController.this, v);
                }
            }
        });
    }

    @Override
    public void setController(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public RenderView getRenderView() {
        return layout.renderView;
    }

    @Override
    public boolean isRenderViewReady() {
        return layout.renderView.isAvailable();
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    @Override
    public VideoPlayer getPlayer() {
        return owner.getPlayer();
    }

    @Override
    public VideoCacheConfig getMediaConfig() {
        return owner.getMediaConfig();
    }

    @Override
    public void setVideoSize(int width, int height) {
    }

    @Override
    public void updateProgress(long position, long duration) {
    }

    @Override
    public void setProgress(int percent) {
        layout.progressBar.setProgress(percent);
    }

    @Override
    public void updateSeekPosition(long position) {
    }

    @Override
    public boolean seekToPercent(int percent) {
        layout.progressBar.setProgress(percent);
        return true;
    }

    @Override
    public void setPlayState(boolean playing, boolean animate) {
        layout.playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void setPlayButtonState(boolean visible, boolean animate) {
        layout.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void showControls(boolean rendered, boolean visible, boolean animate) {
        layout.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideControlBar() {
        layout.playButton.setVisibility(View.GONE);
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        if (features.contains(PlayerInfo.Feature.PROGRESS_BAR)) {
            layout.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshControls() {
    }

    @Override
    public void resetViews() {
        completed = false;
        layout.endLayout.setVisibility(View.GONE);
        layout.cover.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        layout.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        layout.loading.setVisibility(View.GONE);
    }

    @Override
    public void hidePlayButton() {
        layout.playButton.setVisibility(View.GONE);
    }

    @Override
    public void hideTip() {
    }

    @Override
    public void hideEndCard() {
        layout.endLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEndLayout() {
        layout.endLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEndInfo(AdModel adModel, WeakReference<Context> context, boolean animate) {
        layout.endLayout.setVisibility(View.VISIBLE);
    }

    /** No tip view is part of this layout: the play goes on. */
    @Override
    public boolean showTrafficTip(int orientation, long videoSize, boolean pause) {
        return true;
    }

    @Override
    public void setMaskVisibility(int visibility) {
        layout.mask.setVisibility(visibility);
    }

    @Override
    public void setCoverVisibility(int visibility) {
        layout.cover.setVisibility(visibility);
    }

    @Override
    public void showInContainer(ViewGroup container) {
        if (container == null || layout.getParent() == container) {
            return;
        }
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void enterFullscreen(ViewGroup container) {
        showInContainer(container);
    }

    @Override
    public void exitFullscreen(ViewGroup container) {
        showInContainer(container);
    }

    @Override
    public void pause() {
        VideoPlayer player = owner.getPlayer();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }
}
