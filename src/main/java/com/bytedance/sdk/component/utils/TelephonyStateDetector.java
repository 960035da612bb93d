package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Tells whether the device is roaming, for the device fields of a request. */
public interface TelephonyStateDetector {
    boolean isRoaming(Context context, TelephonyManager manager);
}
