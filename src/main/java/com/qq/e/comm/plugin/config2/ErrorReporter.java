/*
 * Handles the outcome of a request made for a given type code. On failure it logs a warning with
 * the type, removes one stored preference when the type is 2, and reports event 9200004 with the
 * type and error code. On success it writes a formatted log line. The ReportScheduler passed to
 * the constructor is not kept.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.RequestErrorHandler;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;

class ErrorReporter extends RequestErrorHandler {
    final int type;

    ErrorReporter(ReportScheduler scheduler, int type) {
        this.type = type;
    }

    @Override
    public void onRequestError(HttpRequest request, int code, Exception e) {
        Logger2.warn(ReportScheduler.getTag(), decrypt_string.decrypt(new int[]{16403, 69145, 74422, 71970, 118070, 63, 51, 97, 118, 99, 124, 97, 103, 64, 112, 118, 125, 118, 51, 46, 51}) + this.type);
        if (this.type == 2) {
            // Only type 2 clears the stored entry; every other type leaves preferences as they
            // are.
            PrefsStore.remove(decrypt_string.decrypt(new int[]{49536, 247, 236, 242, 244}));
        }
        // The type goes in the third argument and the error code in the fourth; the remaining
        // slots are null.
        ReportManager.report(9200004, null, Integer.valueOf(this.type), Integer.valueOf(code), null);
    }

    /**
     * A response only logs here and stores nothing.
     */
    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        String access5800 = ReportScheduler.getTag();
        String decrypt = decrypt_string.decrypt(new int[]{26115, 75785, 66726, 66579, 79004, 57, 35, 113, 102, 115, 108, 113, 119, 80, 96, 102, 109, 102, 35, 62, 35, 38, 112});
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(this.type);
        Logger2.logFormat(access5800, decrypt, objArr);
    }
}
