package com.bytedance.sdk.openadsdk.core.dislike.u;

import android.app.Dialog;

/** Binds the host's own dislike dialog, with its insets, to the ad's dislike info. */
public final class HostDislikeDialogBinder {
    private HostDislikeDialogBinder() {
    }

    public static void bind(com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo info, Dialog dialog, int[] insets) {
        if (info != null) {
            info.setCustomDialog(dialog, insets);
        }
    }
}
