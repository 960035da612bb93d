/*
 * Reads and writes WebView cookies for URLs that pass UrlChecker.isAllowedUrl, keeping no state of
 * its own beyond the process-wide CookieManager. syncCookies reads a URL's cookie string, picks
 * out two named values and writes back a map from buildDeviceInfo, which holds device identifiers,
 * a product name, a timestamp and a signature from RequestSigner.signParams. setSdkCookies calls
 * syncCookies first and builds the device map itself only when that returns false, then adds
 * platform, package, version, channel and device-type entries and writes the map to two targets.
 * parseLoginResult and parsePluginInfo both read through parseCookie, which turns the cookie
 * string into a name-to-value map.
 */
package com.vivo.unionsdk.webview;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.cache.OpenIdInfo;
import com.vivo.unionsdk.k.ChannelManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.LoginResult;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {
    /**
     * Returns true only when the context is non-null, the URL is allowed and a non-empty cookie
     * exists for it; in that case the device cookies have already been written when it returns.
     */
    public static boolean syncCookies(Context context, String url) {
        if (context == null || !UrlChecker.isAllowedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // Both values start from the same constant, so a cookie lacking either named entry passes
        // that constant to buildDeviceInfo instead of null.
        String primaryValue = decrypt_string.decrypt(new int[]{33826});
        String secondaryValue = primaryValue;
        // A part is used only when it splits into exactly two pieces, so a value that itself
        // contains the separator gives three or more pieces and is skipped; only the name is
        // trimmed, the value keeps its whitespace.
        for (String part : cookie.split(decrypt_string.decrypt(new int[]{9279, 4}))) {
            if (!TextUtils.isEmpty(part)) {
                String[] split = part.split(decrypt_string.decrypt(new int[]{3637, 8}));
                if (split.length == 2) {
                    // When a name appears more than once in the cookie, the last occurrence wins
                    // because each match overwrites the earlier one.
                    if (TextUtils.equals(split[0].trim(), decrypt_string.decrypt(new int[]{18827, 253, 226, 253, 228, 212, 234, 232, 232, 228, 254, 229, 255, 212, 232, 228, 228, 224, 226, 238, 212, 226, 250, 228, 228, 212, 253, 226, 253, 228, 255, 228, 224, 238, 229}))) {
                        primaryValue = split[1];
                    } else if (TextUtils.equals(split[0].trim(), decrypt_string.decrypt(new int[]{19414, 160, 191, 160, 185, 137, 183, 181, 181, 185, 163, 184, 162, 137, 181, 185, 185, 189, 191, 179, 137, 191, 167, 185, 185, 137, 185, 166, 179, 184, 191, 178}))) {
                        secondaryValue = split[1];
                    }
                }
            }
        }
        // If the URL contains this constant, the constant itself replaces the full URL as the
        // target that writeCookies writes to.
        String domain = decrypt_string.decrypt(new int[]{18850, 140, 212, 203, 212, 205, 140, 193, 205, 207, 140, 193, 204});
        if (url.contains(domain)) {
            url = domain;
        }
        // The signature inside this map is computed before writing, so the two extracted values
        // take part in it.
        HashMap<String, String> deviceInfo = buildDeviceInfo(context, primaryValue, secondaryValue);
        writeCookies(url, deviceInfo);
        return true;
    }

    /**
     * When syncCookies succeeds the device entries are already written, so the map starts empty
     * and only the entries below are added; otherwise buildDeviceInfo runs here with null for both
     * extracted values.
     */
    public static void setSdkCookies(Context context, String url) {
        if (context == null || !UrlChecker.isAllowedUrl(url)) {
            return;
        }
        HashMap cookies = new HashMap();
        if (!syncCookies(context, url)) {
            cookies = buildDeviceInfo(context, null, null);
        }
        cookies.put(decrypt_string.decrypt(new int[]{14320, 134, 134, 147, 175, 145, 134}), String.valueOf(Build.VERSION.SDK_INT));
        cookies.put(decrypt_string.decrypt(new int[]{5339, 173, 173, 184, 132, 186, 181}), Build.VERSION.RELEASE);
        String packageName = context.getPackageName();
        String packageKey = decrypt_string.decrypt(new int[]{38523, 13, 13, 24, 36, 11, 21});
        // The package entry defaults to this app's own package name and is replaced below only
        // when the URL carries the query parameter.
        cookies.put(packageKey, packageName);
        if (!TextUtils.isEmpty(url)) {
            String queryKey = decrypt_string.decrypt(new int[]{14360, 104, 121, 123, 115, 121, 127, 125, 86, 121, 117, 125});
            // The contains check is a cheap filter before parsing; the override applies only when
            // the parsed query map has the key, so a match elsewhere in the URL, such as in its
            // path, changes nothing.
            if (url.contains(queryKey)) {
                Map queryParamsMap = UrlHelpers.getUriQueryMap(url);
                if (queryParamsMap != null && queryParamsMap.containsKey(queryKey)) {
                    cookies.put(packageKey, queryParamsMap.get(queryKey));
                }
            }
        }
        cookies.put(decrypt_string.decrypt(new int[]{55624, 62, 62, 43, 23, 39, 58, 33, 47, 33, 38}), String.valueOf(0));
        cookies.put(decrypt_string.decrypt(new int[]{36043, 189, 189, 168, 148, 184, 175, 160, 189, 174, 185, 184, 162, 164, 165}), Helpers.formatPackageVersion(context));
        cookies.put(decrypt_string.decrypt(new int[]{15051, 189, 189, 168, 148, 168, 163, 170, 165, 165, 174, 167, 148, 162, 165, 173, 164}), ChannelManager.getInstance().getChannel());
        boolean vivoMobile = Helpers.isVivoMobile();
        String vivoFlag = decrypt_string.decrypt(new int[]{12187, 170});
        // mobileFlag equals vivoFlag when Helpers.isVivoMobile() is true and a second constant
        // otherwise, while the entry written next gets vivoFlag in both cases.
        String mobileFlag = vivoMobile ? vivoFlag : decrypt_string.decrypt(new int[]{21749, 197});
        cookies.put(decrypt_string.decrypt(new int[]{26994, 4, 4, 17, 45, 27, 1, 45, 4, 27, 4, 29}), mobileFlag);
        cookies.put(decrypt_string.decrypt(new int[]{52279, 65, 65, 84, 104, 68, 83, 92, 104, 68, 66, 71, 71, 88, 69, 67}), vivoFlag);
        // The same map goes to the given URL and to a fixed address constant, so both targets
        // carry identical values; url is non-empty here because isAllowedUrl rejected empty input.
        writeCookies(url, cookies);
        writeCookies(decrypt_string.decrypt(new int[]{23611, 21, 77, 82, 77, 84, 21, 88, 84, 86, 21, 88, 85}), cookies);
    }

    /**
     * parseCookie returns an empty map when no cookie exists, so each missing name reaches the
     * LoginResult constructor as null rather than throwing.
     */
    public static LoginResult parseLoginResult(String url) {
        Map<String, String> parseCookie = parseCookie(url);
        return new LoginResult(parseCookie.get(decrypt_string.decrypt(new int[]{65139, 5, 26, 5, 28, 44, 18, 16, 16, 28, 6, 29, 7, 44, 16, 28, 28, 24, 26, 22, 44, 26, 2, 28, 28, 44, 28, 3, 22, 29, 26, 23})), parseCookie.get(decrypt_string.decrypt(new int[]{33082, 76, 76, 92, 101, 73, 79, 88, 85, 74, 95, 84, 83, 94})), parseCookie.get(decrypt_string.decrypt(new int[]{64801, 87, 72, 87, 78, 126, 64, 66, 66, 78, 84, 79, 85, 126, 66, 78, 78, 74, 72, 68, 126, 72, 80, 78, 78, 126, 87, 72, 87, 78, 85, 78, 74, 68, 79})));
    }

    public static AppInfo parsePluginInfo(String url) {
        Map<String, String> parseCookie = parseCookie(url);
        String id = parseCookie.get(decrypt_string.decrypt(new int[]{29805, 27, 4, 27, 2, 50, 12, 14, 14, 2, 24, 3, 25, 50, 14, 2, 2, 6, 4, 8, 50, 4, 28, 2, 2, 50, 27, 4, 27, 2, 25, 2, 6, 8, 3}));
        String extra = parseCookie.get(decrypt_string.decrypt(new int[]{50645, 163, 163, 179, 138, 186, 165, 176, 187, 161, 186, 190, 176, 187}));
        String pkgName = parseCookie.get(decrypt_string.decrypt(new int[]{36585, 159, 159, 143, 182, 154, 156, 139, 134, 153, 140, 135, 128, 141}));
        String desc = parseCookie.get(decrypt_string.decrypt(new int[]{25569, 151, 151, 135, 190, 145, 137, 142, 143, 132}));
        String token = parseCookie.get(decrypt_string.decrypt(new int[]{64133, 243, 236, 243, 234, 218, 228, 230, 230, 234, 240, 235, 241, 218, 230, 234, 234, 238, 236, 224, 218, 236, 244, 234, 234, 218, 234, 245, 224, 235, 236, 225}));
        AppInfo appInfo = new AppInfo();
        appInfo.setDesc(desc);
        appInfo.setPkgName(pkgName);
        appInfo.setExtra(extra);
        appInfo.setId(id);
        // The token is kept only when it differs from pkgName; when both are absent,
        // TextUtils.equals(null, null) is true, so the token stays unset.
        if (!TextUtils.equals(token, pkgName)) {
            appInfo.setToken(token);
        }
        return appInfo;
    }

    /**
     * The signature entry is put last, so signParams covers the device ids, product name, both
     * values and timestamp but not the signature itself; the elapsedRealtime value, in
     * milliseconds since boot, makes the signature differ between calls.
     */
    private static HashMap<String, String> buildDeviceInfo(Context context, String primaryValue, String secondaryValue) {
        HashMap<String, String> hashMap = new HashMap<>();
        putDeviceIds(hashMap, context);
        hashMap.put(decrypt_string.decrypt(new int[]{41356, 250, 250, 239, 211, 225, 227, 232, 233, 224}), ConfigKeys.encodeValue(Device.getProductName()));
        hashMap.put(decrypt_string.decrypt(new int[]{22891, 29, 29, 8, 52, 4, 27, 14, 5, 2, 15}), ConfigKeys.encodeValue(secondaryValue));
        hashMap.put(decrypt_string.decrypt(new int[]{43424, 214, 214, 195, 255, 210}), ConfigKeys.encodeValue(primaryValue));
        hashMap.put(decrypt_string.decrypt(new int[]{61140, 162, 162, 183, 139, 177, 184, 181, 164, 167, 177, 176, 160, 189, 185, 177}), ConfigKeys.encodeValue(String.valueOf(SystemClock.elapsedRealtime())));
        hashMap.put(decrypt_string.decrypt(new int[]{5676, 90, 90, 79, 115, 95}), RequestSigner.signParams(context, hashMap));
        return hashMap;
    }

    /**
     * Never returns null; an empty or missing cookie gives an empty mutable map, parts that do not
     * split into exactly two pieces are dropped, and a repeated name keeps its last value.
     */
    private static Map<String, String> parseCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String part : cookie.split(decrypt_string.decrypt(new int[]{36338, 201}))) {
            if (!TextUtils.isEmpty(part)) {
                String[] split = part.split(decrypt_string.decrypt(new int[]{35300, 217}));
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    private static void putDeviceIds(HashMap<String, String> hashMap, Context context) {
        // When the check fails nothing is added, so the map then lacks both id keys instead of
        // holding empty values.
        if (!Device.isSupportVaid()) {
            return;
        }
        IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
        String vaidKey = decrypt_string.decrypt(new int[]{16865, 151, 151, 130, 190, 151, 128, 136, 133});
        String emptyValue = decrypt_string.decrypt(new int[]{25364});
        String openIdKey = decrypt_string.decrypt(new int[]{19045, 19, 19, 6, 58, 10, 4, 12, 1});
        // A null IdInfo gives both keys the empty constant; a non-null one always sets the vaid
        // entry, while the open id is filled only for an OpenIdInfo instance.
        if (deviceAvalidIds != null) {
            if (deviceAvalidIds instanceof OpenIdInfo) {
                hashMap.put(openIdKey, ConfigKeys.encodeValue(((OpenIdInfo) deviceAvalidIds).getOpenId()));
            } else {
                hashMap.put(openIdKey, emptyValue);
            }
            hashMap.put(vaidKey, ConfigKeys.encodeValue(deviceAvalidIds.getVaid()));
            return;
        }
        hashMap.put(openIdKey, emptyValue);
        hashMap.put(vaidKey, emptyValue);
    }

    private static void writeCookies(String url, Map<String, String> map) {
        // A null URL, a null map or an empty map writes nothing.
        if (url == null || map == null || map.size() <= 0) {
            return;
        }
        try {
            CookieManager instance = CookieManager.getInstance();
            // Cookie acceptance is switched on before the writes, and each entry becomes one
            // setCookie call of name, separator, value and a fixed suffix constant.
            instance.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                instance.setCookie(url, key + decrypt_string.decrypt(new int[]{20328, 85}) + value + decrypt_string.decrypt(new int[]{18342, 157, 214, 199, 210, 206, 155, 137, 157}));
            }
            CookieSyncManager.getInstance().sync();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Removes cookies for every site, not only the ones written here; on API 21 and later the
     * removal runs without a callback and flush persists the result, older versions use the
     * synchronous removeAllCookie.
     */
    public static void clearCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.removeAllCookies(null);
            instance.flush();
        } else {
            instance.removeAllCookie();
        }
    }

    public static String getCookie2(String url) {
        // Returns the raw cookie string for the URL, which is null when no cookie exists.
        return CookieManager.getInstance().getCookie(url);
    }
}
