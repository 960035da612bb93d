package com.vivo.unionsdk;

import android.app.Application;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The SDK's server addresses and text helpers. Every address is the server base, read from the
 * system property vivo.union.server (for example http://127.0.0.1:PORT), followed by the service's
 * path; without the property the addresses are empty and every request fails.
 */
public class ConfigKeys {

    public static final String SERVER_PROPERTY = "vivo.union.server";

    private static String url(String path) {
        String base = System.getProperty(SERVER_PROPERTY, "");
        return base.isEmpty() ? "" : base + path;
    }

    public static final String CONFIG_URL = url("/config");
    public static final String PLUGIN_INFO_URL = url("/plugin/info");
    public static final String PLUGIN_REPORT_URL = url("/plugin/report");
    public static final String FORCE_CLIENT_URL = url("/client/force");
    public static final String ORDER_URL = url("/order/query");
    public static final String REPORT_URL = url("/order/report");
    public static final String PAY_REPORT_URL = url("/pay/report");
    public static final String DYNAMIC_SHORTCUTS_URL = url("/shortcuts/rules");
    public static final String CHANNEL_URL = url("/channel");
    /** The page whose cookies hold the signed-in account (read by CookieHelper.parsePluginInfo). */
    public static final String PLUGIN_INFO = url("/account");
    public static final String PLUGIN_INFO_KEY = PLUGIN_INFO;

    /** URL-decodes a value (UTF-8); the value itself when it isn't URL-encoded text. */
    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The app's string resource of that name, or the name itself when there is none. */
    public static String resolveKey(String name) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
            return id != 0 ? app.getString(id) : name;
        } catch (Exception e) {
            return name;
        }
    }

    public static String getText(String name) {
        return resolveKey(name);
    }
}
