package com.bytedance.sdk.openadsdk.core;

import android.telephony.TelephonyManager;

/**
 * The phone's operator codes, as the carrier check (sc.u.ci) reads them: the SIM's operator and
 * the current network's operator, each split into its country code (MCC, the first three digits)
 * and network code (MNC, the rest); null where the phone service gives none. {@link #i()} tells
 * whether a SIM is ready to be read.
 */
public final class um_2 {
    private um_2() {
    }

    private static String simOperator() {
        try {
            TelephonyManager tm = PhoneStateUtils.getTelephonyManager();
            return tm == null ? null : tm.getSimOperator();
        } catch (Throwable e) {
            return null;
        }
    }

    private static String networkOperator() {
        try {
            TelephonyManager tm = PhoneStateUtils.getTelephonyManager();
            return tm == null ? null : tm.getNetworkOperator();
        } catch (Throwable e) {
            return null;
        }
    }

    private static String countryCode(String operator) {
        return operator == null || operator.length() < 5 ? null : operator.substring(0, 3);
    }

    private static String networkCode(String operator) {
        return operator == null || operator.length() < 5 ? null : operator.substring(3);
    }

    /** The SIM operator's country code. */
    public static String m() {
        return countryCode(simOperator());
    }

    /** The SIM operator's network code. */
    public static String b() {
        return networkCode(simOperator());
    }

    /** The current network operator's country code. */
    public static String c() {
        return countryCode(networkOperator());
    }

    /** The current network operator's network code. */
    public static String t() {
        return networkCode(networkOperator());
    }

    /** Whether a SIM is ready. */
    public static boolean i() {
        try {
            TelephonyManager tm = PhoneStateUtils.getTelephonyManager();
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable e) {
            return false;
        }
    }
}
