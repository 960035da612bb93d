/*
 * Builds a signature string from a parameter map: signParams takes each value, URL-decodes it,
 * sorts the values and joins them with a separator constant before each one. The joined text has
 * four-byte sequences stripped and goes to Wave.waveStringNet, whose number is prefixed with a
 * constant and URL-encoded. Only values are used, not keys, so maps holding the same values under
 * different keys sign the same. Each stage logs or prints its failure and returns a constant
 * instead of throwing.
 */
package com.vivo.unionsdk.webview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {
    public static String signParams(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            // The Throwable is created only so the log entry carries a stack trace of the caller
            // that passed null.
            Throwable th = new Throwable();
            LOG.e(decrypt_string.decrypt(new int[]{46872, 79, 121, 110, 125, 94, 119, 106, 91, 119, 119, 115, 113, 125, 107}), decrypt_string.decrypt(new int[]{10548, 87, 91, 91, 95, 93, 81, 71, 100, 85, 70, 85, 89, 71, 20, 93, 71, 20, 90, 65, 88, 88}), th);
            return decrypt_string.decrypt(new int[]{2545});
        }
        return joinSorted(context, collectValues(hashMap, true));
    }

    /**
     * A null value is replaced by a constant before decoding; when decoding fails, for example on
     * a malformed escape such as "%zz" that raises IllegalArgumentException, the exception is
     * printed and the undecoded value is kept.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> hashMap, boolean decode) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = decrypt_string.decrypt(new int[]{20460});
                }
                if (decode) {
                    String charset = decrypt_string.decrypt(new int[]{45386, 31, 30, 12, 103, 114});
                    try {
                        value = URLDecoder.decode(value, charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String joinSorted(Context context, ArrayList<String> arrayList) {
        String signAndEncode;
        if (arrayList != null && arrayList.size() > 0) {
            // Sorting makes the result independent of HashMap iteration order, so the same values
            // always join in the same sequence.
            Collections.sort(arrayList);
            String[] values = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                values[i] = arrayList.get(i);
            }
            // The cast to Object[] passes the array as the varargs array itself rather than as a
            // single element.
            signAndEncode = signAndEncode(context, (Object[]) values);
        } else {
            signAndEncode = decrypt_string.decrypt(new int[]{49290});
        }
        return signAndEncode;
    }

    private static String signAndEncode(Context context, Object... values) {
        String fallback = decrypt_string.decrypt(new int[]{55043});
        if (context != null && values != null) {
            try {
                StringBuffer stringBuffer = new StringBuffer();
                if (values != null) {
                    // Each value, with null replaced by the fallback, is preceded by the
                    // separator, so n values produce n separators and the text starts with one.
                    for (Object obj : values) {
                        if (obj == null) {
                            obj = fallback;
                        }
                        stringBuffer.append(decrypt_string.decrypt(new int[]{15484, 70}));
                        stringBuffer.append(obj.toString());
                    }
                }
                long waveStringNet = Wave.waveStringNet(stripFourByteChars(stringBuffer.toString()));
                // The Wave number is prefixed with a constant before encoding; any Throwable here,
                // including from Wave, yields the fallback constant instead.
                return URLEncoder.encode(decrypt_string.decrypt(new int[]{1687, 165, 235}) + waveStringNet, decrypt_string.decrypt(new int[]{22310, 83, 82, 64, 11, 30}));
            } catch (Throwable th) {
                th.printStackTrace();
                return fallback;
            }
        }
        LOG.e(decrypt_string.decrypt(new int[]{44137, 62, 8, 31, 12, 47, 6, 27, 42, 6, 6, 2, 0, 12, 26}), decrypt_string.decrypt(new int[]{1932, 235, 233, 248, 223, 229, 235, 226, 172, 172, 252, 237, 254, 237, 225, 255, 172, 239, 227, 226, 248, 237, 229, 226, 255, 172, 226, 249, 224, 224, 173}));
        return fallback;
    }

    /**
     * Works on the encoded bytes rather than chars so that a four-byte sequence is removed whole;
     * any exception is logged and a constant is returned.
     */
    private static String stripFourByteChars(String text) {
        String charset = decrypt_string.decrypt(new int[]{35960, 13, 12, 30, 85, 64});
        try {
            List<Byte> byteList = new ArrayList<>();
            byte[] bytes = text.getBytes(charset);
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                // A lead byte of 11110xxx starts a four-byte sequence, which is skipped.
                if ((b & 0xf8) == 240 && length - i >= 4) {
                    // The skip happens only when at least four bytes remain counting the lead, so
                    // with 5 bytes a lead at index 1 drops indexes 1 to 4, while a lead at index 2
                    // has only 3 bytes left and is kept byte for byte.
                    i += 3;
                } else {
                    byteList.add(Byte.valueOf(b));
                }
            }
            int size = byteList.size();
            byte[] result = new byte[size];
            for (int i = 0; i < size; i++) {
                result[i] = byteList.get(i);
            }
            // Decoding with the same charset turns the kept bytes back into text for the caller.
            return new String(result, charset);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{35272, 159, 169, 190, 173, 142, 167, 186, 139, 167, 167, 163, 161, 173, 187}), e.getMessage(), e);
            return decrypt_string.decrypt(new int[]{4197});
        }
    }
}
