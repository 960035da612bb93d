/*
 * Stand-in for the Lottie animation view that the ad SDK vendors (com.bytedance.adsdk.lottie, under
 * its own short member names, so the published Lottie can't serve it). It is the view only: it keeps
 * what it is given and plays no animation file, and shows as an empty image view of its size.
 * Called members only.
 */
package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ViewHost;

import java.util.Map;

public class LottieAnimationView extends ImageView {
    private ViewHost host;
    private float progress;
    private float speed = 1f;
    private String animation;
    private String imageAssetsFolder;
    private boolean loop;
    private boolean playing;
    private ImageAssetDelegate imageAssetDelegate;
    private TextDelegate textDelegate;
    private LottieClickListener clickListener;
    private LottieAnimListener animListener;

    public LottieAnimationView(Context context) {
        super(context);
    }

    /** The widget that takes this view's callbacks. */
    public void u(ViewHost host) {
        this.host = host;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** A bundled animation, by its asset path. */
    public void setAnimation(String assetName) {
        this.animation = assetName;
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    public void setAnimationFromUrl(String url) {
        this.animation = url;
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        this.imageAssetDelegate = delegate;
    }

    public void updateBitmap(String id, Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** Whether the animation repeats. */
    public void u(boolean loop) {
        this.loop = loop;
    }

    /** Plays the animation. */
    public void u() {
        playAnimation();
    }

    public void playAnimation() {
        playing = true;
    }

    public void setTextDelegate(TextDelegate delegate) {
        this.textDelegate = delegate;
    }

    public void setLottieClicklistener(LottieClickListener listener) {
        this.clickListener = listener;
    }

    public void setLottieAnimListener(LottieAnimListener listener) {
        this.animListener = listener;
    }

    /** Told of a tap on an interactive layer, by the layer's interaction type. */
    public interface LottieClickListener {
        void onClick(String interactionType);
    }

    /** Told when the animation starts and ends, with its event params. */
    public interface LottieAnimListener {
        void onAnimStart(Map<String, Object> params);

        void onAnimEnd(Map<String, Object> params);
    }
}
