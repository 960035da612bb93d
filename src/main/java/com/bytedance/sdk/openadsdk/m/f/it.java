package com.bytedance.sdk.openadsdk.m.f;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.m.f.f.lb;

/**
 * Plain stand-in for the express ad's template renderer (the banner, feed and draw renderers
 * extend it; no file holds the renderer itself): render (ci()) lays out an empty view of the
 * slot's express size and reports it rendered to the listener; it shows no dislike dialog of its
 * own and keeps the host's listeners and activity.
 */
public class it {
    protected final Context context;
    protected final AdModel adModel;
    protected final AdSlot adSlot;
    private com.bytedance.sdk.openadsdk.m.f.u.f adListener;
    private com.bytedance.sdk.openadsdk.nf.u.f.u.f renderListener;
    private Activity activity;
    private FrameLayout view;

    public it(Context context, AdModel adModel, AdSlot adSlot) {
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
    }

    public void u(com.bytedance.sdk.openadsdk.m.f.u.f listener) {
        this.adListener = listener;
    }

    public void u(com.bytedance.sdk.openadsdk.nf.u.f.u.f listener) {
        this.renderListener = listener;
    }

    /** Renders: an empty view of the slot's express size, reported rendered. */
    public void ci() {
        view = new FrameLayout(context);
        float width = adSlot == null ? 0 : adSlot.getExpressViewWidth();
        float height = adSlot == null ? 0 : adSlot.getExpressViewHeight();
        if (renderListener != null) {
            renderListener.u(view, width, height);
        }
    }

    public lb u(Activity activity) {
        return null;
    }

    public void u(Activity activity, com.bytedance.sdk.openadsdk.t.u.f.u.u listener) {
        this.activity = activity;
    }

    public void u(Dialog dialog, int[] insets) {
    }

    public void f(Activity activity) {
        this.activity = activity;
    }

    /** Lets go of the rendered view and the listeners. */
    public void ln() {
        view = null;
        renderListener = null;
        adListener = null;
    }
}
