/*
 * Uploads cached event entries in batches, and single JSON events, through a network layer taken
 * from a lazily fetched store config. sendBatch scans the entries for a particular payload type
 * and repacks them with packEvents. NetConfig then encodes them in a binary format, or the code
 * falls back to plain JSON, and sendRequest posts the result. sendRequest checks a signed
 * timestamp in the response and then hands the same bytes to sendAsync for an optional mirror URL.
 * sendJson posts one object to a separate URL and reads a numeric code from the reply. Every path
 * reports through UploadResult; local failures use the codes 509 to 513.
 */
package com.bytedance.sdk.component.net.report;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.eventlog.api.net.LogUploader;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;
import com.bytedance.sdk.component.eventlog.api.net.RequestCall;
import com.bytedance.sdk.component.eventlog.api.net.RequestCallback;
import com.bytedance.sdk.component.eventlog.api.net.Response;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.component.eventlog.core.dispatch.result.UploadResult;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements LogUploader for CacheEntry. Every public entry point returns null when there is
 * nothing to send or networking is unavailable, and returns an UploadResult otherwise.
 */
public class ReportSender implements LogUploader<CacheEntry> {
    /**
     * Shared by every instance and used only by packEvents to add a formatted copy of each event's
     * timestamp.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{15918, 87, 87, 87, 87, 3, 99, 99, 3, 74, 74, 14, 102, 102, 20, 67, 67, 20, 93, 93}), Locale.US);
    /**
     * Filled on first use by getSettings. The code in sendBatch that reads the field directly runs
     * after getSettings has already been called in the same pass.
     */
    private StoreConfig settings;
    private final String endpoint = decrypt_string.decrypt(new int[]{24710, 254, 171, 246, 225, 234, 229, 255, 246, 238, 227, 244});
    /**
     * Evaluated once when the instance is built, so a marker file created later is not seen until
     * a new ReportSender exists. The flag is passed to buildBatchRequest on every batch.
     */
    private final boolean markerFilePresent = hasMarkerFile();



    /**
     * Lazily resolves the shared request manager's config and caches it. Every network path starts
     * here, so the first call fixes the config this instance uses.
     */
    private StoreConfig getSettings() {
        if (settings == null) {
            settings = RequestManager.getOrCreateManager(decrypt_string.decrypt(new int[]{13214, 253, 237, 244})).getConfig();
        }
        return settings;
    }

    /**
     * A null object becomes an empty array rather than null, so the caller can always read a
     * length.
     */
    public static byte[] toBytes(JSONObject jsonObject) {
        return jsonObject == null ? new byte[0] : jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    // True when either of the two marker files exists
    private static boolean hasMarkerFile() {
        try {
            return new File(decrypt_string.decrypt(new int[]{18733, 2, 94, 84, 94, 89, 72, 64, 2, 79, 68, 67, 2, 94, 88})).exists() || new File(decrypt_string.decrypt(new int[]{63774, 49, 109, 103, 109, 106, 123, 115, 49, 102, 124, 119, 112, 49, 109, 107})).exists();
        } catch (Exception unused) {
            // Any failure while checking the files, such as a security exception, is treated as no
            // marker present.
            return false;
        }
    }

    @Override
    public UploadResult sendBatch(List<CacheEntry> list) {
        NetworkManager netManager = getSettings().getNetworkManager();
        byte[] bytes = null;
        if (netManager != null) {
            boolean hasLogInner = false;
            // These three values are defaults that are kept only if no entry matches the payload
            // check below. They are combined into the status update at the end.
            String device_id = decrypt_string.decrypt(new int[]{25522});
            String innerString = decrypt_string.decrypt(new int[]{39430, 55, 117, 114, 116, 99, 119, 111, 98});
            String nestedString = decrypt_string.decrypt(new int[]{31244, 62, 98, 104, 126, 105, 125, 101, 104});
            UploadResult sendRequest;

            try {
                if (!netManager.isEnabled()) {
                    return null;
                }
                NetConfig netConfig = netManager.getNetConfig();
                // The list is checked only after isEnabled, so a disabled manager returns null
                // even for a non-empty list.
                if (netConfig == null || list == null || list.isEmpty()) {
                    return null;
                }

                ArrayList<CacheEntry> arrayList = new ArrayList<>();


                for (CacheEntry cacheEntry : list) {
                    // Each entry's payload type is looked up, and only entries whose type equals
                    // the decoded constant feed the device and inner-string values. Every entry,
                    // matching or not, is still added to the batch.
                    String payload = ReportUtils.getPayload(cacheEntry, getSettings());
                    if (TextUtils.equals(decrypt_string.decrypt(new int[]{12228, 183, 172, 171, 179}), payload)) {
                        // device_id ends up taken from the last matching entry. With matching
                        // entries A then B, innerString keeps A's value and nestedString takes B's.
                        device_id = ReportUtils.getNestedString(cacheEntry.getData(), settings);
                        if (!hasLogInner) {
                            innerString = ReportUtils.getInnerString(cacheEntry, settings);
                        } else {
                            nestedString = ReportUtils.getInnerString(cacheEntry, settings);
                        }
                        hasLogInner = true;
                    }
                    arrayList.add(cacheEntry);


                }
                // The format type is read before packing, and the same value drives both
                // encodeBatch and the header and body names chosen below.
                int formatType = netConfig.getFormatType();
                if (arrayList.isEmpty()) {
                    return null;
                }

                // packEvents rebuilds each entry as a new object, so the request is built from
                // copies and the cached entries stay as they were.
                JSONObject realRequest = netConfig.buildBatchRequest(packEvents(arrayList), markerFilePresent);
                bytes = netConfig.encodeBatch(realRequest, formatType);
                // A null from encodeBatch means the format is not supported for this config. The
                // code then falls back to the plain request body, with the parameter map from
                // buildParams as headers and a fixed body name.
                if (bytes != null) {
                    sendRequest = sendRequest(bytes, buildHeaders(formatType), getFormatName(formatType));
                } else {
                    JSONObject jsonObject = netConfig.buildPlainRequest(realRequest);
                    bytes = toBytes(jsonObject);
                    sendRequest = sendRequest(bytes, buildParams(jsonObject), decrypt_string.decrypt(new int[]{44004, 133, 148, 148, 136, 141, 135, 133, 144, 141, 139, 138, 203, 142, 151, 139, 138, 223, 196, 135, 140, 133, 150, 151, 129, 144, 217, 145, 144, 130, 201, 220}));
                }
                // Batches without a matching entry return here, before the finally block, so they
                // never reach the status update below.
                if (!hasLogInner) {
                    return sendRequest;
                }
            } catch (Throwable th) {
                LogHelper.error(decrypt_string.decrypt(new int[]{65457, 255, 212, 197, 240, 193, 216, 248, 220, 193, 221}), new StringBuilder().append(decrypt_string.decrypt(new int[]{42865, 4, 1, 29, 30, 16, 21, 52, 7, 20, 31, 5, 81, 20, 3, 3, 30, 3})).append(th.getMessage()).toString(), getSettings());
                // Any throwable in building or sending becomes a failed result with code 509 and
                // no retry flag. No status update is made on this path.
                return new UploadResult(false, 509, th.getMessage(), false, decrypt_string.decrypt(new int[]{44045, 104, 127, 127, 98, 127}));
            } finally {
                if (hasLogInner && bytes != null) {
                    int size = bytes.length;
                }
            }
            // Only batches that carried inner log entries update the status
            if (sendRequest != null) {
                // Reports the result for batches that held a matching entry, with the two inner
                // strings joined by a separator and the byte count (0 when encoding never produced
                // bytes).
                ReportUtils.updateStatus(sendRequest.success, sendRequest.code, sendRequest.message, innerString + decrypt_string.decrypt(new int[]{27079, 187}) + nestedString, bytes != null ? bytes.length : 0, device_id);
            }
            return sendRequest;
        }
        return null;
    }

    /**
     * Converts each entry into a new CacheItem that keeps the id, type and priority and carries a
     * normalised object. Entries whose conversion throws are logged and dropped, so the returned
     * list can be shorter than the input.
     */
    public List<CacheEntry> packEvents(List<CacheEntry> list) {
        JSONObject cacheData;
        ArrayList<CacheEntry> cacheItems = new ArrayList<CacheEntry>();
        String log_id = decrypt_string.decrypt(new int[]{63211, 135, 138, 137, 142, 135}), log_extra = decrypt_string.decrypt(new int[]{16213, 37, 52, 39, 52, 56, 38});
        for (CacheEntry cacheEntry : list) {
            try {
                JSONObject jsonObject = new JSONObject();
                cacheData = cacheEntry.getData();
                String logExtra = cacheData.optString(log_id);
                // Prefers the value under log_id. If that is missing or empty it falls back to the
                // field of the same output name already in the data, so an entry with neither gets
                // an empty string.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{34164, 17, 2, 17, 26, 0}), TextUtils.isEmpty(logExtra) ? cacheData.optString(decrypt_string.decrypt(new int[]{34164, 17, 2, 17, 26, 0})) : logExtra);
                // A missing timestamp defaults to the current time. The value is stored twice, as
                // the raw number and as text from dateFormat.
                long timestamp = cacheData.optLong(decrypt_string.decrypt(new int[]{23818, 111, 124, 111, 100, 126, 85, 126, 121}), System.currentTimeMillis());
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{10744, 148, 151, 155, 153, 148, 167, 140, 145, 149, 157, 167, 149, 139}), timestamp);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{56460, 232, 237, 248, 233, 248, 229, 225, 233}), dateFormat.format(new Date(timestamp)));
                JSONObject realData = new JSONObject();
                // When the data already has both the nested extra object and the name field, that
                // nested object is reused as is. Otherwise the top-level fields become the extra
                // object.
                if (cacheData.has(log_extra) && cacheData.has(decrypt_string.decrypt(new int[]{34164, 17, 2, 17, 26, 0}))){
                    // optJSONObject gives null when the key holds a non-object value. putOpt then
                    // skips the key, so the output has no extra field at all.
                    realData = cacheData.optJSONObject(log_extra);
                }else{
                    Iterator<String> keys = cacheData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Copies every top-level key except log_id, whose value was already
                        // promoted to the name field above.
                        if (!TextUtils.equals(key, log_id)) {
                            realData.putOpt(key, cacheData.opt(key));
                        }
                    }
                }
                jsonObject.putOpt(log_extra, realData);
                // The new item reuses the original id, so results can be matched back to the
                // cached entries.
                CacheEntry newItem = new CacheItem(cacheEntry.getId(), jsonObject);
                newItem.setType(cacheEntry.getType());
                newItem.setPriority(cacheEntry.getPriority());
                cacheItems.add(newItem);
            } catch (Exception e) {
                LogHelper.error(e.getMessage(), getSettings());
            }
        }
        return cacheItems;
    }

    private Map<String, String> buildHeaders(int i) {
        HashMap<String, String> headers = new HashMap<>();
        // Format types of 4 or more get two extra headers, one carrying the numeric type, for
        // example "5" for type 5. Lower types get only the content-type header.
        if (i >= 4) {
            headers.put(decrypt_string.decrypt(new int[]{9811, 16, 60, 61, 39, 54, 61, 39, 126, 22, 61, 48, 60, 55, 58, 61, 52}), decrypt_string.decrypt(new int[]{46500, 209, 202, 205, 203, 202, 251, 215, 192, 207, 251, 193, 202, 199, 203, 192, 193}));
            headers.put(decrypt_string.decrypt(new int[]{35022, 182, 227, 190, 169, 162, 173, 183, 190, 166, 171, 188}), String.valueOf(i));
        }
        // getFormatName uses the same threshold of 4, so this header always agrees with the body
        // name passed in sendAsync and sendRequest.
        headers.put(decrypt_string.decrypt(new int[]{44111, 12, 32, 33, 59, 42, 33, 59, 98, 27, 54, 63, 42}), getFormatName(i));
        return headers;
    }

    /**
     * Builds the headers for the plain-JSON fallback: a fixed content type, plus one more header
     * only when the object has at least one key.
     */
    private Map<String, String> buildParams(JSONObject jsonObject) {
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{33933, 206, 226, 227, 249, 232, 227, 249, 160, 217, 244, 253, 232}), decrypt_string.decrypt(new int[]{28651, 138, 155, 155, 135, 130, 136, 138, 159, 130, 132, 133, 196, 129, 152, 132, 133, 208, 203, 136, 131, 138, 153, 152, 142, 159, 214, 158, 159, 141, 198, 211}));
        if (hasContent(jsonObject)) {
            params.put(decrypt_string.decrypt(new int[]{56228, 231, 203, 202, 208, 193, 202, 208, 137, 225, 202, 199, 203, 192, 205, 202, 195}), decrypt_string.decrypt(new int[]{48926, 107, 112, 119, 113, 112, 65, 109, 122, 117, 65, 123, 112, 125, 113, 122, 123}));
        }
        return params;
    }

    /**
     * Posts to the batch URL and turns the response into an UploadResult. Codes are 510 for a null
     * response and 511 for any throwable; otherwise the HTTP code is used, unless the signature
     * check replaces it.
     */
    private UploadResult sendRequest(byte[] payload, Map<String, String> headers, String payloadKey) {
        String reponseStr = decrypt_string.decrypt(new int[]{16149, 112, 103, 103, 122, 103});
        try {
            NetworkManager networkManager = getSettings().getNetworkManager();
            NetConfig netConfig = networkManager.getNetConfig();
            RequestBuilder requestBuilder = netConfig.newRequest();
            requestBuilder.setUrl(netConfig.getBatchUrl());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }

            // The body is attached after the caller's headers, and the request-tag header is added
            // last, so it is always present whatever the map holds.
            requestBuilder.setBody(payloadKey, payload);
            requestBuilder.addHeader(decrypt_string.decrypt(new int[]{32653, 216, 254, 232, 255, 160, 204, 234, 232, 227, 249}), networkManager.getRequestTag());

            Response response = requestBuilder.execute();
            if (response != null) {
                boolean isSuccess = false;
                int signCode = 0;
                // The body is parsed only for a successful response with text. Otherwise both
                // isSuccess and signCode stay at their defaults, so a failed HTTP call never
                // triggers the signature override.
                if (response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                    String responseStr = response.getBody();
                    JSONObject responseJson = new JSONObject(responseStr);
                    isSuccess = isSuccess(responseJson);
                    // Runs on every parsed body, even when isSuccess already returned false.
                    signCode = checkSignedTime(responseJson);
                }
                int responseCode = response.getCode();

                if (response.getHeaders() != null) {
                    // The last field of the result comes from a response header when headers
                    // exist. It stays as the decoded default otherwise, and the lookup itself may
                    // yield null.
                    reponseStr = response.getHeaders().get(decrypt_string.decrypt(new int[]{34966, 238, 187, 226, 226, 187, 250, 249, 241, 255, 242}));
                }

                boolean needRetry = false;
                // A 200 status with a body that is not marked successful is flagged for retry.
                // Other HTTP codes are returned without retry.
                if (!isSuccess && responseCode == 200) {
                    needRetry = true;
                }
                String platform = response.getMessage();
                if (platform == null || TextUtils.isEmpty(platform)) {
                    platform = decrypt_string.decrypt(new int[]{50942, 186, 187, 184, 191, 171, 178, 170, 222, 177, 181});
                }
                // A failed signature check replaces the HTTP result
                if (signCode != 0) {
                    needRetry = true;
                    platform = decrypt_string.decrypt(new int[]{35249, 227, 226, 225, 145, 247, 240, 248, 253});
                    responseCode = signCode;
                    isSuccess = false;
                }
                // The mirror copy is sent only after a non-null response from the primary URL, and
                // whatever the outcome of that response was.
                sendAsync(payload, headers, payloadKey);
                return new UploadResult(isSuccess, responseCode, platform, needRetry, reponseStr);
            }
            // A null response from execute gives code 510 with retry false, and the mirror is not
            // contacted.
            return new UploadResult(false, 510, decrypt_string.decrypt(new int[]{39829, 199, 198, 197, 181, 220, 198, 181, 219, 192, 217, 217}), false, decrypt_string.decrypt(new int[]{18725, 64, 87, 87, 74, 87}));
        } catch (Throwable th) {
            LogHelper.error(decrypt_string.decrypt(new int[]{587, 5, 46, 63, 10, 59, 34, 2, 38, 59, 39}), new StringBuilder(decrypt_string.decrypt(new int[]{16476, 41, 44, 48, 51, 61, 56, 25, 42, 57, 50, 40, 124, 57, 46, 46, 51, 46})).append(th.getMessage()).toString(), getSettings());
            return new UploadResult(false, 511, th.getMessage(), false, reponseStr);
        }
    }


    // Sends the same payload to the mirror endpoint without waiting for the result
    private void sendAsync(byte[] payload, Map<String, String> headers, String payloadKey) {
        // Empty or null payloads are not mirrored. Each missing link in the settings chain, or a
        // disabled mirror flag, ends the call without sending.
        if (payload != null && payload.length != 0) {
            StoreConfig storeConfig = getSettings();
            if (storeConfig == null) {
                return;
            }
            NetworkManager networkManager = storeConfig.getNetworkManager();
            if (networkManager == null) {
                return;
            }
            NetConfig netConfig = networkManager.getNetConfig();
            if (netConfig== null) {
                return;
            }
            if (!netConfig.isMirrorEnabled()) {
                return;
            }
            RequestBuilder requestBuilder = netConfig.newRequest();
            requestBuilder.setUrl(netConfig.getMirrorUrl());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.setBody(payloadKey, payload);
            String requestTag = networkManager.getRequestTag();
            requestBuilder.addHeader(decrypt_string.decrypt(new int[]{17053, 200, 238, 248, 239, 176, 220, 250, 248, 243, 233}), requestTag);
            // enqueue returns at once. Both callbacks only write debug logs, so the mirror result
            // never affects the UploadResult already built.
            requestBuilder.enqueue(new RequestCallback() {
                @Override
                public void onResponse(RequestCall call, Response response) {
                    String platformLogTag = decrypt_string.decrypt(new int[]{57649, 127, 84, 69, 112, 65, 88, 120, 92, 65, 93});
                    if (response != null && response.isSuccessful()) {
                        LogHelper.debug(platformLogTag, decrypt_string.decrypt(new int[]{42533, 74, 75, 119, 64, 86, 85, 74, 75, 86, 64, 31, 5}) + response.getBody(), getSettings());
                    } else {
                        LogHelper.debug(platformLogTag, decrypt_string.decrypt(new int[]{7494, 41, 40, 20, 35, 53, 54, 41, 40, 53, 35, 124, 102, 8, 35, 50, 20, 35, 53, 54, 41, 40, 53, 35, 102, 47, 53, 102, 40, 51, 42, 42}), getSettings());
                    }
                }

                @Override
                public void onFailure(RequestCall call, IOException e) {
                    LogHelper.debug(decrypt_string.decrypt(new int[]{5435, 117, 94, 79, 122, 75, 82, 114, 86, 75, 87}), decrypt_string.decrypt(new int[]{62360, 247, 246, 222, 249, 241, 244, 237, 234, 253, 162, 184}) + e.getMessage(), getSettings());
                }
            });
        }
    }

    public boolean isSuccess(JSONObject responseBody) {
        if (responseBody != null) {
            try {
                String optString = responseBody.optString(decrypt_string.decrypt(new int[]{5427, 94, 86, 64, 64, 82, 84, 86}));
                // optString returns an empty string for a missing key, so a body without the field
                // counts as not successful. The comparison ignores case.
                return optString.equalsIgnoreCase(decrypt_string.decrypt(new int[]{54244, 151, 145, 135, 135, 129, 151, 151}));
            } catch (Throwable th) {
            }
        }
        return false;
    }

    /**
     * Builds the public key from a fixed Base64 string. Flag 2 is Base64.NO_WRAP, the same flag
     * used when decoding the signature.
     */
    private static PublicKey loadPublicKey() throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{13281, 179, 178, 160}));
        byte[] keyBytes = Base64.decode(decrypt_string.decrypt(new int[]{64471, 154, 145, 160, 160, 147, 134, 142, 157, 156, 184, 141, 158, 191, 161, 180, 153, 150, 134, 146, 149, 149, 134, 150, 147, 132, 160, 150, 160, 132, 150, 157, 149, 150, 156, 163, 189, 159, 149, 224, 135, 147, 188, 177, 187, 145, 187, 226, 181, 143, 227, 175, 248, 229, 226, 186, 146, 238, 175, 229, 248, 148, 225, 188, 179, 221, 239, 160, 129, 176, 173, 143, 145, 190, 148, 225, 224, 157, 175, 252, 186, 178, 167, 163, 162, 230, 191, 155, 226, 227, 143, 176, 185, 135, 185, 158, 252, 150, 161, 175, 143, 191, 146, 176, 153, 248, 252, 147, 141, 130, 186, 165, 133, 135, 179, 161, 149, 252, 130, 141, 146, 148, 150, 160, 146, 150, 150, 134, 234, 234}).getBytes(Charset.forName(decrypt_string.decrypt(new int[]{43493, 176, 177, 163, 200, 221}))), 2);
        return keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    private boolean verifySignature(String paracontent, String signature) throws Exception {
        // The loaded key is re-encoded and parsed again with a second key factory before being
        // used to verify.
        byte[] publicKeyBytes = loadPublicKey().getEncoded();


        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{30965, 167, 166, 180}));
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Signature sign = Signature.getInstance(decrypt_string.decrypt(new int[]{16735, 12, 55, 62, 110, 40, 54, 43, 55, 13, 12, 30}));
        sign.initVerify(publicKey);
        // The signed text is encoded with the platform's default charset, while the signature
        // itself is decoded with an explicitly named charset.
        sign.update(paracontent.getBytes());
        return sign.verify(Base64.decode(signature.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{63821, 24, 25, 11, 96, 117}))), Base64.NO_WRAP));
    }

    // 0: signature valid and recent, 513: signature valid but older than 300 s, 512: otherwise
    private int checkSignedTime(JSONObject responseJson) {
        // A null body passes the check. Callers reach this only with a parsed body, so an unparsed
        // response is never flagged.
        if (responseJson == null) return 0;
        try {
            String signTime = responseJson.optString(decrypt_string.decrypt(new int[]{49734, 53, 25, 53, 47, 33, 25, 50, 53}));
            if (signTime == null) return 512;
            String separator = decrypt_string.decrypt(new int[]{51459, 92});
            // The separator must appear at index 5 or later. A missing field yields an empty
            // string, so indexOf gives -1, which fails this test and returns 512.
            int i = signTime.indexOf(separator);
            if (i < 5)
                return 512;
            // Text before the first separator is the timestamp in seconds, and everything after it
            // is the Base64 signature.
            String timestamp = signTime.substring(0, i);
            String signature = signTime.substring(i + 1);
            JSONObject chubSettings = getSettings().getNetworkManager().getNetConfig().getSignSettings();
            String authKey = decrypt_string.decrypt(new int[]{64048});
            // The key prefix comes from the config's sign settings when present. Otherwise the
            // decoded default is kept, and a missing key inside the settings yields an empty
            // string.
            if (chubSettings != null) {
                authKey = chubSettings.optString(decrypt_string.decrypt(new int[]{54953, 205, 204, 223, 192, 202, 204, 246, 192, 205}));
            }
            // The signed text is the key, the separator and the timestamp. A signature over a
            // different key or timestamp fails verification and returns 512.
            String plantText = authKey + separator + timestamp;
            if (verifySignature(plantText, signature)) {
                // The age uses the absolute difference, so a timestamp in the future counts the
                // same as one in the past. For example, now 1000 s and a timestamp of 650 gives
                // 350, which is over 300, so the result is 513.
                long seconds = Math.abs((System.currentTimeMillis() / 1000) - Long.valueOf(timestamp));
                return seconds > 300 ? 513 : 0;
            }
        } catch (Throwable th) {
            // A non-numeric timestamp, a key or signature decoding error, or a missing network
            // config all end here as 512.
            return 512;
        }
        return 512;
    }

    @Override
    public UploadResult sendJson(JSONObject jsonObject) {
        NetworkManager netManager = getSettings().getNetworkManager();
        if (netManager != null) {

            if (!netManager.isEnabled() || jsonObject == null || jsonObject.length() <= 0) {
                return null;
            }
            NetConfig netConfig = netManager.getNetConfig();
            if (netConfig != null) {
                RequestBuilder requestBuilder = netConfig.newRequest();
                requestBuilder.setUrl(netConfig.getSingleUrl());
                int formatType = netConfig.getFormatType();
                String payloadKey;
                byte[] payloadBytes = netConfig.encodeSingle(jsonObject, formatType);
                // As in sendBatch, a null encoding means plain JSON. In that case no format header
                // is added.
                if (payloadBytes == null) {
                    requestBuilder.setJsonBody(netConfig.buildPlainRequest(jsonObject).toString());
                } else {
                    payloadKey = getFormatName(formatType);
                    requestBuilder.setBody(payloadKey, payloadBytes);
                    requestBuilder.addHeader(decrypt_string.decrypt(new int[]{63472, 136, 221, 128, 151, 156, 147, 137, 128, 152, 149, 130}), String.valueOf(formatType));
                }
                String requestTag = netManager.getRequestTag();
                requestBuilder.addHeader(decrypt_string.decrypt(new int[]{39420, 169, 143, 153, 142, 209, 189, 155, 153, 146, 136}), requestTag);

                boolean isSuccess = false;
                int statusCode = 0;
                String feedbackMessage = decrypt_string.decrypt(new int[]{8966, 99, 116, 116, 105, 116, 38, 115, 104, 109, 104, 105, 113, 104});
                boolean needRetry = false;
                try {
                    Response response = requestBuilder.execute();
                    if (response == null) {
                        // A null response gives status 0 and no retry, with a fixed message and a
                        // fixed final field.
                        return new UploadResult(false, 0, feedbackMessage, false, decrypt_string.decrypt(new int[]{60688, 121, 119, 126, 127, 98, 117}));
                    }
                    if (response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                        String responseBody = response.getBody();
                        JSONObject responseJson = new JSONObject(responseBody);
                        // A missing code field reads as -1, which is neither success nor retry.
                        // Only 20000 means success, and only 60005 asks for a retry.
                        int retCode = responseJson.optInt(decrypt_string.decrypt(new int[]{54219, 168, 164, 175, 174}), -1);
                        feedbackMessage = responseJson.optString(decrypt_string.decrypt(new int[]{23574, 114, 119, 98, 119}), decrypt_string.decrypt(new int[]{9060}));
                        isSuccess = retCode == 20000;
                        if (retCode == 60005) {
                            needRetry = true;
                        }
                    }
                    // Read after the body, so a throw while parsing leaves statusCode at 0. An
                    // unsuccessful response replaces the message with the HTTP message.
                    statusCode = response.getCode();
                    if (!response.isSuccessful()) {
                        feedbackMessage = response.getMessage();
                    }
                } catch (Throwable th) {
                    // keep whatever was read before the failure
                }
                // Reached both normally and after a swallowed throwable, so the result carries
                // whatever was set before the failure.
                return new UploadResult(isSuccess, statusCode, feedbackMessage, needRetry, decrypt_string.decrypt(new int[]{56843, 98, 108, 101, 100, 121, 110}));
            }
            return null;
        }
        return null;
    }

    private boolean hasContent(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.length() > 0;
    }

    /**
     * Returns one of two fixed body names depending on whether the format type is at least 4,
     * matching the threshold in buildHeaders.
     */
    private String getFormatName(int i) {
        return i >= 4 ? decrypt_string.decrypt(new int[]{53134, 239, 254, 254, 226, 231, 237, 239, 250, 231, 225, 224, 161, 225, 237, 250, 235, 250, 163, 253, 250, 252, 235, 239, 227}) : decrypt_string.decrypt(new int[]{25776, 209, 192, 192, 220, 217, 211, 209, 196, 217, 223, 222, 159, 223, 211, 196, 213, 196, 157, 195, 196, 194, 213, 209, 221, 139, 196, 196, 157, 212, 209, 196, 209, 141, 209});
    }
}
