package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/**
 * The Android view of AdTextView: a text on a background that is a colour with a border and
 * rounded corners, or a picture.
 */
public class NativeAdTextView extends TextView {

    private final GradientDrawable colorBg = new GradientDrawable();
    private final float[] radii = new float[8];
    private ImageView.ScaleType scaleType;
    private int clickArea;
    private IDynamicCondition dynamicCondition;
    private ViewBase viewBase;

    public NativeAdTextView(Context context) {
        super(context);
    }

    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setClickArea(int area) {
        clickArea = area;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The border's width in px (unit 0).
     */
    public void applyScaledSize(int unit, float borderWidth) {
        colorBg.setStroke(Math.round(borderWidth), getCurrentTextColor());
    }

    public void setBorderTopLeftRadius(int radius) {
        setRadius(0, radius);
    }

    public void setBorderTopRightRadius(int radius) {
        setRadius(2, radius);
    }

    public void setBorderBottomRightRadius(int radius) {
        setRadius(4, radius);
    }

    public void setBorderBottomLeftRadius(int radius) {
        setRadius(6, radius);
    }

    private void setRadius(int index, int radius) {
        radii[index] = radius;
        radii[index + 1] = radius;
        colorBg.setCornerRadii(radii);
    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    /**
     * A colour background; 0 takes it away.
     */
    public void setTvBg(int color) {
        if (color == 0) {
            setBackground(null);
        } else {
            colorBg.setColor(color);
            setBackground(colorBg);
        }
    }

    public void setPicBg(Bitmap bitmap) {
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setFileBg(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }
}
