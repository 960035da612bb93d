package com.bytedance.sdk.openadsdk.core.dislike.z;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * An ad's dislike info: the ad it belongs to, the template it shows in (f(String)) and the host's
 * own dislike dialog with its insets, where the host gives one.
 */
public class f {
    private final AdModel adModel;
    private String templateName;
    private Dialog customDialog;
    private int[] insets;

    public f(AdModel adModel) {
        this.adModel = adModel;
    }

    public void f(String templateName) {
        this.templateName = templateName;
    }

    public void u(Dialog dialog, int[] insets) {
        this.customDialog = dialog;
        this.insets = insets;
    }
}
