/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;

/** One element of a template: its attributes as the template sets them, and its data. */
public class ViewBase {

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mClickArea;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected Object mData;
    protected final Layout.Params mParams = new Layout.Params();

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public VafContext getVafContext() {
        return mContext;
    }

    public View getNativeView() {
        return null;
    }

    public void setAutoDimX(int x) {
        mAutoDimX = x;
    }

    public void setAutoDimY(int y) {
        mAutoDimY = y;
    }

    public void setVData(Object data) {
        mData = data;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    /** Hands a click or other event to the template's handlers; false when none took it. */
    public boolean sendEventData(int type, EventData data) {
        return false;
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** A size in the template's design units, in pixels. */
    public int rp2px(double value) {
        return (int) (value * mScaleFactor);
    }

    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
    }

    public void reset() {
        mData = null;
    }

    protected boolean setAttribute(int key, int value) {
        if (key == -1) {
            mClickArea = value;
            return true;
        }
        return false;
    }

    protected boolean setAttribute(int key, float value) {
        return false;
    }

    protected boolean setAttribute(int key, String value) {
        if (Utils.isEL(value)) {
            mViewCache.put(this, key, value, 0);
            return true;
        }
        return false;
    }

    protected boolean setRPAttribute(int key, int value) {
        return false;
    }

    protected boolean setRPAttribute(int key, float value) {
        return false;
    }
}
