/*
 * Android network helpers for connection checks, a numeric network-type code with its name, and
 * measurements taken by running a shell command. getNetworkType2 is the hub: it maps the active
 * network to 0 (none), 1 (unknown), 2, 3 or 5 (mobile generations), or 4 (Wi-Fi), and isWifi,
 * is3G, is4G, isMobile and getNetworkTypeName all build on that code. extractIntStat and
 * extractFloatStat follow one flow: extractHost turns the input into a host, buildCommand adds the
 * count and packet size, runCommand executes the command and collects its output, and each method
 * cuts numbers out of that text at fixed offsets.
 */
package com.bytedance.sdk.component.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Pattern;

/*
 * 网络相关辅助类
 */
public class NetworkUtils {

    /** Whether the url is an http or https address that a browser can open. */
    public static boolean isValidUrl(String url) {
        // Null or empty input yields false.
        return android.webkit.URLUtil.isNetworkUrl(url);
    }

    /**
     * 判断是否有处于已连接或正在连接状态的网络
     */
    public static boolean isNetworkConnected(Context context) {
        // The service name is decoded on each call. If the service is not a ConnectivityManager,
        // the cast throws and the Throwable catch turns that into false.
        String connectivity = decrypt_string.decrypt(new int[] {32722, 177, 189, 188, 188, 183, 177, 166, 187, 164, 187, 166, 171});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(connectivity);
            if (connectivityManager == null) {
                return false;
            } else {
                // Every network is scanned, not only the active one, so a network that is still
                // CONNECTING also counts. A null array falls through to false.
                NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
                if (infos != null) {
                    for (NetworkInfo info : infos) {
                        if (info.getState() == NetworkInfo.State.CONNECTED
                                || info.getState() == NetworkInfo.State.CONNECTING) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null context, is logged and reported as not connected.
            String s = e.toString();
            Log.e(decrypt_string.decrypt(new int[] {32255, 150, 152, 145, 144, 141, 154, 155}), s);
        }
        return false;
    }

    /**
     * @return 0=无网络, 1=未知网络, 2=2G网络, 3=3G网络, 4=WIFI网络, 5=4G网络
     */
    public static int getNetworkType2(Context context) {
        // Unlike isNetworkConnected, there is no null check on the manager here. A null manager
        // throws a NullPointerException, which the Throwable catch turns into 1 (unknown), not 0.
        String connectivity = decrypt_string.decrypt(new int[] {18001, 50, 62, 63, 63, 52, 50, 37, 56, 39, 56, 37, 40});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(connectivity);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            //无网
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                int type = activeNetInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) { //移动网络
                    String phone = decrypt_string.decrypt(new int[] {5080, 168, 176, 183, 182, 189});
                    TelephonyManager tManager = (TelephonyManager) context.getSystemService(phone);
                    // The generation comes from TelephonyManager's network type, not from
                    // activeNetInfo's subtype. For example, HSPA gives 3, EDGE gives 2 and LTE
                    // gives 5, while any type not listed goes to the default branch.
                    int netType = tManager.getNetworkType();
                    switch (netType) {
                        //G3
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return 3;
                        //G2
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return 2;
                        //G4
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19://NETWORK_TYPE_LTE_CA
                            // The literal 19 is matched together with LTE and IWLAN, so it also
                            // reports 5.
                            return 5;
                        default:
                            // In this fallback, an empty subtype name gives 1. Otherwise, a
                            // case-insensitive match against any of three decoded names gives 3,
                            // and anything else gives 1.
                            String subTypeName = activeNetInfo.getSubtypeName();
                            if (TextUtils.isEmpty(subTypeName)) {
                                return 1;
                            }
                            if (subTypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[] {39135, 139, 155, 242, 140, 156, 155, 146, 158})) ||
                                    subTypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[] {29182, 169, 189, 186, 179, 191}))
                                    || subTypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[] {62170, 153, 158, 151, 155, 232, 234, 234, 234}))) {
                                return 3;
                            } else {
                                return 1;
                            }
                    }

                } else if (type == ConnectivityManager.TYPE_WIFI) { //wifi网络
                    return 4;
                }
                // An active network that is neither mobile nor Wi-Fi, such as Ethernet, gives 1.
                return 1;
            }
            return 0;
        } catch (Throwable e) {
            // Any exception yields 1 (unknown) rather than 0 (none).
            return 1;
        }

    }

    /** Whether the active network is Wi-Fi (type 4 of getNetworkType2). */
    public static boolean isWifi(Context context) {
        return getNetworkType2(context) == 4;
    }

    /** Whether the active network is a mobile one of a known generation (types 2, 3 and 5). */
    /** The active network is 3G (getNetworkType2's 3). */
    public static boolean is3G(Context context) {
        return getNetworkType2(context) == 3;
    }

    /** The active network is 4G (getNetworkType2's 5). */
    public static boolean is4G(Context context) {
        return getNetworkType2(context) == 5;
    }

    /** The active network is 5G (a mobile network of type NR, which getNetworkType2 does not tell apart). */
    public static boolean is5G(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Like getNetworkType2, this requires isAvailable. It then compares NetworkInfo's
            // subtype with NR directly instead of asking TelephonyManager.
            return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE
                    && info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Accepts only the three mobile generation codes. A mobile network that getNetworkType2
     * reports as 1 (unrecognised generation) therefore returns false.
     */
    public static boolean isMobile(Context context) {
        int type = getNetworkType2(context);
        return type == 2 || type == 3 || type == 5;
    }

    /** Whether the active network is an Ethernet link. */
    public static boolean isEthernet(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Unlike getNetworkType2, this does not check isAvailable, so a present but
            // unavailable Ethernet network still returns true.
            return info != null && info.getType() == ConnectivityManager.TYPE_ETHERNET;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 返回当前网络类型的名称
     */
    public static String getNetworkTypeName(Context context) {
        // Case 0 and default decode the same int array, so the returned name cannot tell "no
        // network" (0) from "unknown" (1).
        int netType = getNetworkType2(context);
        switch (netType) {
            case 0:
                return decrypt_string.decrypt(new int[] {43542, 123, 121, 116, 127, 122, 115});
            case 2:
                return decrypt_string.decrypt(new int[] {54301, 47, 122});
            case 3:
                return decrypt_string.decrypt(new int[] {29704, 59, 111});
            case 4:
                return decrypt_string.decrypt(new int[] {63094, 1, 31, 16, 31});
            case 5:
                return decrypt_string.decrypt(new int[] {25581, 217, 138});
            default:
                return decrypt_string.decrypt(new int[] {43542, 123, 121, 116, 127, 122, 115});
        }
    }

    /**
     * 执行命令并从结果中解析出int值
     *
     * @param indexType 1-4: 取结果中的第几个值
     * @param count     count
     * @param packet    packet
     * @param hostName  hostName
     * @return 解析出的值
     */
    public static int extractIntStat(String hostName, int indexType, int count, int packet) {
        // An empty host returns 0, which callers can tell apart from -1 (no output, unknown
        // indexType, or a parse failure).
        String host = extractHost(hostName);
        if (TextUtils.isEmpty(host)) {
            return 0;
        }
        String command = buildCommand(count, packet, host);
        // This blocks until the command's output stream ends.
        String result = runCommand(command);
        Initializer.info(decrypt_string.decrypt(new int[] {35912, 6, 13, 28, 31, 7, 26, 3, 23, 29, 28, 1, 4, 27}), result);
        if (!TextUtils.isEmpty(result)) {
            try {
                // The text is cut starting 19 characters after the index of a decoded marker, and
                // the remainder is split on a decoded separator. If the marker is absent, indexOf
                // returns -1 and the cut starts at index 18.
                result = result.substring(result.indexOf(decrypt_string.decrypt(new int[] {8126, 211, 215, 208, 145, 223, 200, 217, 145, 211, 223, 198, 145, 211, 218, 219, 200})) + 19);
                String[] arr = result.split(decrypt_string.decrypt(new int[] {7099, 148}));
                // indexType 1 to 4 selects field 0 to 3, rounded to the nearest int. For example,
                // fields "12.4" and "15.6" give 12 for type 1 and 16 for type 2. A field that is
                // not a float is caught below and ends in -1.
                switch (indexType) {
                    case 1:
                        return Math.round(Float.parseFloat(arr[0]));
                    case 2:
                        return Math.round(Float.parseFloat(arr[1]));
                    case 3:
                        return Math.round(Float.parseFloat(arr[2]));
                    case 4:
                        return Math.round(Float.parseFloat(arr[3]));
                    default:
                        break;
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 执行命令并从结果中解析出float值
     *
     * @param count     count
     * @param packet    packet
     * @param hostName  hostName
     * @return 解析出的值
     */
    public static float extractFloatStat(String hostName, int count, int packet) {
        String host = extractHost(hostName);
        if (TextUtils.isEmpty(host)) {
            return 0;
        }
        String command = buildCommand(count, packet, host);
        String result = runCommand(command);
        if (!TextUtils.isEmpty(result)) {
            // The output is cut at the start of a decoded marker. The value is then the text from
            // offset 9 up to a second decoded marker, with one decoded substring replaced before
            // parsing. Nothing here catches exceptions, so a missing marker or non-numeric text
            // throws to the caller.
            result = result.substring(result.indexOf(decrypt_string.decrypt(new int[] {16056, 202, 221, 219, 221, 209, 206, 221, 220, 148})));
            int start = 9;
            int end = result.indexOf(decrypt_string.decrypt(new int[] {29315, 243, 226, 224, 232, 230, 247}));
            String value = result.substring(start, end).replace(decrypt_string.decrypt(new int[] {22693, 128}), decrypt_string.decrypt(new int[] {46157}));
            // The parsed float is returned as is, with no rounding, unlike extractIntStat.
            return Float.parseFloat(value);
        }
        return -1;
    }

    /**
     * run command
     *
     * @param command command
     * @return result from command
     */
    public static String runCommand(String command) {
        // Runtime.exec splits the command into tokens and runs it without a shell. Only standard
        // output is read, line by line, with a decoded separator appended after each line.
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream stream = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line).append(decrypt_string.decrypt(new int[] {5984, 106}));
            }
            br.close();
            stream.close();
            return builder.toString();
        } catch (IOException e) {
            // On IOException the method returns null, which both extract methods treat as no
            // output through TextUtils.isEmpty.
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The finally block destroys the process on both the success and the failure path.
                // By the time it runs after success, the output has already been read to its end.
                process.destroy();
            }
        }
        return null;
    }

    /**
     * 拼接命令
     *
     * @param count     count
     * @param packet    packet
     * @param hostName  hostName
     * @return String
     */
    private static String buildCommand(int count, int packet, String hostName) {
        // Joins a decoded command prefix, the count, a decoded separator, the packet size, another
        // separator and the host. For example, count 3, packet 56 and host h give prefix + "3" +
        // sep + "56" + sep2 + "h".
        return decrypt_string.decrypt(new int[] {27531, 164, 248, 242, 248, 255, 238, 230, 164, 233, 226, 229, 164, 251, 226, 229, 236, 171, 166, 232, 171}) + count + decrypt_string.decrypt(new int[] {19151, 239, 226, 184, 239}) + packet + decrypt_string.decrypt(new int[] {51446, 214}) + hostName;
    }

    /**
     * 截取host
     *
     * @param urlString urlString
     * @return host
     */
    private static String extractHost(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            // Empty input returns a decoded default immediately, without parsing.
            return decrypt_string.decrypt(new int[] {42804});
        }
        String head = decrypt_string.decrypt(new int[] {43934, 246, 234, 234, 238, 237, 164, 177, 177});
        if (!urlString.startsWith(decrypt_string.decrypt(new int[] {342, 62, 34, 34, 38, 108, 121, 121})) || !urlString.startsWith(head)){
            head += urlString;
            urlString = head;
        }
        String host = decrypt_string.decrypt(new int[] {42804});
        try {
            // URI.create throws IllegalArgumentException on malformed text, and the catch then
            // returns the decoded default. getHost returns null when no host can be parsed; only
            // then is the whole prefixed string matched against the IP pattern and returned
            // unchanged on a match.
            URI url = URI.create(urlString);
            //get the host from urlString
            host = url.getHost();
            if (host == null && isIpAddress(urlString)) {
                return urlString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    private static boolean isIpAddress(String ipAddress) {
        String regex = decrypt_string.decrypt(new int[] {22810, 50, 50, 40, 50, 47, 65, 42, 55, 47, 71, 102, 65, 42, 55, 46, 71, 70, 70, 126, 51, 51, 102, 65, 42, 55, 43, 71, 37, 70, 70, 126, 97, 43, 54, 40, 103, 51, 50, 70, 70, 52, 50, 50, 40, 50, 47, 65, 42, 55, 47, 71, 102, 65, 42, 55, 46, 71, 70, 70, 126, 51, 51, 102, 65, 42, 55, 43, 71, 37, 70, 70, 126, 97, 43, 54, 40, 103, 51, 51, 97, 41, 103});
        // Pattern.matches requires the whole string to match the decoded regex, not just part of
        // it.
        return Pattern.matches(regex, ipAddress);
    }

}
