/*
 * Handles the result of an HTTP request for the loader. Each failure becomes a gdtadv index 214
 * call with a numeric code, a message and 0, followed by a log line. A 200 response with a
 * non-empty body is parsed as JSON; one integer field is sent with the range given at construction
 * to index 213, and the parsed object then goes to loader.onResult(true, ...). Codes are 3000 for
 * an empty body, 3005 for a non-200 status, 3001 for a read failure and 5001 for unparsable JSON,
 * while transport errors keep their own code.
 */
package com.qq.e.comm.plugin.loader;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.net.RequestErrorHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

class ResponseHandler extends RequestErrorHandler {
    final AdLoader loader;
    final int rangeStart;
    final int rangeEnd;

    ResponseHandler(AdLoader loader, int start, int end) {
        this.loader = loader;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    @Override
    public void onRequestError(HttpRequest request, int code, Exception exception) {
        // The exception must be non-null, because its message is read before anything is logged; a
        // null message is passed on as it is.
        gdtadv.getVresult(214, 1, loader, code, exception.getMessage(), 0);
        Logger2.logException(decrypt_string.decrypt(new int[]{46009, 250, 214, 215, 223, 208, 222, 153, 203, 220, 200, 204, 220, 202, 205, 153, 220, 203, 203, 214, 203, 131, 153}), exception);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        // Read before the try, so only getBodyString's IOException and the JSON parse are covered
        // by the catches below.
        int statusCode = response.getStatusCode();
        try {
            if (statusCode == 200) {
                String body = response.getBodyString();
                Logger2.logFormat(decrypt_string.decrypt(new int[]{23248, 151, 148, 132, 147, 191, 190, 182, 185, 183}), decrypt_string.decrypt(new int[]{55168, 195, 239, 238, 230, 233, 231, 160, 242, 229, 243, 240, 239, 238, 243, 229, 186, 165, 243}), new Object[]{body});

                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    // A missing or non-numeric field gives -1.
                    int code = json.optInt(decrypt_string.decrypt(new int[]{42879, 12, 26, 14}), -1);
                    // Runs before onResult, so index 213 gets rangeStart, rangeEnd and the code
                    // before the loader handles the object.
                    gdtadv.getVresult(213, 1, loader, rangeStart, rangeEnd, code);
                    loader.onResult(true, json);
                } else {
                    // A 200 with a null or empty body is reported as code 3000.
                    gdtadv.getVresult(214, 1, loader, 3000, decrypt_string.decrypt(new int[]{54257, 131, 148, 129, 158, 159, 130, 148, 209, 152, 130, 209, 148, 156, 129, 133, 136}), 0);
                    Logger2.log(decrypt_string.decrypt(new int[]{48359, 180, 163, 172, 199, 180, 130, 149, 145, 130, 149, 199, 149, 130, 148, 151, 136, 137, 148, 130, 199, 130, 138, 151, 147, 158, 199, 148, 147, 149, 142, 137, 128, 203, 199, 138, 134, 158, 133, 130, 199, 157, 142, 151, 199, 136, 149, 199, 147, 130, 134, 199, 129, 136, 149, 138, 134, 147, 199, 130, 149, 149, 136, 149}));
                }
            } else {
                // Any status other than 200 gives code 3005 with the status appended to the
                // message, for example 404.
                gdtadv.getVresult(214, 1, loader, 3005, decrypt_string.decrypt(new int[]{57726, 13, 10, 31, 10, 11, 13, 94, 29, 17, 26, 27, 67}) + statusCode, 0);
                Logger2.log(decrypt_string.decrypt(new int[]{26351, 188, 171, 164, 207, 156, 138, 157, 153, 138, 157, 207, 157, 138, 156, 159, 128, 129, 156, 138, 207, 140, 128, 139, 138, 207, 138, 157, 157, 128, 157, 207, 152, 135, 134, 131, 138, 207, 131, 142, 154, 129, 140, 135, 207, 128, 157, 207, 142, 140, 155, 134, 153, 142, 155, 138, 195, 207, 140, 128, 139, 138, 213}) + response.getStatusCode());
            }
        } catch (IOException exception) {
            // Only the body read throws IOException, so neither 213 nor onResult runs.
            gdtadv.getVresult(214, 1, loader, 3001, exception.getMessage(), 0);
            Logger2.logException(decrypt_string.decrypt(new int[]{42176, 131, 175, 174, 166, 169, 167, 224, 178, 165, 177, 181, 165, 179, 180, 224, 165, 178, 178, 175, 178}), exception);
        } catch (JSONException exception) {
            // Parsing fails before 213 and onResult, so both are skipped and 5001 is reported
            // instead.
            gdtadv.getVresult(214, 1, loader, 5001, exception.getMessage(), 0);
            Logger2.logException(decrypt_string.decrypt(new int[]{10143, 207, 254, 237, 236, 250, 191, 252, 240, 241, 249, 246, 248, 191, 237, 250, 236, 239, 240, 241, 236, 250, 191, 250, 231, 252, 250, 239, 235, 246, 240, 241}), exception);
        }
    }
}
