package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Report state shared by all ad requests: the type of the ad requested last, and the common
 * parameters every request carries.
 */
public class ReportParams {

    private static volatile int adType;
    private static final Map<String, String> COMMON_PARAMS = new HashMap<>();

    public static void setAdType(int type) {
        adType = type;
    }

    public static int getValue() {
        return adType;
    }

    public static synchronized Map<String, String> getCommonParams() {
        return new HashMap<>(COMMON_PARAMS);
    }
}
