/*
 * Keeps one process-wide configuration cache and decides on each refresh whether the stored values
 * are recent enough or a new network request is needed. `init` must run before `refresh`, because
 * `refresh` uses the store, listener list and main-thread handler that `init` creates. Callers of
 * `refresh` queue a callback in the shared listener list. `notifyListeners` flushes that list on
 * the main thread after a cache hit, after a stale-but-present config, or when the request
 * finishes. On success the parsed map is saved through `ConfigStore` and the last-request time is
 * stamped in `ConfigPrefs`.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.manager.CookieSync;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigManager {
    private Context context;

    private ConfigStore store;
    /**
     * Default for the stored interval value. It is multiplied by `intervalMillis`, so the stored
     * number counts minutes: 60 × 60,000 = 3,600,000 ms, one hour.
     */
    public static long defaultIntervalSeconds = 60;
    /**
     * Multiplier applied to the stored interval. The stored number is an int, but multiplying it
     * by this long makes the product a long.
     */
    public static long intervalMillis = 1000L * 60;

    /**
     * Callbacks queued by `refresh`. The runnable posted by `notifyListeners` calls every entry
     * and then clears the list, so each queued callback fires once per flush.
     */
    private List<RefreshCallback> listeners;

    // listeners are notified on the main thread
    private Handler handler;

    private boolean loading;
    /**
     * Holder idiom: the instance is built on first use of `getInstance`, and class loading makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        return ConfigManager.SingletonHolder.INSTANCE;
    }

    /**
     * Keeps the application context so that no activity is retained. Calling this again replaces
     * the store, the handler and the listener list, which drops callbacks that are still queued.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        store = new ConfigStore(this.context);
        listeners = new Vector<RefreshCallback>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Before `init` the default is returned. After it, the store answers from its memory map first
     * and then from `ConfigPrefs`.
     */
    public String getConfig(String key, String defaultValue) {
        if (store == null) {
            return defaultValue;
        }
        return store.getValue(key, defaultValue);
    }

    /**
     * Refresh Configuration
     * @param packageName package name
     * @param callback callback
     */
    public void refresh(String packageName, RefreshCallback callback) {
        // The callback is queued before any check, so every path below eventually reaches it
        // through `notifyListeners`, either now or when the request succeeds or fails.
        final String TAG = new String(decrypt_string.decrypt(new int[]{32448, 149, 174, 169, 175, 174, 131, 175, 174, 166, 169, 167, 141, 161, 174, 161, 167, 165, 178}));
        LOG.i(TAG, new String(decrypt_string.decrypt(new int[]{58074, 189, 187, 183, 191, 138, 177, 189, 224})) + packageName);
        if (callback != null) {
            listeners.add(callback);
        }
        // true when the stored configuration can be used without a new request
        boolean flag = false;
        // Reads a stored list of package names. The match is a plain substring test, so any name
        // contained in the stored text counts as a hit and the stored config is reused.
        String pkgNames = store.getValue(new String(decrypt_string.decrypt(new int[]{33806, 108, 98, 111, 109, 101, 98, 103, 125, 122})), new String(decrypt_string.decrypt(new int[]{18498})));
        if (!TextUtils.isEmpty(packageName) && pkgNames.contains(packageName)) {
            flag = true;
            LOG.i(TAG, new String(decrypt_string.decrypt(new int[]{50103, 213, 219, 214, 212, 220, 251, 222, 196, 195, 151, 214, 199, 199})));
        }
        long lastRequestTime =  ConfigPrefs.getInstance(context).getLastRequestTime();
        try {
           // Worked example: a stored value of "30" gives 30 × 60,000 = 1,800,000 ms. A
           // non-numeric value throws inside `parseInt` and lands in the catch below.
           long interval = Integer.parseInt(store.getValue(new String(decrypt_string.decrypt(new int[]{28524, 5, 2, 24, 9, 30, 26, 13, 0})), String.valueOf(defaultIntervalSeconds))) * intervalMillis;
            LOG.i(TAG, new String(decrypt_string.decrypt(new int[]{55608, 91, 87, 85, 85, 87, 86, 123, 87, 86, 94, 81, 95, 24, 81, 86, 76, 93, 74, 78, 89, 84, 108, 81, 85, 93, 24, 2, 24})) + interval);
            LOG.i(TAG, new String(decrypt_string.decrypt(new int[]{43200, 163, 175, 173, 173, 175, 174, 131, 175, 174, 166, 169, 167, 224, 172, 161, 179, 180, 149, 176, 164, 161, 180, 165, 148, 169, 173, 165, 224, 250, 224})) + lastRequestTime);
            LOG.i(TAG, new String(decrypt_string.decrypt(new int[]{2034, 145, 157, 159, 159, 157, 156, 177, 157, 156, 148, 155, 149, 210, 145, 135, 128, 128, 151, 156, 134, 166, 155, 159, 151, 210, 200, 210})) + System.currentTimeMillis());
            // Fresh when the last request plus the interval is still in the future. If the last
            // request time is 0, the sum is just the interval, far below the current epoch millis,
            // so the config counts as stale.
            if (interval + lastRequestTime > System.currentTimeMillis()) {
                flag = true;
            }
        } catch (Exception e) {
            // On a parse error, `flag` keeps whatever the package-name check set. Without a
            // package match the config is treated as stale.
            LOG.e(TAG, new String(decrypt_string.decrypt(new int[]{64609, 19, 4, 16, 20, 4, 18, 21, 34, 14, 15, 7, 8, 6, 91, 65, 8, 15, 21, 4, 19, 23, 0, 13, 65, 4, 19, 19, 14, 19, 65})) + e);
        }

        // Fresh config: listeners run against the stored values and no request is made.
        if (flag) {
            notifyListeners();
            return;
        }
        // Stale but previously fetched: listeners run now with the old values instead of waiting
        // for the network. When nothing was ever fetched (time 0), callers wait for the request
        // result.
        if (lastRequestTime != 0) {
            notifyListeners();
        }
        requestConfig(packageName);
    }

    /**
     * Posts to the main looper, so callbacks always run on the main thread. Callbacks added after
     * the post but before the runnable runs are called in the same pass.
     */
    private void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshCallback callback : listeners) {
                    callback.onRefresh();
                }
                listeners.clear();
            }
        });
    }

    /**
     * Builds the request parameters: fixed values, the package name, an optional stored value when
     * `Device.isSupportVaid()` is true, and the last account from `CookieSync`.
     */
    private void requestConfig(String packageName) {
        LOG.d(new String(decrypt_string.decrypt(new int[]{9362, 199, 252, 251, 253, 252, 209, 253, 252, 244, 251, 245, 223, 243, 252, 243, 245, 247, 224})), new String(decrypt_string.decrypt(new int[]{9188, 128, 139, 182, 129, 149, 145, 129, 151, 144, 196, 135, 139, 137, 137, 139, 138, 196, 135, 139, 138, 130, 141, 131})));
        Map<String, String> params = new HashMap<String, String>();
        params.put(new String(decrypt_string.decrypt(new int[]{26072, 187, 183, 182, 190, 177, 191, 140, 161, 168, 189})), new String(decrypt_string.decrypt(new int[]{49824, 211, 196, 203})));
        params.put(new String(decrypt_string.decrypt(new int[]{60721, 65, 80, 82, 90, 80, 86, 84, 127, 80, 92, 84})), packageName);
        params.put(new String(decrypt_string.decrypt(new int[]{13674, 25, 31, 26, 26, 5, 24, 30, 46, 15, 13, 24, 11, 14, 15, 60, 15, 24, 25, 3, 5, 4})), new String(decrypt_string.decrypt(new int[]{50748, 72, 78, 73, 89})));
        if (Device.isSupportVaid()) {
            String key = new String(decrypt_string.decrypt(new int[]{58403, 85, 66, 74, 71}));
            // A new `ConfigStore` starts with an empty memory map, so this value comes from
            // `ConfigPrefs` or falls back to the default.
            ConfigStore localCache = new ConfigStore(context);
            String value = localCache.getValue(key, new String(decrypt_string.decrypt(new int[]{19280})));
            params.put(key, value);

        }
        String account = CookieSync.getInstance(context).getLastAccount();
        params.put(new String(decrypt_string.decrypt(new int[]{61, 82, 77, 88, 83, 84, 89})), account);
        // `ConfigParser` turns the response into the `Map` that the success branch reads back from
        // `DataResult`.
        DataLoader.load(ConfigKeys.CONFIG_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ApiResponse response) {
                // On failure the last-request time is left unchanged, so the next `refresh` tries
                // the request again. Listeners are still flushed so that waiting callers are not
                // left pending.
                final String TAG = new String(decrypt_string.decrypt(new int[]{64321, 20, 47, 40, 46, 47, 2, 46, 47, 39, 40, 38, 12, 32, 47, 32, 38, 36, 51}));
                LOG.i(TAG, new String(decrypt_string.decrypt(new int[]{46710, 4, 19, 7, 3, 19, 5, 2, 50, 23, 2, 23, 5, 86, 19, 4, 4, 25, 4, 86, 76})) + response.toString());
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // This unchecked cast relies on `ConfigParser` storing a `Map<String, String>` as
                // the result data.
                Map<String, String> configMap = (Map<String, String>) result.getData();
                if (configMap != null) {
                    store.saveAll(configMap);
                }
                notifyListeners();
                // The timestamp is written only on success, and that is what makes the interval
                // check in `refresh` pass next time.
                ConfigPrefs.getInstance(context).setLastRequestTime(System.currentTimeMillis());
                loading = false;
            }
        }, new ConfigParser(context));
    }

    /**
     * Called on the main thread after each flush. Implementations read the current values through
     * `getConfig`.
     */
    public interface RefreshCallback {
        void onRefresh();
    }
}
