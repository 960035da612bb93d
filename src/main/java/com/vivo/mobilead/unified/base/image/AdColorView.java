/*
 * Wraps a NativeColorView so a virtual-view template can place a solid, optionally rounded, color
 * block. The constructor creates the native view and links it back to this ViewBase. Integer
 * attribute parsing may replace the stored fill color, and onParseValueFinished pushes the click
 * area and the current color to the native view once parsing ends. The nested builder is how a
 * template factory creates instances.
 */
package com.vivo.mobilead.unified.base.image;

import android.graphics.Color;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class AdColorView extends NativeViewBase {


    private NativeColorView mNativeView;
    /**
     * Default fill color, used when the template sets no color attribute; like any parsed color it
     * is reapplied in onParseValueFinished.
     */
    private int mColorValue = Color.parseColor(decrypt_string.decrypt(new int[]{0x480B,0x28,0x3f,0x3e,0x3d,0x4d,0x4d,0x4d}));

    public AdColorView(VafContext vafContext, ViewCache viewCache) {
        super(vafContext, viewCache);
        __mNative = new NativeColorView(vafContext.forViewConstruction());
        mNativeView = (NativeColorView) __mNative;
        mNativeView.setDynamicCondition(vafContext.getDynamicCondition());
        mNativeView.attachViewBase(this);
    }

    public void setRadius(float radius) {
        mNativeView.setCornerRadius(radius);
    }


    @Override
    public void onParseValueFinished(float f) {
        super.onParseValueFinished(f);
        mNativeView.setClickArea(mClickArea);
        mNativeView.setFillColor(mColorValue);
    }

    @Override
    public void reset() {
        super.reset();
    }


    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // Only integer attributes the base class rejects reach here; the color is stored so
            // onParseValueFinished reapplies it, and is also applied at once.
            if (94842723 == key) {
                mColorValue = value;
                mNativeView.setFillColor(value);
                ret = true;
            }

            return ret;
        }
    }

    public static class ColorViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdColorView(vafContext, viewCache);
        }
    }
}
