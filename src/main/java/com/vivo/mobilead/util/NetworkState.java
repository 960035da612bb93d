package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The state of the device's network as ad requests report it: connection type, carrier, Wi-Fi
 * link figures and the local address. A value the system won't give is 0 or empty text.
 */
public class NetworkState {

    private static volatile NetworkState instance;

    private final Context context;
    private volatile long latency;

    private NetworkState(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static NetworkState getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkState.class) {
                if (instance == null) {
                    instance = new NetworkState(context);
                }
            }
        }
        return instance;
    }

    private NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private WifiInfo wifi() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public int getTypeCode() {
        NetworkInfo info = active();
        return info == null ? -1 : info.getType();
    }

    public int getSubtypeCode() {
        NetworkInfo info = active();
        return info == null ? 0 : info.getSubtype();
    }

    public String getNetworkName() {
        NetworkInfo info = active();
        return info == null ? "" : String.valueOf(info.getTypeName());
    }

    public String getOperatorName() {
        TelephonyManager tm = telephony();
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public String getCarrierCode() {
        TelephonyManager tm = telephony();
        return tm == null || tm.getNetworkOperator() == null ? "" : tm.getNetworkOperator();
    }

    /**
     * Cell details need location permission; without them this is empty.
     */
    public String getCellInfo() {
        try {
            TelephonyManager tm = telephony();
            return tm == null || tm.getAllCellInfo() == null ? "" : String.valueOf(tm.getAllCellInfo().size());
        } catch (SecurityException e) {
            return "";
        }
    }

    public int getSignalLevel() {
        WifiInfo info = wifi();
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    public int getLinkSpeed() {
        WifiInfo info = wifi();
        return info == null ? 0 : info.getLinkSpeed();
    }

    public int getFrequency() {
        WifiInfo info = wifi();
        return info == null ? 0 : info.getFrequency();
    }

    /**
     * The Wi-Fi link speed in Mbps stands for the bandwidth.
     */
    public int getBandwidth() {
        return getLinkSpeed();
    }

    public String getLocalAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
        return "";
    }

    /**
     * How long the last ad request took, in ms.
     */
    public long getLatency() {
        return latency;
    }
}
