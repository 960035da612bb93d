/*
 * Measures, lays out and draws text for a host view, and passes taps on clickable spans inside
 * that text to those spans. updateLayout rebuilds a StaticLayout from the current text and paint
 * at the text's own unwrapped width. Because the constructor never calls it, draw and touch
 * handling do nothing until setText or an effective size change has built a layout. onMeasure
 * stores a width and height that the two measure-spec getters return later. The size and color
 * setters clamp their input, update the paint and ask the host to lay out or redraw. buildInfoText
 * assembles a spanned info line from four ellipsized fields.
 */
package com.vivo.ad.nativecontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

public class FixedTextDrawer extends ButtonBase implements ComplianceViewInterface {
    private Context context;
    /**
     * Filled in place by onMeasure on each pass rather than allocated per call.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    int textColor = -6710887;
    /**
     * Default size in dp, converted to pixels once in the constructor.
     */
    float defaultTextSize = 12.0f;
    private CharSequence text = decrypt_string.decrypt(new int[]{40792});
    /**
     * Null until updateLayout first runs.
     */
    private StaticLayout layout;
    private View hostView;
    protected TextPaint textPaint;
    /**
     * Result of the last onMeasure, padding included, returned by getWidthMeasureSpec.
     */
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Sets up the paint with the default size and color, a shadow with a 1dp blur radius offset
     * 1dp downward, and underlining. It then applies the host's size only if it is above zero and
     * the host's color only if it is non-zero, so both still pass through the setters' clamping.
     */
    public FixedTextDrawer(FixedText hostView, Context context) {
        super(hostView);
        this.hostView = hostView;
        this.context = context;
        this.textPaint = new TextPaint();
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        float dip2px = (float) DensityUtils.dip2px(context, this.defaultTextSize);
        this.textPaint.setTextSize(dip2px);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setShadowLayer((float) DensityUtils.dip2px(getHostContext(), 1.0f), 0.0f, (float) DensityUtils.dip2px(getHostContext(), 1.0f), Color.parseColor(decrypt_string.decrypt(new int[]{39314, 177, 208, 161, 171, 171, 171, 171, 171, 171})));
        this.textPaint.setUnderlineText(true);
        hostView.setClickable(true);
        hostView.setLongClickable(true);
        if (hostView.size > 0.0f) {
            setTextSize(hostView.size);
        }
        if (hostView.color != 0) {
            setTextColorRaw(hostView.color);
        }
    }

    /**
     * The width is the ceiling of the text's desired width, so lines break only at the text's own
     * line breaks; for example, a desired width of 83.4px gives a layout 84px wide.
     */
    private void createStaticLayout() {
        CharSequence charSequence = this.text;
        this.layout = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), this.textPaint, (int) Math.ceil(Layout.getDesiredWidth(this.text, this.textPaint))).build();
    }

    private Context getHostContext() {
        return this.context;
    }

    /**
     * The layout is rebuilt before requestLayout and invalidate, so the next draw already uses the
     * new text.
     */
    public void setText(CharSequence text) {
        this.text = text == null ? decrypt_string.decrypt(new int[]{36984}) : text;
        updateLayout();
        View view = this.hostView;
        if (view != null) {
            view.requestLayout();
            this.hostView.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout staticLayout = this.layout;
        if (staticLayout != null) {
            staticLayout.draw(canvas);
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence charSequence, float maxWidth) {
        return TextUtils.ellipsize(charSequence, this.textPaint, maxWidth, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        return this.measuredHeight;
    }

    @Override
    public void onDraw(Canvas canvas, String str) {
    }

    /**
     * The conversion to a String drops any spans.
     */
    @Override
    public String getText() {
        CharSequence charSequence = this.text;
        return charSequence != null ? charSequence.toString() : decrypt_string.decrypt(new int[]{3409});
    }

    @Override
    public int getTextColor() {
        return this.textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return this.textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return this.measuredWidth;
    }

    /**
     * The incoming specs are ignored. For example, a desired width of 83.2px with 4px padding on
     * each side gives 84 + 8 = 92. Font metrics with top -14.3 and bottom 3.9 give round(18.2) =
     * 18 plus vertical padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding;
        View view = this.hostView;
        int horizontalPadding = 0;
        if (view != null) {
            horizontalPadding = view.getPaddingLeft() + this.hostView.getPaddingRight();
            verticalPadding = this.hostView.getPaddingTop() + this.hostView.getPaddingBottom();
        } else {
            verticalPadding = 0;
        }
        this.measuredWidth = (int) Math.ceil(Layout.getDesiredWidth(this.text, this.textPaint)) + horizontalPadding;
        this.textPaint.getFontMetrics(this.fontMetrics);
        this.measuredHeight = Math.round(this.fontMetrics.bottom - this.fontMetrics.top) + verticalPadding;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    /**
     * Only ACTION_UP is handled, and only on spanned text with a built layout. The touch y picks a
     * line and x picks a character offset on it. The first CustomClickableSpan whose range
     * contains that offset fires, and only then is true returned. The end check is inclusive: for
     * a span from 5 to 10, offset 10 still counts as a hit.
     */
    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        CharSequence charSequence;
        if (event.getAction() == MotionEvent.ACTION_UP && this.layout != null && (charSequence = this.text) instanceof Spannable) {
            for (FixedText.CustomClickableSpan customClickableSpan : ((Spannable) charSequence).getSpans(0, charSequence.length(), FixedText.CustomClickableSpan.class)) {
                int spanStart = ((Spannable) this.text).getSpanStart(customClickableSpan);
                int spanEnd = ((Spannable) this.text).getSpanEnd(customClickableSpan);
                int lineForVertical = this.layout.getLineForVertical((int) event.getY());
                int horizontal = this.layout.getOffsetForHorizontal(lineForVertical, event.getX());
                if (horizontal >= spanStart && horizontal <= spanEnd) {
                    customClickableSpan.onClick(this.hostView);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // alpha is raised to at least 77
        int newColor = Color.alpha(color) < 77 ? Color.argb(77, Color.red(color), Color.green(color), Color.blue(color)) : color;
        this.textPaint.setColor(newColor);
        View view = this.hostView;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * The early return compares the unclamped input with the current pixel size. Any other value
     * is clamped to the 9dp to 12dp range in pixels. At density 3 that range is 27px to 36px, so
     * 50 becomes 36 and 20 becomes 27. The layout is then rebuilt before the host is asked to
     * measure again.
     */
    @Override
    public void setTextSizeRaw(float textSizeRaw) {
        if (textSizeRaw == this.textPaint.getTextSize()) {
            return;
        }
        float min = Math.min(DensityUtils.dip2px(getHostContext(), 12.0f), Math.max(DensityUtils.dip2px(getHostContext(), 9.0f), textSizeRaw));
        TextPaint textPaint = this.textPaint;
        textPaint.setTextSize(min);
        updateLayout();
        View view = this.hostView;
        if (view != null) {
            view.requestLayout();
            this.hostView.invalidate();
        }
    }

    /**
     * The input is treated as dp. It is clamped to 9..12 and converted to pixels with unit 1
     * (COMPLEX_UNIT_DIP), using the system metrics when there is no context. For example, 14
     * becomes 12dp, which is 36px at density 3.
     */
    @Override
    public void setTextSize(float size) {
        float min = Math.min(12.0f, Math.max(9.0f, size));
        Context hostContext = getHostContext();
        setTextSizeRaw(TypedValue.applyDimension(1, min, (hostContext == null ? Resources.getSystem() : hostContext.getResources()).getDisplayMetrics()));
    }

    /**
     * Each field is cut at its end to its own width: name 67dp, count 45dp, size 60dp, text 125dp.
     * Between fields, a short string carrying a 6.67dp BlankReplacementSpan is appended with flag
     * 33 (SPAN_EXCLUSIVE_EXCLUSIVE), so each gap has a fixed width.
     */
    public CharSequence buildInfoText(String appName, long downloadNum, String size, String text) {
        int dip2px = DensityUtils.dip2px(getHostContext(), 6.67f);
        CharSequence ellipsize = ellipsize(appName, DensityUtils.dip2px(getHostContext(), 67.0f));
        // values above 1048576 are shifted by 20 bits, others by 10 bits
        boolean inMegabytes = downloadNum > 1048576L;
        // For example, 3145728 becomes 3 and 5000 becomes 4. Exactly 1048576 takes the 10-bit
        // branch and gives 1024.
        CharSequence ellipsize2 = ellipsize(String.valueOf(downloadNum >> (inMegabytes ? 20 : 10)), DensityUtils.dip2px(getHostContext(), 45.0f));
        CharSequence ellipsize3 = ellipsize(size, DensityUtils.dip2px(getHostContext(), 60.0f));
        CharSequence ellipsize4 = ellipsize(text, DensityUtils.dip2px(getHostContext(), 125.0f));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ellipsize);
        BlankReplacementSpan blankReplacementSpan = new BlankReplacementSpan(dip2px);
        String decrypt = decrypt_string.decrypt(new int[]{24646, 102});
        spannableStringBuilder.append(decrypt, blankReplacementSpan, 33);
        spannableStringBuilder.append(ellipsize2);
        // The unit suffix is chosen by the same flag as the shift, so it always matches the scale.
        spannableStringBuilder.append(inMegabytes ? decrypt_string.decrypt(new int[]{63360, 199, 194}) : decrypt_string.decrypt(new int[]{19766, 123, 116}));
        spannableStringBuilder.append(decrypt, new BlankReplacementSpan(dip2px), 33);
        spannableStringBuilder.append(decrypt_string.decrypt(new int[]{28757, 35}));
        spannableStringBuilder.append(ellipsize3);
        spannableStringBuilder.append(decrypt, new BlankReplacementSpan(dip2px), 33);
        spannableStringBuilder.append(ellipsize4);
        return spannableStringBuilder;
    }

    /**
     * Below API 23, the older constructor is used with normal alignment, spacing multiplier 1, no
     * extra spacing and font padding included. Both paths use the same width.
     */
    private void updateLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createStaticLayout();
        } else {
            this.layout = new StaticLayout(this.text, this.textPaint, (int) Math.ceil(Layout.getDesiredWidth(this.text, this.textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
    }
}
