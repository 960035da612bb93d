package com.bytedance.sdk.openadsdk.ag.u.f.u;

import android.view.View;

import com.bytedance.sdk.openadsdk.m.f.z_2;

/** The host's listener of an express ad's clicks: on a view, or on the ad as a whole. */
public interface u {
    void u(View view, z_2 ad);

    void u(z_2 ad);
}
