/*
 * Tracks the validated Wi‑Fi, cellular and default Android networks through ConnectivityManager
 * callbacks, and answers per-ad-type configuration lookups that depend on that tracking.
 * startMonitoring checks a config switch and then registers, at most once, two callbacks whose
 * events fill or clear a shared map keyed 1 (Wi‑Fi), 2 (cellular) and 3 (default network). Queries
 * such as hasWifiNetwork, getActiveNetworkType and getRangeForType read that map. The score and
 * preload methods do nothing and return 0 until isAvailable holds. Integer settings come from
 * PrefConfig, the plugin data cache and ConfigCenter, and sendConnectivityPing issues a background
 * HTTP request when isRequestAllowed permits.
 */
package com.qq.e.comm.plugin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.NetworkRequest.Builder;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.config.ConfigDefaults;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络变动回调
 *
 */
public class NetworkMonitor {

    public static final String TAG = "a";
    /**
     * Flipped from false to true by compareAndSet in startMonitoring, so concurrent callers
     * register callbacks at most once per instance; it is never reset.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Becomes true only after both callbacks registered without an exception; volatile because
     * isAvailable reads it from any thread.
     */
    private volatile boolean registered = false;
    /**
     * Slots are 1 for Wi‑Fi, 2 for cellular and 3 for the default network. The callbacks write
     * them on ConnectivityManager threads while public queries read them, hence the concurrent
     * map; an absent slot reads as null, and network.equals(null) is false, so the comparisons
     * below cope with empty slots.
     */
    private final Map<Integer, Network> networks = new ConcurrentHashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static NetworkMonitor instance;
    /**
     * Assigned in registerNetworkCallbacks and null before that, a case that hasValidatedNetwork
     * checks.
     */
    private ConnectivityManager connectivityManager;

    private NetworkMonitor() {

    }

    /**
     * Maps the ad type to a section name by testing kinds in a fixed order, first to seventh, so
     * the first matching kind wins, then reads key from that section with default 0. A type that
     * matches no kind returns 0 without reading anything.
     */
    private int readConfigInt(AdType adType, String key) {
        String sectionName;
        if (adType.isFirstKind()) {
            sectionName = decrypt_string.decrypt(new int[]{4707, 16, 22, 16, 12, 0});
        } else if (adType.isSecondKind()) {
            sectionName = decrypt_string.decrypt(new int[]{35448, 29, 13, 11, 23, 27});
        } else if (adType.isThirdKind()) {
            sectionName = decrypt_string.decrypt(new int[]{52432, 185, 184, 163, 165, 163, 191, 179});
        } else if (adType.isFourthKind()) {
            sectionName = decrypt_string.decrypt(new int[]{61549, 4, 11, 30, 24, 30, 2, 14});
        } else if (adType.isFifthKind()) {
            sectionName = decrypt_string.decrypt(new int[]{26132, 102, 98, 97, 103, 123, 119});
        } else if (adType.isSixthKind()) {
            sectionName = decrypt_string.decrypt(new int[]{21296, 94, 69, 67, 95, 83});
        } else {
            if (!adType.isSeventhKind()) {
                return 0;
            }
            sectionName = decrypt_string.decrypt(new int[]{54570, 72, 95, 89, 69, 73});
        }
        return PrefConfig.getInt3(sectionName, key, 0);
    }

    /**
     * Chooses a per-kind key in the same kind order as readConfigInt and resolves it through
     * resolveConfigValue with default 0; an unmatched type yields 0.
     */
    private int loadAdConfigInt(AdInfo2 adInfo) {
        AdType adType = adInfo.getAdTypeValue();
        String key;
        if (adType.isFirstKind()) {
            key = decrypt_string.decrypt(new int[]{63422, 205, 203, 205, 209, 221, 221});
        } else if (adType.isSecondKind()) {
            key = decrypt_string.decrypt(new int[]{6930, 119, 103, 97, 125, 113, 113});
        } else if (adType.isThirdKind()) {
            key = decrypt_string.decrypt(new int[]{64825, 80, 81, 74, 76, 74, 86, 90, 90});
        } else if (adType.isFourthKind()) {
            key = decrypt_string.decrypt(new int[]{31500, 101, 106, 127, 121, 127, 99, 111, 111});
        } else if (adType.isFifthKind()) {
            key = decrypt_string.decrypt(new int[]{43699, 193, 197, 198, 192, 220, 208, 208});
        } else if (adType.isSixthKind()) {
            key = decrypt_string.decrypt(new int[]{53236, 154, 129, 135, 155, 151, 151});
        } else {
            if (!adType.isSeventhKind()) {
                return 0;
            }
            key = decrypt_string.decrypt(new int[]{18978, 64, 87, 81, 77, 65, 65});
        }
        return resolveConfigValue(adInfo, key, 0);
    }

    /**
     * Values up to 10000 are returned as read; larger ones are not used directly but become, as a
     * string, the lookup key for a placement-specific value. Example: raw 20001 calls
     * getIntForAd(placementId, "20001", defaultValue), while raw 500 or 10000 is returned
     * unchanged.
     */
    private int resolveConfigValue(AdInfo2 adInfo, String key, int defaultValue) {
        int rawValue = PluginManager.getInstance().getDataCache().getInt(key, defaultValue);
        if (rawValue > 10000) {
            return ConfigCenter
                    .getInstance()
                    .getIntForAd(adInfo.getPlacementId(),
                            String.valueOf(rawValue), defaultValue);
        }
        return rawValue;
    }

    /**
     * Reads an index from strategy config. If it is above 1, the cached string under prefix plus
     * index is split by the delimiter into two positive ints that form the range. Otherwise the
     * fallback is 1000–1500 when isPreferred, else 1500–2000.
     */
    private Pair<Integer, Integer> loadTimeoutRange(boolean isPreferred) {
        String key = decrypt_string.decrypt(new int[]{13736, 219, 198, 219, 220, 219});
        String name = decrypt_string.decrypt(new int[]{63825, 16, 1, 1});

        String sectionName = decrypt_string.decrypt(new int[]{49603});

        int sourceType = ConfigDefaults.STRATEGY_GROUP;
        int configIndex = PrefConfig.getIntByKey(key, name, sectionName, sourceType);
        // An index of 1 or less skips the cache and goes straight to the fixed defaults.
        if (configIndex > 1) {
            String cacheKey = decrypt_string.decrypt(new int[]{20334, 29, 0, 29, 26, 29, 49}) + configIndex;
            String cacheValue = PluginManager.getInstance().getDataCache().getStringWithDefault(cacheKey, sectionName);
            if (!TextUtils.isEmpty(cacheValue)) {
                String delimiter = decrypt_string.decrypt(new int[]{9572, 72});
                // A wrong part count, a non-positive part or a parse exception all fall through to
                // the fixed defaults below.
                try {
                    String[] parts = cacheValue.split(delimiter);
                    if (parts.length == 2) {
                        int minVal = Integer.parseInt(parts[0]);
                        int maxVal = Integer.parseInt(parts[1]);
                        if (minVal > 0 && maxVal > 0) {
                            return new Pair(minVal, maxVal);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }
        return isPreferred ? new Pair(1000, 1500) : new Pair(1500, 2000);
    }

    /**
     * Records networks only on API 24+ and only once validated. A Wi‑Fi network fills slot 1 and a
     * cellular one slot 2; Wi‑Fi is tested first, so a network with both transports lands only in
     * slot 1. When isDefault is set, slot 3 also gets it, whatever the transport.
     */
    private void updateNetwork(Network network, NetworkCapabilities networkCapabilities, boolean isDefault) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.N && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            String logPrefix = decrypt_string.decrypt(new int[]{6870, 181, 185, 184, 162, 183, 191, 184, 179, 164, 246, 191,
                    165, 246});

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // The equals check skips re-putting and re-logging the same network on every
                // capability change.
                if (!network.equals(networks.get(1))) {
                    networks.put(1, network);
                    Logger2.log(TAG, logPrefix + networks);
                }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (!network.equals(networks.get(2))) {
                    networks.put(2, network);
                    Logger2.log(TAG, logPrefix + networks);
                }
            }

            // Only the default-network callback passes true, so slot 3 follows the system default
            // network.
            if (isDefault && !network.equals(networks.get(3))) {
                networks.put(3, network);
                Logger2.log(TAG, logPrefix + networks);
            }
        }
    }

    /**
     * True only when monitoring is available, the slot holds a network and ConnectivityManager
     * still reports it validated, so an entry whose network is gone or no longer validated reads
     * false. Any exception is logged and also gives false.
     */
    private boolean hasValidatedNetwork(int networkType) {
        if (!isAvailable()) {
            return false;
        } else {
            try {
                if (Build.VERSION.SDK_INT < VERSION_CODES.N) {
                    return false;
                } else {
                    Network network = networks.get(networkType);
                    if (network == null) {
                        return false;
                    } else if (connectivityManager == null) {
                        return false;
                    } else {
                        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
                        // getNetworkCapabilities may return null for a network the system no
                        // longer knows, which counts as not validated.
                        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                }
            } catch (Exception e) {
                String logMsg = decrypt_string.decrypt(new int[]{34942, 25, 27, 10, 94, 16, 27, 10, 9, 17, 12, 21, 94});
                String errorDetail = decrypt_string.decrypt(new int[]{13579, 43, 110, 115, 104, 110, 123, 127, 98, 100, 101, 43});

                String message = logMsg + networkType + errorDetail + e;
                Logger2.log(TAG, message);
                return false;
            }
        }
    }

    /**
     * Same kind order and 0 fallback as loadAdConfigInt, but with a separate key for each kind.
     */
    private int getBackupConfigInt(AdInfo2 adInfo) {
        AdType adType = adInfo.getAdTypeValue();
        String key;
        if (adType.isFirstKind()) {
            key = decrypt_string.decrypt(new int[]{22841, 74, 76, 74, 86, 90, 79});
        } else if (adType.isSecondKind()) {
            key = decrypt_string.decrypt(new int[]{63324, 57, 41, 47, 51, 63, 42});
        } else if (adType.isThirdKind()) {
            key = decrypt_string.decrypt(new int[]{58165, 92, 93, 70, 64, 70, 90, 86, 67});
        } else if (adType.isFourthKind()) {
            key = decrypt_string.decrypt(new int[]{48045, 196, 203, 222, 216, 222, 194, 206, 219});
        } else if (adType.isFifthKind()) {
            key = decrypt_string.decrypt(new int[]{50233, 75, 79, 76, 74, 86, 90, 79});
        } else if (adType.isSixthKind()) {
            key = decrypt_string.decrypt(new int[]{28719, 65, 90, 92, 64, 76, 89});
        } else {
            if (!adType.isSeventhKind()) {
                return 0;
            }
            key = decrypt_string.decrypt(new int[]{54764, 142, 153, 159, 131, 143, 154});
        }
        return resolveConfigValue(adInfo, key, 0);
    }

    /**
     * Double-checked locking; the private constructor leaves this as the only way to get an
     * instance.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * If registration failed, registered stays false, so every gated method keeps returning 0 or
     * false even though started is true.
     */
    private boolean isAvailable() {
        return Build.VERSION.SDK_INT >= VERSION_CODES.N && started.get() && registered;
    }

    /**
     * Writes 0 for the ad under the key for its kind through a fresh editor and commits; an
     * unmatched kind writes nothing.
     */
    private void prefetch(AdInfo2 adInfo) {
        AdType adType = adInfo.getAdTypeValue();
        PrefConfig.ConfigEditor editor;
        String keys;
        if (adType.isFirstKind()) {
            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{65389, 30, 24, 30, 2, 14});
        } else if (adType.isSecondKind()) {
            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{49712, 85, 69, 67, 95, 83});
        } else if (adType.isThirdKind()) {
            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{24187, 18, 19, 8, 14, 8, 20, 24});
        } else if (adType.isFourthKind()) {
            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{52555, 34, 45, 56, 62, 56, 36, 40});
        } else if (adType.isFifthKind()) {
            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{53504, 114, 118, 117, 115, 111, 99});
        } else if (adType.isSixthKind()) {
            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{9364, 250, 225, 231, 251, 247});
        } else {
            if (!adType.isSeventhKind()) {
                return;
            }

            editor = PrefConfig.newEditor();
            keys = decrypt_string.decrypt(new int[]{45223, 197, 210, 212, 200, 196});
        }
        editor.putInt(adInfo, keys, 0).commit();
    }

    /**
     * CALLBACK_SWITCH is the default when the cache has no value; only exactly 1 enables
     * monitoring.
     */
    private boolean isCallbackEnabled() {
        ConfigManager manager = PluginManager.getInstance().getDataCache();
        int sourceType = ConfigDefaults.CALLBACK_SWITCH;
        int value = manager.getInt(decrypt_string.decrypt(new int[]{22209, 178, 175, 172, 164}), sourceType);
        return value == 1;
    }

    /**
     * Resolves the ConnectivityManager. It reports code 1 and returns when the manager is missing
     * or the API is below 24; otherwise it registers a validated Wi‑Fi or cellular request
     * callback and a default-network callback. Any exception is logged and reported as code 2 with
     * the stack trace, and registered stays false.
     */
    private void registerNetworkCallbacks() {
        try {
            Context context = PluginManager.getInstance().getAppContext();
            String serviceName = decrypt_string.decrypt(new int[]{30592, 227, 239, 238, 238, 229, 227, 244, 233, 246, 233, 244, 249});
            connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            if (connectivityManager == null || Build.VERSION.SDK_INT < VERSION_CODES.N) {
                String failMsg = decrypt_string.decrypt(new int[]{60821, 231, 240, 242, 252, 230, 225, 240, 231, 181, 243, 244,
                        252, 249, 240, 241});
                Logger2.log(TAG, failMsg);
                NetworkReporter.report(1, null);
                return;
            }
            // Transport types in one request are alternatives, so a validated network on either
            // Wi‑Fi or cellular matches.
            NetworkRequest networkRequest = new Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).addTransportType(
                    NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
            connectivityManager.registerNetworkCallback(networkRequest, new NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{64895, 43, 23, 26, 95, 17, 26, 11, 8, 16, 13, 20, 95, 28,
                            23, 30, 17, 24, 26, 27, 95, 28, 30, 15, 30, 29, 22, 19, 22, 11, 22, 26, 12, 69, 95}) + networkCapabilities);
                    // Passes false, so this callback never writes slot 3.
                    NetworkMonitor.this.updateNetwork(network, networkCapabilities, false);
                }

                @Override
                public void onLost(Network network) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{57312, 180, 136, 133, 192, 142, 133, 148, 151, 143, 146, 139, 192, 137, 147,
                            192, 140, 143, 147, 148, 192}) + network);
                    // Clears only the first slot that matches, Wi‑Fi before cellular; slot 3 is
                    // left to the default-network callback.
                    if (network.equals(networks.get(1))) {
                        networks.remove(1);
                    } else if (network.equals(networks.get(2))) {
                        networks.remove(2);
                    }
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{52186, 185, 181, 180, 174, 187, 179, 180, 191, 168, 250, 179,
                            169, 250}) + networks);
                }
            });
            connectivityManager.registerDefaultNetworkCallback(new NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{31864, 44, 16, 29, 88, 28, 29, 30, 25, 13, 20, 12, 88, 22, 29, 12, 15, 23, 10,
                            19, 88, 27, 16, 25, 22, 31, 29, 28, 88, 27, 25, 8, 25, 26, 17, 20, 17, 12, 17, 29, 11, 66, 88}) + networkCapabilities);
                    // Passes true, so the default network is stored in its transport slot and in
                    // slot 3.
                    NetworkMonitor.this.updateNetwork(network, networkCapabilities, true);
                }

                @Override
                public void onLost(Network network) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{63596, 56, 4, 9, 76, 13, 28, 28, 0, 5, 15, 13, 24, 5, 3, 2,
                            76, 2, 3, 76, 0, 3, 2, 11, 9, 30, 76, 4, 13, 31, 76, 13, 76, 8, 9, 10, 13, 25, 0, 24, 76, 2, 9, 24, 27, 3, 30, 7, 66, 76, 56, 4, 9, 76, 0, 13, 31, 24, 76, 8, 9, 10, 13, 25, 0, 24, 76, 2, 9, 24, 27, 3, 30, 7, 76, 27, 13, 31, 76}) + network);
                    // Only slot 3 is cleared here; slots 1 and 2 are cleared by the request
                    // callback's onLost.
                    if (network.equals(networks.get(3))) {
                        networks.remove(3);
                    }

                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{40619, 200, 196, 197, 223, 202, 194, 197, 206, 217, 139, 194, 216,
                            139}) + networks);
                }
            });
            // Reached only after both registrations return, which is what lets isAvailable become
            // true.
            registered = true;
        } catch (Exception e) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{15351, 133, 146, 144, 158, 132, 131, 146, 133, 215, 146, 143, 148, 146, 135,
                    131, 158, 152, 153, 215}) + e);
            ReportExtras reportData = new ReportExtras();
            String errorReport = Log.getStackTraceString(e);
            reportData.put(decrypt_string.decrypt(new int[]{42376, 236, 233, 252, 233}), errorReport);
            NetworkReporter.report(2, reportData);
        }
    }

    /**
     * The first flag gets the preferred range only when both Wi‑Fi and cellular are currently
     * validated; otherwise it falls through to the second comparison. The second flag gets the
     * non-preferred range. Anything else is logged and returns (-1, -1) as a no-range marker.
     */
    public Pair<Integer, Integer> getRangeForType(String typeFlag) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{46478, 191}), typeFlag) && hasWifiNetwork() && hasCellularNetwork()) {
            return loadTimeoutRange(true);
        }

        if (TextUtils.equals(decrypt_string.decrypt(new int[]{3981, 191}), typeFlag)) {
            return loadTimeoutRange(false);
        }

        String warnMsg = decrypt_string.decrypt(new int[]{31922, 214, 219, 193, 193, 211, 198, 219, 193, 212, 219, 215, 214, 146, 211,
                220, 203, 146, 214, 215, 222, 211, 203, 146, 198, 219, 223, 215, 146, 209, 221, 220, 214, 219, 198, 219, 221, 220});
        Logger2.log(TAG, warnMsg);
        return new Pair(-1, -1);
    }

    /**
     * PRELOAD_SWITCH is the default when the cache has no value; only exactly 1 counts as enabled.
     */
    public boolean isPreloadEnabled() {
        ConfigManager manager = PluginManager.getInstance().getDataCache();
        int sourceType = ConfigDefaults.PRELOAD_SWITCH;
        int value = manager.getInt(decrypt_string.decrypt(new int[]{32322, 49, 44, 49, 33, 38, 47}), sourceType);
        return value == 1;
    }

    /**
     * Compares the default slot with the Wi‑Fi and cellular slots: 1 if the default network is the
     * stored Wi‑Fi one, 2 if it is the stored cellular one, and 4 otherwise. For example, with no
     * default network recorded the result is 4.
     */
    public int getActiveNetworkType() {
        Network defaultNetwork = networks.get(3);
        Network wifiNetwork = networks.get(1);
        Network cellularNetwork = networks.get(2);
        if (defaultNetwork != null && defaultNetwork.equals(wifiNetwork)) {
            return 1;
        } else {
            return defaultNetwork != null && defaultNetwork.equals(cellularNetwork) ? 2 : 4;
        }
    }

    /**
     * Returns 0 when monitoring is unavailable, adType is null or type is empty. Otherwise it
     * combines readConfigInt×100, a strategy value×10 and a network-mode value; for example 2, 3
     * and 1 give 231. The parts stay in separate decimal digits only while the last two are
     * between 0 and 9.
     */
    public int computeLoadScore(AdType adType, String type) {
        if (!isAvailable()) {
            return 0;
        } else if (adType != null && !TextUtils.isEmpty(type)) {
            int preScore = readConfigInt(adType, type) * 100;
            String key = decrypt_string.decrypt(new int[]{26628, 119, 106, 119, 112, 119});
            String section = decrypt_string.decrypt(new int[]{54282, 75, 90, 90});
            String subKey = decrypt_string.decrypt(new int[]{48967});
            preScore += PrefConfig.getIntByKey(key, section, subKey, ConfigDefaults.STRATEGY_GROUP)
                    * 10;
            preScore += PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{25319, 148, 137, 148, 151, 132, 132}), section,
                    subKey, ConfigDefaults.NETWORK_MODE);
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{62570, 15, 4, 31, 7, 74, 9, 5, 14, 15, 74, 3, 25, 74}) + preScore);
            return preScore;
        } else {
            return 0;
        }
    }

    /**
     * Same gating as computeLoadScore, but returns the readConfigInt value unscaled and logs it.
     */
    public int getAdLoadValue(AdType adType, String type) {
        if (!isAvailable()) {
            return 0;
        } else if (adType != null && !TextUtils.isEmpty(type)) {
            int score = readConfigInt(adType, type);
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{10277, 87, 64, 84, 80, 64, 86, 81, 5, 118, 97, 107, 5, 75, 64, 81, 82, 74, 87, 78, 5, 86, 81, 87, 68, 81, 64, 66, 92, 5}) + score);
            return score;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when monitoring is unavailable, adInfo is null or its ad type is null; otherwise
     * it returns and logs the per-kind value from loadAdConfigInt.
     */
    public int getAdValue(AdInfo2 adInfo) {
        if (!isAvailable()) {
            return 0;
        } else if (adInfo != null && adInfo.getAdType() != null) {
            int score = loadAdConfigInt(adInfo);
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{2444, 239, 224, 229, 239, 231, 172, 223, 200, 194, 172, 226, 233, 248, 251, 227, 254, 231, 172, 255, 248, 254, 237, 248, 233, 235, 245, 172}) + score);
            return score;
        } else {
            return 0;
        }
    }

    /**
     * Same gating as getAdValue, resolved through the backup keys in getBackupConfigInt.
     */
    public int getBackupValue(AdInfo2 adInfo) {
        if (!isAvailable()) {
            return 0;
        } else if (adInfo != null && adInfo.getAdType() != null) {
            int score = getBackupConfigInt(adInfo);
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{38673, 114, 125, 120, 114, 122, 49, 66, 85, 95, 49, 127, 116, 101, 102, 126, 99, 122, 49, 98, 101, 99, 112, 101, 116, 118, 104, 49}) + score);
            return score;
        } else {
            return 0;
        }
    }

    /**
     * Returns slot 2 as recorded, possibly null, without re-checking validation the way
     * hasCellularNetwork does.
     */
    public Network getCellularNetwork() {
        return networks.get(2);
    }

    /**
     * Writes only when monitoring is available and the ad has a type; otherwise it does nothing.
     */
    public void preloadAd(AdInfo2 adInfo) {
        if (isAvailable() && adInfo != null && adInfo.getAdType() != null) {
            prefetch(adInfo);
        }
    }

    public boolean hasCellularNetwork() {
        return hasValidatedNetwork(2);
    }

    public boolean hasWifiNetwork() {
        return hasValidatedNetwork(1);
    }

    /**
     * Reads a stored long that defaults to Integer.MAX_VALUE and refuses when it is at or above
     * the configured int limit, so a missing stored value always refuses. Otherwise it allows only
     * when the network-mode setting equals 2. Example: stored 5, limit 10 and mode 2 give true.
     */
    public boolean isRequestAllowed() {
        long limitThreshold = 2147483647L;
        String storageKey = decrypt_string.decrypt(new int[]{46981, 233, 236, 241, 233, 228, 236});
        long timestamp = PrefsStore.getLong(storageKey, limitThreshold);
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{51039, 54, 49, 43, 58, 45, 41, 62, 51, 127, 54, 44, 127}) + timestamp);
        ConfigManager manager = PluginManager.getInstance().getDataCache();
        int cfgType = ConfigDefaults.REQUEST_LIMIT;
        String configKey = decrypt_string.decrypt(new int[]{37067, 184, 165, 184, 187, 168, 168, 162});
        // Widened to long so the comparison against the stored long is exact.
        long configLimit = (long) manager.getInt(configKey, cfgType);
        if (timestamp >= configLimit) {
            return false;
        } else {
            String section = decrypt_string.decrypt(new int[]{28921, 138, 151, 138, 137, 154, 154});
            String param = decrypt_string.decrypt(new int[]{11520, 65, 80, 80});
            String gen = decrypt_string.decrypt(new int[]{6004});
            int cellState = PrefConfig.getIntByKey(section, param, gen, ConfigDefaults.NETWORK_MODE);
            boolean allowed = cellState == 2;
            String logPattern = decrypt_string.decrypt(new int[]{11212, 171, 169, 184, 236, 188, 190, 169, 236, 175, 190, 169, 173, 184, 169,
                    236, 169, 180, 188, 236, 186, 173, 160, 185, 169, 236});
            Logger2.log(TAG, logPattern + cellState);
            return allowed;
        }
    }

    /**
     * Checks isRequestAllowed on the caller's thread, then on the shared cached pool opens a
     * connection to the endpoint with the given method and logs only on HTTP 200. A failure to
     * build the URL or open the connection returns silently, and later exceptions are swallowed.
     */
    public void sendConnectivityPing() {
        if (isRequestAllowed()) {
            ThreadPools.sharedCachedPool.submit(new Runnable() {
                @Override
                public void run() {
                    String endpoint = decrypt_string.decrypt(new int[]{4722, 26, 6, 6, 2, 1, 72, 93, 93, 31, 27, 92, 21, 22, 6, 92, 3, 3,
                            92, 17, 29, 31, 93, 21, 22, 6, 45, 31, 4, 27, 23, 5, 92, 20, 17, 21});
                    HttpURLConnection connection = null;
                    try {
                        URL target = new URL(endpoint);
                        connection = (HttpURLConnection) target.openConnection();
                    } catch (Exception ignored) {
                        return;
                    }

                    try {
                        String method = decrypt_string.decrypt(new int[]{55315, 91, 86, 82, 87});
                        connection.setRequestMethod(method);
                        // getResponseCode is what actually sends the request and waits for the
                        // reply.
                        if (connection.getResponseCode() != 200) {
                            return;
                        }

                        String logMsg = decrypt_string.decrypt(new int[]{22556, 108, 110, 121, 60, 127, 110, 121, 125, 104, 121, 60, 127,
                                115, 114, 114, 121, 127, 104, 117, 115, 114, 60, 111, 105, 127, 127, 121, 111, 111});
                        Logger2.log(TAG, logMsg);
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * The switch is checked before compareAndSet, so while it is off started stays false and a
     * later call can still start. Once started is set, a failed registration is never retried.
     */
    public void startMonitoring() {
        if (isCallbackEnabled() && started.compareAndSet(false, true)) {
            registerNetworkCallbacks();
        }
    }

}
