package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.loader.ConnectionType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the request chain knows of the network: the kind of connection, and per kind how many
 * QUIC attempts in a row fell back to the next handler (the next attempt's number).
 */
public class NetworkStatus {
    public enum NetworkType {
        NONE(0),
        WIFI(1),
        CELLULAR(2);

        private final int code;

        NetworkType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static final NetworkStatus INSTANCE = new NetworkStatus();
    private final Map<NetworkType, Integer> failures = new ConcurrentHashMap<>();

    public static NetworkStatus getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkConnected();
    }

    public boolean isConnected() {
        return NetworkUtil.isNetworkConnected();
    }

    public NetworkType getNetworkType() {
        if (!isConnected()) {
            return NetworkType.NONE;
        }
        return NetworkUtil.getNetworkType() == ConnectionType.WIFI ? NetworkType.WIFI : NetworkType.CELLULAR;
    }

    /** The attempt number for the kind of network: one more than the failures recorded on it. */
    public int getAttempt(NetworkType type, int adType) {
        Integer count = type == null ? null : failures.get(type);
        return count == null ? 1 : count + 1;
    }

    public boolean isFastNetwork(NetworkType type) {
        return type == NetworkType.WIFI;
    }

    public boolean isDebugMode() {
        return AppInfoUtil.isDebuggable();
    }

    /** A request that got through on this kind of network: its attempts start again. */
    public void recordNetworkType(NetworkType type) {
        if (type != null) {
            failures.remove(type);
        }
    }

    /** A QUIC attempt that failed where the next handler succeeded. */
    public void record(NetworkType type, int reportCode) {
        if (type != null) {
            failures.merge(type, 1, Integer::sum);
        }
    }
}
