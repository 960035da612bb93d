package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK client: the one a plugin APK brings, or the built-in ClientPolicyImpl. */
public interface IClientPolicy {

    /** The client that serves the game; activities holds the game's activities seen before it was made. */
    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int appType);

    /** The client to fall back on when the service app can't serve (the local web client). */
    ISdkClient createDegradeClient(Context context);
}
