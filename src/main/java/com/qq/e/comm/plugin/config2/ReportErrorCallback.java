/*
 * Handles a request outcome for a given type code. On failure it logs the type and reports event
 * 9200004 with the type and error code, and removes no preference, unlike ErrorReporter. On
 * success it logs the type and records the current time in milliseconds under a decrypted
 * preference key through PrefsStore. The SettingsMonitor argument is not stored.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.RequestErrorHandler;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;

class ReportErrorCallback extends RequestErrorHandler {

    final int type;

    ReportErrorCallback(SettingsMonitor monitor, int type) {
        this.type = type;
    }

    @Override
    public void onRequestError(HttpRequest request, int code, Exception e) {
        Logger2.warn(SettingsMonitor.getTag(), decrypt_string.decrypt(new int[]{18114, 67784, 74855, 73715, 117735, 238, 226, 176, 167, 178, 173, 176, 182, 145, 161, 167, 172, 167, 226, 255, 226}) + this.type);
        ReportManager.report(9200004, null, Integer.valueOf(this.type), Integer.valueOf(code), null);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        Logger2.logFormat(SettingsMonitor.getTag(), decrypt_string.decrypt(new int[]{40104, 119458, 130573, 130744, 118327, 146, 136, 218, 205, 216, 199, 218, 220, 251, 203, 205, 198, 205, 136, 149, 136, 141, 219}), new Object[]{Integer.valueOf(this.type)});
        // The time is taken when the response arrives, so the stored value marks the most recent
        // successful request.
        long ts = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{399, 238, 227, 251, 208, 253, 234, 255, 224, 253, 251, 208, 251, 230, 226, 234}), ts);
    }
}
