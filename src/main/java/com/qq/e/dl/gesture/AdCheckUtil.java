package com.qq.e.dl.gesture;

import android.view.View;

import com.qq.e.dl.util.DLLog;

/** Notes a gesture that moved far enough but outside its shape or angle, on its host view. */
class AdCheckUtil {
    static void report(View host, boolean inGesture) {
        DLLog.report(String.valueOf(host.getId()), String.valueOf(inGesture));
    }
}
