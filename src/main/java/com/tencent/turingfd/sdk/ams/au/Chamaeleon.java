package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;

/** The hardware and board names, which tell an emulator from a device. */
public final class Chamaeleon {

    private Chamaeleon() {
    }

    public static String describe() {
        return Build.HARDWARE + "," + Build.BOARD;
    }
}
