/*
 * Reports the device's connection type and mobile network details, and follows HTTP redirects by
 * hand. On API 24 and later, registerNetworkCallback keeps sNetworkType current from
 * ConnectivityManager callbacks and getNetworkType only reads it. Below that level, every call
 * polls detectNetworkType. Both paths reduce cellular links to 2G, 3G or 4G through
 * getCellularType. followRedirects reconnects on each 301/302/303, copying timeouts and request
 * headers to the new connection and reporting the hop count, with the redirect limit taken from
 * the plugin data cache.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;
import com.qq.e.comm.plugin.net.SafeUrlChecker;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class NetworkUtil {
    private static final String TAG;
    private static final boolean sUseTelephonyState;
    /**
     * Fixed at class load; decides whether getNetworkType polls each time or reads the
     * callback-maintained cache.
     */
    private static final boolean isBelowApi24;
    private static volatile String sPatternSourceA;
    private static volatile String sDecryptedPatternB;
    private static volatile Pattern sPatternA;
    private static volatile Pattern sPatternB;
    private static volatile boolean sInitialized;
    private static long sLastUpdate;
    /**
     * Written from the ConnectivityManager callback and read by getNetworkType on other threads,
     * hence volatile; starts as UNKNOWN.
     */
    private static volatile ConnectionType sNetworkType;
    private static volatile int sTimeoutMode;

    /**
     * Returns networkType unchanged unless location permission is granted and a ServiceState whose
     * text matches isWapProxy is found, in which case it returns 10013. It first tries a
     * per-subscription ServiceState through a reflected TelephonyManager method that takes the
     * default data subscription id, then falls back to getServiceState().
     */
    private static int resolveNetworkCode(Context context, int networkType) {
        if (PluginManager.getInstance().getHolder().checkLocationPermission()) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{49728, 48, 40, 47, 46, 37}));
                ServiceState serviceState = null;
                int subId = getDataSubscriptionId();
                // -1 means no subscription id is available, which is always the case below API 24,
                // so the reflective lookup is skipped.
                if (subId != -1) {
                    try {
                        Method method = TelephonyManager.class.getDeclaredMethod(
                                decrypt_string.decrypt(new int[]{28125, 186, 184, 169, 142, 184, 175, 171, 180, 190, 184, 142, 169, 188, 169, 184, 155, 178, 175, 142, 168, 191, 174, 190, 175, 180, 191, 184, 175})
                                , int.class);
                        // setAccessible lets invoke reach the method even if it is not public. Any
                        // failure here only leaves serviceState null for the fallback below.
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(tm, subId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (serviceState == null) {
                    serviceState = tm.getServiceState();
                }

                if (serviceState != null) {
                    String str = serviceState.toString();
                    if (isWapProxy(str)) {
                        return 10013;
                    }
                }
            } catch (Throwable e) {
                // Errors are printed and swallowed, and the input type is then returned as is.
                e.printStackTrace();
            }

            return networkType;
        } else {
            return networkType;
        }
    }

    /**
     * Returns null when the active network can't be read, is absent or isn't TYPE_MOBILE.
     * Otherwise it returns a string built from the mobile network type code.
     */
    public static String getNetworkTypeName() {
        Context context = PluginManager.getInstance().getAppContext();

        NetworkInfo networkInfo;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{59858, 177, 189, 188, 188, 183, 177, 166, 187, 164, 187, 166, 171}));
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }

        if (networkInfo == null) {
            return null;
        } else if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{13490, 194, 218, 221, 220, 215}));
                int type;
                try {
                    type = tm.getNetworkType();
                } catch (Exception ignored) {
                    // A throwing getNetworkType counts as 0, so the NetworkInfo subtype fallback
                    // below applies.
                    type = 0;
                }

                if (type == 0) {
                    type = networkInfo.getSubtype();
                }

                // Only type 13 on API 29+ with the cached flag at 1 (its default when unset) goes
                // through resolveNetworkCode. The result is then a bare number, "10013" or "13".
                if (type == 13
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{19555, 13, 16, 2, 86, 4}), 1) == 1) {
                    return String.valueOf(resolveNetworkCode(context, type));
                }

                // Every other case returns a fixed decrypted prefix followed by the code; for
                // example, type 3 gives the prefix plus "3".
                return decrypt_string.decrypt(new int[]{18593}) + type;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        // Same as the two-argument form with no network binding, so each hop opens through
        // URL.openConnection.
        return followRedirects(conn, (Network) null);
    }

    /**
     * Follows up to maxRedirects hops (config value, default 3) and returns the connection holding
     * the final non-redirect response, already connected. With the default, two redirects and then
     * a 200 return the third connection with i = 2. Three redirects in a row throw IOException
     * after reporting 100322. A limit of 0 throws before any connect, and a null conn returns
     * null.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn, Network bindNetwork) throws IOException {
        if (conn == null) {
            return null;
        } else {
            int maxRedirects = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{49719, 95, 67, 67, 71, 101, 82, 83, 94, 69, 82, 84, 67, 122, 86, 79}), 3);
            int connectTimeout = conn.getConnectTimeout();
            int readTimeout = conn.getReadTimeout();
            // Request properties are captured before connect(), because HttpURLConnection refuses
            // to return them once connected. They are reapplied to each new hop below.
            Map<String, List<String>> headers = conn.getRequestProperties();
            HttpURLConnection originalConn = conn;

            int i;
            for (i = 0; i < maxRedirects; ++i) {
                conn.connect();

                int status;
                try {
                    status = conn.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException(e.getMessage());
                }

                if (!isRedirectCode(status)) {
                    break;
                }

                String location = conn.getHeaderField(decrypt_string.decrypt(new int[]{63164, 208, 211, 223, 221, 200, 213, 211, 210}));
                // The old connection is disconnected before the next one opens. Its URL still
                // serves as the base, so a relative Location resolves against the current hop.
                conn.disconnect();
                // The resolved URL passes through SafeUrlChecker.filterUrl, and the next hop opens
                // whatever that returns rather than the raw header value.
                location = SafeUrlChecker.filterUrl(new URL(conn.getURL(), location).toString(), 4);
                URL newUrl = new URL(location);
                // Binding to the given Network needs API 21; with no network, or on older devices,
                // the default route is used.
                if (bindNetwork != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    conn = (HttpURLConnection) bindNetwork.openConnection(newUrl);
                } else {
                    conn = (HttpURLConnection) newUrl.openConnection();
                }
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                // Each value of a multi-valued header is added separately with addRequestProperty,
                // and null or empty value lists are skipped.
                if (headers != null) {
                    Iterator<Map.Entry<String, List<String>>> it = headers.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry<String, List<String>> entry = it.next();
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        if (value != null && !value.isEmpty()) {
                            Iterator<String> valueIt = value.iterator();

                            while (valueIt.hasNext()) {
                                String v = valueIt.next();
                                conn.addRequestProperty(key, v);
                            }
                        }
                    }
                }
            }

            // Reaching the limit means every hop was a redirect; the message carries the limit and
            // the last URL.
            if (i == maxRedirects) {
                ReportManager.report(100322, null, maxRedirects);
                throw new IOException(decrypt_string.decrypt(new int[]{57807, 135, 187, 187, 191, 154, 157, 131, 140, 160, 161, 161, 170, 172, 187, 166, 160, 161, 239, 170, 183, 172, 170, 170, 171, 239, 162, 174, 183, 239, 189, 170, 171, 166, 189, 170, 172, 187, 239}) + maxRedirects + decrypt_string.decrypt(new int[]{12593, 17}) + conn.getURL());
            } else {
                // Only when at least one hop was followed does it report the hop count with the
                // first and the final URLs.
                if (i > 0) {
                    ReportExtras reportParams2 = new ReportExtras();
                    String previousUrlStr = originalConn.getURL().toString();
                    reportParams2.put(decrypt_string.decrypt(new int[]{44372, 60, 32, 32, 36, 11, 50, 38, 59, 57}), previousUrlStr);
                    String currentUrlStr = conn.getURL().toString();
                    reportParams2.put(decrypt_string.decrypt(new int[]{12764, 180, 168, 168, 172, 131, 168, 179}), currentUrlStr);
                    ReportManager.report(100342, null, i, reportParams2);
                }

                return conn;
            }
        }
    }

    /**
     * Does nothing below API 24, where getNetworkType polls instead. Otherwise it registers a
     * default-network callback that rewrites sNetworkType, then seeds the value from
     * detectNetworkType. Any exception sets it to UNKNOWN.
     */
    public static void registerNetworkCallback(Context context) {
        if (!isBelowApi24) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{34132, 55, 59, 58, 58, 49, 55, 32, 61, 34, 61, 32, 45}));
                manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        NetworkCapabilities nc = manager.getNetworkCapabilities(network);
                        ConnectionType type;
                        if (nc == null) {
                            type = ConnectionType.UNKNOWN;
                        } else if (nc.hasTransport(1)) {
                            type = ConnectionType.WIFI;
                        } else {
                            if (!nc.hasTransport(0)) {
                                return;
                            }

                            type = NetworkUtil.getCellularType(manager);
                        }

                        NetworkUtil.sNetworkType = type;
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities nc) {
                        ConnectionType type;
                        if (nc == null) {
                            type = ConnectionType.UNKNOWN;
                        } else {
                            if (!nc.hasTransport(0)) {
                                return;
                            }

                            type = NetworkUtil.getCellularType(manager);
                        }

                        NetworkUtil.sNetworkType = type;
                    }

                    @Override
                    public void onLost(Network network) {
                        // Losing the default network resets the cache until the next onAvailable.
                        NetworkUtil.sNetworkType = ConnectionType.UNKNOWN;
                    }
                });
                // Seeds the cache with a one-off poll after registration.
                sNetworkType = detectNetworkType();
            } catch (Exception e) {
                sNetworkType = ConnectionType.UNKNOWN;
            }
        }
    }

    public static void reportRequest(HttpURLConnection conn, URL targetUrl) {
        gdtadv.getVresult(435, 1, conn, targetUrl);
    }

    /**
     * Only 301, 302 and 303 count, so a 307 or 308 ends followRedirects as a final response.
     */
    public static boolean isRedirectCode(int code) {
        return code == 302 || code == 301 || code == 303;
    }

    /**
     * True only for a non-empty string containing either of two decrypted markers. It is applied
     * to ServiceState.toString() output.
     */
    private static boolean isWapProxy(String stateString) {
        return !TextUtils.isEmpty(stateString)
                && (stateString.contains(decrypt_string.decrypt(new int[]{8113, 223, 195, 226, 197, 208, 197, 212, 140, 255, 254, 229, 238, 227, 244, 226, 229, 227, 248, 242, 229, 244, 245}))
                || stateString.contains(decrypt_string.decrypt(new int[]{56390, 40, 52, 21, 50, 39, 50, 35, 123, 5, 9, 8, 8, 3, 5, 18, 3, 2})));
    }

    private static boolean isBlockedUrl(URL url) {
        return gdtadv.getZresult(436, 1, url);
    }

    public static Pair<HttpURLConnection, Boolean> fetchRedirectPair(HttpURLConnection conn, URL targetUrl) {
        return (Pair) gdtadv.getobjresult(437, 1, conn, targetUrl);
    }

    public static ConnectionType getNetworkType() {
        // Below API 24 this polls on every call. From 24 on it returns the callback-kept value,
        // which stays UNKNOWN until registerNetworkCallback has run.
        return isBelowApi24 ? detectNetworkType() : sNetworkType;
    }

    /**
     * Reads the subtype from TelephonyManager only when the holder is non-null and has location
     * permission. If that yields 0, it falls back to the active NetworkInfo subtype and then maps
     * it: 13 gives FOUR_G, 16 gives TWO_G, and 0 or an unlisted code gives UNKNOWN.
     */
    private static ConnectionType getCellularType(ConnectivityManager cm) {
        int subtype = 0;
        DeviceInfo holder = PluginManager.getInstance().getHolder();
        if (holder != null && holder.checkLocationPermission()) {
            TelephonyManager tm = (TelephonyManager) PluginManager.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{45741, 221, 197, 194, 195, 200}));

            try {
                subtype = tm.getNetworkType();
            } catch (Exception e) {
                subtype = 0;
            }
        }

        if (subtype == 0) {
            try {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    subtype = activeNetwork.getSubtype();
                }
            } catch (Throwable ignored) {
            }
        }

        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return ConnectionType.TWO_G;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return ConnectionType.THREE_G;

            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return ConnectionType.FOUR_G;

            default:
                return ConnectionType.UNKNOWN;
        }
    }

    /**
     * Polls the active NetworkInfo once. No network or any exception gives UNKNOWN; TYPE_MOBILE
     * defers to getCellularType, TYPE_WIFI gives WIFI, and any other type gives UNKNOWN.
     */
    private static ConnectionType detectNetworkType() {
        try {
            Context context = PluginManager.getInstance().getAppContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{11291, 120, 116, 117, 117, 126, 120, 111, 114, 109, 114, 111, 98}));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return ConnectionType.UNKNOWN;
            } else {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    return getCellularType(cm);
                } else {
                    return type == ConnectivityManager.TYPE_WIFI ? ConnectionType.WIFI : ConnectionType.UNKNOWN;
                }
            }
        } catch (Exception e) {
            return ConnectionType.UNKNOWN;
        }
    }

    private static int getDataSubscriptionId() {
        // Returns -1 below API 24, where getDefaultDataSubscriptionId is not available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    /**
     * True only when an active network exists, reports isConnected() and is in state CONNECTED. A
     * missing service or any throwable gives false.
     */
    public static boolean isNetworkConnected() {
        Context context = PluginManager.getInstance().getAppContext();
        boolean connected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{43276, 111, 99, 98, 98, 105, 111, 120, 101, 122, 101, 120, 117}));
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
        } catch (Throwable ignored) {
        }

        return connected;
    }

    static {
        // Runs once at class load and reads the plugin data cache, so the first use of NetworkUtil
        // calls into PluginManager. Both pattern fields are compiled case-insensitively (flag 2)
        // from the same decrypted string.
        TAG = "t0";
        sDecryptedPatternB = sPatternSourceA = decrypt_string.decrypt(new int[]{27933});
        sPatternA = Pattern.compile(sPatternSourceA, 2);
        sPatternB = Pattern.compile(sDecryptedPatternB, 2);
        sInitialized = false;
        sTimeoutMode = 2;
        isBelowApi24 = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        ConfigManager config = PluginManager.getInstance().getDataCache();
        int flag = config.getInt(decrypt_string.decrypt(new int[]{57836, 139, 141, 141, 156, 137}), 0);
        // Fixed for the life of the process; only a cached value of exactly 1 sets it.
        sUseTelephonyState = flag == 1;
        sLastUpdate = 0L;
        sNetworkType = ConnectionType.UNKNOWN;
    }
}
