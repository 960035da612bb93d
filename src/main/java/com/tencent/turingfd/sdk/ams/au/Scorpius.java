package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/** Permission checks: the app's own permissions, and the host's permission callback. */
public final class Scorpius {

    private Scorpius() {
    }

    /** 0 (granted) when the app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /** Whether the host's ITuringPermissionRuntime, if it set one, lets the SDK read device data. */
    public static boolean isAllowed() {
        Damson config = Ginkgo.INSTANCE.config;
        ITuringPermissionRuntime runtime = config == null ? null : config.permissionRuntime;
        return runtime == null || runtime.a();
    }
}
