package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.permission.RequestState;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's identifiers and properties that the device report sends. Each is read from the
 * platform when asked; where the host app does not allow it (RequestState, the download
 * settings), the platform lacks it or a permission is missing, the answer is null. The
 * identifiers behind a RequestState are kept once read.
 */
public final class DeviceProperties {
    private static volatile String advertisingId;
    private static volatile String serialNumber;
    private static volatile String userAgent;
    private static volatile String macAddress;
    private static volatile String ipAddress;

    private DeviceProperties() {
    }

    private static Context context() {
        return AdSdkContext.getContext();
    }

    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The identifier that the platform keeps for this app on this device (Settings.Secure). */
    public static String getAdvertisingId(boolean allowed) {
        Context context = context();
        if (!allowed || context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAdvertisingId(RequestState state) {
        if (advertisingId == null) {
            advertisingId = getAdvertisingId(state.isMobileAllowed());
        }
        return advertisingId;
    }

    public static String getImei() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? null : tm.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSimSerial() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSubscriberId() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? null : tm.getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The numeric network operator (MCC and MNC) of the SIM's current network. */
    public static String getNetworkInfo(boolean wifiAllowed, boolean backgroundAllowed) {
        if (!wifiAllowed || !backgroundAllowed) {
            return null;
        }
        TelephonyManager tm = telephony();
        return tm == null ? null : tm.getNetworkOperator();
    }

    /** The name of the SIM's current network operator. */
    public static String getOperatorInfo(boolean wifiAllowed, boolean backgroundAllowed) {
        if (!wifiAllowed || !backgroundAllowed) {
            return null;
        }
        TelephonyManager tm = telephony();
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    /** The MAC address of the device's Wi-Fi interface, from the network interfaces. */
    public static String getMacAddress(boolean allowed) {
        if (!allowed) {
            return null;
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0 || !ni.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    public static String getMacAddress(RequestState state) {
        if (macAddress == null) {
            macAddress = getMacAddress(state.isMobileAllowed());
        }
        return macAddress;
    }

    /** The MAC address of the Wi-Fi connection, as the Wi-Fi service tells it. */
    public static String getWifiMac() {
        try {
            Context context = context();
            WifiManager wm = context == null ? null
                    : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSerialNumber(boolean allowed) {
        if (!allowed) {
            return null;
        }
        try {
            return Build.getSerial();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSerialNumber(RequestState state) {
        if (serialNumber == null) {
            serialNumber = getSerialNumber(state.isWifiAllowed());
        }
        return serialNumber;
    }

    /** The kernel's id of this boot. */
    public static String getBootId() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The platform's user agent for HTTP. */
    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }

    /** The platform's user agent with the prefix that the settings give put before it. */
    public static String getUserAgent(RequestState state) {
        if (userAgent == null) {
            String prefix = SdkSettings.getInstance().getUserAgentPrefix();
            String agent = getDefaultUserAgent();
            userAgent = TextUtils.isEmpty(prefix) ? agent : prefix + " " + agent;
        }
        return userAgent;
    }

    /** The first IPv4 address of an interface that is up and not loopback. */
    public static String getIpAddress(RequestState state) {
        if (ipAddress == null && state.isWifiAllowed()) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!ni.isUp() || ni.isLoopback()) {
                        continue;
                    }
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            ipAddress = address.getHostAddress();
                            return ipAddress;
                        }
                    }
                }
            } catch (Throwable e) {
                return null;
            }
        }
        return ipAddress;
    }
}
