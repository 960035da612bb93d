/*
 * Draws a rounded-rectangle button, with its text centred on it, for a host NativeAdButton. It
 * also works out that button's size. onMeasure turns dp limits into pixels and combines them with
 * the measured text and the measure specs, storing a width and height that the getters hand back.
 * onSizeChanged rebuilds the outline path; draw fills that path with the background paint, and
 * onDraw lays text over it. The text and background colour setters each refuse a colour that is
 * too close to the other one, so the two paints stay visually apart.
 */
package com.vivo.ad.nativecontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.ColorUtils;

public class ButtonDrawable extends ButtonBase implements ComplianceButtonInterface {

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
    }

    /**
     * Size limits in dp, converted to pixels with DensityUtils on each use, so they follow the
     * host context's screen density.
     */
    float minWidthDp = 36.67F;
    float minHeightDp = 10;
    float maxHeightDp = 66.67F;
    float defaultWidthDp = 103.33F;
    float defaultHeightDp = 33.33F;
    private Path outlinePath;
    private int measuredHeight;
    private int measuredWidth;
    private final NativeAdButton adButton;
    float cornerRadiusDp = 16.67F;

    float maxTextSizeDp = 46.67F;
    float minTextSizeDp = 6.67F;

    /**
     * A single FontMetrics instance, refilled by measureTextHeight and read by onDraw to place the
     * baseline.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final TextPaint textPaint;
    private final Paint backgroundPaint;
    private String text;

    public ButtonDrawable(NativeAdButton adButton1, Context context) {
        super(adButton1);
        outlinePath = new Path();
        adButton = adButton1;
        // Label used by measureTextWidth and getText. onDraw draws the string it is given, or
        // overrideText, rather than this field.
        text = decrypt_string.decrypt(new int[]{28659, 70968, 81024, 74232, 123022});
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public Context getHostContext() {
        return adButton.getContext();
    }

    @Override
    public void setTextSizeRaw(float size) {
        // Clamps the requested pixel size between the dp minimum and maximum converted to pixels;
        // a size below the minimum is raised to it, one above the maximum is lowered to it.
        int min = DensityUtils.dip2px(getHostContext(), minTextSizeDp);
        int max = DensityUtils.dip2px(getHostContext(), maxTextSizeDp);

        textPaint.setTextSize(Math.min(max, Math.max(min, size)));

        if (adButton != null) {
            // A new text size changes the measured text width and height, so the host is laid out
            // again as well as redrawn.
            adButton.requestLayout();
            adButton.invalidate();
        }
    }

    @Override
    public void setTextColorRaw(int color) {
        // 0x4D is 77 of 255, about 30% opacity. Fainter colours get this alpha and keep their RGB
        // channels.
        if (Color.alpha(color) < 0x4D) {
            color = Color.argb(0x4D, Color.red(color), Color.green(color), Color.blue(color));
        }

        // Skip colors too close to the background
        if (ColorUtils.colorDifferenceCIEDE2000(color, this.getBgColor()) < 30.0) {
            return;
        }

        textPaint.setColor(color);
        if (adButton != null) {
            adButton.invalidate();
        }
    }

    /**
     * When non-empty, this replaces the string passed to onDraw. Measurement still uses the text
     * field.
     */
    private String overrideText;
    public void setOverrideText(String text){
        overrideText = text;
    }

    @Override
    public void onDraw(Canvas canvas, String str) {
        if (!TextUtils.isEmpty(overrideText)){
            str = overrideText;
        }
        float x = 0;
        int h = 0;
        if (adButton != null) {
            // The paint is centre-aligned, so x is the horizontal middle of the host button.
            x = adButton.getWidth() / 2f;
            h = adButton.getHeight();
        }

        // Baseline is the distance from top to baseline plus half of the leftover height. Example:
        // h 100, measured height 40, fontMetrics.top -30 gives 30 + 30 = 60. fontMetrics.top is
        // read before measureTextHeight refills it, so that term comes from the previous fill.
        final float y = Math.abs(fontMetrics.top) + (h - measureTextHeight()) / 2f;

        canvas.drawText(str, x, y, textPaint);
    }

    private int measureTextHeight() {
        // Vertical padding of the host is added on top of the font height.
        int extra = 0;
        if (this.adButton != null) {
            extra = adButton.getPaddingTop() + adButton.getPaddingBottom();
        }
        textPaint.getFontMetrics(fontMetrics);
        float h = fontMetrics.bottom - fontMetrics.top;
        return Math.round(h) + extra;
    }

    private int measureTextWidth() {
        // Guards against a null label before measuring.
        if (text == null) {
            text = decrypt_string.decrypt(new int[]{13082});
        }

        int extra = 0;
        if (this.adButton != null) {
            extra = adButton.getPaddingLeft() + adButton.getPaddingRight();
        }
        float w = textPaint.measureText(text, 0, text.length());
        return Math.round(w) + extra;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Context context = getHostContext();
        int cornerRadius = DensityUtils.dip2px(context, cornerRadiusDp);
        // The path is rebuilt on every size change so it always matches the current bounds that
        // draw fills.
        outlinePath.reset();
        // The eight values are x,y radius pairs for the four corners, all the same pixel radius.
        outlinePath.addRoundRect(0, 0, w, h, new float[]{cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius}, Path.Direction.CW
        );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getHostContext();

        final int minWidth = DensityUtils.dip2px(context, minWidthDp);
        final int maxHeight = DensityUtils.dip2px(context, maxHeightDp);
        final int minHeight = DensityUtils.dip2px(context, minHeightDp);
        final int defW = DensityUtils.dip2px(context, defaultWidthDp);
        final int defH = DensityUtils.dip2px(context, defaultHeightDp);

        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        contentWidth = measureTextWidth();
        // With an exact width spec the result can grow beyond widthSize, to fit the text or to
        // reach minWidth. Example: widthSize 50, text 120, minWidth 110 gives 120.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            contentWidth = Math.max(minWidth, Math.max(contentWidth, widthSize));
        } else {
            contentWidth = Math.max(contentWidth, defW);
            if (widthMode == View.MeasureSpec.AT_MOST) {
                contentWidth = Math.min(widthSize, contentWidth);
            }
        }

        contentHeight = measureTextHeight();
        if (heightMode == View.MeasureSpec.EXACTLY) {
            // Exact height is clamped between the pixel minHeight and maxHeight, so a tall spec or
            // tall text is capped at maxHeight.
            contentHeight = Math.min(maxHeight, Math.max(minHeight, Math.max(contentHeight, heightSize)));
        } else {
            // Without an exact spec the height is at least the default height. AT_MOST then caps
            // it at heightSize, which can take it below both the text height and the default.
            contentHeight = Math.max(contentHeight, defH);
            if (heightMode == View.MeasureSpec.AT_MOST) {
                contentHeight = Math.min(heightSize, contentHeight);
            }
        }

        // Stored pixel sizes that the two getters below return, despite their names.
        measuredWidth = contentWidth;
        measuredHeight = contentHeight;
    }

    @Override
    public int getWidthMeasureSpec() {
        return measuredWidth;
    }

    @Override
    public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // When the host has its own background, it is cleared and nothing is drawn in this pass.
        // The rounded shape appears on the next draw.
        if (adButton != null && adButton.getBackground() != null) {
            adButton.setBackground(null);
            return;
        }

        if (adButton == null) {
            return;
        }
        int translationX = adButton.getScrollX();
        int translationY = adButton.getScrollY();
        // When the host is scrolled, the canvas is shifted by the scroll offset and shifted back,
        // so the shape stays in place in the view while its content scrolls.
        if ((translationX | translationY) == 0) {
            canvas.drawPath(outlinePath, backgroundPaint);
        } else {
            canvas.translate(translationX, translationY);
            canvas.drawPath(outlinePath, backgroundPaint);
            canvas.translate(-translationX, -translationY);
        }
    }

    /**
     * Requests through this method are ignored; setTextSizeRaw is the path that changes the paint
     * size.
     */
    @Override
    public void setTextSize(float size) {
    }

    @Override
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public CharSequence ellipsize(CharSequence source, float availableWidth) {
        // Ignores both arguments and always returns the same fixed string.
        return decrypt_string.decrypt(new int[]{790});
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        int alpha = Color.alpha(color);
        // Same 0x4D alpha floor as for text colour. The check below compares against the current
        // text colour, and a rejected colour keeps the old background.
        if (alpha < 0x4D) {
            color = Color.argb(0x4D, Color.red(color), Color.green(color), Color.blue(color));
        }
        // Skip colors too close to the text color
        if (ColorUtils.colorDifferenceCIEDE2000(color, this.getTextColor()) < 30.0) {
            return;
        }

        backgroundPaint.setColor(color);
    }

    @Override
    public int getBgColor() {
        return backgroundPaint.getColor();
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }
}
