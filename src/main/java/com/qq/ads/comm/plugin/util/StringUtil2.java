package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil2 {

    /**
     * Parses a float value from a string, returning a default value if parsing fails.
     *
     * @param value        the string value to parse
     * @param defaultValue the default value to return if parsing fails
     * @return the parsed float value, or the default value if parsing fails
     */
    public static float parseFloatOrDefault(String value, float defaultValue) {
        // Throwable is caught, so null or malformed input yields defaultValue instead of an
        // exception.
        try {
            return Float.parseFloat(value);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Parses an integer value from a string, returning a default value if parsing fails.
     *
     * @param value        the string value to parse
     * @param defaultValue the default value to return if parsing fails
     * @return the parsed integer value, or the default value if parsing fails
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    private final static long THOUSAND = 1000;
    private final static long MILLION = 1000000;
    private final static long BILLION = 1000000000;

    /**
     * Formats a count value into a scaled number and its unit.
     *
     * Counts from one thousand, one million and one billion upwards are divided
     * by that amount and paired with a matching unit.
     *
     * @param count the count value to format
     * @return a pair of the formatted number and its unit
     */
    public static Pair<String, String> formatCount(final long count) {
        double value;
        String unit = decrypt_string.decrypt(new int[]{4379,89});
        // Zero and negative counts are not scaled and return a fixed pair with the base unit.
        if (count <= 0) {
            return new Pair<String, String>(decrypt_string.decrypt(new int[]{52382,174}), unit);
        } else if (count < THOUSAND) {
            value = count;
        } else if (count < MILLION) {
            // Example: 1500 gives 1.5 with the unit set here, 2,500,000 gives 2.5 with the next
            // unit, and 999 stays unscaled at the base unit.
            value = (double) count / (double) THOUSAND;
            unit = decrypt_string.decrypt(new int[]{37188,15,6});
        } else if (count < BILLION) {
            value = (double) count / (double) MILLION;
            unit = decrypt_string.decrypt(new int[]{65141,56,55});
        } else {
            value = (double) count / (double) BILLION;
            unit = decrypt_string.decrypt(new int[]{12453,226,231});
        }
        // The device locale is passed, so locale-sensitive parts of the pattern, such as a decimal
        // separator, follow it.
        String result = String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{7064,189,182,169,254}), value);
        return new Pair<String, String>(result, unit);
    }

    /**
     * Returns the current time formatted for the default locale.
     */
    public static String currentTimestamp() {
        // A new SimpleDateFormat is made on each call; that class is not thread-safe, so an
        // instance must not be shared between threads.
        return new SimpleDateFormat(decrypt_string.decrypt(new int[]{7301,252,252,252,252,168,200,200,168,225,225}), Locale.getDefault()).format(new Date());
    }

    /**
     * Decodes a URL-safe Base64 encoded string.
     *
     * @param string the Base64 encoded string to decode
     * @return the decoded string, or a fallback string if input is null or empty
     */
    public static String base64Decode(String string) {
        if (TextUtils.isEmpty(string)) {
            return decrypt_string.decrypt(new int[]{43745});
        }
        // Same flags as base64Encode, so output from that method decodes back. Input that is not
        // valid Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] decode = Base64.decode(string.getBytes(EncodingConstants.charset), Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(decode, EncodingConstants.charset);
    }

    /**
     * Joins an array of strings with a specified separator.
     *
     * @param separator the separator to use between strings (can be null)
     * @param strings   the array of strings to join
     * @return a string composed of the input strings separated by the separator
     */
    public static String join(String separator, String[] strings) {
        // A null array gives an empty string and a null separator joins with nothing. StringBuffer
        // appends a null element as "null". Example: "," with {"a","b"} gives "a,b".
        StringBuffer sb = new StringBuffer();
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                if ((separator != null) && (i != 0)) {
                    sb.append(separator);
                }
                sb.append(strings[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Encodes a string to URL-safe Base64.
     *
     * @param string the string to encode
     * @return the Base64 encoded string, or a fallback string if input is null or empty
     */
    public static String base64Encode(String string) {
        if (TextUtils.isEmpty(string)) {
            return decrypt_string.decrypt(new int[]{33398});
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line breaks.
        return Base64.encodeToString(string.getBytes(EncodingConstants.charset), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static boolean startsWithAny(String text, String[] prefixes) {
        if (TextUtils.isEmpty(text) || prefixes == null) {
            return false;
        }

        for (String prefix : prefixes) {
            // Empty prefixes are skipped because startsWith("") matches any text.
            if (!TextUtils.isEmpty(prefix) && text.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    public static String insertZeroWidthSpaces(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{14922});
        }
        final StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            sb.append(c);
            // The separator follows every char, including the last one; "ab" becomes four chars.
            sb.append('\u200B');
        }
        return sb.toString();
    }

}
