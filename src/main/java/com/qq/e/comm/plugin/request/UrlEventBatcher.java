/*
 * Gathers events that come from URLs sharing one base and sends them in a single POST. The first
 * URL containing '?' fixes pageUrl as the text before it. Each URL's decoded query parameter,
 * paired with the caller's int, becomes one JSON object in events. flush posts the whole array,
 * wrapped in an object, to pageUrl and starts a new array, while pageUrl stays for the next batch.
 */
package com.qq.e.comm.plugin.request;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.http.BaseRequest;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlEventBatcher {
    private String pageUrl;
    private JSONArray events = new JSONArray();

    public void flush() {
        // Does nothing while pageUrl is unset or no events are queued.
        if (!TextUtils.isEmpty(this.pageUrl) && this.events.length() > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{48412, 120, 125, 104, 125}), this.events);
                String body = json.toString();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{49195, 106, 79, 109, 66, 71, 95, 78, 89, 121, 78, 91, 68, 89, 95, 78, 89, 11, 94, 89, 71, 17}) + pageUrl + decrypt_string.decrypt(new int[]{46880, 0, 68, 65, 84, 65, 26}) + body, new Object[0]);
                BaseRequest request = new BodyRequest(this.pageUrl, HttpRequest.HttpMethod.POST, body.getBytes(EncodingConstants.charset));
                request.addHeader(decrypt_string.decrypt(new int[]{18211, 96, 76, 77, 87, 70, 77, 87, 14, 119, 90, 83, 70}), decrypt_string.decrypt(new int[]{35459, 226, 243, 243, 239, 234, 224, 226, 247, 234, 236, 237, 172, 233, 240, 236, 237}));
                RequestTaskExecutor.getInstance().submit(request);
            } catch (JSONException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{50115, 130, 167, 133, 170, 175, 183, 166, 177, 145, 166, 179, 172, 177, 183, 166, 177, 227, 177, 166, 179, 172, 177, 183, 227, 166, 177, 177, 172, 177}), e);
            }
            // Runs even when building the body failed, so those events are dropped and not
            // retried.
            this.events = new JSONArray();
        }
    }

    /**
     * Later URLs are not checked against pageUrl, so a URL with another base still adds its event
     * to this batch.
     */
    public void addEvent(final String str, final int i) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (TextUtils.isEmpty(this.pageUrl)) {
            // 63 is the character code of '?'. Example: for "path?k=v", pageUrl becomes "path".
            int indexOf = str.indexOf(63);
            if (indexOf == -1) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{57293, 140, 169, 139, 164, 161, 185, 168, 191, 159, 168, 189, 162, 191, 185, 168, 191, 237, 171, 161, 237, 164, 190, 237, 163, 162, 185, 237, 187, 172, 161, 164, 169, 247}) + str, new Object[0]);
                return;
            }
            this.pageUrl = str.substring(0, indexOf);
        }
        String queryParameter = Uri.parse(str).getQueryParameter(decrypt_string.decrypt(new int[]{42456, 174, 177, 189, 175, 177, 188}));
        // A URL without that parameter, including one with no query at all, adds nothing.
        if (TextUtils.isEmpty(queryParameter)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put(decrypt_string.decrypt(new int[]{7805, 11, 20, 24, 10, 34, 20, 25}), queryParameter);
            event.put(decrypt_string.decrypt(new int[]{57100, 106, 101, 96, 120, 105, 126, 83, 111, 99, 104, 105}), i);
            this.events.put(event);
        } catch (JSONException e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{6440, 105, 76, 110, 65, 68, 92, 77, 90, 122, 77, 88, 71, 90, 92, 77, 90, 8, 73, 76, 76, 108, 73, 92, 73, 8, 77, 90, 90, 71, 90}), e);
        }
    }
}
