/*
 * Builds ad-request URLs and fills ad-request parameter maps. fillTemplate appends each map entry
 * to a URL through appendQueryParam, which URL-encodes the key and value in appendEncodedParam.
 * When a value splits on a decoded separator, its tail is parsed back into a map by
 * parseQueryString and fed into fillTemplate again, so nested values recurse. addDeviceInfo fills
 * a caller's map with common report parameters, build values, network state, configuration values
 * and permission indicators, read from the shared singletons VivoAdHelper, AdConfigManager,
 * NetworkState and PermissionHelper. getPermissionState turns these checks into a numeric code
 * and, in one branch, clears PermissionHelper.statePending, so calling it changes shared state.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.NetworkState;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PermissionHelper;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.VADLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static helpers and no instance state.
 */
public class AdRequestParams {

    /**
     * Returns the url unchanged when either argument is null. Entries with a null key are skipped,
     * and entries are appended in the map's iteration order, which has no fixed order for the
     * HashMap built by parseQueryString.
     */
    public static String fillTemplate(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            if (k == null) {
                continue;
            }
            // Each call returns a new string, so reassigning url makes the parameters accumulate.
            url = appendQueryParam(url , k, v);
        }
        String replacement = decrypt_string.decrypt(new int[]{5063, 248});
        // The substitution is skipped when the decoded replacement text is already in the URL, so
        // repeated calls on the same URL do not apply it twice.
        if (url.contains(replacement)) {
            return url;
        }
        String target = decrypt_string.decrypt(new int[]{8303, 73});
        // replaceFirst treats target as a regular expression, and it treats '$' and '\' in the
        // replacement as special characters.
        return url.replaceFirst(target, replacement);
    }

    /**
     * Joins url, the first decoded string, the encoded key, the second decoded string and the
     * encoded value, in that order. If encoding throws, the raw key or value is kept and the stack
     * trace is printed.
     */
    private static String appendEncodedParam(String url, String k, String v) {
        String encoding = decrypt_string.decrypt(new int[]{25174, 3, 2, 16, 123, 110});
        // The charset name is decoded before this check, so a null key still costs one decode, and
        // the url comes back untouched.
        if (k == null) {
            return url;
        }
        try {
            k = URLEncoder.encode(k, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (v != null) {
            try {
                v = URLEncoder.encode(v, encoding);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        String x = decrypt_string.decrypt(new int[]{19925, 243});
        stringBuilder.append(x);
        stringBuilder.append(k);
        String y = decrypt_string.decrypt(new int[]{27062, 139});
        stringBuilder.append(y);
        // A null value is never encoded, and StringBuilder appends it as the literal text "null".
        stringBuilder.append(v);
        return stringBuilder.toString();
    }

    /**
     * A null or empty key returns the url untouched. Only a non-blank value is split, and
     * String.split takes its argument as a regular expression.
     */
    public static String appendQueryParam(String url, String k, String v) {
        if (TextUtils.isEmpty(k)) {
            return url;
        }
        String[] array = null;
        if (v != null && v.trim().length() > 0) {
            String string = decrypt_string.decrypt(new int[]{58016, 134});
            array = v.split(string);
        }
        // split drops trailing empty strings. A value that ends with the separator and has nothing
        // after it therefore gives one part, and the whole value, separator included, is appended
        // as a plain encoded value.
        if (array == null || array.length <= 1) {
            return appendEncodedParam(url, k, v);
        }
        // The first part is the value itself; the remainder is parsed as further parameters.
        int i = array[0].length();
        // Skips exactly one character after the first part. Example: for v = "ab" followed by the
        // separator and "rest", array[0] is "ab", i is 2 and t is v.substring(3), which is "rest"
        // when the separator is one character long.
        String t = v.substring(i + 1);
        // The first part becomes the key's value. Each pair parsed from the tail is then appended
        // through fillTemplate, which also runs the replacement step and recurses again if a
        // pair's value contains the separator.
        return fillTemplate(appendEncodedParam(url, k, array[0]), parseQueryString(t));
    }

    /**
     * A null or blank query gives an empty map. Each regex match adds group 1 as the key and group
     * 2 as the value, so a key that appears again overwrites its earlier value. The pattern is
     * compiled on every call.
     */
    private static Map<String, String> parseQueryString(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            String s = decrypt_string.decrypt(new int[]{57479, 175, 220, 217, 161, 218, 173, 174, 220, 186, 218, 175, 220, 217, 161, 218, 173, 174});
            Pattern pattern = Pattern.compile(s);
            Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                map.put(matcher.group(1), matcher.group(2));
            }
        }
        return map;
    }


    /**
     * Mutates the given map, and does nothing if it is null. All steps share one try block, so an
     * exception stops the remaining entries but keeps those already put. A later put replaces a
     * value from the common parameters whenever the keys are equal.
     */
    public static void addDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        String string;
        try {
            params.putAll(ReportParams.getCommonParams());
            string = decrypt_string.decrypt(new int[]{23946, 235, 228});
            // These build values go through urlEncode. Values such as the product name, channel,
            // carrier code and local address further down are put without encoding.
            params.put(string, urlEncode(Build.VERSION.RELEASE));
            string = decrypt_string.decrypt(new int[]{57203, 18, 5});
            params.put(string, urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            string = decrypt_string.decrypt(new int[]{5517, 224, 236, 230, 232});
            params.put(string, urlEncode(String.valueOf(Build.MANUFACTURER)));
            string = decrypt_string.decrypt(new int[]{104, 28, 1, 5, 13, 27, 28, 9, 5, 24});
            params.put(string, urlEncode(String.valueOf(System.currentTimeMillis())));


            string = decrypt_string.decrypt(new int[]{15014, 203, 201, 194, 195, 202});
            params.put(string, SystemUtils.getProductName());

            // Without a context, this whole block is skipped, so the network, channel, media, cell
            // and permission-state entries are absent.
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                string = decrypt_string.decrypt(new int[]{48934, 71, 86, 86, 112, 67, 84, 85, 79, 73, 72});
                params.put(string, urlEncode(String.valueOf(NetworkState.getInstance(context).getTypeCode())));
                string = decrypt_string.decrypt(new int[]{8002, 35, 50, 50, 20, 39, 48, 49, 43, 45, 44, 12, 35, 47, 39});
                params.put(string, urlEncode(String.valueOf(NetworkState.getInstance(context).getSubtypeCode())));
                string = decrypt_string.decrypt(new int[]{41585, 16, 1, 1, 33, 16, 18, 26, 16, 22, 20});
                params.put(string, urlEncode(NetworkState.getInstance(context).getOperatorName()));
                string = decrypt_string.decrypt(new int[]{57954, 3, 18, 18, 17, 22, 13, 16, 7, 52, 7, 16, 17, 11, 13, 12});
                params.put(string, String.valueOf(NetworkState.getInstance(context).getSignalLevel()));
                string = decrypt_string.decrypt(new int[]{7752, 47, 41, 37, 45, 43, 45, 38, 60, 45, 58, 30, 45, 58, 59, 33, 39, 38});
                params.put(string, String.valueOf(NetworkState.getInstance(context).getLinkSpeed()));
                string = decrypt_string.decrypt(new int[]{33887, 60, 48, 49, 49, 58, 60, 43, 11, 38, 47, 58});
                params.put(string, urlEncode(String.valueOf(NetworkUtils.getNetworkType(VivoAdHelper.from().getContext()))));
                string = decrypt_string.decrypt(new int[]{26637, 126, 110, 127, 104, 104, 99, 126, 100, 119, 104});
                params.put(string, urlEncode(NetworkState.getInstance(context).getNetworkName()));
                string = decrypt_string.decrypt(new int[]{11782, 101, 103, 116, 116, 111, 99, 116});
                params.put(string, AdConfigManager.getInstance().getChannel());
                // Cell info and media id are added only when non-empty, so an empty value leaves
                // the key absent rather than empty.
                String ss = NetworkState.getInstance(context).getCellInfo();
                if (!TextUtils.isEmpty(ss)) {
                    string = decrypt_string.decrypt(new int[]{18139, 183, 186, 181, 188, 174, 186, 188, 190});
                    params.put(string, urlEncode(ss));
                }
                String mm = AdConfigManager.getInstance().getMediaId();
                if (!TextUtils.isEmpty(mm)) {
                    string = decrypt_string.decrypt(new int[]{32815, 66, 78, 76});
                    params.put(string, urlEncode(mm));
                }
                string = decrypt_string.decrypt(new int[]{58888, 106, 105, 124, 124, 109, 122, 113, 68, 109, 126, 109, 100});
                params.put(string, NetworkState.getInstance(context).getCarrierCode());
                string = decrypt_string.decrypt(new int[]{22679, 242, 251, 246, 231, 228, 242, 195, 254, 250, 242});
                params.put(string, String.valueOf(NetworkState.getInstance(context).getBandwidth()));
                string = decrypt_string.decrypt(new int[]{52301, 62, 46, 63, 40, 40, 35, 15, 63, 36, 42, 37, 57, 35, 40, 62, 62});
                params.put(string, String.valueOf(NetworkState.getInstance(context).getFrequency()));
                string = decrypt_string.decrypt(new int[]{1392, 3, 9, 3, 38, 21, 2, 3, 25, 31, 30});
                params.put(string, NetworkState.getInstance(context).getLocalAddress());
                string = decrypt_string.decrypt(new int[]{58669, 65, 66, 78, 76, 89, 68, 66, 67, 127, 72, 94, 88, 65, 89});
                // getPermissionState may clear PermissionHelper.statePending. A state of 5 or 6 is
                // therefore reported once per pending flag, and later calls report 7.
                params.put(string, String.valueOf(getPermissionState(context)));
            }


            // These constant entries are added whether or not a context exists.
            string = decrypt_string.decrypt(new int[]{23119, 60, 57});
            params.put(string, String.valueOf(6274));
            string = decrypt_string.decrypt(new int[]{11286, 101, 96, 120});
            String fixedValue = decrypt_string.decrypt(new int[]{21750, 192, 216, 196, 216, 193, 216, 194});
            params.put(string, fixedValue);
            string = decrypt_string.decrypt(new int[]{24201, 250, 253, 240, 229, 236, 218, 255});
            params.put(string, String.valueOf(5));
            string = decrypt_string.decrypt(new int[]{10980, 151, 128, 143, 176, 157, 148, 129});
            String otherValue = decrypt_string.decrypt(new int[]{14030, 253});
            params.put(string, otherValue);

            string = decrypt_string.decrypt(new int[]{31819, 38, 46, 47, 34, 42, 2, 47});
            params.put(string, urlEncode(String.valueOf(VivoAdHelper.from().getAppId())));
            // With no context the token is a decoded constant. The permission block below needs a
            // context anyway, so it is skipped in that case.
            String token = context == null ? decrypt_string.decrypt(new int[]{45565}) : AdConfigManager.getInstance().getToken();
            // Only report the permission result when the token is missing or equals the default value.
            if ((TextUtils.isEmpty(token) || decrypt_string.decrypt(new int[]{54422, 167, 164, 165, 162, 163, 160, 161, 174, 175, 166, 167, 164, 165, 162, 163}).equals(token)) && context != null) {
                boolean has;
                // API 23 and later use checkSelfPermission, and earlier levels use checkPermission
                // with this process's pid and uid. The result is stored as 1 when granted and 0
                // otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    has = context.checkSelfPermission(decrypt_string.decrypt(new int[]{61856, 193, 206, 196, 210, 207, 201, 196, 142, 208, 197, 210, 205, 201, 211, 211, 201, 207, 206, 142, 242, 229, 225, 228, 255, 240, 232, 239, 238, 229, 255, 243, 244, 225, 244, 229})) == PackageManager.PERMISSION_GRANTED;
                } else {
                    has = context.checkPermission(decrypt_string.decrypt(new int[]{61856, 193, 206, 196, 210, 207, 201, 196, 142, 208, 197, 210, 205, 201, 211, 211, 201, 207, 206, 142, 242, 229, 225, 228, 255, 240, 232, 239, 238, 229, 255, 243, 244, 225, 244, 229}), android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                }
                String key = decrypt_string.decrypt(new int[]{63358, 23, 26, 27, 16, 10, 23, 24, 23, 27, 12, 46, 27, 12, 19, 23, 13, 13, 23, 17, 16});
                params.put(key, String.valueOf(has ? 1 : 0));
            }

            // A recorded time of zero counts as unset and leaves the entry out. getRecordedTime is
            // read twice, and the reported value comes from the second read.
            if (DeviceUtil.getRecordedTime() != 0L) {
                string = decrypt_string.decrypt(new int[]{12048, 96, 96, 121});
                params.put(string, String.valueOf(DeviceUtil.getRecordedTime()));
            }

            // The latency entry is added only when the IP is non-empty and a context exists.
            String ip = AdConfigManager.getInstance().getIp();
            if (!TextUtils.isEmpty(ip)) {
                string = decrypt_string.decrypt(new int[]{43737, 181, 182, 186, 184, 173, 176, 182, 183});
                params.put(string, urlEncode(ip));
                if (context != null) {
                    string = decrypt_string.decrypt(new int[]{9915, 216, 212, 212, 201, 223, 239, 210, 214, 222});
                    params.put(string, String.valueOf(NetworkState.getInstance(context).getLatency()));
                }
            }
            string = decrypt_string.decrypt(new int[]{58582, 185, 183, 191, 178, 133, 162, 183, 162, 163, 165});
            params.put(string, AdConfigManager.getInstance().getStatus());
            string = decrypt_string.decrypt(new int[]{39383, 184, 182, 190, 179, 132, 163, 182, 163, 162, 164, 154, 178, 179, 190, 182});
            params.put(string, String.valueOf(AdConfigManager.getInstance().getStatusCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When encoding throws, the input is returned unchanged without logging. A null value makes
     * URLEncoder.encode throw, so null comes back and is stored as the value.
     */
    private static String urlEncode(String value) {
        String encoding = decrypt_string.decrypt(new int[]{19027, 6, 7, 21, 126, 107});
        try {
            value = URLEncoder.encode(value, encoding);
        } catch (Exception e) {
        }
        return value;
    }

    // Returns a state code (0-7) and logs the reason for it.
    private static int getPermissionState(Context context) {
        // Checks run in a fixed order, and the first one that matches decides the code: 0 for a
        // gate refusal, 1 for denied permissions, 2 for disabled, 3 for no sources, 4, then 5 or 6
        // once while pending, else 7.
        String tag = decrypt_string.decrypt(new int[]{35455, 42, 13, 19, 55, 26, 19, 15, 26, 13, 12});
        // Returns 0 only when checking is enabled and not allowed. With checking disabled, the
        // later checks run.
        if (AdConfigManager.getInstance().isCheckEnabled()) {
            if (!AdConfigManager.getInstance().isCheckAllowed()) {

                String string = decrypt_string.decrypt(new int[]{64648, 184, 165, 108058, 111579, 111407, 106328, 111379, 108306, 111557});
                VADLog.d(tag, string);
                return 0;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String string = decrypt_string.decrypt(new int[]{20860, 29, 18, 24, 14, 19, 21, 24, 82, 12, 25, 14, 17, 21, 15, 15, 21, 19, 18, 82, 61, 63, 63, 57, 47, 47, 35, 58, 53, 50, 57, 35, 48, 51, 63, 61, 40, 53, 51, 50});
            String string2 = decrypt_string.decrypt(new int[]{14846, 159, 144, 154, 140, 145, 151, 154, 208, 142, 155, 140, 147, 151, 141, 141, 151, 145, 144, 208, 191, 189, 189, 187, 173, 173, 161, 189, 177, 191, 172, 173, 187, 161, 178, 177, 189, 191, 170, 183, 177, 176});
            // Returns 1 only when both permissions are denied, so granting either one passes.
            // Below API 23 this check does not run.
            if (context.checkSelfPermission(string) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(string2) != PackageManager.PERMISSION_GRANTED) {
                String string3 = decrypt_string.decrypt(new int[]{38269, 76, 80, 127575, 128757, 127550, 118503, 121392, 127550, 66349});
                VADLog.d(tag, string3);
                return 1;
            }
        }
        if (PermissionHelper.isDisabled(context)) {
            String string4 = decrypt_string.decrypt(new int[]{57760, 146, 141, 99978, 114336, 112015, 92702, 106190, 94316, 104228, 113210, 110317, 100013, 111361});
            VADLog.d(tag, string4);
            return 2;
        }
        if (PermissionHelper.getAvailableSources(context).isEmpty()) {
            String string5 = decrypt_string.decrypt(new int[]{41853, 78, 80, 115799, 130173, 128850, 58, 45, 46, 115051, 121900, 122273, 129255, 126000});
            VADLog.d(tag, string5);
            return 3;
        }
        int state = PermissionHelper.state;
        // State 4 is returned whatever the pending flag holds.
        if (4 == state) {
            String string6 = decrypt_string.decrypt(new int[]{7, 51, 42, 88989, 85834, 85546});
            VADLog.d(tag, string6);
            return 4;
        }
        // By operator precedence, this reads as (state is neither 5 nor 6) or (not pending), which
        // gives 7. Example: state 5 with pending true takes the else branch, clears pending and
        // returns 5. The next call, with pending false, returns 7.
        if (state != 5 && state != 6 || !PermissionHelper.statePending) {
            String string8 = decrypt_string.decrypt(new int[]{12464, 135, 157, 98255, 83352, 227, 244, 251, 92970, 98301, 85923, 93160});
            VADLog.d(tag, string8);
            return 7;
        } else {
            PermissionHelper.statePending = false;
            String string10;
            if (PermissionHelper.state == 5) {
                string10 = decrypt_string.decrypt(new int[]{22866, 103, 127, 66248, 71199, 65635, 119927});
            } else {
                string10 = decrypt_string.decrypt(new int[]{60869, 243, 232, 112223, 107144, 102357, 114522});
            }
            VADLog.d(tag, string10);
            // Returns the field's current value, which is 5 or 6 on this path.
            return PermissionHelper.state;
        }
    }

}
