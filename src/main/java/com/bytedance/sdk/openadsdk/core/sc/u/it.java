/*
 * Builds two signed request strings. The no-argument u() puts fixed values, the current formatted
 * time and a fresh UUID into a JSON body, then signs a concatenation of them with a digest. The
 * two-argument u() takes a method and a body, encrypts the body twice, signs the header values
 * with an HMAC and flattens all headers into one string after the method. The private u(long)
 * formats a time and is used only by the first builder.
 */
package com.bytedance.sdk.openadsdk.core.sc.u;

import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class it {

    /**
     * Formats in the default time zone and locale, since SimpleDateFormat and Calendar.getInstance
     * both use them; the Calendar step only turns the millis into a Date.
     */
    private static String u(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{40562, 11, 11, 11, 11, 63, 63, 22, 22, 58, 58, 31, 31, 1, 1, 33, 33, 33}));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return dateFormat.format(calendar.getTime());
    }

    public static String u() {
        JSONObject body = new JSONObject();

        String appName = decrypt_string.decrypt(new int[]{13959, 180, 183, 183, 183, 182, 181, 179, 179, 190, 176, 177, 178});
        // Each failed put returns the body built so far, so a caller can get JSON that lacks the
        // later fields and the signature.
        try {
            body.put(decrypt_string.decrypt(new int[]{15825, 176, 161, 161, 152, 181}), appName);
        } catch (JSONException e) {
            return body.toString();
        }

        String channel = decrypt_string.decrypt(new int[]{4753, 160, 191, 161});
        try {
            body.put(decrypt_string.decrypt(new int[]{59439, 89, 74, 93, 92, 70, 64, 65}), channel);
        } catch (JSONException e) {
            return body.toString();
        }

        String timestamp = u(System.currentTimeMillis());
        try {
            body.put(decrypt_string.decrypt(new int[]{53372, 8, 21, 17, 25, 15, 8, 29, 17, 12}), timestamp);
        } catch (JSONException e) {
            return body.toString();
        }

        String nonce = decrypt_string.decrypt(new int[]{33161, 176, 185, 204, 189, 205, 204, 205, 200, 205, 176, 203, 184, 202, 203, 188, 190, 204, 200, 184, 188, 186, 177, 177, 190, 184, 204, 205, 189, 191, 177, 200, 190});
        try {
            body.put(decrypt_string.decrypt(new int[]{41123, 194, 211, 211, 200, 198, 218}), nonce);
        } catch (JSONException e) {
            return body.toString();
        }

        String imei = decrypt_string.decrypt(new int[]{39038, 77});
        try {
            body.put(decrypt_string.decrypt(new int[]{49090, 160, 183, 177, 171, 172, 167, 177, 177, 150, 187, 178, 167}), imei);
        } catch (JSONException e) {
            return body.toString();
        }

        // One random UUID is stored under two keys and appears twice in the signature input, so
        // both fields carry the same value.
        String requestId = UUID.randomUUID().toString();
        try {
            body.put(decrypt_string.decrypt(new int[]{43023, 123, 125, 110, 108, 106, 70, 107}), requestId);
        } catch (JSONException e) {
            return body.toString();
        }

        try {
            body.put(decrypt_string.decrypt(new int[]{63218, 159, 129, 149, 187, 150}), requestId);
        } catch (JSONException e) {
            return body.toString();
        }

        // This order differs from the order of the puts; anyone recomputing the digest must
        // concatenate exactly this sequence: name, imei value, request id, time, request id,
        // channel, nonce.
        String signatureInput = appName + imei + requestId + timestamp + requestId + channel + nonce;
        String signature = com.bytedance.sdk.component.hash.DigestUtils.digestHex(signatureInput);
        // A failure here is ignored, so the body is returned without the signature field.
        try {
            body.put(decrypt_string.decrypt(new int[]{29984, 83, 73, 71, 78}), signature);
        } catch (JSONException e) {
        }

        return body.toString();
    }

    /**
     * Returns null on any exception, so callers must check for it. The output is the method, a
     * fixed separator, then each header as key, separator, value, separator.
     */
    public static String u(String method, String body) {
        StringBuilder requestString = new StringBuilder(method);
        requestString.append(decrypt_string.decrypt(new int[]{11229, 226}));

        JSONObject headers;
        try {
            headers = new JSONObject();
        } catch (Exception e) {
            return null;
        }

        String sdkVersion = decrypt_string.decrypt(new int[]{44787, 202, 192, 203, 197, 193, 195, 197, 196, 202, 203});
        try {
            headers.put(decrypt_string.decrypt(new int[]{40051, 18, 3, 3, 58, 23}), sdkVersion);
        } catch (Exception e) {
            return null;
        }

        String nonce = decrypt_string.decrypt(new int[]{39700, 85, 122, 112, 102, 123, 125, 112, 57, 39, 36, 37, 36, 36});
        try {
            headers.put(decrypt_string.decrypt(new int[]{58409, 74, 69, 64, 76, 71, 93, 125, 80, 89, 76}), nonce);
        } catch (Exception e) {
            return null;
        }

        // ts is a fixed string, unlike the live clock value used for the AES input below.
        String ts = decrypt_string.decrypt(new int[]{13806, 132, 157, 129, 128});
        try {
            headers.put(decrypt_string.decrypt(new int[]{24036, 130, 139, 150, 137, 133, 144}), ts);
        } catch (Exception e) {
            return null;
        }

        String appId = decrypt_string.decrypt(new int[]{9390, 216, 159, 128, 155});
        byte[] originBody;
        try {
            headers.put(decrypt_string.decrypt(new int[]{14162, 36, 55, 32, 33, 59, 61, 60}), appId);
            // getBytes without a charset uses the platform default, so how a non-ASCII body is
            // encoded depends on the device.
            originBody = body.getBytes();
        } catch (Exception e) {
            return null;
        }

        String key = decrypt_string.decrypt(new int[]{18645, 152, 156, 146, 179, 152, 148, 229, 146, 150, 134, 164, 146,
                134, 156, 183, 230, 145, 132, 144, 151, 148, 132, 128, 148, 148, 225, 146, 155, 148, 145, 150, 151, 188,
                132, 158, 151, 178, 132, 150, 224, 166, 176, 229, 226, 184, 190, 155, 226, 228, 164, 166, 134, 159, 157,
                191, 143, 231, 143, 229, 254, 143, 254, 225, 153, 185, 153, 163, 179, 231, 166, 175, 226, 152, 177, 230,
                237, 131, 148, 180, 230, 144, 184, 148, 154, 163, 156, 226, 163, 143, 165, 230, 189, 183, 148, 173, 188,
                182, 153, 226, 231, 225, 172, 185, 182, 184, 188, 166, 129, 133, 161, 143, 132, 189, 129, 250, 236, 150,
                254, 231, 224, 148, 144, 153, 164, 172, 236, 133, 155, 236, 159, 184, 175, 158, 165, 162, 186, 131, 129,
                128, 186, 159, 163, 173, 146, 225, 151, 186, 172, 129, 225, 236, 254, 178, 146, 131, 185, 227, 166, 227,
                175, 186, 228, 183, 172, 155, 186, 157, 128, 175, 129, 179, 190, 184, 135, 179, 184, 150, 236, 152, 150,
                224, 230, 157, 163, 146, 237, 146, 162, 158, 133, 224, 173, 161, 182, 177, 165, 161, 147, 191, 148, 156,
                182, 178, 156, 135, 226, 186, 148, 130, 132, 156, 145, 148, 132, 148, 151});
        String rsaEncryptBase64;
        try {
            // The body bytes are encrypted with the embedded key, and the header stores the string
            // that rsaEncryptHex returns.
            rsaEncryptBase64 = CryptoUtils.rsaEncryptHex(originBody, key);
            headers.put(decrypt_string.decrypt(new int[]{32944, 192, 209, 194, 209, 221, 251, 213, 201}), rsaEncryptBase64);
        } catch (Exception e) {
            return null;
        }

        long timestamp = System.currentTimeMillis();
        String source = decrypt_string.decrypt(new int[]{55717, 209, 204, 200, 192, 246, 209, 196, 200, 213, 152});
        // Appending the current millis means the same body gives a different AES input on each
        // call.
        String aesEncryKey = source + timestamp;
        String aesEncryptBase64;
        try {
            // the request body itself serves as the AES key
            aesEncryptBase64 = CryptoUtils.aesCrypt(true, aesEncryKey.getBytes(), body);
            headers.put(decrypt_string.decrypt(new int[]{11273, 121, 104, 123, 104, 100, 90, 125, 123}), aesEncryptBase64);
        } catch (Exception e) {
            return null;
        }

        // The HMAC covers these six values concatenated in this order; the method and the header
        // names are not part of it.
        String[] keys = {sdkVersion, nonce, ts, rsaEncryptBase64, aesEncryptBase64, appId};
        StringBuilder contentBuilder = new StringBuilder();
        for (String content : keys) {
            contentBuilder.append(content);
        }
        String hmacKey = decrypt_string.decrypt(new int[]{29207, 99, 112, 94, 85, 124, 112, 36, 39, 35, 85, 66, 103, 125,
                80, 95, 91, 68, 102, 38, 96, 78, 78, 117, 39, 79, 100, 32, 32, 103, 90, 94, 122});
        String signature;
        try {
            signature = CryptoUtils.hmacHex(contentBuilder.toString(), hmacKey);
            headers.put(decrypt_string.decrypt(new int[]{6626, 145, 139, 133, 140}), signature);
        } catch (Exception e) {
            return null;
        }

        String key2;
        try {
            // Pairs come out in the order JSONObject.keys() yields them, and every value was
            // stored as a String, so getString needs no conversion.
            Iterator<String> iterator = headers.keys();
            while (iterator.hasNext()) {
                key2 = iterator.next();
                String value = headers.getString(key2);
                requestString.append(key2);
                requestString.append(decrypt_string.decrypt(new int[]{50005, 104}));
                requestString.append(value);
                requestString.append(decrypt_string.decrypt(new int[]{42003, 53}));
            }
        } catch (Exception e) {
            return null;
        }

        // Removes the final character, which belongs to the separator after the last pair; headers
        // always has seven entries here, so that separator is present.
        requestString.deleteCharAt(requestString.length() - 1);

        return requestString.toString();
    }
}
