package com.vivo.mobilead.lottie;

import android.os.Trace;

/**
 * Stand-in for the repackaged Lottie library's (third-party) trace helper: named sections of the
 * system trace around drawing steps.
 */
public class L {

    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    public static void endSection(String section) {
        Trace.endSection();
    }
}
