package com.bytedance.sdk.openadsdk.core.dislike.z;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * An ad's dislike info: the ad it belongs to, the template it shows in (setTemplateName(String)) and the host's
 * own dislike dialog with its insets, where the host gives one.
 */
public class DislikeInfo {
    private final AdModel adModel;
    private String templateName;
    private Dialog customDialog;
    private int[] insets;

    public DislikeInfo(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setCustomDialog(Dialog dialog, int[] insets) {
        this.customDialog = dialog;
        this.insets = insets;
    }
}
