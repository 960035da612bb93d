/*
 * Builds an ad network request from a parameter map and turns the JSON reply into a parsed object.
 * The constructor fills the map with device information. getUrl resolves the final URL once,
 * replacing the map through NativeManager and, for type 1, filling the URL template from it.
 * parseResponse reads the body in the charset named by a header field, builds a JSONObject and
 * hands it to the BaseParser, mapping parse failures to RequestException codes 402120 and 402121.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.response.BaseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamRequest extends BaseRequest {

    /**
     * Holds the caller's own map rather than a copy, and getUrl replaces it with the map
     * NativeManager returns, so it changes after the first getUrl call.
     */
    protected HashMap<String, String> params;
    private BaseParser parser;
    /**
     * Caches the resolved URL; getUrl only recomputes it while the cache is null or empty.
     */
    private String cachedUrl;

    public ParamRequest(int method, String url, HashMap<String, String> params, RequestCallback callback, BaseParser parser) {
        super(method, url, callback);
        this.params = params;
        this.parser = parser;
        setFinished(true);
        // A null map is swapped for an empty one so that addDeviceInfo and later lookups always
        // get a non-null map.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        AdRequestParams.addDeviceInfo(this.params);
    }

    @Override
    public Map<String, String> getParams2() {
        return params;
    }

    @Override
    public String getUrl() {
        // The work runs again on any later call if an earlier call left the cache null or empty.
        if (TextUtils.isEmpty(cachedUrl)) {
            String url = super.getUrl();
            int method = getType();
            boolean isCancelled = true;
            // For type 1 the URL is a template filled from the returned map; exceptions from
            // getParams or fillTemplate here are not caught.
            if (method == 1) {
                params = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), params, url);
                cachedUrl = AdRequestParams.fillTemplate(url, params);
                VADLog.d(decrypt_string.decrypt(new int[]{54670, 203, 224, 250, 231, 250, 247, 220, 235, 255, 251, 235, 253, 250}), decrypt_string.decrypt(new int[]{55625, 57, 59, 38, 42, 44, 58, 58, 28, 59, 37, 115}) + url);
            } else {
                // For every other type the URL is used unchanged, and only the parameter map is
                // refreshed.
                cachedUrl = url;
                try {
                    params = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), params, url);
                } catch (Throwable e) {
                    // These defaults are reported as they are when params is null.
                    String slotId = decrypt_string.decrypt(new int[]{19469});
                    String adToken = decrypt_string.decrypt(new int[]{19469});
                    String pkg = decrypt_string.decrypt(new int[]{19469});
                    if (params != null) {
                        // Values are read from the current map, which keeps the pre-call contents
                        // because the assignment never completed.
                        slotId = params.get(decrypt_string.decrypt(new int[]{28991, 79, 75, 70, 79, 90}));
                        adToken = params.get(decrypt_string.decrypt(new int[]{36866, 112, 103, 115, 75, 102}));
                        pkg = params.get(decrypt_string.decrypt(new int[]{28426, 122, 101, 121, 99, 126, 99, 101, 100, 67, 110}));
                    }
                    // The exception is reported rather than rethrown, so getUrl still returns the
                    // plain URL.
                    AdReportManager.getInstance().reportException(e, true, slotId, adToken, pkg);
                    VOpenLog.w(decrypt_string.decrypt(new int[]{54670, 203, 224, 250, 231, 250, 247, 220, 235, 255, 251, 235, 253, 250}), decrypt_string.decrypt(new int[]{54670, 203, 224, 250, 231, 250, 247, 220, 235, 255, 251, 235, 253, 250}) + e.getMessage());
                    isCancelled = false;
                }
            }
            // The flag passed is true unless getParams threw in the non-type-1 branch.
            setCancelled(isCancelled);
        }

        return cachedUrl;
    }

    @Override
    public Object parseResponse(ResponseData response) throws RequestException {
        try {
            byte[] binaryData = new byte[0];
            try {
                // If reading fails the array stays empty, and decoding goes on with an empty body.
                binaryData = HttpUtils.readAllBytes(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String headerCharset = HttpUtils.extractHeaderValue(response.headers, decrypt_string.decrypt(new int[]{16373, 128, 129, 147, 216, 205}));
            // An unsupported charset name throws UnsupportedEncodingException, which the outer
            // handler catches before the final throw.
            String body = new String(binaryData, headerCharset);
            JSONObject o;
            try {
                String msgPlaintext = HttpUtils.passThrough(body);
                o = new JSONObject(msgPlaintext);
                VADLog.d(decrypt_string.decrypt(new int[]{44934, 195, 232, 242, 239, 242, 255, 212, 227, 247, 243, 227, 245, 242}), decrypt_string.decrypt(new int[]{25273, 202, 220, 203, 207, 220, 203, 153, 203, 220, 202, 204, 213, 205, 131, 153}) + msgPlaintext);
            } catch (JSONException e) {
                VADLog.e(decrypt_string.decrypt(new int[]{44934, 195, 232, 242, 239, 242, 255, 212, 227, 247, 243, 227, 245, 242}), decrypt_string.decrypt(new int[]{29142, 178, 179, 181, 164, 175, 166, 162, 246, 179, 184, 162, 191, 162, 175, 246, 164, 179, 165, 166, 185, 184, 165, 179, 246, 156, 133, 153, 152, 147, 174, 181, 179, 166, 162, 191, 185, 184, 250, 246}), e);
                // A body that is not valid JSON ends with code 402120; any other failure in this
                // block ends with 402121.
                throw new RequestException(402120, decrypt_string.decrypt(new int[]{61039, 101151, 101633, 92044, 100863, 114581, 97142, 69987, 110741, 91585, 98210, 91578}));
            } catch (Exception e) {
                VADLog.e(decrypt_string.decrypt(new int[]{44934, 195, 232, 242, 239, 242, 255, 212, 227, 247, 243, 227, 245, 242}), decrypt_string.decrypt(new int[]{2543, 139, 138, 140, 157, 150, 159, 155, 207, 138, 129, 155, 134, 155, 150, 207, 157, 138, 156, 159, 128, 129, 156, 138, 207, 170, 151, 140, 138, 159, 155, 134, 128, 129, 195, 207}), e);
                throw new RequestException(402121, decrypt_string.decrypt(new int[]{46732, 119804, 120290, 81775, 119068, 125326, 125108, 84352, 125046, 81186, 75585, 81241}));
            }
            // Returns null when no parser was given; a JSONException thrown by the parser is
            // caught below.
            return parser != null ? parser.parse(o) : null;
        } catch (UnsupportedEncodingException e) {
            VADLog.e(decrypt_string.decrypt(new int[]{44934, 195, 232, 242, 239, 242, 255, 212, 227, 247, 243, 227, 245, 242}), decrypt_string.decrypt(new int[]{60046, 254, 239, 252, 253, 235, 174, 235, 224, 250, 231, 250, 247, 220, 235, 255, 251, 235, 253, 250, 174, 224, 235, 250, 249, 225, 252, 229, 174, 252, 235, 253, 254, 225, 224, 253, 235}), e);
        } catch (JSONException e) {
            VADLog.e(decrypt_string.decrypt(new int[]{44934, 195, 232, 242, 239, 242, 255, 212, 227, 247, 243, 227, 245, 242}), decrypt_string.decrypt(new int[]{60046, 254, 239, 252, 253, 235, 174, 235, 224, 250, 231, 250, 247, 220, 235, 255, 251, 235, 253, 250, 174, 224, 235, 250, 249, 225, 252, 229, 174, 252, 235, 253, 254, 225, 224, 253, 235}), e);
        }

        // Reached only after one of the two outer handlers logs, so every decoding or parser
        // failure leaves as code 402121.
        throw new RequestException(402121, decrypt_string.decrypt(new int[]{46732, 119804, 120290, 81775, 119068, 125326, 125108, 84352, 125046, 81186, 75585, 81241}));
    }
}
