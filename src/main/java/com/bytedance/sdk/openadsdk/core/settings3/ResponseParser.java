/*
 * Builds outgoing settings request payloads and parses the matching responses, in either a plain
 * JSON form (type 3) or an encrypted form (type 4). Encryption is used only when the
 * body_encryption setting and ArmorEncryptor are both enabled. parse and parseJson get their body
 * from resolveAny or resolve, which fall back to parseRaw when encryption is off or fails, and
 * then attach SDK version and marker fields. On the response side, parseResponse chooses between a
 * JSON path (mergeJson, extractString) and a byte path (parseBytes, decodeBytes, which decrypts
 * and then decompresses). Encryption and decryption failures are reported through EventReporter2
 * with codes 1, 2 or 3.
 */
package com.bytedance.sdk.openadsdk.core.settings3;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.util.HeaderChecker;
import com.bytedance.sdk.component.panglearmor.ArmorEncryptor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.GzipUtils;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /** The settings switch that turns the encrypted bodies on, a plain name. */
    public static final String KEY_ENCRYPTION = "body_encryption";

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ResponseParser instance;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Metadata goes into headers when the body is encrypted bytes, and into the JSON body
     * otherwise. Any Throwable is swallowed, so the caller can get a payload with only its length
     * set, or with nothing set.
     */
    public com.bytedance.sdk.openadsdk.core.q.RequestPayload parse(String input) {
        com.bytedance.sdk.openadsdk.core.q.RequestPayload result = new com.bytedance.sdk.openadsdk.core.q.RequestPayload();

        Map<String, String> data = new HashMap<>();
        try {
            // A null input throws here, so the returned payload is left empty.
            result.setLength(input.length());

            int type = 3;
            Object body = null;

            // resolveAny pairs type 4 with a byte[] and its fallback pairs type 3 with a
            // JSONObject; the casts in both branches below rely on this pairing.
            Pair<Integer, ?> pair = getInstance().resolveAny(input);
            if (pair != null) {
                body = pair.second;
                if (pair.first != null) {
                    type = (int) pair.first;
                }
            }
            String markerValue = decrypt_string.decrypt(new int[]{
                    62626,148,140,150,140,148,140,148});
            // Encrypted bytes cannot carry extra fields, so the version, marker, type and one
            // extra entry are sent as headers instead.
            if (type == 4) {

                String staticValueKey = decrypt_string.decrypt(new int[]{
                        65255,159,202,134,131,202,148,131,140,202,145,130,149,148,142,136,137});
                data.put(staticValueKey, SdkConstants.SDK_VERSION);

                String markerKey = decrypt_string.decrypt(new int[]{
                        29410,154,207,146,142,151,133,139,140,207,148,135,144,145,139,141,140});
                data.put(markerKey, markerValue);

                String typeKey = decrypt_string.decrypt(new int[]{
                        49025,249,172,241,230,237,226,248,241,233,228,243});
                data.put(typeKey, String.valueOf(type));

                byte[] encryptedBody = (byte[]) body;
                String extraKey = decrypt_string.decrypt(new int[]{
                        5843,144,188,189,167,182,189,167,254,135,170,163,182});
                String extraValue = decrypt_string.decrypt(new int[]{
                        10218,139,154,154,134,131,137,139,158,131,133,132,197,133,137,158,143,158,199,153,158,152,143,139,135});
                data.put(extraKey, extraValue);

                result.setBytes(encryptedBody);
                result.setHeaders(data);

            } else {
                // If the fallback produced a null object, the put below throws, the catch absorbs
                // it, and neither json nor headers get set on the result.
                JSONObject json = (JSONObject) body;
                String staticValueKey = decrypt_string.decrypt(new int[]{
                        62259,82,87,108,64,87,88,108,69,86,65,64,90,92,93});
                json.put(staticValueKey, SdkConstants.SDK_VERSION);
                String markerKey = decrypt_string.decrypt(new int[]{
                        7406,158,130,155,137,135,128,177,152,139,156,157,135,129,128});
                json.put(markerKey, markerValue);

                result.setJson(json);
                result.setHeaders(data);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Unlike parse, the body here is always JSON, either the encrypted wrapper or the raw object.
     * The version and marker always go into the body, and for a non-3 type they are also copied
     * into headers along with the type. Headers and body are set after the try, so they are
     * attached even when a step fails.
     */
    public com.bytedance.sdk.openadsdk.core.q.RequestPayload parseJson(String input) {
        String markerValue = decrypt_string.decrypt(new int[]{
                15842,212,204,214,204,212,204,212});
        int explicitType = 3;

        // Starts as an empty object, so a failure before resolve returns still yields a non-null
        // body.
        JSONObject body = new JSONObject();
        com.bytedance.sdk.openadsdk.core.q.RequestPayload result = new com.bytedance.sdk.openadsdk.core.q.RequestPayload();
        Map<String, String> data = new HashMap<>();

        try {
            result.setLength(input.length());
            // false stops encryption failures on this path from being reported.
            Pair<Integer, JSONObject> pair = getInstance().resolve(input, false);
            if (pair != null) {
                body = pair.second;
                if (pair.first != null) {
                    explicitType = pair.first;
                }
            }

            String staticValueKey = decrypt_string.decrypt(new int[]{
                    16841,168,173,150,186,173,162,150,191,172,187,186,160,166,167});
            body.put(staticValueKey, SdkConstants.SDK_VERSION);

            String markerKey = decrypt_string.decrypt(new int[]{
                    45165,29,1,24,10,4,3,50,27,8,31,30,4,2,3});
            body.put(markerKey, markerValue);

            // A type other than 3 means the body is the encrypted wrapper, so the metadata is
            // repeated in headers where it can be read without decrypting.
            if (explicitType != 3) {

                String staticValueDataKey = decrypt_string.decrypt(new int[]{
                        61099,211,134,202,207,134,216,207,192,134,221,206,217,216,194,196,197});
                data.put(staticValueDataKey, SdkConstants.SDK_VERSION);

                String markerDataKey = decrypt_string.decrypt(new int[]{
                        43414,238,187,230,250,227,241,255,248,187,224,243,228,229,255,249,248});
                data.put(markerDataKey, markerValue);

                String typeKey = decrypt_string.decrypt(new int[]{
                        50702,118,35,126,105,98,109,119,126,102,107,124});
                data.put(typeKey, String.valueOf(explicitType));
            }
        } catch (Throwable ignored) {
        }
        result.setHeaders(data);
        result.setJson(body);
        return result;
    }

    /**
     * If reading the setting throws, the error is logged and the raw type 3 result is returned
     * rather than failing.
     */
    public Pair<Integer, JSONObject> resolve(String input, boolean allowReportChain) {
        try {
            if (AdSdkContext.getSettings().isEnabled(KEY_ENCRYPTION)) {
                return resolveJson(input, allowReportChain);
            }
        } catch (Throwable e) {
            LogUtils.log(e.getMessage());
        }
        return fallback(input);
    }

    /**
     * Empty input skips encryption entirely. Otherwise this takes the compressed byte path, unlike
     * resolve, which takes the Base64 JSON wrapper path.
     */
    public Pair<Integer, ?> resolveAny(String input) {
        try {
            if(TextUtils.isEmpty(input)){
                return fallback(input);
            }
            if (AdSdkContext.getSettings().isEnabled(KEY_ENCRYPTION)) {
                String reportTag = decrypt_string.decrypt(new int[]{
                        35318,145,147,130,169,151,146});
                return resolveBytes(input, reportTag);
            }
        } catch (Throwable e) {
            LogUtils.log(e.getMessage());
        }
        return fallback(input);
    }

    private Pair<Integer, JSONObject> fallback(String input) {
        return parseRaw(input);
    }

    /**
     * Always reports type 3, whatever AdPolicy.parseJson returns, including a null object.
     */
    public Pair<Integer, JSONObject> parseRaw(String input) {
        JSONObject obj = AdPolicy.parseJson(input);
        return new Pair<>(3, obj);
    }

    /**
     * Encryption counts as successful only when the wrapper has a non-empty payload string.
     * Otherwise the request quietly falls back to type 3.
     */
    private Pair<Integer, JSONObject> resolveJson(String input, boolean allowLogger) {
        JSONObject encoded = null;
        if (!TextUtils.isEmpty(input) && ArmorEncryptor.isEnabled()) {
            encoded = buildEncryptedJson(input);
        }
        String payloadKey = decrypt_string.decrypt(new int[]{
                55449,244,252,234,234,248,254,252});
        if (encoded != null && !TextUtils.isEmpty(encoded.optString(payloadKey))) {
            return new Pair<>(4, encoded);
        }
        // A failure is reported only when encryption was available (ArmorEncryptor.isEnabled()), so a disabled
        // encryptor does not count as an error.
        if (ArmorEncryptor.isEnabled() && allowLogger) {
            EventReporter2.getInstance().reportWithDefault(3, -1L, null);
        }
        return fallback(input);
    }

    /**
     * UTF-8 bytes are encrypted, Base64-encoded with DEFAULT flags and placed in a wrapper with
     * type 4. It returns null for empty input, a disabled encryptor, a null ciphertext, an empty
     * encoding or any thrown error.
     */
    public JSONObject buildEncryptedJson(String input) {

        if (TextUtils.isEmpty(input) || !ArmorEncryptor.isEnabled()) {

            return null;
        }
        try {
            byte[] encrypted = ArmorEncryptor.getInstance().encrypt(input.getBytes(StandardCharsets.UTF_8));

            if (encrypted == null) {

                return null;
            }
            String base64 = Base64.encodeToString(encrypted, Base64.DEFAULT);
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            JSONObject wrapper = new JSONObject();

            String dataKey = decrypt_string.decrypt(new int[]{
                    49234,63,55,33,33,51,53,55});
            wrapper.put(dataKey, base64);

            String typeKey = decrypt_string.decrypt(new int[]{
                    9377,194,216,209,201,196,211});
            wrapper.put(typeKey, 4);

            return wrapper;
        } catch (Throwable ignored) {

            return null;
        }
    }

    /**
     * On success this returns the raw ciphertext with type 4. If encryption yields null or no
     * bytes, it reports code 3 with reportTag (only when the encryptor was enabled) and falls back
     * to type 3 JSON.
     */
    public Pair<Integer, ?> resolveBytes(String input, String reportTag) {
        if (TextUtils.isEmpty(input)) {
            return fallback(input);
        }
        byte[] encrypted = null;
        if (ArmorEncryptor.isEnabled()) {
            // The input goes through GzipUtils.compress before encryption. decodeBytes undoes these steps in
            // reverse order, decrypting first and then applying GzipUtils.decompress.
            byte[] encoded = GzipUtils.compress(input.getBytes(StandardCharsets.UTF_8));

            encrypted = ArmorEncryptor.getInstance().encrypt(encoded);

        }
        // A disabled encryptor also reaches this point, because encrypted stays null.
        if (encrypted == null || encrypted.length == 0) {

            if (ArmorEncryptor.isEnabled()) {
                EventReporter2.getInstance().reportWithDefault(3, -1L, reportTag);
            }

            return fallback(input);
        }
        return new Pair<>(4, encrypted);
    }

    /**
     * The Boolean is true when the JSON path was taken and false for the byte path. preserve is
     * passed on to mergeJson.
     */
    public static Pair<Boolean, JSONObject> parseResponse(AdResponseData response, String reportTag, boolean preserve) {

        // When this check on the response headers passes, the text is never inspected and the bytes path
        // is used.
        if (HeaderChecker.checkHeaderContains(response.getHeaders())) {

            return new Pair<>(false, parseBytes(response.getBytes(), reportTag));
        }
        String raw = response.getBody();
        String prefix = decrypt_string.decrypt(new int[]{
                56719,244});
        String suffix = decrypt_string.decrypt(new int[]{
                31592,21});
        // A missing body or one matching these markers is handled as JSON, anything else as bytes
        if (raw == null
                || raw.startsWith(prefix)
                || raw.endsWith(suffix)
                || raw.contains(decrypt_string.decrypt(new int[]{
                15354,151,159,137,137,155,157,159}))
                || raw.contains(decrypt_string.decrypt(new int[]{
                46889,74,80,89,65,76,91}))) {

            JSONObject body = null;
            try {
                if (raw != null) {
                    // Text that is not valid JSON leaves body null, so mergeJson returns null and
                    // the pair is (true, null).
                    body = new JSONObject(raw);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new Pair<>(true, mergeJson(body, true, preserve));
        }
        return new Pair<>(false, parseBytes(response.getBytes(), reportTag));

    }

    /**
     * The inner string comes from extractString. If it is empty, the wrapper itself is returned
     * unchanged. Otherwise the inner string is parsed as the result. With preserve set, one field
     * read from the outer wrapper (or its default) is copied into the result. If the inner string
     * is not valid JSON, the wrapper is returned.
     */
    public static JSONObject mergeJson(JSONObject response, boolean allowLogger, boolean preserve) {
        if (response == null) {
            return null;
        }
        String preservedKey = decrypt_string.decrypt(new int[]{
                14670,47,59,45,58,39,33,32,17,62,60,39,45,43});
        try {
            String decrypted = extractString(response, allowLogger);
            String defaultValue = decrypt_string.decrypt(new int[]{
                    2138});
            String preservedValue = response.optString(preservedKey, defaultValue);

            if (TextUtils.isEmpty(decrypted)) {
                return response;
            }
            // The new object replaces the wrapper, so wrapper fields are lost unless copied back
            // below.
            JSONObject fin = new JSONObject(decrypted);
            if (preserve) {
                try {
                    fin.put(preservedKey, preservedValue);
                } catch (Throwable ignored) {

                }
            }
            return fin;
        } catch (Exception ignored) {
        }
        return response;
    }

    /**
     * 获取解析后的信息
     */
    public static String extractString(JSONObject json, boolean allowLogger) {

        // Dispatches on the wrapper's type field. Type 3 is decoded with StringCodec. Type 4 is
        // decrypted, and an empty result is reported with code 1 when allowLogger is set. Any
        // other type, including a missing one (-1), returns the data string as is. Exceptions give
        // null.
        if (json == null) {
            return null;
        }
        int type = -1;
        String data = null;
        String typeKey = decrypt_string.decrypt(new int[]{
                9838,13,23,30,6,11,28});
        try {
            type = json.optInt(typeKey, -1);
            String dataKey = decrypt_string.decrypt(new int[]{
                    29945,148,156,138,138,152,158,156});
            data = json.optString(dataKey);

            if (type == 3) {
                return StringCodec.decode(data);
            } else if (type == 4) {
                String parsedData = ArmorEncryptor.getInstance().decrypt(data);
                if (TextUtils.isEmpty(parsedData) && allowLogger) {
                    EventReporter2.getInstance().reportWithDefault(1, -1L, null);
                }
                return parsedData;
            }
            return data;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null when decoding gives nothing or the text is not valid JSON, so callers must
     * handle a null object.
     */
    public static JSONObject parseBytes(byte[] body, String reportTag) {
        try {
            String cfg = decodeBytes(body, reportTag);
            if (!TextUtils.isEmpty(cfg)) {
                return new JSONObject(cfg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses resolveBytes by decrypting first and then decompressing. Null or empty input
     * returns null without a report.
     */
    private static String decodeBytes(byte[] encrypted, String reportTag) {
        try {
            if (encrypted != null && encrypted.length != 0) {
                byte[] decrypted = ArmorEncryptor.getInstance().decrypt(encrypted);

                String config = GzipUtils.decompress(decrypted);
                if (TextUtils.isEmpty(config)) {
                    // The code separates the failing step: code 1 when decryption produced no
                    // bytes, code 2 when it produced bytes that decompressed to nothing. For
                    // example, a 5-byte decrypted array that decompresses to an empty string
                    // reports 2.
                    EventReporter2.getInstance().reportWithDefault(decrypted == null || decrypted.length == 0 ? 1 : 2, -1L, reportTag);
                    return null;
                }
                return config;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
