package com.bytedance.sdk.openadsdk.core.dislike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.m.f.f.lb;

/**
 * The SDK's dislike dialog of an ad (its info, the template it shows in): shown (u()) only on a
 * live activity, with the host's dislike listener, its custom text, the container of the ad it
 * belongs to and the ad it reports for.
 */
public class DislikeDialog extends Dialog implements lb {
    private final com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo info;
    private final String templateName;
    private com.bytedance.sdk.openadsdk.t.u.f.u.u dislikeListener;
    private String customInfo;
    private ViewGroup container;
    private AdModel adModel;

    public DislikeDialog(Context context, com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo info, String templateName, boolean fullscreen) {
        super(context);
        this.info = info;
        this.templateName = templateName;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    @Override
    public boolean z() {
        return isShowing();
    }

    @Override
    public void u(com.bytedance.sdk.openadsdk.t.u.f.u.u dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    @Override
    public void u(String customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public void u() {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            show();
        }
    }

    @Override
    public void f() {
        customInfo = null;
    }
}
