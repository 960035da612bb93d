/*
 * Saves a per-account cookie string through CookieEncryptUtil and restores it into the WebView
 * CookieManager for one fixed URL. saveCookie encrypts the string under the AppInfo key and
 * records that key as the last account. loadCookies resolves an account key from the plugin info
 * of that URL, falling back to the last account, then decrypts the stored string, splits it with
 * parseCookies and writes each pair back. Every instance method uses the static context set by
 * getInstance, so getInstance must be called before any of them.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.webview.CookieHelper;

import java.util.HashMap;
import java.util.Map;

public class CookieSync {

    private static Context appContext;

    /**
     * Overwrites the shared context on every call; keeping the application context rather than the
     * caller's context avoids holding an Activity.
     */
    public static CookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }
    private CookieSync() {

    }
    private static class  InstanceHolder {
        private  final static CookieSync instance = new CookieSync();
    }
    /**
     * Splits on an outer delimiter, then splits each piece on an inner one. A piece is kept only
     * when it yields exactly two parts, so a value that contains the inner delimiter is dropped.
     * Names are trimmed and values are kept as they are, and a repeated name keeps its last value;
     * empty or null input gives an empty map.
     */
    private static Map<String, String> parseCookies( String rawCookieString){
        Map<String,String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(rawCookieString)) {
            return cookieMap;
        }
        String[] cookies = rawCookieString.split(decrypt_string.decrypt(new int[]{21829,126,}));
        for (String cookie: cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            String[] pair = cookie.split(decrypt_string.decrypt(new int[]{14734,179,}));
            if (pair.length == 2) {
                cookieMap.put(pair[0].trim(), pair[1]);
            }
        }
        return cookieMap;
    }

    /**
     * Returns true only when key and value are non-empty, no exception is thrown and encrypt
     * reports success; the last account is recorded even when encrypt returns false.
     */
    public boolean  saveCookie(AppInfo appInfo,String value) {
        boolean ret = false;
        String key  = null;
        if (appInfo != null) {
            key = appInfo.getKey();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext,key, value);
                CookieEncryptUtil.updateLastAccount(appContext,key);
                ret = encrypted;
            } catch (Exception e) {
                LOG.i(decrypt_string.decrypt(new int[]{27920,83,127,127,123,121,117,67,120,113,98,117,93,113,126,113,119,117,98,}), decrypt_string.decrypt(new int[]{38940,105,108,120,125,104,121,79,116,125,110,121,95,115,115,119,117,121,60,122,125,117,112,121,120,60,121,110,110,115,110,60,33,60,}) + e.toString());
            }
        }
        return ret ;

    }
    /**
     * After the null check, onComplete runs exactly once on every path: early when no key can be
     * found, otherwise in the finally block, including after a decryption or CookieManager
     * exception.
     */
    public void loadCookies(CookieCallback callback) {
        if (callback == null) {
            return;
        }
        String url = decrypt_string.decrypt(new int[]{62145,239,183,168,183,174,239,162,174,172,239,162,175,});
        AppInfo appInfo = CookieHelper.parsePluginInfo(url);
        String key = null;
        final String TAG =  decrypt_string.decrypt(new int[]{10154,233,197,197,193,195,207,249,194,203,216,207,231,203,196,203,205,207,216,});
        if (appInfo != null) {
            key = appInfo.getKey();
            // An AppInfo without a key falls back to the last saved account, which is also pushed
            // into CookieAccountKey; a null AppInfo gets no fallback and ends early below.
            if (TextUtils.isEmpty(key)) {
                key = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(TAG,decrypt_string.decrypt(new int[]{9160,187,177,166,171,155,160,169,186,173,139,167,167,163,161,173,232,167,188,160,173,186,232,165,169,161,166,135,184,173,166,129,172,232,245,232,}) +key);
                CookieAccountKey.getInstance().setKey(key);
            }
        }
        if (TextUtils.isEmpty(key)) {
            LOG.i(TAG,decrypt_string.decrypt(new int[]{8246,69,79,88,85,101,94,87,68,83,117,89,89,93,95,83,22,91,87,95,88,121,70,83,88,127,82,22,95,69,22,83,91,70,66,79,22,23,}));
            callback.onComplete();
            return;
        }
        try {
            String cookiesValue = CookieEncryptUtil.decrypt(appContext,key);
            if (!TextUtils.isEmpty(cookiesValue)) {
                CookieManager.getInstance().setAcceptCookie(true);
                Map<String,String> cookieDict = parseCookies(cookiesValue);
                for ( Map.Entry<String,String> entry : cookieDict.entrySet()) {
                    // Each pair is written separately because setCookie takes one cookie string
                    // per call.
                    CookieManager.getInstance().setCookie(url, entry.getKey()+decrypt_string.decrypt(new int[]{3975,186,})+entry.getValue());
                }
                // flush exists only from API 21 and writes the cookies to persistent storage
                // before the callback runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LOG.e(TAG,decrypt_string.decrypt(new int[]{47248,227,245,228,176,243,255,255,251,249,245,176,245,226,226,255,226,176,173,176,}) + e.toString());
        } finally {
            callback.onComplete();
        }


    }





    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

}
