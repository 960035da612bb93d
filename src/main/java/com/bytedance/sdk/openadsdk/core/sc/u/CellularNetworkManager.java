/*
 * Classifies the device's active connection into a small integer code and obtains a
 * cellular-transport network handle, which it hands to a caller's listener. One lazily created
 * instance holds the system connectivity service, the last cellular network granted, the
 * registered callback and a lost flag. requestCellularNetwork reuses the cached network while it
 * is not marked lost and still reports available; otherwise it replaces any earlier callback with
 * a new request. release unregisters that callback and drops the cached network, so the next
 * request starts fresh.
 */
package com.bytedance.sdk.openadsdk.core.sc.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class CellularNetworkManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CellularNetworkManager instance;
    /**
     * Stays null when the service lookup throws; each public method then degrades to code 0, a
     * null network, or no action.
     */
    private ConnectivityManager connectivityManager;
    private Network cellularNetwork;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set by onLost and cleared by onAvailable; while it is true the cached network is not reused.
     */
    private boolean networkLost;

    /**
     * Only the first caller's context is used to build the instance; contexts passed later are
     * ignored.
     */
    public static CellularNetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CellularNetworkManager.class) {
                if (instance == null) {
                    instance = new CellularNetworkManager(context);
                }
            }
        }
        return instance;
    }

    private CellularNetworkManager(Context context) {
        // The service name is stored encoded and decoded at run time before the lookup.
        String serviceName = decrypt_string.decrypt(new int[]{8690, 145, 157, 156, 156, 151, 145, 134, 155, 132, 155, 134, 139});
        try {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a no-argument ConnectivityManager method by reflection, using a name decoded here, and
     * returns its boolean result; any failure, such as a missing method, denied access or a wrong
     * return type, yields false, so callers treat it as a flag that defaults to off.
     */
    private static boolean u(ConnectivityManager cm) {
        String method = decrypt_string.decrypt(new int[]{58390, 113, 115, 98, 91, 121, 116, 127, 122, 115, 82, 119, 98, 119, 83, 120, 119, 116, 122, 115, 114});
        try {
            Method declaredMethod = ConnectivityManager.class.getDeclaredMethod(method);
            declaredMethod.setAccessible(true);
            return (boolean) declaredMethod.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 0 for no connection, an unavailable one or any error, 1 for Wi-Fi, 2 for cellular, 3
     * for Wi-Fi while the reflective flag is true, 4 for VPN (API 23 and up only) and 5 for
     * anything else; below API 23 it reads the legacy NetworkInfo type, otherwise the active
     * network's transports.
     */
    public int getNetworkType() {
        NetworkInfo info = null;
        try {
            if (this.connectivityManager != null) {
                info = this.connectivityManager.getActiveNetworkInfo();
            }
            if (info != null && info.isAvailable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        if (u(this.connectivityManager))
                            return 3;
                        return 1;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                    return 5;
                } else {
                    Network network = this.connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            boolean vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                            boolean cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                            // VPN is checked first, so a VPN carried over Wi-Fi reports 4 rather
                            // than 1.
                            if (vpn) {
                                return 4;
                            } else if (u(this.connectivityManager) && wifi) {
                                return 3;
                            } else if (wifi) {
                                return 1;
                            } else if (cellular) {
                                return 2;
                            } else {
                                return 5;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        // Reached when there is no active network, no capabilities for it, or its info is
        // unavailable.
        return 0;
    }

    /**
     * Receives the granted cellular network, or null when none can be obtained.
     */
    public interface NetworkListener {

        void onNetwork(Network network);

    }

    /**
     * The listener may run at once on the calling thread (cached network or early failure) or
     * later from the connectivity callback.
     */
    public void requestCellularNetwork(NetworkListener listener) {
        if (this.connectivityManager == null) {
            listener.onNetwork(null);
            return;
        }

        // Fast path: the cached network is reused only if it has not been marked lost and its
        // NetworkInfo still reports available.
        if (cellularNetwork != null && !networkLost) {
            NetworkInfo info = this.connectivityManager.getNetworkInfo(cellularNetwork);
            if (info != null && info.isAvailable()) {
                listener.onNetwork(this.cellularNetwork);
                return;
            }
        }

        // Any earlier request is dropped before a new one is registered, so only one callback
        // stays registered; if unregistering throws, the reference is cleared, and it is
        // overwritten below in either case.
        if (networkCallback != null) {
            try {
                this.connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                this.networkCallback = null;
            }
        }

        // Asks for a network that has internet capability over the cellular transport, which can
        // be granted even when another network is the default.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        this.networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                try {
                    CellularNetworkManager.this.cellularNetwork = network;
                    listener.onNetwork(network);
                    // networkLost is reset only after the listener returns; if the listener
                    // throws, the catch block calls it again with null.
                    networkLost = false;
                } catch (Exception e) {
                    CellularNetworkManager.this.cellularNetwork = null;
                    listener.onNetwork(null);
                }
            }

            @Override
            public void onLost(Network network) {
                // Only marks the cache stale; cellularNetwork keeps its value until the next
                // request replaces it.
                networkLost = true;
            }

        };
        try {
            // If the system rejects the request, the listener receives null straight away.
            this.connectivityManager.requestNetwork(request, this.networkCallback);
        } catch (Exception e) {
            listener.onNetwork(null);
        }
    }

    /**
     * Clears the callback and the cached network but leaves networkLost unchanged; if
     * unregistering throws, both fields keep their values.
     */
    public synchronized void release() {
        if (this.connectivityManager == null) {
            return;
        }
        try {
            if (this.networkCallback == null) {
                return;
            }
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
            cellularNetwork = null;
        } catch (Exception ignored) {
        }
    }
}
