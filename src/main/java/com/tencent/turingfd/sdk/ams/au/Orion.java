package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/** Whether collection may run now: 1 when the host lets the SDK read device data, else 0. */
public final class Orion {

    private Orion() {
    }

    public static byte state(Context context) {
        return (byte) (Scorpius.isAllowed() ? 1 : 0);
    }

    public static boolean isAllowed(Context context) {
        return state(context) == 1;
    }
}
