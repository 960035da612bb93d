package com.vivo.mobilead.lottie.stroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.keyframe.Keyframe;
import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;
import com.vivo.mobilead.lottie.model.animatable.AnimatableFloatValue;
import com.vivo.mobilead.lottie.model.animatable.AnimatableIntegerValue;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A stroke's drawing: its opacity applies to the parent alpha and its width to the matrix's
 * scale, and a value callback takes the place of an animated property and redraws the drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStrokeContentTest {
    // The drawable holds its callback weakly: the test keeps it, so it is not collected mid-test.
    private Drawable.Callback callback;

    @Test
    public void drawAppliesOpacityAndScaledWidthAndACallbackRedraws() {
        LottieDrawable drawable = new LottieDrawable();
        boolean[] invalidated = new boolean[1];
        drawable.setCallback(callback = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidated[0] = true;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        BaseStrokeContent stroke = new BaseStrokeContent(drawable, new BaseLayer(), Paint.Cap.ROUND, Paint.Join.ROUND, 4f,
                new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(50))),
                new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(4f))),
                Collections.<AnimatableFloatValue>emptyList(), null) {
            @Override
            public String getName() {
                return "stroke";
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Matrix scale2 = new Matrix();
        scale2.setScale(2f, 2f);

        stroke.draw(canvas, scale2, 255);
        assertEquals(127, stroke.strokePaint.getAlpha());
        assertEquals(8f, stroke.strokePaint.getStrokeWidth(), 0.01f);

        stroke.addValueCallback(LottieProperty.OPACITY, new LottieValueCallback<>(100));
        assertTrue(invalidated[0]);
        stroke.draw(canvas, scale2, 255);
        assertEquals(255, stroke.strokePaint.getAlpha());
    }
}
