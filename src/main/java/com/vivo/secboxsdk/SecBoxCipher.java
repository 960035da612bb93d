/*
 * Turns plaintext such as JSON text, key-value maps and URL query strings into Base64 URL-safe
 * encrypted tokens under a caller-supplied session key, and turns such tokens back into plaintext.
 * Encryption runs from the toSecurity* and aesEncrypt* entry points through aesEncrypt to
 * aesEncryptImpl, which calls SecBoxNative for AES over the data and RSA over the session key and
 * packs the results with CryptoPacket. Decryption runs from decryptResponse or
 * aesDecryptFromString through base64URLSafeDecode and aesDecrypt to aesDecryptImpl, which checks
 * a version field before CryptoPacketParser and SecBoxNative recover the plaintext. The class
 * holds no per-instance state, only a lazily created shared instance, so calls need no set-up
 * order. Failures surface as SecBoxCipherException with a negative code, and the wrappers along
 * the way log through SecLog before rethrowing.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.ByteConverter;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.CryptoPacketParser;
import com.vivo.secboxsdk.util.HashUtils;
import com.vivo.secboxsdk.util.SecLog;
import com.vivo.secboxsdk.util.UrlQuery;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {

    /**
     * Equals the Android Base64 flag combination URL_SAFE|NO_WRAP|NO_PADDING (8|2|1 = 11), which
     * the methods below pass inline.
     */
    public static final int BASE64_FLAG = 11;

    public final static String TAG = "secbox";

    /**
     * Created lazily by getInstance and shared afterwards; the class has no instance fields, so
     * this object carries no state between calls.
     */
    private static SecBoxCipher secBoxCipher;

    /**
     * Kept public, so callers may also construct their own instance; since there are no fields, it
     * behaves exactly like the shared one.
     */
    public SecBoxCipher() {
    }

    public static SecBoxCipher getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both passed the outer check from each creating an
        // instance.
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * Encrypts the whole JSON text as one blob and returns a one-field JSON object holding the
     * token; the keys are not sorted, but with a single entry the order cannot vary. A null map
     * from json2SecurityMap is logged and turned into a null return rather than an exception.
     */
    public String toSecurityJson(String jsonStr, byte[] session_key) throws SecBoxCipherException {
        Map<String, String> securityMap = json2SecurityMap(jsonStr, session_key);
        if (securityMap != null)
            return map2Json(securityMap, false);
        SecLog.logError(decrypt_string.decrypt(new int[]{2818, 113, 103, 97, 96, 109, 122}), decrypt_string.decrypt(new int[]{35766, 243, 196, 196, 217, 196, 140, 150, 220, 197, 217, 216, 132, 229, 211, 213, 195, 196, 223, 194, 207, 251, 215, 198, 150, 196, 211, 194, 195, 196, 216, 150, 216, 195, 218, 218, 150, 219, 215, 198}));
        return null;
    }

    /**
     * Encrypts the text as-is without parsing it, so any non-empty string is accepted here, valid
     * JSON or not.
     */
    private Map<String, String> json2SecurityMap(String jsonStr, byte[] sessionKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{54433, 210, 196, 194, 195, 206, 217});

        // Rejects null and "" before encoding, with code -19, the same code used for empty maps
        // and empty query parameters.
        if (TextUtils.isEmpty(jsonStr)) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{13509, 172, 171, 179, 164, 169, 172, 161, 229, 172, 171, 181, 176, 177, 229, 181, 164, 183, 164, 168, 182, 228}), -19);
        }
        String charset = decrypt_string.decrypt(new int[]{12776, 157, 156, 142, 197, 208});

        try {
            // The text is encoded with the charset name from the line above; a name the platform
            // does not support raises UnsupportedEncodingException and is reported as code -26.
            byte[] encContent = aesEncrypt(jsonStr.getBytes(charset), sessionKey);
            if (encContent != null && encContent.length != 0) {
                Map<String, String> securityMap = new HashMap<String, String>();
                // The packet bytes become an unpadded, unwrapped URL-safe Base64 string, so the
                // value can sit in JSON or a URL without escaping.
                securityMap.put(decrypt_string.decrypt(new int[]{44217, 211, 207, 200, 230, 201, 216, 203, 216, 212}), Base64.encodeToString(encContent, Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING));
                return securityMap;
            }
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{3182, 59, 0, 29, 27, 30, 30, 1, 28, 26, 11, 10, 43, 0, 13, 1, 10, 7, 0, 9, 43, 22, 13, 11, 30, 26, 7, 1, 0, 84}) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            // Errors already typed as SecBoxCipherException, such as the -1 from aesEncrypt on
            // empty input, keep their original code instead of being rewrapped.
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{15213, 62, 8, 14, 47, 2, 21, 46, 4, 29, 5, 8, 31, 40, 21, 14, 8, 29, 25, 4, 2, 3, 87}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            // Anything else thrown during encryption becomes code -1000, with the original
            // throwable kept as the cause.
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{54100, 17, 44, 55, 49, 36, 32, 61, 59, 58, 110}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
        // Reached only when aesEncrypt returns null or an empty array.
        return null;
    }

    /**
     * Builds a flat JSON object of string values; sorted orders keys by their natural String
     * order, otherwise they follow the map's own iteration order.
     */
    private String map2Json(Map<String, String> map, boolean sorted) {
        try {
            List<String> keys = new ArrayList<String>(map.keySet());
            if (sorted) {
                Collections.sort(keys);
            }
            JSONObject json = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                json.put(key, map.get(key));
            }
            return json.toString();
        } catch (JSONException e) {
            String message = decrypt_string.decrypt(new int[]{63944, 141, 186, 186, 167, 186, 242, 232}) + e.getMessage();
            SecLog.logErrorWithCause(decrypt_string.decrypt(new int[]{39327, 236, 250, 252, 253, 240, 231}), message, e);
            // A JSONException is logged with its cause and swallowed, and a fixed fallback string
            // is returned instead of throwing.
            return decrypt_string.decrypt(new int[]{41243});
        }
    }

    /**
     * Serialises the whole map into one query string with UrlQuery.buildQuery, encrypts it once
     * and returns a new map with a single entry holding the token; the source keys are not kept as
     * separate entries.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> srcMap, byte[] sessionKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{45288, 155, 141, 139, 138, 135, 144});

        // A null or empty map is rejected with code -19 before any encryption.
        if (srcMap == null || srcMap.size() == 0)
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{42487, 158, 153, 129, 150, 155, 158, 147, 215, 158, 153, 135, 130, 131, 215, 135, 150, 133, 150, 154, 132, 214}), -19);

        try {
            String mapStr = UrlQuery.buildQuery(srcMap);

            String charset = decrypt_string.decrypt(new int[]{58266, 239, 238, 252, 183, 162});
            byte[] encContent = aesEncrypt(mapStr.getBytes(charset), sessionKey);

            if (encContent != null && encContent.length != 0) {
                Map<String, String> securityMap = new HashMap<String, String>();
                // Same encoding flags as json2SecurityMap, so tokens from both paths share one
                // format.
                securityMap.put(decrypt_string.decrypt(new int[]{47895, 125, 97, 102, 72, 103, 118, 101, 118, 122}), Base64.encodeToString(encContent, Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING));
                return securityMap;
            }
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{59446, 99, 88, 69, 67, 70, 70, 89, 68, 66, 83, 82, 115, 88, 85, 89, 82, 95, 88, 81, 115, 78, 85, 83, 70, 66, 95, 89, 88, 12}) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{43831, 100, 82, 84, 117, 88, 79, 116, 94, 71, 95, 82, 69, 114, 79, 84, 82, 71, 67, 94, 88, 89, 13}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{51548, 25, 36, 63, 57, 44, 40, 53, 51, 50, 102}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
        // Reached only when aesEncrypt returns null or an empty array.
        return null;
    }

    /**
     * Splits the URL into its base and its parameters, encrypts all the parameters together, and
     * formats a new URL in which the base is followed by the single encrypted token.
     */
    private String toSecurityUrlImpl(String url, byte[] sessionKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{33307, 104, 126, 120, 121, 116, 99});

        // An empty URL fails with code -1 here, while a URL lacking a base or parameters fails
        // with -19 further on.
        if (TextUtils.isEmpty(url))
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{38763, 2, 5, 29, 10, 7, 2, 15, 75, 2, 5, 27, 30, 31, 75, 27, 10, 25, 10, 6, 24, 74}), -1);

        String baseUrl = null;
        Map<String, String> requestsMap = null;

        if (!TextUtils.isEmpty(url) && url.contains(decrypt_string.decrypt(new int[]{64050, 13}))) {
            // String.split treats the separator as a regular expression, and the limit of 2 keeps
            // only the text before the first match as the base.
            baseUrl = url.split(decrypt_string.decrypt(new int[]{11879, 60, 88, 58}), 2)[0];
        }

        // The base stays null when the marker tested above is absent, so a URL with no separator
        // fails here with code -19.
        if (TextUtils.isEmpty(baseUrl))
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{14074, 147, 148, 138, 143, 142, 218, 143, 136, 150, 218, 147, 137, 218, 147, 148, 140, 155, 150, 147, 158, 219, 218, 180, 149, 142, 218, 147, 148, 153, 150, 143, 158, 159, 218, 138, 155, 136, 155, 151, 159, 142, 159, 136, 137, 197}), -19);

        // The parameters are parsed from the full URL, not from the text after the split.
        requestsMap = UrlQuery.parseQuery(url);

        if (requestsMap == null || requestsMap.size() == 0) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{39014, 15, 8, 16, 7, 10, 15, 2, 70, 20, 3, 23, 19, 3, 21, 18, 70, 22, 7, 20, 7, 11, 21, 71}), -19);
        }

        try {
            // Rebuilding the query from the parsed map means the encrypted text follows
            // buildQuery's ordering and encoding rather than the caller's original string.
            String mapStr = UrlQuery.buildQuery(requestsMap);
            String charset = decrypt_string.decrypt(new int[]{19067, 14, 15, 29, 86, 67});
            byte[] encContent = aesEncrypt(mapStr.getBytes(charset), sessionKey);

            if (encContent != null && encContent.length != 0) {
                String format = decrypt_string.decrypt(new int[]{64049, 20, 66, 14, 91, 71, 64, 110, 65, 80, 67, 80, 92, 12, 20, 66});
                // The format string takes two string arguments in order: the base URL, then the
                // Base64 token.
                return String.format(format, baseUrl, Base64.encodeToString(encContent, Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING));
            }
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{21391, 218, 225, 252, 250, 255, 255, 224, 253, 251, 234, 235, 202, 225, 236, 224, 235, 230, 225, 232, 202, 247, 236, 234, 255, 251, 230, 224, 225, 181}) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{48512, 211, 229, 227, 194, 239, 248, 195, 233, 240, 232, 229, 242, 197, 248, 227, 229, 240, 244, 233, 239, 238, 186}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{43004, 185, 132, 159, 153, 140, 136, 149, 147, 146, 198}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
        // Reached only when aesEncrypt returns null or an empty array; a fixed string is returned
        // instead of throwing.
        return decrypt_string.decrypt(new int[]{33992});
    }

    /*
     **Enhanced encrypt interface, returns the encrypted byte[]
     **/
    public byte[] aesEncrypt(byte[] data, byte[] key) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{59698, 65, 87, 81, 80, 93, 74});

        // Null or zero-length data or key is rejected with code -1 before any native call.
        if (HashUtils.isEmptyBytes(data) || HashUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{17210, 83, 84, 74, 79, 78, 26, 83, 73, 26, 84, 79, 86, 86}), -1);
        }
        try {
            // A fresh random IV is made on each call, so encrypting the same data twice gives
            // different bytes.
            return aesEncryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{16746, 57, 15, 9, 40, 5, 18, 41, 3, 26, 2, 15, 24, 47, 18, 9, 15, 26, 30, 3, 5, 4, 80}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{64429, 232, 213, 206, 200, 221, 217, 196, 194, 195, 151}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /*
     **The enhanced decryption interface, which passes in the data to be decrypted, returns the byte [] after decryption.
     **/
    public byte[] aesDecrypt(byte[] data, byte[] key) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{3373, 94, 72, 78, 79, 66, 85});
        try {
            // Performs no empty-input check of its own; aesDecryptImpl rejects null or empty data
            // or key with code -1.
            return aesDecryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{63718, 181, 131, 133, 164, 137, 158, 165, 143, 150, 142, 131, 148, 163, 158, 133, 131, 150, 146, 143, 137, 136, 220}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{9389, 232, 213, 206, 200, 221, 217, 196, 194, 195, 151}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /*
     **The enhanced encryption interface passes the data to be encrypted, returning the BASE64 encoded string after encryption.
     **/
    public String aesEncryptToString(String data, byte[] key) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{53635, 240, 230, 224, 225, 236, 251});
        try {
            // Uses the platform default charset, and aesDecryptFromString decodes with the same
            // default, so the round trip matches only on one platform setting; a null data raises
            // NullPointerException here, reported as code -1000.
            byte[] encContent = aesEncrypt(data.getBytes(), key);
            return base64URLSafeEncode(encContent);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{43668, 199, 241, 247, 214, 251, 236, 215, 253, 228, 252, 241, 230, 209, 236, 247, 241, 228, 224, 253, 251, 250, 174}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{15400, 109, 80, 75, 77, 88, 92, 65, 71, 70, 18}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /*
     **The enhanced decryption interface, which passes in the BASE64 encoded string to be decrypted, returns the clear text string.
     **/
    public String aesDecryptFromString(String data, byte[] key) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{20063, 44, 58, 60, 61, 48, 39});
        try {
            // The token is first turned back into packet bytes, then decrypted; an empty token
            // fails in base64URLSafeDecode with code -1.
            byte[] data_s1 = base64URLSafeDecode(data);
            byte[] inData = aesDecrypt(data_s1, key);
            // The plaintext bytes are decoded with the platform default charset.
            return new String(inData);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{33639, 52, 2, 4, 37, 8, 31, 36, 14, 23, 15, 2, 21, 34, 31, 4, 2, 23, 19, 14, 8, 9, 93}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{45264, 149, 168, 179, 181, 160, 164, 185, 191, 190, 234}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Uses the same flag set as BASE64_FLAG: for 16 input bytes it gives 22 characters, since 128
     * bits need ceil(128/6) = 22 six-bit characters and the two padding characters are dropped.
     */
    public String base64URLSafeEncode(byte[] inbyte) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{18818, 241, 231, 225, 224, 237, 250});
        try {
            // Empty input is thrown inside the try, so it is logged by the first catch and leaves
            // with its code -1 intact.
            if (HashUtils.isEmptyBytes(inbyte))
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{29771, 34, 37, 59, 62, 63, 107, 34, 56, 107, 37, 62, 39, 39}), -1);

            return Base64.encodeToString(inbyte, Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING);
        } catch (SecBoxCipherException ex) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{16456, 27, 45, 43, 10, 39, 48, 11, 33, 56, 32, 45, 58, 13, 48, 43, 45, 56, 60, 33, 39, 38, 114}) + ex.getMessage());
            throw ex;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{40287, 26, 39, 60, 58, 47, 43, 54, 48, 49, 101}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /**
     * Server responses are expected to be tokens in the same Base64 URL-safe packet form that
     * aesDecryptFromString accepts.
     */
    public String decryptResponse(String response, byte[] sessionKey) throws SecBoxCipherException {
        return aesDecryptFromString(response, sessionKey);
    }

    public byte[] base64URLSafeDecode(String input) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{37999, 28, 10, 12, 13, 0, 23});
        try {
            if (HashUtils.isEmptyString(input))
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{30156, 165, 162, 188, 185, 184, 236, 165, 191, 236, 162, 185, 160, 160}), -1);

            // Decoding must use the same flags as encoding; with URL_SAFE the characters '-' and
            // '_' replace '+' and '/', and missing padding is accepted.
            return Base64.decode(input, Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING);
        } catch (SecBoxCipherException ex) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{30191, 188, 138, 140, 173, 128, 151, 172, 134, 159, 135, 138, 157, 170, 151, 140, 138, 159, 155, 134, 128, 129, 213}) + ex.getMessage());
            throw ex;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{23042, 71, 122, 97, 103, 114, 118, 107, 109, 108, 56}) + t.getMessage());
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which ends here
            // as code -17 with a fixed message and without the cause attached.
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{60044, 216, 228, 229, 255, 172, 232, 237, 248, 237, 172, 229, 255, 172, 229, 224, 224, 233, 235, 237, 224, 172, 239, 229, 252, 228, 233, 254, 248, 233, 244, 248, 160, 172, 252, 224, 233, 237, 255, 233, 172, 239, 228, 233, 239, 231, 71053}), -17);
        }
    }

    public byte[] generateAdvRandomKey() throws SecBoxCipherException {

        // A 16-byte, that is 128-bit, value from generateRandom, suitable as an AES session key.
        return generateRandom(16);
    }

    /* Generate various length random data*/
    public byte[] generateRandom(int covLen) throws SecBoxCipherException {
        // Zero or negative lengths fail with code -2, and the requested length is appended to the
        // message.
        if (covLen <= 0) {
            String s = decrypt_string.decrypt(new int[]{34398, 55, 48, 46, 43, 42, 126, 50, 59, 48, 57, 42, 54, 126, 59, 44, 44, 49, 44, 114, 50, 59, 48, 57, 42, 54, 99}).concat(String.valueOf(covLen));
            throw new SecBoxCipherException(s, -2);
        } else {
            // A new SecureRandom per call; each call returns a freshly allocated array the caller
            // owns.
            SecureRandom dr = new SecureRandom();
            byte[] rb = new byte[covLen];
            dr.nextBytes(rb);
            return rb;
        }
    }

    /*
     **Returns the SHA256 string of the incoming data.
     **/
    public String sha256(byte[] data) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{45705, 250, 236, 234, 235, 230, 241});
        try {
            // Empty input is rejected in sha256Impl with code -1; the digest itself comes from
            // HashUtils.hashBytes.
            return sha256Impl(data);
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{26475, 56, 14, 8, 41, 4, 19, 40, 2, 27, 3, 14, 25, 46, 19, 8, 14, 27, 31, 2, 4, 5, 81}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{33025, 68, 121, 98, 100, 113, 117, 104, 110, 111, 59}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

    /*
     * Encrypts the map and joins its entries into a single byte[].
     */
    public byte[] toSecurityBytes(Map<String, String> srcMap, byte[] session_key) throws SecBoxCipherException {

        // The result is the text of the encrypted map, each key and token joined by one separator
        // and entries joined by another, then taken as bytes.
        String tag = decrypt_string.decrypt(new int[]{57889, 82, 68, 66, 67, 78, 89});

        // Repeats the empty-map check so this method fails with code -19 before toSecurityMap is
        // reached.
        if (srcMap == null || srcMap.size() == 0)
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{54550, 127, 120, 96, 119, 122, 127, 114, 54, 127, 120, 102, 99, 98, 54, 102, 119, 100, 119, 123, 101, 55}), -19);

        try {

            // The encrypted map holds one entry, so in practice the loop below emits a single
            // key-token pair.
            Map<String, String> requestsSecMap = toSecurityMap(srcMap, session_key);

            List<String> attrList = new ArrayList<String>(requestsSecMap.keySet());
            int attrLen = attrList.size();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < attrLen; i++) {
                String attr = attrList.get(i);
                String value = requestsSecMap.get(attr);

                // Only the last entry is written without the trailing entry separator, so n
                // entries produce n-1 separators.
                if (i == (attrList.size() - 1)) {

                    sb.append(attr);
                    sb.append(decrypt_string.decrypt(new int[]{9567, 98}));
                    sb.append(value);
                } else {
                    sb.append(attr);
                    sb.append(decrypt_string.decrypt(new int[]{9567, 98}));
                    sb.append(value);

                    sb.append(decrypt_string.decrypt(new int[]{29014, 112}));
                }
            }

            // Converted with the platform default charset; the Base64 token itself is plain ASCII.
            return sb.toString().getBytes();
        } catch (SecBoxCipherException e) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{55860, 103, 81, 87, 118, 91, 76, 119, 93, 68, 92, 81, 70, 113, 76, 87, 81, 68, 64, 93, 91, 90, 14}) + e.getMessage());
            throw e;
        } catch (Throwable t) {
            SecLog.logError(tag, decrypt_string.decrypt(new int[]{403, 214, 235, 240, 246, 227, 231, 250, 252, 253, 169}) + t.getMessage());
            throw new SecBoxCipherException(t.getMessage(), t, -1000);
        }
    }

     /*
     ** For url handling as per protocol, we are using below function.
     **/
    public String toSecurityUrl(String url, byte[] session_key) throws SecBoxCipherException {
        // Delegates directly; validation and error codes come from toSecurityUrlImpl.
        return toSecurityUrlImpl(url, session_key);
    }

    /**
     * Delegates directly; returns a one-entry map rather than one token per source key.
     */
    public Map<String, String> toSecurityMap(Map<String, String> map, byte[] session_key) throws SecBoxCipherException {
        return toSecurityMapImpl(map, session_key);
    }

    /**
     * Returns a fixed name string built at runtime by decrypt_string.decrypt.
     */
    public static String getSdkName() {
        return decrypt_string.decrypt(new int[]{23120, 35, 53, 51, 50, 63, 40, 35, 52, 59, 125, 38, 97, 126, 96, 126, 96, 126, 96, 125, 100, 104, 99, 102, 49, 101, 49});
    }

    public static int getSdkVersion() {
        return 1;
    }

    /**
     * Encrypts the data with the session key and a random 16-byte IV in native code, encrypts the
     * session key itself through SecBoxNative.rsaEncrypt, and serialises the key token, version 1,
     * type 19, ciphertext, IV and encrypted key into one packet.
     */
    private byte[] aesEncryptImpl(byte[] inData, byte[] session_key) throws SecBoxCipherException {
        byte[] encCont, iv;
        int version = 1;
        int encType = 19;
        String keyToken = decrypt_string.decrypt(new int[]{14992, 250, 254, 249, 227, 245, 243, 242, 255, 232, 208, 227, 245, 243, 242, 255, 232});

        iv = generateRandom(16);

        encCont = SecBoxNative.aesEncrypt(inData, session_key, iv);

        // The session key travels inside the packet in this RSA-encrypted form, so the receiver
        // can recover the key from the packet.
        byte[] rsaEnc = SecBoxNative.rsaEncrypt(session_key);

        CryptoPacket pkt = new CryptoPacket(keyToken, version, encType, encCont, iv, rsaEnc);
        // The packet serialisation, not the raw ciphertext, is what aesEncrypt returns and what
        // callers Base64-encode.
        return pkt.toBytes();
    }

    /**
     * Accepts only packets whose two-byte version field equals 500; any other value fails with
     * code -21 and the value in the message.
     */
    private byte[] aesDecryptImpl(byte[] inData, byte[] sessionKey) throws SecBoxCipherException {
        if (HashUtils.isEmptyBytes(inData) || HashUtils.isEmptyBytes(sessionKey))
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{59962, 83, 84, 74, 79, 78, 26, 83, 73, 26, 84, 79, 86, 86}), -1);

        byte[] versionArr = new byte[2];

        // At least 12 bytes are needed because the version is read from offsets 10 and 11; shorter
        // input fails with code -20.
        if (inData.length < 12) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{60504, 59, 42, 33, 40, 44, 55, 120, 48, 61, 57, 60, 61, 42, 120, 40, 42, 55, 58, 52, 61, 53}), -20);
        }
        // the two-byte packet version sits at offset 10
        System.arraycopy(inData, 10, versionArr, 0, 2);

        // ByteConverter.bytesToInt turns the two bytes at offsets 10 and 11 into the version
        // number compared below.
        int version = ByteConverter.bytesToInt(versionArr);

        if (version == 500) {

            // The parser reads header, body, IV, encrypted key and the length fields from the full
            // packet.
            CryptoPacketParser p = new CryptoPacketParser(inData);

            CryptoHeader paramHeader = p.getHeader();

            final String methodName = decrypt_string.decrypt(new int[]{44252, 175, 185, 191, 190, 179, 164});

            // A missing header or empty key token both give code -20, the same code as a too-short
            // packet.
            if (paramHeader == null) {
                SecLog.logError(methodName, decrypt_string.decrypt(new int[]{27037, 255, 232, 244, 241, 249, 205, 239, 242, 233, 242, 254, 242, 241, 205, 252, 254, 246, 252, 250, 248, 189, 245, 248, 252, 249, 189, 244, 238, 189, 243, 232, 241, 241, 188}));
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{60504, 59, 42, 33, 40, 44, 55, 120, 48, 61, 57, 60, 61, 42, 120, 40, 42, 55, 58, 52, 61, 53}), -20);
            }

            String keyToken = paramHeader.getKeyToken();

            if (TextUtils.isEmpty(keyToken)) {
                SecLog.logError(methodName, decrypt_string.decrypt(new int[]{2389, 55, 32, 60, 57, 49, 5, 39, 58, 33, 58, 54, 58, 57, 5, 52, 54, 62, 52, 50, 48, 117, 37, 52, 54, 62, 52, 50, 48, 27, 52, 56, 48, 117, 60, 38, 117, 48, 56, 37, 33, 44, 116}));
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{60504, 59, 42, 33, 40, 44, 55, 120, 48, 61, 57, 60, 61, 42, 120, 40, 42, 55, 58, 52, 61, 53}), -20);
            }
            byte[] encCont = p.getBody();

            // Only a null body is rejected, with code -23; an empty body goes on to native
            // decryption.
            if (encCont == null) {
                SecLog.logError(methodName, decrypt_string.decrypt(new int[]{59568, 210, 197, 217, 220, 212, 224, 194, 223, 196, 223, 211, 223, 220, 224, 209, 211, 219, 209, 215, 213, 144, 210, 223, 212, 201, 144, 217, 195, 144, 222, 197, 220, 220, 145}));
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{15301, 166, 183, 188, 181, 177, 170, 229, 167, 170, 161, 188, 229, 181, 183, 170, 167, 169, 160, 168}), -23);
            }

            int encryptionType = paramHeader.getEncryptType();
            int keyVersion = paramHeader.getKeyVersion();

            // The header's key version fills the constructor's version slot, and the parsed IV and
            // encrypted key are carried over.
            CryptoPacket sepkt = new CryptoPacket(keyToken, keyVersion, encryptionType, encCont, p.getIv(), p.getEncryptedKey());

            int bodyLen = p.getBodyLength();
            int abstractLen = p.getAbstractLength();
            int signLen = p.getSignLength();

            sepkt.setBodyLength(bodyLen);
            sepkt.setAbstractLength(abstractLen);
            sepkt.setSignLength(signLen);

            // The body handed to native decryption is read back from the rebuilt packet after the
            // three lengths are set, not taken straight from the parser.
            encCont = sepkt.getBody();

            // Decrypts with the caller's session key; the encrypted key carried in the packet is
            // not used for this step.
            return SecBoxNative.aesDecrypt(encCont, sessionKey, sepkt.getIv());
        } else {
            // The message holds the version value that was read, so the rejected packet can be
            // identified from the log or exception text.
            throw new SecBoxCipherException(new StringBuilder(decrypt_string.decrypt(new int[]{40018, 7, 60, 33, 39, 34, 34, 61, 32, 38, 55, 54, 114, 34, 32, 61, 38, 61, 49, 61, 62, 114, 36, 55, 32, 33, 59, 61, 60, 114, 52, 61, 32, 114, 17, 32, 43, 34, 38, 61, 23, 60, 38, 32, 43, 104})).append(version).append(decrypt_string.decrypt(new int[]{20330, 80, 74, 66, 62, 2, 3, 25, 74, 14, 11, 30, 11, 74, 3, 25, 74, 3, 6, 6, 15, 13, 11, 6, 74, 9, 3, 26, 2, 15, 24, 30, 15, 18, 30, 85, 74, 26, 6, 15, 11, 25, 15, 74, 9, 2, 15, 9, 1, 75, 67})).toString(), -21);
        }
    }

    private String sha256Impl(byte[] data) throws SecBoxCipherException {
        // Null or empty data fails with code -1, so HashUtils.hashBytes is only called with at
        // least one byte.
        if (HashUtils.isEmptyBytes(data))
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{29171, 154, 157, 133, 146, 159, 154, 151, 211, 154, 157, 131, 134, 135, 211, 131, 146, 129, 146, 158, 128, 210}), -1);

        return HashUtils.hashBytes(data);
    }
}
