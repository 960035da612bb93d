/*
 * Maps a sensor failure to a category (2 for NullPointerException, 3 for IllegalStateException, 1
 * otherwise) and reports it under a fixed event id with the caller's code, the exception message
 * and listenerCount, which ShakeListener raises on register and lowers on unregister.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

public class SensorMonitor {
    public static int listenerCount;

    public static void reportError(int code, Throwable e) {
        int flag = 1;
        if (e instanceof NullPointerException) {
            flag = 2;
        } else if (e instanceof IllegalStateException) {
            flag = 3;
        }
        ReportExtras params = new ReportExtras();
        params.put(decrypt_string.decrypt(new int[]{29443,108,119}), e.getMessage());
        params.put(decrypt_string.decrypt(new int[]{17467,72,100,88,85,79}), listenerCount);
        ReportManager.report(9130034, null, code, flag, params);
    }
}
