/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;

import org.json.JSONObject;

/**
 * A virtual view: attributes from a template (keyed by string-table id), a scale applied when
 * parsing ends, and a visibility of 0 invisible, 1 visible, 2 gone.
 */
public class ViewBase {

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected String mName;
    protected Layout mParent;
    protected Layout.Params mParams = new Layout.Params();
    protected int mClickArea;
    protected float mScaleFactor = 1f;
    protected int mGravity;
    protected int mBackground;
    protected int mVisibility = 1;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected JSONObject mData;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public void setName(String name) {
        mName = name;
    }

    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public Layout getParent() {
        return mParent;
    }

    public View getNativeView() {
        return null;
    }

    public VafContext getVafContext() {
        return mContext;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
    }

    public int getClickArea() {
        return mClickArea;
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int color) {
        mBackground = color;
        View view = getNativeView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 2 ? View.GONE : View.INVISIBLE);
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view != null ? view.getMeasuredWidth() : 0;
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view != null ? view.getMeasuredHeight() : 0;
    }

    public void setAutoDimX(int autoDimX) {
        mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        mAutoDimY = autoDimY;
    }

    public boolean isRtl() {
        return mContext != null && mContext.forViewConstruction() != null
                && mContext.forViewConstruction().getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    /** The stand-in has no event manager, so no one takes the event. */
    public boolean sendEventData(int type, EventData data) {
        return false;
    }

    public void setVData(JSONObject data) {
        mData = data;
    }

    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
    }

    public void reset() {
    }

    protected boolean setAttribute(int key, int value) {
        return false;
    }

    protected boolean setAttribute(int key, float value) {
        return false;
    }

    protected boolean setAttribute(int key, String value) {
        return false;
    }

    protected boolean setRPAttribute(int key, int value) {
        return false;
    }

    protected boolean setRPAttribute(int key, float value) {
        return false;
    }

    /** A template size in the designer's pixels, on this screen. */
    public int rp2px(double value) {
        return mContext != null ? mContext.getViewManager().rp2px(value) : (int) value;
    }
}
