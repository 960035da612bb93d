package com.bytedance.sdk.openadsdk.m.f;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.plugin.feed.playable.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.m.f.f.ci;
import com.bytedance.sdk.openadsdk.m.f.f.lb;
import com.bytedance.sdk.openadsdk.m.f.f.AdImage;
import com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.ad.nativead.MediationNativeManager;

import java.util.List;
import java.util.Map;

/**
 * A native (express) ad as the host holds it, implemented by core.um.NativeExpressAdImpl: its
 * video info, the registration of the host's views, its texts, images and numbers, its dislike
 * dialog, its listeners, render, bid reports and teardown.
 */
public abstract class z_2 {
    public abstract com.bytedance.sdk.openadsdk.m.f.f.z ey();

    public abstract void u(ViewGroup container, View view, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener);

    public abstract void u(ViewGroup container, List<View> views, List<View> clickViews, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener);

    public abstract void u(ViewGroup container, List<View> views, List<View> creativeViews, View view,
            com.bytedance.sdk.openadsdk.ag.u.f.u.u listener);

    public abstract void u(ViewGroup container, List<View> interactiveViews, List<View> creativeViews, List<View> clickViews,
            View view, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener);

    public abstract void u(ViewGroup container, List<View> interactiveViews, List<View> creativeViews, List<View> clickViews,
            List<View> otherViews, View view, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener);

    public abstract void u(com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener);

    public abstract AdImage ci();

    public abstract Bitmap ln();

    public abstract String t_();

    public abstract String u_();

    public abstract String dr();

    public abstract int oe();

    public abstract int d();

    public abstract int h_();

    public abstract String i_();

    public abstract AdImage j_();

    public abstract List<AdImage> m();

    public abstract int c();

    public abstract int b();

    public abstract com.bytedance.sdk.openadsdk.m.f.f.it t();

    public abstract lb u(Activity activity);

    public abstract lb u(Dialog dialog, int[] insets);

    public abstract View u();

    public abstract ci um();

    public abstract void f(Activity activity);

    public abstract Map<String, Object> i();

    public abstract void uy();

    public abstract void z();

    public abstract MediationNativeManager f();

    public abstract void u(com.bytedance.sdk.openadsdk.ag.u.f.u.ExpressRenderCallback callback);

    public abstract void u(PlayableFeedListener listener);

    public abstract void u(Activity activity, com.bytedance.sdk.openadsdk.t.u.f.u.u listener);

    public abstract void u(String reason);

    public abstract void f(Dialog dialog, int[] insets);

    public abstract void z(Activity activity);

    public abstract void u(Double price);

    public abstract void u(Double price, String reason, String bidder);

    public abstract void f(Double price);

    public abstract void u(com.bytedance.sdk.openadsdk.m.f.u.u listener);

    public abstract void u(Activity activity, ViewGroup container, List<View> interactiveViews, List<View> clickViews,
            List<View> creativeViews, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener, MediationViewBinder binder);
}
