package com.bytedance.sdk.openadsdk.res.layout.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;

/**
 * The video play layout, built in code: the render view the video is drawn on, a cover and a mask
 * over it, the loading spinner, the play button, the end layout and the bottom progress bar.
 */
public class LayoutVideoPlayLayoutForLive extends FrameLayout {
    public final SSRenderTextureView renderView;
    public final View cover;
    public final View mask;
    public final ProgressBar loading;
    public final ImageView playButton;
    public final View endLayout;
    public final ProgressBar progressBar;

    public LayoutVideoPlayLayoutForLive(Context context) {
        super(context);
        renderView = new SSRenderTextureView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new View(context);
        cover.setBackgroundColor(0xFF000000);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask = new View(context);
        mask.setBackgroundColor(0x66000000);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        endLayout = new View(context);
        endLayout.setBackgroundColor(0xCC000000);
        addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cover.setVisibility(GONE);
        mask.setVisibility(GONE);
        loading.setVisibility(GONE);
        playButton.setVisibility(GONE);
        endLayout.setVisibility(GONE);
    }
}
