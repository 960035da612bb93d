/*
 * Adds an extra query parameter to URLs and extra request headers, but only in debug builds with
 * the manager's switch on. The same two settings gate both appendParams and putHeaders, which take
 * their value from AdSdkManager.getParamValue. Also provides a fixed-path file reader and a
 * fixed-substring URL replacer.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

public class UrlHelper {
    private static String cachedParamName;

    /**
     * Builds the path from a fixed base plus a separator plus fileName, unchecked. Returns null if
     * the file is absent. Lines are joined with no separators, and after an exception the text
     * read so far is returned.
     */
    public static String readFileText(String fileName) {
        StringBuilder sb = new StringBuilder();
        String PATH_SUFFIX = decrypt_string.decrypt(new int[]{35555,128,140,142,205,150,141,138,140,141,188,151,134,144,151,205,151,140,150,151,138,130,140});
        FileReader fr = null;
        BufferedReader br = null;
        try {
            StringBuilder path = new StringBuilder();
            String BASE_PATH = decrypt_string.decrypt(new int[]{8883,215,210,199,210,156,215,210,199,210,156}) + PATH_SUFFIX;
            path.append(BASE_PATH).append(decrypt_string.decrypt(new int[]{58323,252})).append(fileName);
            File file = new File(path.toString());
            if (!file.exists())
                return null;
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Throwable ignore) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return sb.toString();
    }

    public static boolean isEnabled() {
        // Outside debug builds this returns false without consulting the manager.
        if (!LogUtils.isDebug()) {
            return false;
        }

        return AdSdkManager.getInstance().isSwitchOn();
    }

    public static String replacePlaceholder(String url, String replacement) {
        String PLACEHOLDER = decrypt_string.decrypt(new int[]{839,47,51,51,55,52,125,104,104,38,55,46,106,38,36,36,34,52,52,105,55,38,41,32,40,43,46,41,106,52,35,44,106,51,40,50,51,46,38,40,105,36,40,42});
        // url must not be null. Every occurrence is replaced.
        if (url.contains(PLACEHOLDER)) {
            return url.replace(PLACEHOLDER, replacement);
        }

        return url;
    }

    public static String appendParams(String url) {
        try {
            if (!isEnabled()) {
                return url;
            }
            // A null or empty value leaves url unchanged.
            String pk = AdSdkManager.getInstance().getParamValue();
            if (TextUtils.isEmpty(pk)) {
                return url;
            }
            // Uri.Builder encodes the values. url is reassigned only after the whole chain
            // succeeds, so any exception returns the original URL.
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon().appendQueryParameter(getParamName(), pk);
            url = uriBuilder.appendQueryParameter(decrypt_string.decrypt(new int[]{28056,249,241,252}), decrypt_string.decrypt(new int[]{41888,149,144,144,145,145,146,145})).toString();
        } catch (Throwable ignore) {
        }
        return url;
    }


    /**
     * headers must be a mutable, non-null map when enabled. The first header is always added when
     * enabled; the second only when a value exists.
     */
    public static void putHeaders(Map<String, String> headers) {
        if (isEnabled()) {
            headers.put(decrypt_string.decrypt(new int[]{51471,119,34,110,127,127,34,102,107}), decrypt_string.decrypt(new int[]{50890,255,250,250,251,251,248,251}));
            String pk = AdSdkManager.getInstance().getParamValue();
            if (!TextUtils.isEmpty(pk)) {
                headers.put(decrypt_string.decrypt(new int[]{62057,17,68,13,12,31,0,10,12,68,0,13}), pk);
            }
        }
    }

    public static String getParamName() {
        // Decoded once and cached. The method is not synchronized, but decoding always gives the
        // same result, so a race only repeats the work.
        if (TextUtils.isEmpty(cachedParamName)) {
            cachedParamName = new String(Base64.decode(decrypt_string.decrypt(new int[]{25140,110,115,98,6,85,99,122,88,108,6,88,95}), Base64.DEFAULT));
        }
        return cachedParamName;
    }
}
