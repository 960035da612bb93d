package com.vivo.ad.nativecontrol;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A native ad's button: its drawer measures it at the default 103.33 x 33.33 dp unless told an
 * exact size (whose height is held to 66.67 dp), and keeps its text and background colours apart
 * (a colour too close to the other, by CIEDE2000, is refused; a faint alpha is raised to 0x4D).
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonDrawableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buttonIsMeasuredAtItsDefaultOrExactSize() {
        NativeAdButton button = new NativeAdButton(context);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecified, unspecified);
        assertEquals(DensityUtils.dip2px(context, 103.33f), button.getMeasuredWidth());
        assertEquals(DensityUtils.dip2px(context, 33.33f), button.getMeasuredHeight());

        button.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(500, button.getMeasuredWidth());
        assertEquals(DensityUtils.dip2px(context, 66.67f), button.getMeasuredHeight());
    }

    @Test
    public void textAndBackgroundColoursAreKeptApart() {
        ButtonDrawable drawer = new ButtonDrawable(new NativeAdButton(context), context);
        drawer.setBackgroundColor(Color.WHITE);
        assertEquals(Color.WHITE, drawer.getBgColor());

        int textColor = drawer.getTextColor();
        drawer.setTextColorRaw(0xFFFAFAFA);
        assertEquals(textColor, drawer.getTextColor());

        drawer.setTextColorRaw(0x10FF0000);
        assertEquals(0x4DFF0000, drawer.getTextColor());

        // a red background is too close to the red text
        drawer.setBackgroundColor(0xFFF00000);
        assertEquals(Color.WHITE, drawer.getBgColor());
    }
}
