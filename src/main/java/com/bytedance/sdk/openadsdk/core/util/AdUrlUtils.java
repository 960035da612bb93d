/*
 * Two static helpers that move work onto the main thread. postUrlIfAllowed lets an AdSession
 * handle a Uri only after the session says it can, and posts the handle call to the main handler.
 * appendUserAgent rewrites a JsonAdapter's user agent by appending fixed decoded segments, the
 * given type number and, optionally, a package name.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.component.web.JsonAdapter;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

public class AdUrlUtils {
    /**
     * canHandle is checked on the calling thread, but handle runs later on the main thread, so
     * session state can change between the two calls. A null session skips everything. Only a
     * failure while posting is caught and logged; exceptions thrown inside handle are not caught
     * here.
     */
    public static void postUrlIfAllowed(Uri uri, AdSession session) {
        if (session != null && session.canHandle(uri)) {
            try {
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        session.handle(uri);
                    }
                });
            } catch (Exception e) {
                LogUtils.log(decrypt_string.decrypt(new int[]{20202, 189, 143, 136, 188, 131, 143, 157}),
                        decrypt_string.decrypt(new int[]{22971, 239, 239, 250, 213, 223, 201, 212, 210, 223, 244, 217, 209, 155, 211, 218, 213, 223, 215, 222, 238, 201, 210, 155, 222, 195, 216, 222, 203, 207, 210, 212, 213, 129, 155})
                        + e);
            }
        }
    }

    public static void appendUserAgent(JsonAdapter adapter, int type, boolean needPackageName) {
        if (adapter == null) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The read and the write both happen inside the main-thread runnable. A null or
                // empty user agent leaves the adapter unchanged.
                String userAgent = adapter.getUserAgentString();
                if (TextUtils.isEmpty(userAgent)) {
                    return;
                }
                StringBuilder builder = new StringBuilder(userAgent);
                // Two decoded segments come first, then the type number, so for type 3 the added
                // tail ends in "3".
                builder.append(decrypt_string.decrypt(new int[]{3355, 59, 116, 107, 126, 117, 68, 117, 126, 108, 104})).append(decrypt_string.decrypt(new int[]{38058, 138, 197, 218, 207, 196, 245, 196, 207, 221, 217, 245, 223, 245, 217, 133})).append(type);
                if (needPackageName) {
                    // The package name goes in, after its own decoded separator, only when
                    // needPackageName is true.
                    builder.append(decrypt_string.decrypt(new int[]{37803, 132})).append(AdPolicy.getPackageName2());
                }
                adapter.setUserAgentString(builder.toString());
            }
        });
    }
}
