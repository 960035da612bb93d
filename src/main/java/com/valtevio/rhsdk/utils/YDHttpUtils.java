/*
 * Three helpers post a JSON body to a caller-given URL, and a fourth signs a small payload and
 * posts it without blocking. The three string-returning helpers first remove selected entries from
 * the caller's map and send them as request headers instead. Whatever is left in the map goes into
 * the body, nested under one key of a root JSON object. Device values from PhoneInfoUtil and SDK
 * values from YDSDK are added as further headers. loginV2OKHttpPost runs an OkHttp call
 * synchronously and throws IOException on failure, while the two HttpURLConnection helpers turn
 * every failure into returned text. checkSign hands its request and callback to
 * OkHttpUtil.asyncPost and returns nothing.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.phone.PhoneInfoUtil;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.rhsdk.utils.EncryptUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so every method builds its whole request from its arguments, YDSDK and
 * PhoneInfoUtil at call time.
 */
public class YDHttpUtils {
    /**
     * 登录提交给接口
     */
    public static String loginV2OKHttpPost(String url, Map<String, String> params) throws IOException {
        // Three entries are taken out of params before the body is built, so they travel as
        // headers rather than body fields. The removal changes the caller's map in place, so a
        // caller that reuses the map will not find them afterwards. A key that is absent yields
        // null here, and that null is passed on as the header value later.
        Map<String, Object> rootParams = new HashMap<>();
        String tokenString = decrypt_string.decrypt(new int[]{47530, 217, 195, 205, 196});
        String tokenValue = params.get(tokenString);
        String signString = decrypt_string.decrypt(new int[]{26143, 107, 119, 118, 109, 123, 92, 119, 126, 113, 113, 122, 115, 86, 123});
        String signValue = params.get(signString);
        String deviceIdString = decrypt_string.decrypt(new int[]{61189, 113, 108, 104, 96, 118, 113, 100, 104, 117});
        String deviceIdValue = params.get(deviceIdString);
        params.remove(tokenString);
        params.remove(signString);
        params.remove(deviceIdString);

        // When the map carries this key, its value is used and removed from the body. Otherwise
        // the value is the SDK app ID followed by a fixed one-character suffix.
        String deviceId = decrypt_string.decrypt(new int[]{48640, 116, 101, 110, 101, 109, 101, 110, 116, 73, 100});
        String appChannel;
        if (params.containsKey(deviceId)) {
            appChannel = params.get(deviceId);
            params.remove(deviceId);
        } else {
            appChannel = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{6412});
        }

        // The remaining map is nested under a single root key, so params {a=1} becomes a body of
        // the form {"<root key>":{"a":"1"}}. JSONObject wraps the nested Map as a JSON object.
        rootParams.put(decrypt_string.decrypt(new int[]{35596, 126, 105, 125}), params);
        JSONObject jsonObject = new JSONObject(rootParams);
        String jsonObjectStr = jsonObject.toString();

        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{40683, 158, 153, 135, 203, 209, 203}) + url);
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{48991, 51, 48, 56, 54, 49, 9, 109, 16, 20, 23, 43, 43, 47, 15, 48, 44, 43, 127, 101, 127, 59, 62, 43, 62, 127, 98, 85}) + jsonObjectStr);
        // execute() below blocks the calling thread until the response arrives. On Android this
        // method therefore has to run off the main thread, where network I/O throws
        // NetworkOnMainThreadException.
        OkHttpClient client = OkHttpService.service().singleClient();
        String ydtxBaseUrl = url;
        OkHttpJsonRequestBody body = OkHttpService.service().newJsonRequestBody().setJsonStr(jsonObjectStr);
        // The first header carries the token value that was pulled out of params above.
        Request.Builder builder = new Request.Builder()
                .url(ydtxBaseUrl)
                .post(body)
                .addHeader(decrypt_string.decrypt(new int[]{7884, 141, 185, 184, 164, 163, 190, 165, 182, 173, 184, 165, 163, 162}), tokenValue);
        // Device attributes are read again on every call and sent as headers. Only the MAC goes
        // through YDUtils.getEncodeValue before it is sent.
        String oaid = PhoneInfoUtil.getOaid();
        builder.addHeader(decrypt_string.decrypt(new int[]{32102, 15, 11, 3, 15}), oaid);
        String phoneModel = PhoneInfoUtil.getPhoneModel();
        builder.addHeader(decrypt_string.decrypt(new int[]{44165, 232, 234, 225, 224, 233}), phoneModel);
        String deviceId1 = PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication());
        builder.addHeader(decrypt_string.decrypt(new int[]{26422, 67, 82, 95, 82}), deviceId1);
        String mac = PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication());
        builder.addHeader(decrypt_string.decrypt(new int[]{23038, 147, 159, 157}), YDUtils.getEncodeValue(mac));
        String versionName = PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication());
        builder.addHeader(decrypt_string.decrypt(new int[]{53688, 206, 221, 202, 203, 209, 215, 214, 246, 217, 213, 221}), versionName);
        // Two header pairs whose keys and values are both fixed strings.
        builder.addHeader(decrypt_string.decrypt(new int[]{44435, 227, 255, 242, 231, 245, 252, 225, 254}), decrypt_string.decrypt(new int[]{17436, 125, 114, 120, 110, 115, 117, 120}));
        builder.addHeader(decrypt_string.decrypt(new int[]{37429, 88, 99, 80, 71, 70, 92, 90, 91}), decrypt_string.decrypt(new int[]{38454, 7, 6, 6}));
        // The values removed from params at the start come back here as headers under their
        // original keys, next to the app-channel value chosen above.
        builder.addHeader(signString, signValue);
        builder.addHeader(deviceId, appChannel);
        builder.addHeader(deviceIdString, deviceIdValue);
        builder.addHeader(decrypt_string.decrypt(new int[]{55324, 110, 121, 104, 110, 101, 67, 127, 112, 115, 111, 121}), decrypt_string.decrypt(new int[]{19401, 170, 165, 166, 186, 172}));
        builder.addHeader(decrypt_string.decrypt(new int[]{54299, 120, 115, 126, 120, 112, 87, 126, 117, 124, 111, 115, 94, 105, 105, 116, 105}), decrypt_string.decrypt(new int[]{53763, 108, 115, 102, 109}));
        // The extension parameters and the API id come from SDK-level state, not from the caller's
        // map.
        String extensionParams = YDSDK.getInstance().getExtensionParams();
        builder.addHeader(decrypt_string.decrypt(new int[]{34651, 57, 46, 40, 50, 30, 35, 47}), extensionParams);
        builder.addHeader(decrypt_string.decrypt(new int[]{47665, 80, 65, 88, 120, 85}), PhoneInfoUtil.getYDApiId());
        Request request = builder.build();
        // Every assembled header is logged at debug level before the request is sent.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{10254, 124, 107, 127, 123, 107, 125, 122, 107513, 83020, 94522, 52}) + request.headers());

        // The response is declared outside the try so that the finally block can close it
        // whichever path is taken.
        Response response = null;
        try {
            response = client.newCall(request).execute();

            // isSuccessful() accepts any 2xx status. body().string() reads and consumes the whole
            // body, so it can be read only once.
            if (response.isSuccessful()) {
                String jsonResult = response.body().string();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{23238, 170, 169, 161, 175, 168, 137, 141, 142, 178, 178, 182, 150, 169, 181, 178, 230, 235, 235, 248, 230, 180, 163, 181, 182, 169, 168, 181, 163, 148, 163, 181, 179, 170, 178, 230, 252, 230, 204}) + jsonResult);
                return jsonResult;
            } else {
                // A 401 status raises an IOException with a fixed message, and any other status
                // raises one whose message ends with the code. For example, a 500 ends the message
                // with "500".
                int code = response.code();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{2121, 59, 44, 58, 57, 38, 39, 58, 44, 105, 32, 58, 105, 47, 40, 32, 37, 103, 44, 59, 59, 38, 59, 10, 38, 45, 44, 105, 115, 105}) + code);
                if (code != 401) {
                    throw new IOException(decrypt_string.decrypt(new int[]{11757, 159, 136, 158, 157, 130, 131, 158, 136, 205, 132, 158, 205, 139, 140, 132, 129, 195, 136, 159, 159, 130, 159, 174, 130, 137, 136, 215}) + code);
                } else {
                    throw new IOException(decrypt_string.decrypt(new int[]{23045, 70719, 70787, 66581, 68082, 65932, 68461, 107785, 119282, 78533, 81376, 75518, 74970, 81907, 118769, 71128, 80132, 70667, 67858, 70825, 81907, 118769, 70661, 121841}));
                }
            }
        } catch (Exception e) {
            // Every exception is logged and rethrown unchanged. Java's precise rethrow lets the
            // method still declare only IOException, because the try body throws nothing else that
            // is checked.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{21824, 5, 56, 35, 37, 48, 52, 41, 47, 46, 110}) + e.getMessage());
            throw e;
        } finally {
            // The finally block runs after both the return and a throw. Closing the response
            // releases its connection, and it is skipped when execute() itself failed and left the
            // response null.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{6449, 87, 88, 95, 80, 93, 93, 72, 31}));
            if (response != null) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{31395, 192, 207, 204, 208, 198, 141}));
                response.close();
            }
        }
    }

    /**
     * 提交实名认证信息
     */
    public static String authRealNameV2OKHttpPost(String url, TreeMap<String, String> params) {
        // The same extraction as in the login call, but only the token and one other key move to
        // headers. No sign entry is taken from params.
        Map<String, Object> rootParams = new HashMap<>();
        String tokenString = decrypt_string.decrypt(new int[]{20700, 175, 181, 187, 178});
        String tokenValue = params.get(tokenString);
        String deviceIdString = decrypt_string.decrypt(new int[]{63654, 210, 207, 203, 195, 213, 210, 199, 203, 214});
        String deviceIdValue = params.get(deviceIdString);
        params.remove(tokenString);
        params.remove(deviceIdString);

        String appChannel;
        String deviceId = decrypt_string.decrypt(new int[]{58552, 204, 221, 214, 221, 213, 221, 214, 204, 241, 220});
        if (params.containsKey(deviceId)) {
            appChannel = params.get(deviceId);
            params.remove(deviceId);
        } else {
            appChannel = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{5610});
        }

        // These are declared before the try so that the finally block can disconnect and close
        // whatever was opened.
        URL auth_url = null;
        HttpURLConnection conn = null;
        InputStreamReader in = null;

        try {
            // The body is built inside the try so that JSON or URL errors become returned error
            // text instead of exceptions.
            rootParams.put(decrypt_string.decrypt(new int[]{22053, 87, 64, 84}), params);
            JSONObject jsonObject = new JSONObject(rootParams);
            String mRequestData = jsonObject.toString();

            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{41215, 138, 141, 147, 223, 197, 223}) + url);
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{22799, 110, 122, 123, 103, 93, 106, 110, 99, 65, 110, 98, 106, 89, 61, 64, 68, 71, 123, 123, 127, 95, 96, 124, 123, 47, 53, 47, 107, 110, 123, 110, 47, 50, 5}) + mRequestData);

            auth_url = new URL(url);
            String protocol = auth_url.getProtocol();
            // The protocol is upper-cased and compared with a fixed name. Both branches open the
            // same URL, and conn always ends up holding the opened connection.
            if (protocol.toUpperCase().equals(decrypt_string.decrypt(new int[]{9687, 159, 131, 131, 135, 132}))) {
                HttpsURLConnection https = (HttpsURLConnection) auth_url.openConnection();
                conn = https;
            } else {
                conn = (HttpURLConnection) auth_url.openConnection();
            }

            // setDoOutput(true) is needed before getOutputStream() can be called on the
            // connection. The request method is fixed to POST.
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{24138, 9, 37, 36, 62, 47, 36, 62, 103, 30, 51, 58, 47}), decrypt_string.decrypt(new int[]{44881, 48, 33, 33, 61, 56, 50, 48, 37, 56, 62, 63, 126, 59, 34, 62, 63}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{62071, 52, 31, 22, 5, 4, 18, 3}), decrypt_string.decrypt(new int[]{23107, 54, 55, 37, 110, 123}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{29386, 137, 165, 164, 164, 175, 169, 190, 163, 165, 164}), decrypt_string.decrypt(new int[]{9079, 20, 27, 24, 4, 18}));
            conn.setUseCaches(false);
            // Connect and read timeouts are both 20000 ms, that is, 20 seconds each.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // The token, the app-channel value and the second extracted value become headers. If a
            // key was absent from params, its header value is null.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{39920, 177, 133, 132, 152, 159, 130, 153, 138, 145, 132, 153, 159, 158}), tokenValue);
            conn.setRequestProperty(deviceId, appChannel);
            conn.setRequestProperty(deviceIdString, deviceIdValue);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{28522, 7, 60, 15, 24, 25, 3, 5, 4}), decrypt_string.decrypt(new int[]{57020, 141, 140, 140}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{6630, 132, 147, 149, 143, 163, 158, 146}), YDSDK.getInstance().getExtensionParams());
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{60592, 248, 213, 209, 212, 213, 194, 144, 138, 144}) + conn.getRequestProperties().toString());

            OutputStream out = conn.getOutputStream();
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            out.write(mRequestData.getBytes());

            // The first getResponseCode() call sends the request and reads the status. Later calls
            // reuse the stored code, so the repeated calls below do not resend anything.
            YDLogger.getInstance().i(url + decrypt_string.decrypt(new int[]{65290, 42, 105, 101, 100, 100, 111, 105, 126, 99, 101, 100, 55, 52}) + conn.getResponseCode());
            String result;
            // Only exactly 200 is read as a body, so another 2xx status such as 201 falls into the
            // error branch here, unlike isSuccessful() in the login call. Lines are joined with no
            // separator, so a body sent over several lines loses its line breaks.
            if (conn.getResponseCode() == 200) {
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer response = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
            } else if (conn.getResponseCode() == 401) {
                // A 401 status returns a fixed message and any other status returns a prefix plus
                // the code. Callers get these as ordinary strings and must tell them apart from a
                // real body by their content.
                result = decrypt_string.decrypt(new int[]{54087, 105853, 105921, 101719, 98480, 100558, 98863, 76875, 88240, 113543, 111778, 110524, 109976, 112305, 83635, 105626, 110662, 105801, 98384, 105963, 112305, 83635, 105799, 86707});
            } else {
                result = decrypt_string.decrypt(new int[]{52681, 172, 187, 187, 166, 187, 155, 172, 186, 185, 166, 167, 186, 172, 138, 166, 173, 172, 243}) + conn.getResponseCode();
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{28338, 235, 246, 218, 198, 198, 194, 226, 221, 193, 198, 146, 194, 221, 193, 198, 124229, 66288, 192, 215, 193, 199, 222, 198, 102824}) + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{1731, 140, 180, 173, 128, 171, 162, 173, 173, 166, 175, 139, 183, 183, 179, 147, 172, 176, 183, 227, 101684, 92801, 129497, 166, 177, 177, 172, 177, 227, 170, 173, 165, 172, 249}) + e.getMessage());
            // Exceptions are never thrown out of this method. The caller receives a fixed prefix
            // followed by the exception message.
            return decrypt_string.decrypt(new int[]{55865, 92, 65, 90, 92, 73, 77, 80, 86, 87, 75043}) + e.getMessage();
        } finally {
            // The connection is disconnected first, and then the reader is closed if a 200
            // response opened one. A failure while closing is only printed.
            if (conn != null) {
                conn.disconnect();
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * This method follows the same HttpURLConnection flow as the real-name call, with an explicit
     * user agent and a larger set of headers. Like that call, it returns error text instead of
     * throwing.
     */
    public static String OwnChannelHttpPost(String url, TreeMap<String, String> params, String userAgent) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        String result = null;

        // A single fallback value serves each of the three optional keys below. It also appears as
        // the suffix of the app-channel header.
        String defaultValue = decrypt_string.decrypt(new int[]{35604});
        // Each of the three keys is taken out of params when present, so it never reaches the
        // body. When a key is missing, its header gets the fallback value instead.
        String channelKey = decrypt_string.decrypt(new int[]{35629, 89, 69, 68, 95, 73, 110, 69, 76, 67, 67, 72, 65, 100, 73});
        String channel;
        if (params.containsKey(channelKey)) {
            channel = params.get(channelKey);
            params.remove(channelKey);
        }else {
            channel = defaultValue;
        }
        String appIdKey = decrypt_string.decrypt(new int[]{14043, 175, 178, 182, 190, 168, 175, 186, 182, 171});
        String appId;
        if (params.containsKey(appIdKey)) {
            appId = params.get(appIdKey);
            params.remove(appIdKey);
        }else {
            appId = defaultValue;
        }

        String deviceIdKey = decrypt_string.decrypt(new int[]{12126, 61, 49, 51, 46, 49, 48, 59, 48, 42, 23, 58});
        String deviceId;
        if (params.containsKey(deviceIdKey)) {
            deviceId = params.get(deviceIdKey);
            params.remove(deviceIdKey);
        }else {
            deviceId = defaultValue;
        }

        try {
            Map<String, Object> rootParams = new HashMap<>();
            // What remains in params after the three removals is nested under the root key, in the
            // same way as in the other helpers.
            rootParams.put(decrypt_string.decrypt(new int[]{55399, 21, 2, 22}), params);
            JSONObject jsonObject = new JSONObject(rootParams);
            String mRequestData = jsonObject.toString();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{16361, 166, 158, 135, 170, 129, 136, 135, 135, 140, 133, 161, 157, 157, 153, 185, 134, 154, 157, 201, 153, 134, 154, 157, 111646, 86955, 211, 201, 141, 136, 157, 136, 201, 212, 201}) + mRequestData);

            URL mURL = new URL(url);
            String protocol = mURL.getProtocol();
            // The protocol check works as in the real-name call, and either branch assigns the
            // opened connection to conn.
            if (protocol.toUpperCase().equals(decrypt_string.decrypt(new int[]{62555, 19, 15, 15, 11, 8}))) {
                HttpsURLConnection https = null;
                https = (HttpsURLConnection) mURL.openConnection();
                conn = https;
            } else {
                conn = (HttpURLConnection) mURL.openConnection();
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{40369, 242, 222, 223, 197, 212, 223, 197, 156, 229, 200, 193, 212}), decrypt_string.decrypt(new int[]{29738, 75, 90, 90, 70, 67, 73, 75, 94, 67, 69, 68, 5, 64, 89, 69, 68}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{21678, 237, 198, 207, 220, 221, 203, 218}), decrypt_string.decrypt(new int[]{19069, 8, 9, 27, 80, 69}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{61632, 131, 175, 174, 174, 165, 163, 180, 169, 175, 174}), decrypt_string.decrypt(new int[]{31307, 40, 39, 36, 56, 46}));
            conn.setUseCaches(false);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // The caller-supplied user agent is sent unchanged and may be null.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{9764, 101, 81, 80, 76, 75, 86, 77, 94, 69, 80, 77, 75, 74}), userAgent);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{49556, 253, 249, 241, 253}), PhoneInfoUtil.getOaid());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{26202, 55, 53, 62, 63, 54}), PhoneInfoUtil.getPhoneModel());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{2785, 148, 133, 136, 133}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{27171, 78, 66, 64}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{54718, 200, 219, 204, 205, 215, 209, 208, 240, 223, 211, 219}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{13812, 153, 162, 145, 134, 135, 157, 155, 154}), decrypt_string.decrypt(new int[]{22758, 215, 214, 214}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{21833, 57, 37, 40, 61, 47, 38, 59, 36}), decrypt_string.decrypt(new int[]{45251, 162, 173, 167, 177, 172, 170, 167}));
            conn.setRequestProperty(channelKey, channel);
            // This header is always computed from the SDK app ID plus the fallback value, whatever
            // params contained.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{8009, 61, 44, 39, 44, 36, 44, 39, 61, 0, 45}), YDSDK.getInstance().getAppID() + defaultValue);
            conn.setRequestProperty(appIdKey, appId);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{43828, 86, 65, 71, 93, 113, 76, 64}), YDSDK.getInstance().getExtensionParams());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{54581, 84, 69, 92, 124, 81}), PhoneInfoUtil.getYDApiId());
            // Version code and channel come from YDSDK, separately from the channel value that was
            // taken out of params.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{51062, 21, 26, 2, 32, 19, 4, 5, 31, 25, 24}), PhoneInfoUtil.getVersionCode(YDSDK.getInstance().getContext()));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{22645, 5, 30, 18, 54, 29, 20, 27, 27, 16, 25, 60, 17}), YDSDK.getInstance().getChannel());
            // The device header is set only when its value is neither null nor empty. This check
            // applies whether the value came from params or from the fallback.
            if (!TextUtils.isEmpty(deviceId))
                conn.setRequestProperty(deviceIdKey, deviceId);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{31378, 218, 247, 243, 246, 247, 224, 178, 168, 178}) + conn.getRequestProperties().toString());
            OutputStream out = conn.getOutputStream();
            out.write(mRequestData.getBytes());

            YDLogger.getInstance().i(url + decrypt_string.decrypt(new int[]{10659, 131, 192, 204, 205, 205, 198, 192, 215, 202, 204, 205, 158, 157}) + conn.getResponseCode());
            // Reading, joining and error mapping here match the real-name call: only exactly 200
            // yields a body, 401 yields fixed text, and any other status yields text that ends
            // with the code.
            if (conn.getResponseCode() == 200) {
                //得到输入流
                in = new InputStreamReader(conn.getInputStream());
                //获取字符
                BufferedReader bufferedReader = new BufferedReader(in);
                //存放数据
                StringBuffer response = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
            } else if (conn.getResponseCode() == 401) {
                result = decrypt_string.decrypt(new int[]{39594, 119952, 119852, 115898, 117085, 114979, 117698, 91558, 69981, 127594, 130383, 124497, 124021, 130908, 69470, 120183, 129451, 119972, 117181, 119814, 130908, 69470, 119978, 72542});
            } else {
                result = decrypt_string.decrypt(new int[]{27416, 125, 106, 106, 119, 106, 74, 125, 107, 104, 119, 118, 107, 125, 91, 119, 124, 125, 34}) + conn.getResponseCode();
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{64089, 0, 29, 49, 45, 45, 41, 9, 54, 42, 45, 121, 41, 54, 42, 45, 94638, 103963, 43, 60, 42, 44, 53, 45, 66883}) + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{61253, 10, 50, 43, 6, 45, 36, 43, 43, 32, 41, 13, 49, 49, 53, 21, 42, 54, 49, 101, 91314, 99079, 69727, 32, 55, 55, 42, 55, 101, 44, 43, 35, 42, 127}) + e.getMessage());
            // Any exception is printed and logged, then returned as prefixed text rather than
            // thrown.
            return decrypt_string.decrypt(new int[]{6709, 80, 77, 86, 80, 69, 65, 92, 90, 91, 124207}) + e.getMessage();
        } finally {
            // The connection is disconnected first, and then the reader is closed if it was
            // opened. An IOException from close is only printed.
            if (conn != null) {
                conn.disconnect();
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void checkSign(String url, int appid, int channel_id, String ad_id, MiniNetResponse response) {
        // One timestamp is read and used in both the signed string and the body, so the two always
        // carry the same time.
        long time = System.currentTimeMillis();
        // The sign is the MD5 of fixed labels joined with appid, channel_id, the timestamp and
        // ad_id, in that order. For example, appid 12, channel_id 3, time 1000 and ad_id "x" give
        // label+"12"+label+"3"+label+"1000"+label+"x". ad_id appears only in this hash and is
        // never placed in the body.
        String sign = EncryptUtils.md5(decrypt_string.decrypt(new int[]{28853, 214, 218, 216, 197, 218, 219, 208, 219, 193, 252, 209, 136}) + appid + decrypt_string.decrypt(new int[]{33565, 59, 105, 120, 115, 120, 112, 120, 115, 105, 84, 121, 32}) + channel_id + decrypt_string.decrypt(new int[]{51139, 229, 183, 170, 174, 166, 176, 183, 162, 174, 179, 254}) + time + decrypt_string.decrypt(new int[]{5126, 32}) + ad_id);
        final JSONObject jsonObject = new JSONObject();
        try {
            // Each put failure is printed and swallowed, so the request can still go out with a
            // partial object.
            jsonObject.put(decrypt_string.decrypt(new int[]{30117, 198, 202, 200, 213, 202, 203, 192, 203, 209, 236, 193}), appid);
            jsonObject.put(decrypt_string.decrypt(new int[]{64532, 96, 113, 122, 113, 121, 113, 122, 96, 93, 112}), channel_id);
            jsonObject.put(decrypt_string.decrypt(new int[]{11864, 44, 49, 53, 61, 43, 44, 57, 53, 40}), time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // The payload is nested under a single root key, matching the body shape of the other
            // helpers.
            object.put(decrypt_string.decrypt(new int[]{30680, 170, 189, 169}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        // The sign travels only as a header, not inside the JSON body.
        headers.put(decrypt_string.decrypt(new int[]{59974, 7, 51, 50, 46, 41, 52, 47, 60, 39, 50, 47, 41, 40}), sign);
        // No result is returned from this method. The outcome reaches the caller only through the
        // MiniNetResponse handed to OkHttpUtil.asyncPost.
        OkHttpUtil.asyncPost(url, object.toString(), headers, response);
    }
}
