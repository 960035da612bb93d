/*
 * Handles the loader's status response. In onResponse, index 207 ends up with either a value taken
 * from the response or a fixed fallback. On a 200 with a JSON body it reads a nested object,
 * passes one of its strings to 207 (falling back if 207 returns empty), passes another to 227, and
 * sets 225 from whether the top-level integer differs from 110; if 236 then returns false, 207
 * gets another fixed string. Afterwards, and in handleException, index 237 runs only within 2000
 * ms of startTime.
 */
package com.qq.e.comm.plugin.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.net.HttpCallback;

import java.io.IOException;

import org.json.JSONObject;

import yaq.gdtadv;

class StatusHandler implements HttpCallback {
    final AdLoader loader;
    final long startTime;

    StatusHandler(AdLoader loader, long startTime) {
        this.loader = loader;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        int statusCode = response.getStatusCode();
        // The fallback used for a non-200 status, an empty body, a read failure and any parse
        // failure.
        String defaultUrl = decrypt_string.decrypt(new int[]{64102, 14, 18, 18, 22, 21, 92, 73, 73, 21, 1, 72, 31, 10, 14, 1, 10, 9, 4, 7, 10, 72, 5, 9, 11});

        try {
            if (statusCode == 200) {
                String body = response.getBodyString();
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // optJSONObject returns null when the key is missing; data.optString then
                        // throws NullPointerException, and the catch below applies the fallback.
                        JSONObject data = json.optJSONObject(decrypt_string.decrypt(new int[]{53121, 229, 224, 245, 224}));

                        // The value returned by 207 is what gets tested, not the string passed in;
                        // an empty return brings in the fallback.
                        if (TextUtils.isEmpty((String) gdtadv.getobjresult(207, 1, loader, data.optString(decrypt_string.decrypt(new int[]{6234, 62, 53, 55, 59, 51, 52}))))) {
                            gdtadv.getobjresult(207, 1, loader, defaultUrl);
                        }

                        gdtadv.getobjresult(227, 1, loader, data.optString(decrypt_string.decrypt(new int[]{43584, 50, 37, 39, 41, 47, 46})));

                        // A missing field gives 0, so 225 receives true for every value except
                        // 110.
                        int rawStatus = json.optInt(decrypt_string.decrypt(new int[]{27472, 51, 63, 52, 53}), 0);
                        gdtadv.getZresult(225, 1, loader, rawStatus != 110);

                        // This can be the third value handed to 207 on this path.
                        if (!gdtadv.getZresult(236, 1, loader)) {
                            gdtadv.getobjresult(207, 1, loader, decrypt_string.decrypt(new int[]{16621, 133, 153, 153, 157, 158, 215, 194, 194, 149, 149, 195, 149, 149, 195, 149, 149, 195, 149, 149}));
                        }

                        Logger2.logFormat(decrypt_string.decrypt(new int[]{57042, 149, 150, 134, 145, 189, 188, 180, 187, 181}),
                            decrypt_string.decrypt(new int[]{10129, 246, 244, 229, 222, 231, 244, 227, 226, 244, 240, 213, 254, 252, 240, 248, 255, 215, 227, 254, 252, 194, 244, 227, 231, 244, 227, 171, 177, 252, 222, 231, 244, 227, 226, 244, 240, 210, 254, 255, 247, 248, 246, 195, 244, 246, 248, 254, 255, 172, 180, 226, 189, 177, 252, 222, 231, 244, 227, 226, 244, 240, 210, 254, 255, 247, 248, 246, 213, 254, 252, 240, 248, 255, 172, 180, 226, 189, 177, 242, 254, 245, 244, 172, 180, 245}),
                            new Object[]{gdtadv.getobjresult(233, 1, loader), gdtadv.getobjresult(226, 1, loader), rawStatus});
                    } catch (Exception e) {
                        // Catches JSONException, the NullPointerException from a missing nested
                        // object, and anything else thrown after parsing.
                        gdtadv.getobjresult(207, 1, loader, defaultUrl);
                    }
                } else {
                    gdtadv.getobjresult(207, 1, loader, defaultUrl);
                }
            } else {
                gdtadv.getobjresult(207, 1, loader, defaultUrl);
            }
        } catch (IOException e) {
            gdtadv.getobjresult(207, 1, loader, defaultUrl);
        }

        // startTime must come from elapsedRealtime: started at 10000 and answered at 11500 gives
        // 1500, so 237 runs; answered at 12500, it does not.
        if (SystemClock.elapsedRealtime() - startTime < 2000L) {
            gdtadv.getVresult(237, 1, loader);
        }
    }

    @Override
    public void handleException(HttpRequest request, Exception exception) {
        // A failure 2000 ms or more after startTime does nothing at all, not even set the
        // fallback.
        if (SystemClock.elapsedRealtime() - startTime < 2000L) {
            gdtadv.getobjresult(207, 1, loader, decrypt_string.decrypt(new int[]{45590, 126, 98, 98, 102, 101, 44, 57, 57, 101, 113, 56, 111, 122, 126, 113, 122, 121, 116, 119, 122, 56, 117, 121, 123}));
            gdtadv.getVresult(237, 1, loader);
        }
    }
}
