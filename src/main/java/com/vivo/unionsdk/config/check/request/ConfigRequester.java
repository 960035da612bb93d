/*
 * Builds a request describing the device and the currently stored configuration version, sends it
 * with DataLoader.load, and turns the JSON reply into a ConfigResult. The anonymous JsonDataParser
 * produces the result, and the DataLoadListener then filters it. The caller's ResultCallback is
 * reached only for a successful reply whose version is newer than the stored entry and whose name
 * ConfigStore does not ignore. Load failures are only logged, and the callback is not told.
 */
package com.vivo.unionsdk.config.check.request;

import android.content.Context;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.modules.config.check.result.ConfigResult;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequester {
    public interface ResultCallback {
        void onConfigResult(ConfigResult configResult);
    }

    /**
     * The callback may never fire, so callers must not wait on it for completion.
     */
    public static void requestConfig(final Context context, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String uuid = DeviceInfoCollector.getInstance(context).getUuid();
        params.put(decrypt_string.decrypt(new int[]{47203,21,2,10,7}), uuid);
        String model = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{598,59,57,50,51,58}), model);
        // This parameter is sent with a constant value, unlike the device-derived ones around it.
        params.put(decrypt_string.decrypt(new int[]{43468,168,169,186,165,175,169,152,181,188,169}), decrypt_string.decrypt(new int[]{35314,130,154,157,156,151}));
        String osVersion = Build.VERSION.RELEASE;
        params.put(decrypt_string.decrypt(new int[]{17432,121,118}), osVersion);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt_string.decrypt(new int[]{36069,132,147}), sdkVersion);
        String networkType = NetworkUnit.getConnectionType(context);
        params.put(decrypt_string.decrypt(new int[]{62914,172,182}), networkType);
        // The client version is a fixed number, not read from the package.
        String clientVersion = String.valueOf(4870);
        params.put(decrypt_string.decrypt(new int[]{47892,103,112,127,66,113,102,103,125,123,122}), clientVersion);
        // The stored entry is read once, here. The same snapshot supplies the version parameter
        // and the comparison in the listener, so a store update during the request is not seen by
        // that check.
        ConfigEntry entry = ConfigStore.getInstance(context).getEntry();
        long ver;
        if (entry != null) {
            ver = (long) entry.versionCode;
        } else {
            // With no stored entry the server is told version 0, and the newer-version check below
            // is skipped entirely.
            ver = 0L;
        }
        String configVer = String.valueOf(ver);
        params.put(decrypt_string.decrypt(new int[]{31593,31,12,27,26,0,6,7}), configVer);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The cast relies on DataLoader handing back what the parser below produced, which
                // is always a ConfigResult.
                ConfigResult configResult = (ConfigResult) dataResult;
                String tag = decrypt_string.decrypt(new int[]{43748,167,140,129,135,143,177,148,131,150,133,128,129,182,129,149,145,129,151,144});
                // Only strictly newer versions pass. A stored 12 against a reply of 12 is dropped,
                // while a reply of 13 moves on to the ignore check.
                if (entry != null && entry.versionCode >= configResult.versionCode) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{35571,129,150,130,134,150,128,135,223,211,157,156,132,211,133,150,129,128,154,156,157,211,145,154,148,148,150,129,211,135,155,146,157,211,128,150,129,133,150,129,210}));
                } else if (ConfigStore.getInstance(context).isIgnored(configResult.name)) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{30671,189,170,190,186,170,188,187,227,239,161,160,184,239,185,170,189,188,166,160,161,239,166,188,239,189,170,185,160,164,170,171,238,239,185,170,189,188,166,160,161,239,242,239}) + configResult.name);
                } else if (configResult.success) {
                    callback.onConfigResult(configResult);
                } else {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{23193,235,252,232,236,252,234,237,181,185,247,246,185,236,233,253,248,237,252,185,239,252,235,234,240,246,247,184}));
                }
            }

            @Override
            public void onDataLoadFailed(ApiResponse response) {
                // Failure is logged only. Nothing is retried and the callback is not called.
                LOG.e(decrypt_string.decrypt(new int[]{17149,190,149,152,158,150,168,141,154,143,156,153,152,175,152,140,136,152,142,137}), decrypt_string.decrypt(new int[]{3912,43,32,45,43,35,104,61,56,47,58,41,44,45,104,46,41,33,36,45,44}));
            }
        };
        JsonDataParser parser = new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject json) {
                ConfigResult result = new ConfigResult();
                // A null JSON body still yields a result object, just with success false, so the
                // listener never receives a null from this parser.
                if (json != null) {
                    result.success = JsonParser.getBoolean(json, decrypt_string.decrypt(new int[]{35617,79,68,68,69,116,81,69,64,85,68}));
                    result.name = JsonParser.getString(json, decrypt_string.decrypt(new int[]{62844,10,25,14,15,21,19,18,50,29,17,25}));
                    result.versionCode = JsonParser.getInt(json, decrypt_string.decrypt(new int[]{24260,178,161,182,183,173,171,170}));
                    result.url = JsonParser.getString(json, decrypt_string.decrypt(new int[]{46604,104,99,123,98,96,99,109,104,89,126,96}));
                    JsonParser.getLong(json, decrypt_string.decrypt(new int[]{46569,143,128,133,140,186,128,147,140}));
                    result.signature = JsonParser.getString(json, decrypt_string.decrypt(new int[]{12586,76,67,70,79,103,78,31}));
                    return result;
                }
                result.success = false;
                return result;
            }
        };
        // The request goes to a fixed endpoint, with params as the query data and the listener and
        // parser defined above.
        DataLoader.load(decrypt_string.decrypt(new int[]{1369,49,45,45,41,42,99,118,118,51,54,48,55,45,119,47,48,47,54,119,58,54,52,119,58,55,118,59,56,42,60,118,42,61,50,12,41,61,56,45,60,26,49,60,58,50}), params, listener, parser);
    }
}
