/*
 * Draws a draggable 60dp square floating ad made of a centred FloatAdView image, a label bar along
 * the bottom, and a small close button in the top-right corner. Touch handling lets taps reach the
 * child views but takes over the gesture once movement reaches the system touch slop; it then
 * reports movement deltas to a DragListener, and that listener is responsible for actually moving
 * the view. While the view is attached, a pre-draw listener calls the exposure callback before
 * each draw in which the view is shown. Callers supply content with setAdContent and register
 * listeners for click, close, drag and exposure.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureCallback;
import com.vivo.mobilead.unified.base.click.FloatAdView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public final class FloatingAdView extends FrameLayout {

    /**
     * Scaled system touch slop in pixels; movement below it on both axes counts as a tap, not a
     * drag.
     */
    private float touchSlop;
    /**
     * Reference point in raw screen coordinates, written by both onInterceptTouchEvent and
     * onTouchEvent.
     */
    private float downX;
    private float downY;

    /**
     * True from the first over-slop move until ACTION_UP; while it is true, onTouchEvent consumes
     * events.
     */
    private boolean dragging = false;
    private FloatAdView adImage;
    private AdLabelView bottomBar;
    private RelativeLayout closeButton;
    private ExposureCallback exposureListener;

    private boolean exposureEnabled = true;
    /**
     * Runs before every draw pass, so onExposed can fire many times; returning true lets the draw
     * continue.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (exposureEnabled && isShown() && null != exposureListener) {
                exposureListener.onExposed();
            }
            return true;
        }
    };

    /**
     * Receives the movement since the last reported point, in raw pixels, not the total since the
     * touch began.
     */
    public interface DragListener {

        void onDrag(float dx, float dy);;
    }

    private DragListener dragListener;


    public FloatingAdView(Context context) {
        this(context, null, 0, 0);
    }

    public FloatingAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        initViews();
    }

    private void initViews() {

        final int pixel8 = DensityUtils.dip2px(getContext(), 8);
        int pixel1 = DensityUtils.dip2px(getContext(), 1);

        // Shared 60dp size for the image and the label bar width, matching the size forced in
        // onMeasure.
        int fixedSize = DensityUtils.dip2px(this.getContext(), 60);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(pixel8);
        this.setBackground(backgroundDrawable);

        this.setContentDescription(decrypt_string.decrypt(new int[]{49793, 232, 226, 238, 239, 194, 238, 239, 245, 224, 232,
                239, 228, 243}));

        adImage = new FloatAdView(this.getContext(), pixel8);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setContentDescription(decrypt_string.decrypt(new int[]{27715, 42, 32, 44, 45, 10, 46, 34, 36, 38}));
        LayoutParams params = new LayoutParams(fixedSize, fixedSize);
        params.gravity = Gravity.CENTER;
        this.addView(adImage, params);

        bottomBar = new AdLabelView(this.getContext());
        String barColor = decrypt_string.decrypt(new int[]{17705, 10, 31, 31, 25, 25, 25, 25, 25, 25});
        // Radii are given as x/y pairs clockwise from top-left, so only the bottom corners are
        // rounded by 8dp, matching the frame's corner radius.
        bottomBar.setCornerBackground(Color.parseColor(barColor),
                new float[] { 0, 0, 0, 0, pixel8, pixel8, pixel8, pixel8 });
        bottomBar.setTextStyle(10, Color.WHITE);
        LayoutParams params2 = new LayoutParams(fixedSize, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.LEFT | Gravity.BOTTOM;
        this.addView(bottomBar, params2);


        GradientDrawable closeBtnIconDrawable = new GradientDrawable();
        // Same clockwise order: the top-right corner gets 8dp and the others 1dp, fitting the
        // button into the frame's rounded top-right corner.
        float[] radius = new float[] { pixel1, pixel1, pixel8, pixel8, pixel1, pixel1, pixel1, pixel1 };
        closeBtnIconDrawable.setCornerRadii(radius);
        closeBtnIconDrawable.setColor(Color.parseColor(barColor));
        int pixel4 = DensityUtils.dip2px(getContext(), 4.33f);

        int iconSize = DensityUtils.dip2px(getContext(), 6.67f);

        closeButton = new RelativeLayout(this.getContext());
        closeButton.setPadding(pixel4, pixel4, pixel4, pixel4);
        closeButton.setBackground(closeBtnIconDrawable);
        closeButton.setContentDescription(decrypt_string.decrypt(new int[]{57265, 210, 221, 222, 194, 212, 242, 222, 223, 197,
                208, 216, 223, 212, 195}));
        ImageView icon = new ImageView(this.getContext());
        icon.setContentDescription(decrypt_string.decrypt(new int[]{51533, 46, 33, 34, 62, 40, 4, 32, 44, 42, 40}));
        String closeIconValue = decrypt_string.decrypt(new int[]{31500, 122, 101, 122, 99, 83, 97, 99, 104, 121, 96, 105, 83, 106, 96,
                99, 109, 120, 101, 111, 99, 98, 83, 111, 96, 99, 127, 105, 34, 124, 98, 107});

        icon.setImageDrawable(BitmapUtils.loadDrawable(this.getContext(), closeIconValue));
        closeButton.addView(icon, new RelativeLayout.LayoutParams(iconSize, iconSize));
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.TOP | Gravity.RIGHT;
        this.addView(closeButton, params3);

    }

    /**
     * Uses the given listener directly, unless the ad's material text is longer
     * than 18 characters; then clicks are handed to {@link AdClickHandler}.
     */
    public void setAdClickListener(final AdWidgetClickListener listener, final AdInfo adInfo) {

        // Without a context, ad info, native info or description text there is nothing to measure,
        // so the listener is used as given.
        if (getContext() == null || adInfo == null || null == adInfo.getNativeInfo() || TextUtils.isEmpty(adInfo.getNativeInfo().getDescription())) {
            adImage.setOnADWidgetClickListener(listener);
            return;
        }

        // Text of exactly 18 characters still goes to the listener directly; 19 or more goes
        // through AdClickHandler.
        if (adInfo.getNativeInfo().getDescription().length() > 18) {
            // In this branch the passed listener is never called; AdClickHandler receives the
            // context, the ad info and the clicked AdModel, and the view argument is ignored.
            adImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdModel adModel) {
                    AdClickHandler.handleClick(FloatingAdView.this.getContext(), adInfo, adModel);
                }
            });
        } else {
            adImage.setOnADWidgetClickListener(listener);
        }
    }

    public void setAdContent(Bitmap img, byte[] otherImgs, File gif, String bottomBarImgPath,
                             String bottomBarTitle, String bottomBarDesc) {
        // The plain bitmap is shown only when neither extra image bytes nor a GIF file is given;
        // otherwise img is ignored and the image view loads from the other sources.
        if (null == otherImgs && null == gif) {
            adImage.setImageBitmap(img);
        } else {
            adImage.loadImage(otherImgs, gif);
        }


        // Null texts count as length 0 for the size check below.
        int descLen = null != bottomBarDesc ? bottomBarDesc.length() : 0;
        int titleLen = null != bottomBarTitle ? bottomBarTitle.length() : 0;

        Bitmap bmp = ImageCacheManager.getInstance().decodeBitmap(bottomBarImgPath);

        bottomBar.setContent(bmp, bottomBarTitle, bottomBarDesc);

        // Switches the label text from 10 to 7 when the description alone exceeds 6 characters, or
        // when there is no icon and title plus description exceed 6. For example, a 4-character
        // title and a 3-character description without an icon total 7, so the smaller size is
        // used; with an icon, the size stays at 10. Nothing here sets it back to 10 on a later
        // call.
        if (descLen > 6 || (null == bmp && titleLen + descLen > 6)) {
            bottomBar.setTextStyle(7, Color.WHITE);
        }
    }

    public void setCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Sets the callback that is notified on pre-draw while the view is shown.
     *
     * @param exposureListener callback.
     */
    public void setExposureListener(ExposureCallback exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Before drawing, check whether the View is visible.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so exposure checks run only while the view is in
        // a window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Truncated to whole pixels; later moves compare against this point.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                float diffX = event.getRawX() - downX;
                float diffY = event.getRawY() - downY;

                // Intercepting here sends a cancel to the child under the finger, so a drag does
                // not also count as an ad click or a close; smaller moves leave the tap to the
                // child.
                if (Math.abs(diffX) >= touchSlop || Math.abs(diffY) >= touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is forced to a 60dp square whatever the parent's specs allow, for
        // example 120px at density 2.0; super has already measured the children.
        int val = DensityUtils.dip2px(getContext(), 60);
        setMeasuredDimension(val, val);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                float diffX = event.getRawX() - downX;
                float diffY = event.getRawY() - downY;

                // Reports only once the distance from the last reported point reaches the slop,
                // then resets the reference point. With a slop of 8 and a down at x 100, a move to
                // 110 sends onDrag(10, 0) and makes 110 the reference, while a following move to
                // 112 sends nothing.
                if (Math.abs(diffX) >= touchSlop || Math.abs(diffY) >= touchSlop) {
                    dragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (null != dragListener) {
                        dragListener.onDrag(diffX, diffY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                break;
        }

        // While dragging, the event is consumed; otherwise FrameLayout's default handling decides.
        return dragging || super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
