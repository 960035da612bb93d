/*
 * Draws a pill-shaped tag: a LinearLayout with a GradientDrawable background, an InfoRowView label
 * and an optional icon placed before it. Every styling setter changes the same background
 * drawable. Stroke width and colour are kept in fields because setStroke needs both values at
 * once.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DisplayUtil;

/**
 * 标签样式的自定义View
 *
 */
public class TagView extends LinearLayout {

    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here.
     */
    private int strokeWidth = DisplayUtil.dpToPx(getContext(), 2);
    private int strokeColor = Color.parseColor(decrypt_string.decrypt(new int[]{8000, 99, 116, 120, 6, 6, 6, 6, 6, 6}));

    /**
     * One drawable, changed in place by every setter, so corners, stroke and fill are kept when
     * any one of them changes.
     */
    private final GradientDrawable background = new GradientDrawable();
    private InfoRowView label;
    private ImageView iconView;

    public TagView(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DisplayUtil.dpToPx(context, 10), 0, DisplayUtil.dpToPx(context, 10), 0);

        background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{16966, 101, 126, 118, 118, 118, 118, 118, 118, 118})));
        // Radius in raw pixels, not dp.
        background.setCornerRadius(54);
        background.setStroke(strokeWidth, strokeColor);
        setBackgroundDrawable(background);

        label = new InfoRowView(context);
        addView(label);
    }

    public InfoRowView getLabel() {
        return label;
    }

    /**
     * Sets the stroke again with the stored width, since setStroke takes width and colour
     * together.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        background.setStroke(strokeWidth, strokeColor);
    }

    public void setLabelStyle(int unit, int size) {
        label.setTextSize(unit, size);
    }

    /**
     * A null bitmap is ignored. The icon view is created once and inserted at index 0, so it sits
     * before the label, 16dp square with a 4dp gap on its right.
     */
    public void setIcon(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (iconView == null) {
            iconView = new ImageView(getContext());
            int size = DisplayUtil.dpToPx(getContext(), 16);
            LayoutParams iconParams = new LayoutParams(size, size);
            iconParams.rightMargin = DisplayUtil.dpToPx(getContext(), 4);
            iconView.setLayoutParams(iconParams);
            addView(iconView, 0);
        }
        this.iconView.setImageBitmap(bitmap);
    }

    /**
     * A CharSequence argument goes to setMiddleText. The String overload below goes to
     * setTextOnly, and Java picks between the two by the argument's declared type.
     */
    public void setLabelText(CharSequence text) {
        label.setMiddleText(text);
    }

    public void setLabelTexts(CharSequence text1, CharSequence text2, CharSequence text3) {
        label.setTexts(text1, text2, text3);
    }

    public void setLabelText(String text) {
        label.setTextOnly(text);
    }

    public ImageView getIcon() {
        return iconView;
    }

    public void setCornerRadius(int px) {
        background.setCornerRadius(px);
    }

    /**
     * Sets the stroke again with the stored colour.
     */
    public void setStrokeWidth(int px) {
        strokeWidth = px;
        background.setStroke(strokeWidth, strokeColor);
    }

    public void setLabelSize(int size) {
        label.setTextColor(size);
    }

    /**
     * Changes only the drawable's fill, keeping the stroke and rounded corners that replacing the
     * background would lose.
     */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * Layout params must already be set, for example by a parent layout, because getLayoutParams()
     * is dereferenced directly.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }
}
