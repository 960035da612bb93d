/*
 * Stacks two framed card images, a back layer and a front layer that holds the content, and
 * animates them apart when started. The constructor that takes a scale builds both layers in
 * initViews, and content is added to the front layer through addItem. startAnimations animates a
 * float property, named by a decrypted string, from 0 to 5 on the front layer and from 0 to -5 on
 * the back layer over animDuration. Only the front animator carries animatorListener, so its end
 * event signals completion. setAnimationEnable(false) sets the duration to 0 and starts the
 * animation at once.
 */
package com.vivo.mobilead.unified.base.card2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.BitmapUtils;

public class TiltCardView extends BaseCardLayout {

    /**
     * leftLayout is the back layer and rightLayout is the front one; leftLayout is added first, so
     * it draws beneath rightLayout.
     */
    private FrameLayout leftLayout;
    private FrameLayout rightLayout;

    private ObjectAnimator rightAnimator;
    private ObjectAnimator leftAnimator;

    /**
     * Set only by the constructor that takes a scale; it stays 0 through the two-argument
     * constructor, which also never calls initViews.
     */
    private float scale;

    /**
     * Length in milliseconds of both animators; setAnimationEnable(false) sets it to 0.
     */
    private int animDuration = 200;

    public TiltCardView(Context context, float scale) {
        this(context, null);
        this.scale = scale;
        initViews();
    }

    public TiltCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 缩放卡片 bitmap
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        // Scales both dimensions with filtering; for example, scale 1.5 turns a 100 by 200 bitmap
        // into 150 by 300.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix,true);
        return resizeBmp;
    }

    private void initViews() {

        // Each layer is 268 by 479.3 dp times scale, with 24 dp times scale of padding on every
        // side.
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);
        int width = DensityUtils.dip2px(getContext(), 268 * scale);
        int height = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams leftLp = new FrameLayout.LayoutParams(width, height);

        leftLayout = new FrameLayout(getContext());

        // The decoded image is scaled and then stretched with FIT_XY into a view of fixed size, so
        // the size shown follows leftLp rather than the bitmap.
        Bitmap backBitmap = BitmapUtils.loadBitmap(getContext(), decrypt_string.decrypt(new int[]{6280, 254, 225, 254, 231, 215, 229, 231, 236, 253, 228, 237, 215, 234, 225, 242, 215, 253, 225, 215, 237, 240, 248, 250, 237, 251, 251, 215, 234, 231, 231, 227, 229, 233, 250, 227, 215, 234, 239, 215, 234, 252, 229, 166, 248, 230, 239}));
        backBitmap = scaleBitmap(backBitmap,scale);
        ImageView backView = new ImageView(getContext());
        backView.setScaleType(ImageView.ScaleType.FIT_XY);
        backView.setImageBitmap(backBitmap);

        leftLayout.addView(backView);
        backView.setLayoutParams(leftLp);

        leftLayout.setPadding(padding, padding, padding, padding);

        addView(leftLayout);

        Bitmap frontBitmap = BitmapUtils.loadBitmap(getContext(), decrypt_string.decrypt(new int[]{32213, 163, 188, 163, 186, 138, 184, 186, 177, 160, 185, 176, 138, 183, 188, 175, 138, 160, 188, 138, 176, 173, 165, 167, 176, 166, 166, 138, 183, 186, 186, 190, 184, 180, 167, 190, 138, 183, 178, 138, 160, 165, 251, 165, 187, 178}));
        frontBitmap = scaleBitmap(frontBitmap,scale);

        FrameLayout.LayoutParams frontLp = new FrameLayout.LayoutParams(width, height);

        rightLayout = new FrameLayout(getContext());

        ImageView frontView = new ImageView(getContext());
        frontView.setScaleType(ImageView.ScaleType.FIT_XY);
        frontView.setImageBitmap(frontBitmap);
        rightLayout.addView(frontView);
        frontView.setLayoutParams(frontLp);

        rightLayout.setPadding(padding, padding, padding, padding);

        addView(rightLayout);
    }

    @Override
    protected void cancelAnimations() {
        // Only the front animator had the listener attached, so only that one needs it removed.
        if (rightAnimator != null) {
            rightAnimator.cancel();
            rightAnimator.removeListener(animatorListener);
        }
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
    }

    @Override
    protected void startAnimations() {
        if (rightAnimator != null && rightAnimator.isStarted()) {
            return;
        }

        // Returns when there is no back layer, or when its rotation already equals 5 or -5; -5 is
        // where the back animation ends, so a finished tilt does not replay.
        if (leftLayout == null || leftLayout.getRotation() == 5f) {
            return;
        }
        if (leftLayout.getRotation() == -5f) {
            return;
        }

        // Both layers are switched to hardware layers before animating, and the layer type is left
        // in place afterwards.
        rightLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        rightAnimator = ObjectAnimator.ofFloat(rightLayout, decrypt_string.decrypt(new int[]{48232, 26, 7, 28, 9, 28, 1, 7, 6}), 0f, 5f);
        rightAnimator.setDuration(animDuration);
        rightAnimator.addListener(animatorListener);

        leftLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        leftAnimator = ObjectAnimator.ofFloat(leftLayout, decrypt_string.decrypt(new int[]{48232, 26, 7, 28, 9, 28, 1, 7, 6}), 0f, -5f);
        leftAnimator.setDuration(animDuration);

        // Both animators start together with the same duration, so the two layers finish at the
        // same moment.
        rightAnimator.start();
        leftAnimator.start();
    }

    @Override
    public void addItem(View view) {
        if (rightLayout != null && view != null) {
            // Wraps the content in a frame with 35.6 dp times scale padding at top and bottom; it
            // does nothing before initViews has built the front layer or when view is null.
            int padding = DensityUtils.dip2px(getContext(), 35.6f * scale);
            FrameLayout rightChildLayout = new FrameLayout(getContext());
            rightChildLayout.addView(view);
            rightChildLayout.setPadding(0, padding, 0, padding);
            rightLayout.addView(rightChildLayout);
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // With a duration of 0, starting the animation makes the layers jump to their end
            // values, and the front animator's end event still reaches the listener.
            animDuration = 0;
            startAnimations();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // Only stores the listener; an animator that already exists is not updated, unlike in
        // ScrollUnfoldView.
        animatorListener = listener;
    }
}
