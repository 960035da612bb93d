package com.bytedance.sdk.openadsdk.core.dislike;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** Binds an ad's dislike dialog to the ad it reports for. */
public final class DislikeDialogBinder {
    private DislikeDialogBinder() {
    }

    public static void bind(Context context, com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog dialog, AdModel adModel) {
        if (dialog != null) {
            dialog.setAdModel(adModel);
        }
    }
}
