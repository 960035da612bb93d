/*
 * Static helpers that sign requests, build and parse query strings, move stream bytes, set up
 * HTTPS sockets and expand ad tracking URL templates. getWithQuery parses the URL's own query with
 * parseQueryString and signs those decoded parameters through UrlSigner. It then appends the
 * signature with appendQueryParam, which URL-encodes the value through urlEncode.
 * fillTrackingTemplate puts event data into a template string, passing most values through
 * urlEncode and the business map through base64Encode first. No fields are kept, so each call
 * works only on its arguments, and every string literal is decoded at the moment it is used.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ad.model.AdPlayState;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseRequestTask {

    /**
     * Returns the URL with its signature added as one more query parameter; the signature covers
     * the GET method and the decoded query parameters. If parsing or signing throws, the error is
     * printed and the URL comes back unsigned.
     */
    public static String getWithQuery(String url) {
        HashMap<String, String> params = parseQueryString(url, true);
        String signature = null;
        try {
            signature = UrlSigner.sign("GET", url, params);
            VADLog.d(decrypt_string.decrypt(new int[]{14083, 75, 119, 119, 115, 86, 119, 106, 111, 112}),
                    decrypt_string.decrypt(new int[]{61896, 187, 161, 175, 166, 242}) + signature);
            return appendQueryParam(url, decrypt_string.decrypt(new int[]{4835, 144}), signature);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Signs the POST parameters and stores the signature in the same map, so data must be mutable
     * and the caller sees the new entry. Signing runs before the put, so on any failure no
     * signature is stored and the error is only printed, not rethrown.
     */
    public static void postWithParams(String url, Map<String, String> data) {
        String signature = null;
        try {
            signature = UrlSigner.sign("POST", url, data);
            VADLog.d(decrypt_string.decrypt(new int[]{47100, 180, 136, 136, 140, 169, 136, 149, 144, 143}),
                    decrypt_string.decrypt(new int[]{63052, 63, 37, 43, 34, 118}) + signature);
            data.put(decrypt_string.decrypt(new int[]{35114, 89}), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String passThrough(String s) {
        return s;
    }

    /**
     * Looks up one header and splits it into segments, skipping the first. It returns the value of
     * the first later segment that splits into exactly two pieces whose key matches exactly, case
     * included. A missing header, no matching segment, or a segment with extra pieces all give
     * defaultValue; headerFields itself must not be null.
     */
    public static String extractHeaderValue(Map<String, String> headerFields, String defaultValue) {
        String headerValue = headerFields.get(decrypt_string.decrypt(new int[]{7687, 68, 104, 105, 115, 98, 105, 115,
                42, 83, 126, 119, 98}));

        if (headerValue != null) {
            String[] parts = headerValue.split(decrypt_string.decrypt(new int[]{3763, 136}));
            // Index 0 is the text before the first delimiter and is never read as a key-value
            // segment.
            for (int i = 1; i < parts.length; i++) {
                String[] keyValue = parts[i].trim().split(decrypt_string.decrypt(new int[]{20152, 133}));
                if (keyValue.length == 2
                        && keyValue[0].equals(decrypt_string.decrypt(new int[]{31876, 231, 236, 229, 246, 247, 225, 240}))) {
                    String value = keyValue[1];
                    return value;
                }
            }
        }

        return defaultValue;
    }

    /**
     * Keeps only the first value of each header and drops entries with a null key
     * (HttpURLConnection, for one, keys its status line that way). A null or empty input returns a
     * new empty map, never null.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<String, String>();
        if (headers == null || headers.size() == 0) {
            return result;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null)
                result.put(entry.getKey(), entry.getValue().get(0));
        }
        return result;
    }

    /**
     * Reads the stream in 8 KB chunks until read returns -1; an empty stream gives a zero-length
     * array. The input stream is left open for the caller to close, and a read error propagates
     * after the buffer is flushed.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
        } finally {
            bos.flush();
        }
        if (bos.toByteArray() != null) {
            return bos.toByteArray();
        }
        return new byte[0];
    }

    /**
     * Installs the socket factory of a freshly initialised SSLContext with the default key and trust managers.
     *
     * @param connection HTTPS connection
     */
    public static void applySslContext(HttpsURLConnection connection) {
        // Any failure, from an unknown protocol name to a failed init, is swallowed, and the
        // connection keeps whatever socket factory it had before.
        try {
            SSLContext sslContext = SSLContext.getInstance(decrypt_string.decrypt(new int[]{25350, 82, 74, 85, 112, 55, 40, 52}));
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
    }

    /**
     * Copies the whole input to the output in 1 KB chunks. Whether the copy succeeds or throws,
     * the output is flushed (flush errors ignored) and closed through IoUtils, so the caller must
     * not reuse it; the input is never closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];

        int read = 0;
        try {
            while ((read = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {
                }

                IoUtils.close(output);
            }
        }
    }

    /**
     * Replaces the placeholders of the template with the given values.
     */
    public static String fillTrackingTemplate(String url, long timeStamp, int index,
                                              float down_x, float down_y,
                                              float up_x, float up_y,
                                              float shake_x, float shake_y,
                                              float accel_x, float accel_y,
                                              AdPlayState adPlayState, int playScene,
                                              String playSceneDetail,
                                              String mediaUrl, String posId,
                                              String equalType,
                                              String materialId,
                                              String rartId,
                                              String ruleId,
                                              String tagValue, Map<String, Object> businessInfo) {

        // Placeholders are handled one after another on result; String.replace swaps every
        // occurrence, and any placeholder that no branch below fills stays in the returned text
        // unchanged.
        String result = url;
        // The first five placeholders are filled only for play scene 2; for any other scene those
        // tokens stay in the URL as written. All five values are URL-encoded first.
        if (playScene == 2) {
            final String PLAY_SCENE_PLACEHOLDER = decrypt_string.decrypt(new int[]{42738, 173, 173, 166, 160, 181, 173,
                    166, 171, 162, 183, 173, 173});
            // Checking url here is the same as checking result, since nothing has been replaced
            // yet.
            if (url.contains(PLAY_SCENE_PLACEHOLDER)) {
                result = result.replace(PLAY_SCENE_PLACEHOLDER, urlEncode(String.valueOf(playScene)));
            }

            final String SCENE_DETAIL_PLACEHOLDER = decrypt_string.decrypt(new int[]{50224, 111, 111, 96, 124, 113, 105,
                    111, 100, 121, 125, 117, 111, 111});
            if (result.contains(SCENE_DETAIL_PLACEHOLDER)) {
                result = result.replace(SCENE_DETAIL_PLACEHOLDER, urlEncode(playSceneDetail));
            }
            final String MEDIA_URL_PLACEHOLDER = decrypt_string.decrypt(new int[]{59053, 242, 242, 239, 232, 234, 228,
                    227, 242, 249, 254, 242, 242});
            if (result.contains(MEDIA_URL_PLACEHOLDER)) {
                result = result.replace(MEDIA_URL_PLACEHOLDER, urlEncode(mediaUrl));
            }

            final String POS_ID_PLACEHOLDER = decrypt_string.decrypt(new int[]{44537, 166, 166, 188, 183, 189, 166, 173,
                    170, 166, 166});
            if (result.contains(POS_ID_PLACEHOLDER)) {
                result = result.replace(POS_ID_PLACEHOLDER, urlEncode(posId));
            }

            final String EQUAL_TYPE_PLACEHOLDER = decrypt_string.decrypt(new int[]{61812, 43, 43, 49, 58, 48, 43, 32, 45,
                    36, 49, 43, 43});
            if (result.contains(EQUAL_TYPE_PLACEHOLDER)) {
                result = result.replace(EQUAL_TYPE_PLACEHOLDER, urlEncode(equalType));
            }
        }
        {
            // Material and rart ids go in raw, without URL encoding, and must not be null when the
            // template holds their token, because String.replace throws on a null replacement.
            final String MATERIAL_ID_PLACEHOLDER = decrypt_string.decrypt(new int[]{6646, 169, 169, 186, 183, 180, 179,
                    186, 169, 169});
            if (result.contains(MATERIAL_ID_PLACEHOLDER)) {
                result = result.replace(MATERIAL_ID_PLACEHOLDER, materialId);
            }

            final String RART_ID_PLACEHOLDER = decrypt_string.decrypt(new int[]{60409, 166, 166, 169, 184, 171, 184, 180,
                    170, 166, 166});
            if (result.contains(RART_ID_PLACEHOLDER)) {
                result = result.replace(RART_ID_PLACEHOLDER, rartId);
            }
        }
        // Timestamp and index become decimal text before encoding, and digits pass through
        // encoding unchanged, so 123456789 becomes "123456789".
        final String TIME_STAMP_PLACEHOLDER = decrypt_string.decrypt(new int[]{26129, 78, 78, 69, 66, 78, 78});
        if (result.contains(TIME_STAMP_PLACEHOLDER)) {
            result = result.replace(TIME_STAMP_PLACEHOLDER, urlEncode(String.valueOf(timeStamp)));
        }

        final String INDEX_PLACEHOLDER = decrypt_string.decrypt(new int[]{46472, 215, 215, 203, 196, 193, 203, 195, 201,
                218, 205, 201, 215, 215});
        if (result.contains(INDEX_PLACEHOLDER)) {
            result = result.replace(INDEX_PLACEHOLDER, urlEncode(String.valueOf(index)));
        }

        // Touch and sensor coordinates use String.valueOf(float) with no encoding: 120.5f gives
        // "120.5", 3f gives "3.0", and very large values switch to exponent form such as "1.0E7".
        final String UP_X_PLACEHOLDER = decrypt_string.decrypt(new int[]{38094, 145, 145, 150, 145, 145});
        if (result.contains(UP_X_PLACEHOLDER)) {
            result = result.replace(UP_X_PLACEHOLDER, String.valueOf(up_x));
        }

        final String UP_Y_PLACEHOLDER = decrypt_string.decrypt(new int[]{65368, 7, 7, 1, 7, 7});
        if (result.contains(UP_Y_PLACEHOLDER)) {
            result = result.replace(UP_Y_PLACEHOLDER, String.valueOf(up_y));
        }


        final String DOWN_X_PLACEHOLDER = decrypt_string.decrypt(new int[]{26035, 236, 236, 225, 246, 242, 255, 236, 235,
                236, 236});
        if (result.contains(DOWN_X_PLACEHOLDER)) {
            result = result.replace(DOWN_X_PLACEHOLDER, String.valueOf(down_x));
        }

        final String DOWN_Y_PLACEHOLDER = decrypt_string.decrypt(new int[]{39145, 182, 182, 187, 172, 168, 165, 182, 176,
                182, 182});
        if (result.contains(DOWN_Y_PLACEHOLDER)) {
            result = result.replace(DOWN_Y_PLACEHOLDER, String.valueOf(down_y));
        }

        final String SHAKE_X_PLACEHOLDER = decrypt_string.decrypt(new int[]{57068, 179, 179, 173, 168, 179, 160, 184, 179,
                180, 179, 179});
        if (result.contains(SHAKE_X_PLACEHOLDER)) {
            result = result.replace(SHAKE_X_PLACEHOLDER, String.valueOf(shake_x));
        }

        final String SHAKE_Y_PLACEHOLDER = decrypt_string.decrypt(new int[]{14255, 240, 240, 238, 235, 240, 227, 251, 240,
                246, 240, 240});
        if (result.contains(SHAKE_Y_PLACEHOLDER)) {
            result = result.replace(SHAKE_Y_PLACEHOLDER, String.valueOf(shake_y));
        }

        final String ACCEL_X_PLACEHOLDER = decrypt_string.decrypt(new int[]{64812, 115, 115, 109, 104, 115, 126, 110, 115,
                116, 115, 115});
        if (result.contains(ACCEL_X_PLACEHOLDER)) {
            result = result.replace(ACCEL_X_PLACEHOLDER, String.valueOf(accel_x));
        }

        final String ACCEL_Y_PLACEHOLDER = decrypt_string.decrypt(new int[]{37225, 54, 54, 40, 45, 54, 59, 43, 54, 48, 54,
                54});
        if (result.contains(ACCEL_Y_PLACEHOLDER)) {
            result = result.replace(ACCEL_Y_PLACEHOLDER, String.valueOf(accel_y));
        }

        final String QUALIFIED_PLACEHOLDER = decrypt_string.decrypt(new int[]{20488, 87, 87, 91, 64, 73, 67, 77, 87, 78,
                68, 73, 79, 87, 87});
        // With a play state, its qualified flag, rate, size text, visible time and played time
        // fill their placeholders. Without one, only the qualified placeholder gets a value,
        // false, and the others remain in the URL.
        if (adPlayState != null) {
            if (result.contains(QUALIFIED_PLACEHOLDER)) {
                boolean isQualified = adPlayState.isQualified();
                result = result.replace(QUALIFIED_PLACEHOLDER, Boolean.toString(isQualified));
            }

            final String RATE_PLACEHOLDER = decrypt_string.decrypt(new int[]{49145, 166, 166, 186, 191, 190, 166, 184, 186,
                    186, 166, 166});
            if (result.contains(RATE_PLACEHOLDER)) {
                result = result.replace(RATE_PLACEHOLDER, String.valueOf(adPlayState.getRate()));
            }

            final String SIZE_TEXT_PLACEHOLDER = decrypt_string.decrypt(new int[]{10168, 231, 231, 251, 254, 255, 231, 252,
                    253, 255, 234, 253, 253, 231, 231});
            if (result.contains(SIZE_TEXT_PLACEHOLDER)) {
                result = result.replace(SIZE_TEXT_PLACEHOLDER, String.valueOf(adPlayState.getSizeText()));
            }
            // Visible and played times go in as plain String.valueOf text without URL encoding.
            if (result.contains(decrypt_string.decrypt(new int[]{46842, 165, 165, 169, 191, 180, 169, 181, 168, 165, 187,
                    185, 185, 165, 165}))) {
                String visibleTime = String.valueOf(adPlayState.getVisibleTime());
                result = result.replace(decrypt_string.decrypt(new int[]{59762, 45, 45, 33, 55, 60, 33, 61, 32, 45, 51, 49,
                        49, 45, 45}), visibleTime);
            }

            if (result.contains(decrypt_string.decrypt(new int[]{15104, 95, 95, 83, 69, 78, 83, 79, 82, 95, 68, 69, 71, 82,
                    69, 69, 95, 95}))) {
                String playTime = String.valueOf(adPlayState.getPlayedTime());
                result = result.replace(decrypt_string.decrypt(new int[]{51852, 211, 211, 223, 201, 194, 223, 195, 222, 211,
                        200, 201, 203, 222, 201, 201, 211, 211}), playTime);
            }

        } else {
            if (result.contains(QUALIFIED_PLACEHOLDER)) {
                result = result.replace(QUALIFIED_PLACEHOLDER, Boolean.toString(false));
            }

        }

        // Rule id and tag value replace their placeholders only when non-empty; a null or empty
        // value leaves the placeholder in the result. Only the tag value is URL-encoded.
        final String RULE_ID_PLACEHOLDER = decrypt_string.decrypt(new int[]{5543, 248, 248, 244, 235, 227, 248, 248});
        if (result.contains(RULE_ID_PLACEHOLDER)) {
            if (!TextUtils.isEmpty(ruleId)) {
                result = result.replace(RULE_ID_PLACEHOLDER, ruleId);
            }
        }

        final String TAG_VALUE_PLACEHOLDER = decrypt_string.decrypt(new int[]{30349, 210, 210, 222, 200, 206, 210, 221,
                204, 223, 204, 192, 210, 210});
        if (result.contains(TAG_VALUE_PLACEHOLDER)) {
            if (!TextUtils.isEmpty(tagValue)) {
                result = result.replace(TAG_VALUE_PLACEHOLDER, urlEncode(tagValue));
            }
        }


        // Business info is embedded only when the map has entries and the template has its
        // placeholder. The map becomes a JSON object, then Base64 without line breaks, then URL
        // encoding, so the Base64 characters '+', '/' and '=' are percent-encoded and the result
        // stays one query value.
        if (businessInfo != null && !businessInfo.isEmpty() && result.contains(decrypt_string.decrypt(new int[]{13762,
                157, 157, 131, 134, 140, 157, 146, 131, 144, 131, 143, 157, 157}))) {
            //定义一个JSONObject类型的参数，用来存放参数
            JSONObject jsonObject = new JSONObject(businessInfo);
            String json = jsonObject.toString();
            if (!TextUtils.isEmpty(json)) {
                //base编码后再编码
                json = base64Encode(json);
                json = urlEncode(json);
                result = result.replace(decrypt_string.decrypt(new int[]{57074, 173, 173, 179, 182, 188, 173, 162, 179,
                        160, 179, 191, 173, 173}), json);
            }
        }
        return result;
    }

    /**
     * Takes the string's bytes in the platform default charset and encodes them as Base64 with
     * NO_WRAP, so the output has no line breaks. The Base64 bytes are then turned back into text
     * with a named charset. Any exception is logged and a fixed decoded fallback string is
     * returned instead of being thrown.
     */
    public static String base64Encode(String json) {
        String result;
        try {
            byte[] bytes = json.getBytes();
            result = new String(Base64.encode(bytes, Base64.NO_WRAP),
                    decrypt_string.decrypt(new int[]{26465, 20, 21, 7, 76, 89}));
            return result;
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{60955, 83, 111, 111, 107, 78, 111, 114, 119, 104}),
                    decrypt_string.decrypt(new int[]{9868, 206, 237, 255, 233, 186, 184, 172, 233, 226, 239, 227, 232,
                            233, 172, 233, 254, 254, 227, 254, 172, 228, 237, 252, 252, 233, 226, 255}), e);
            result = decrypt_string.decrypt(new int[]{49221});
            return result;
        }
    }

    /**
     * Form-encodes the value with URLEncoder and a decoded charset name, so a space becomes '+'
     * ("a b" gives "a+b") and reserved characters become percent escapes. Any exception is logged
     * and a fixed decoded fallback string is returned, so callers never receive an error.
     */
    public static String urlEncode(String param) {
        String UTF_ENCODE = decrypt_string.decrypt(new int[]{8267, 62, 63, 45, 102, 115});
        try {
            return URLEncoder.encode(param, UTF_ENCODE);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{52912, 248, 196, 196, 192, 229, 196, 217, 220, 195}),
                    decrypt_string.decrypt(new int[]{28144, 133, 130, 156, 208, 149, 158, 147, 159, 148, 149, 208, 149,
                            130, 130, 159, 130, 208, 152, 145, 128, 128, 149, 158, 131}), e);
            return decrypt_string.decrypt(new int[]{58386});
        }
    }

    /**
     * Adds the name and encoded value to the URL, separated by a decoded value delimiter. If the
     * URL already contains the first delimiter, a different decoded joiner goes in front of the
     * name instead. Only the value is encoded; the name is added raw.
     */
    public static String appendQueryParam(String url, String name, String val) {
        String firstDelimiter = decrypt_string.decrypt(new int[]{12430, 177});
        boolean hasDelimiter = url.contains(firstDelimiter);
        String valueDelimiter = decrypt_string.decrypt(new int[]{9124, 153});
        if (hasDelimiter) {
            return url + decrypt_string.decrypt(new int[]{29032, 78}) + name + valueDelimiter + urlEncode(val);
        }
        return url + firstDelimiter + name + valueDelimiter + urlEncode(val);
    }

    /**
     * Parses the query string of a URL string to a map. If any value is empty, set defaultValue as the default
     *
     * @param url,the url
     * @param decode ,true: decode otherwise not
     * @return a map of the key-value pairs in the query string
     */
    public static HashMap parseQueryString(String url, boolean decode) {
        // Creates a map to store the query string parameters
        HashMap<String, String> map = new HashMap<String, String>();
        // A null or empty URL gives an empty map without any parsing.
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        boolean hasQuery = url.contains(decrypt_string.decrypt(new int[]{3653, 122}));
        String defaultValue = decrypt_string.decrypt(new int[]{17427});
        // A URL without the query marker is parsed as if it were itself the query string.
        if (hasQuery) {
            try {
                // split takes a regular expression, and only the text between its first and second
                // match is kept. If nothing follows the first match, the out-of-bounds access is
                // caught and the default value is parsed instead.
                url = url.split(decrypt_string.decrypt(new int[]{39117, 145, 242}))[1];
            } catch (Exception e) {
                e.printStackTrace();
                url = defaultValue;
            }
        }

        String pairDelimiter = decrypt_string.decrypt(new int[]{61355, 150});
        // Input with no pair delimiter at all is logged and yields an empty map, so a single bare
        // key is never recorded.
        if (TextUtils.isEmpty(url) || !url.contains(pairDelimiter)) {
            VADLog.e(decrypt_string.decrypt(new int[]{59697, 121, 69, 69, 65, 100, 69, 88, 93, 66}),
                    decrypt_string.decrypt(new int[]{5146, 113, 127, 99, 79, 104, 118, 58, 115, 105, 58, 127, 119, 106,
                            110, 99}));
            return map;
        }
        // Extracts all the query string key-value pairs
        String[] pairs = url.split(decrypt_string.decrypt(new int[]{39262, 120}));
        // A later pair with the same key overwrites the earlier one in the map.
        for (String pair : pairs) {
            String[] keyValue = pair.split(pairDelimiter);
            // With more than two pieces, only the second is used as the value and the rest are
            // dropped.
            if (keyValue.length > 1) {
                if (TextUtils.isEmpty(keyValue[1])) {
                    keyValue[1] = defaultValue;
                }
                String param = keyValue[1];
                if (decode) {
                    // If decoding fails, the error is printed and the raw value is kept.
                    try {
                        param = URLDecoder.decode(keyValue[1],
                                decrypt_string.decrypt(new int[]{22172, 201, 200, 218, 177, 164}));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put(keyValue[0], param);
            } else if (keyValue.length == 1) {
                map.put(keyValue[0], defaultValue);
            }
        }
        return map;
    }

    /**
     * map 转 json
     */
    public static String mapToJson(HashMap<String, String> map) {
        // Builds a JSON object from the entries whose key and value are both non-empty; all others
        // are left out without notice. A null or empty map returns the decoded default string
        // without building anything.
        JSONObject jsonObject = new JSONObject();
        String defaultJson = decrypt_string.decrypt(new int[]{49770});
        if (map == null || map.size() == 0) {
            return defaultJson;
        }
        //使用for循环将map中的参数存入json对象中
        try {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            for (; iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    // A failed put throws away the partly built object and returns the default
                    // instead of partial JSON.
                    try {
                        jsonObject.put(key, val);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //出现异常返回默认
                        return defaultJson;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Key order in the output follows HashMap iteration, which is neither sorted nor insertion
        // order.
        return jsonObject.toString();
    }

}
