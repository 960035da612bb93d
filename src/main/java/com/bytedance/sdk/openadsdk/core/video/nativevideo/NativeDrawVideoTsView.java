package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The draw (full-screen feed) ad's video view: the native video view, shown with sound and without a panel. */
public class NativeDrawVideoTsView extends NativeVideoTsView {
    public NativeDrawVideoTsView(Context context, AdModel adModel) {
        super(context, adModel, false, false, null, false, false);
    }
}
