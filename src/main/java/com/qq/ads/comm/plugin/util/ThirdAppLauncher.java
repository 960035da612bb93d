/*
 * Picks a per-manufacturer launch configuration from JSON and uses it to build an Intent that
 * opens a URI in one of several configured apps. loadConfig parses the JSON from the config cache,
 * or a built-in Base64 copy when the cache has none. It keeps the first entry whose manufacturer
 * list includes the device's Build.MANUFACTURER in the shared static config. The public accessors
 * load that config lazily and treat a missing match as disabled: flags 0, no packages and no URL.
 * buildLaunchIntent then formats the URI and returns the first app-targeted Intent that resolves
 * to an activity.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAppLauncher {
    /**
     * Tag used when logging JSON parse failures in loadConfig.
     */
    private static final String logTag = "p0";

    /**
     * Null until a matching entry is found. It is volatile so that the unsynchronized null checks
     * in the accessors see the value written inside loadConfig's lock.
     */
    private static volatile LaunchConfig config;

    public static Intent buildLaunchIntent(Context context, String str, long flags) {
        Intent intent = null;
        // isFlagEnabled loads the config and returns false when it is still null, so config is
        // non-null past this check.
        if (!TextUtils.isEmpty(str) && isFlagEnabled(flags)) {
            String[] packageNames = config.packageNames;
            String uriFormat = config.uriFormat;
            if (packageNames != null) {
                int length = packageNames.length;
                for (int i = 0; i < length; i++) {
                    String pkg = packageNames[i];
                    if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(uriFormat)) {
                        // The URI does not depend on pkg, so every package gets the same URI.
                        // uriFormat must consume str through its placeholder; a format that needs
                        // more arguments makes String.format throw.
                        String format = String.format(uriFormat, str);
                        Uri uri = Uri.parse(format);
                        Intent intent2 = new Intent(decrypt_string.decrypt(new int[]{18001, 48, 63, 53, 35, 62, 56, 53, 127, 56, 63, 37,
                                52, 63, 37, 127, 48, 50, 37, 56, 62, 63, 127, 7, 24, 20, 6}), uri);
                        intent2.setPackage(pkg);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which an Intent started from
                        // a non-Activity context needs.
                        intent2.addFlags(268435456);
                        // Packages are tried in config order and the first whose app can handle
                        // the URI wins. For example, with packages A and B where only B can handle
                        // it, A's Intent resolves to null and B's is returned.
                        intent = resolveIntent(context, intent2);
                        if (intent != null) {
                            Logger2.logFormat(decrypt_string.decrypt(new int[]{40624, 215, 212, 196, 239, 196, 209, 215, 239, 209,
                                    192, 192, 195, 196, 223, 194, 213}),
                                    decrypt_string.decrypt(new int[]{20890, 234, 241, 253, 212, 251, 247, 255, 167, 191,
                                    233, 182, 186, 239, 232, 243, 167, 191, 233}), pkg, format);
                            return intent;
                        }
                    }
                }
            }
        }

        // Null when the input is empty, the flags are not enabled, or no configured package
        // resolves.
        return intent;
    }

    /**
     * Unlike isFlagEnabled, this needs equality: with config.flags 12, isFlagExact(8) is false
     * even though 12 & 8 is non-zero.
     */
    private static boolean isFlagExact(long flags) {
        if (flags <= 0) {
            return false;
        }
        if (config == null) {
            loadConfig();
        }

        return config != null && (config.flags == flags);
    }

    private static Intent resolveIntent(Context context, Intent intent) {
        Intent intent2 = null;
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY. It limits resolution to activities that
        // declare the default category, which startActivity requires for implicit Intents.
        if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
            intent2 = intent;
        }

        return intent2;
    }

    /**
     * 按配置中的 URI 格式拼接 url，无可用格式时返回 null
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (config == null) {
            loadConfig();
        }

        // No flag check is made here, unlike buildLaunchIntent; a matching config with a non-empty
        // uriFormat is enough.
        if (config != null && !TextUtils.isEmpty(config.uriFormat)) {
            return String.format(config.uriFormat, url);
        } else {
            return null;
        }

    }

    public static boolean isFlagEnabled(long flags) {
        if (flags <= 0) {
            return false;
        }
        if (config == null) {
            loadConfig();
        }

        // This is a bitwise test. With config.flags 5, flags 4 gives 5 & 4 = 4, so true; flags 2
        // gives 0, so false. An entry without a flags value has 0 and enables nothing.
        return config != null && ((config.flags & flags) > 0);
    }

    public static long getFlags() {
        if (config == null) {
            loadConfig();
        }

        // 0 means no manufacturer matched or the matched entry had no flags value.
        return config == null ? 0 : config.flags;
    }

    public static String[] getPackageNames() {
        if (config == null) {
            loadConfig();
        }

        String[] packageNames = null;
        if (config != null) {
            // The stored array is returned as is and shared with buildLaunchIntent, so callers
            // must not modify it.
            packageNames = config.packageNames;
        }

        return packageNames;
    }

    private static void loadConfig() {
        // The class lock plus the re-check below let only one thread parse and publish the config.
        // When nothing matches, config stays null and every later accessor call repeats the whole
        // parse.
        synchronized (ThirdAppLauncher.class) {
            if (config != null) {
                return;
            }

            ConfigManager configManager = PluginManager.getInstance().getDataCache();

            String jsonArray = configManager.getString(decrypt_string.decrypt(new int[]{53275, 104, 118, 125, 104}));
            // An absent or empty stored value falls back to the built-in Base64 JSON, decoded with
            // the plugin's charset.
            if (TextUtils.isEmpty(jsonArray)) {
                byte[] decode = Base64.decode(decrypt_string.decrypt(new int[]{6804, 195, 167, 231, 253, 246, 199, 221, 162, 217,
                                    199, 227, 253, 246, 253, 221, 162, 221, 255, 252, 194, 197, 194, 240, 210, 199, 199,
                                    221, 231, 221, 250, 213, 253, 219, 253, 222, 254, 246, 166, 164, 225, 245, 220, 194,
                                    252, 240, 166, 194, 228, 216, 249, 210, 227, 247, 211, 165, 252, 247, 249, 224, 248,
                                    240, 215, 222, 173, 216, 220, 231, 253, 246, 199, 221, 162, 217, 253, 227, 253, 246,
                                    253, 221, 162, 221, 248, 252, 222, 197, 193, 173, 218, 199, 199, 221, 231, 221, 250,
                                    213, 253, 219, 253, 222, 254, 246, 166, 164, 225, 241, 211, 248, 252, 246, 166, 165,
                                    228, 216, 249, 165, 252, 247, 249, 224, 248, 240, 215, 222, 173, 216, 220, 231, 253,
                                    246, 199, 221, 162, 218, 215, 227, 253, 246, 253, 221, 162, 221, 255, 173, 197, 193,
                                    209, 172, 253, 216, 215, 222, 227, 221, 254, 251, 253, 205, 166, 173, 224, 216, 249,
                                    173, 227, 247, 211, 172, 225, 246, 195, 210, 237, 245, 166, 194, 164, 216, 211, 218,
                                    226, 246, 199, 161, 251, 206, 204, 248, 164, 205, 204, 213, 225, 246, 195, 210, 237,
                                    245, 166, 194, 164, 221, 250, 164, 231, 241, 237, 222, 224, 221, 254, 251, 160, 216,
                                    215, 222, 225, 221, 254, 251, 253, 194, 255, 248, 195, 192, 237, 221, 231, 221, 250,
                                    213, 253, 219, 253, 222, 254, 246, 166, 164, 225, 205, 249, 222, 230, 216, 249, 210,
                                    227, 247, 220, 218, 164, 246, 167, 222, 248, 221, 250, 164, 231, 241, 237, 222, 224,
                                    221, 254, 251, 236, 218, 253, 227, 253, 246, 253, 221, 162, 221, 255, 252, 196, 192,
                                    255, 173, 199, 221, 253, 227, 253, 247, 215, 221, 162, 221, 249, 218, 226, 246, 199,
                                    161, 251, 240, 195, 210, 167, 206, 195, 255, 225, 205, 204, 214, 227, 246, 195, 210,
                                    237, 245, 166, 194, 164, 221, 250, 164, 231, 241, 237, 222, 224, 221, 254, 251, 238,
                                    217, 253, 227, 253, 246, 253, 221, 162, 221, 248, 218, 214, 192, 194, 218, 194, 192,
                                    255, 247, 253, 216, 215, 222, 227, 221, 254, 251, 253, 205, 166, 173, 224, 216, 250,
                                    218, 248, 205, 237, 161, 252, 246, 249, 198, 237, 246, 166, 248, 255, 216, 249, 210,
                                    227, 247, 215, 161, 238, 205, 195, 165, 238, 240, 195, 161, 250, 205, 204, 214, 227,
                                    247, 237, 221, 231, 221, 250, 193, 253, 219, 253, 222, 238, 205, 195, 165, 238, 240,
                                    195, 161, 250, 205, 204, 214, 227, 247, 238, 251, 226, 216, 165, 214, 237, 246, 166,
                                    198, 165, 205, 167, 198, 209, 206, 204, 198, 252, 245, 195, 227, 226, 222, 204, 217,
                                    253, 242, 199, 236, 163, 221, 249, 164, 253, 219, 254, 205, 164, 216, 215, 222, 225,
                                    221, 254, 251, 253, 192, 193, 194, 222, 195, 248, 193, 253, 216, 215, 222, 227, 221,
                                    254, 251, 253, 205, 166, 173, 224, 216, 249, 165, 248, 245, 204, 228, 165, 216, 249,
                                    165, 238, 240, 211, 173, 237, 206, 199, 222, 173, 216, 220, 231, 253, 246, 199, 221,
                                    162, 217, 192, 221, 160, 216, 215, 222, 225, 221, 254, 251, 253, 195, 248, 198, 210,
                                    221, 253, 227, 253, 247, 215, 221, 162, 221, 250, 228, 164, 206, 199, 161, 254, 246,
                                    166, 164, 225, 246, 195, 210, 237, 245, 166, 194, 164, 221, 250, 164, 231, 241, 237,
                                    222, 224, 221, 254, 251, 237, 218, 192, 205, 231, 221, 249, 160, 253, 219, 253, 222,
                                    199, 198, 193, 198, 218, 199, 199, 221, 231, 221, 250, 213, 253, 219, 253, 222, 254,
                                    246, 166, 164, 225, 241, 211, 248, 252, 246, 166, 165, 228, 216, 249, 165, 252, 247,
                                    249, 224, 248, 240, 215, 222, 173, 216, 220, 231, 253, 246, 199, 221, 162, 218, 192,
                                    209, 237, 216, 215, 222, 225, 221, 254, 251, 253, 192, 248, 194, 215, 199, 193, 209,
                                    253, 216, 215, 222, 227, 221, 254, 251, 253, 205, 166, 173, 224, 216, 249, 161, 165,
                                    205, 249, 248, 252, 216, 249, 161, 248, 246, 167, 218, 164, 246, 167, 222, 248, 221,
                                    250, 164, 231, 241, 237, 222, 224, 221, 254, 251, 236, 217, 208, 221, 164, 216, 215,
                                    222, 225, 221, 254, 251, 253, 193, 255, 194, 214, 192, 209, 165, 210, 221, 253, 227,
                                    253, 247, 215, 221, 162, 221, 249, 218, 226, 246, 199, 161, 226, 247, 220, 214, 226,
                                    216, 249, 165, 252, 247, 249, 224, 248, 240, 215, 236, 254, 246, 166, 164, 225, 245,
                                    211, 194, 161, 240, 211, 210, 227, 216, 249, 165, 252, 247, 249, 224, 248, 240, 215,
                                    222, 173, 216, 220, 231, 253, 246, 199, 221, 162, 217, 254, 213, 164, 219, 215, 227,
                                    253, 246, 253, 221, 162, 221, 255, 173, 219, 198, 194, 214, 217, 194, 194, 217, 253,
                                    216, 215, 222, 227, 221, 254, 251, 253, 205, 166, 173, 224, 216, 249, 173, 227, 247,
                                    211, 172, 225, 246, 195, 210, 237, 245, 166, 194, 164, 216, 211, 218, 226, 246, 199,
                                    161, 251, 206, 204, 248, 164, 205, 204, 213, 225, 246, 195, 210, 237, 245, 166, 194,
                                    164, 221, 250, 164, 231, 241, 237, 222, 224, 221, 254, 251, 164, 217, 208, 255, 166,
                                    216, 215, 222, 225, 221, 254, 251, 253, 217, 238, 205, 227, 221, 253, 227, 253, 247,
                                    215, 221, 162, 221, 249, 218, 226, 246, 199, 161, 236, 245, 195, 252, 226, 246, 237,
                                    161, 252, 247, 220, 214, 238, 240, 211, 173, 237, 206, 199, 236, 254, 246, 166, 164,
                                    225, 246, 195, 210, 237, 245, 166, 194, 164, 216, 249, 218, 251, 206, 195, 161, 160,
                                    245, 195, 210, 225, 206, 237, 222, 173, 204, 197, 169, 169}), Base64.DEFAULT);
                if (decode != null) {
                    jsonArray = new String(decode, EncodingConstants.charset);
                }
            }

            try {
                // Each array item is expected to be an object holding a manufacturer list, a
                // package list, an optional URI format with a built-in default, and a numeric
                // flags value.
                JSONArray array = new JSONArray(jsonArray);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    // Array items that are not objects are skipped.
                    if (jsonObject == null) {
                        continue;
                    }
                    LaunchConfig launchConfig = new LaunchConfig();
                    launchConfig.manufacturers = jsonObject.optString(decrypt_string.decrypt(new int[]{52328, 6}));
                    String packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{13503, 207}));
                    // optString returns an empty string, not null, for a missing key, so this
                    // split always runs. An empty list gives one empty name, which
                    // buildLaunchIntent skips.
                    if (packageName != null) {
                        launchConfig.packageNames = packageName.split(decrypt_string.decrypt(new int[]{10655, 179}));
                    }
                    launchConfig.uriFormat = jsonObject.optString(decrypt_string.decrypt(new int[]{21470, 171}), decrypt_string.decrypt(new int[]{8203, 102, 106, 121, 96, 110, 127, 49, 36, 36, 111, 110, 127, 106, 98, 103, 120, 52, 98, 111, 54, 46, 120}));
                    // optLong yields 0 when the key is missing or not numeric, leaving the entry
                    // with no enabled flags.
                    launchConfig.flags = jsonObject.optLong(decrypt_string.decrypt(new int[]{1971, 222}));
                    if (TextUtils.isEmpty(launchConfig.manufacturers)) {
                        continue;
                    }
                    String[] split = launchConfig.manufacturers.split(decrypt_string.decrypt(new int[]{50426, 214}));
                    // split returns an empty array when the text holds only separators, and this
                    // check guards against that.
                    if (split.length <= 0) {
                        continue;
                    }
                    boolean z = false;
                    int length2 = split.length;
                    for (int j = 0; j < length2; j++) {
                        String str = split[j];
                        // The match ignores letter case and skips empty names. For example, a list
                        // of two names matches a device whose manufacturer equals either one in
                        // any case.
                        if (!(TextUtils.isEmpty(str) || !str.equalsIgnoreCase(Build.MANUFACTURER))) {
                            z = true;
                            break;
                        }
                    }
                    if (z) {
                        // The first matching entry wins; later entries are never read.
                        config = launchConfig;
                        return;
                    }
                }
            } catch (JSONException e) {
                // A parse error leaves config null, so the next accessor call tries again.
                Logger2.log(logTag, e.getMessage());
            }

        }
    }

    public static long getWaitTime() {
        // A fixed value that does not depend on the loaded config.
        return 15;
    }

    public static boolean isEightFlagSet() {
        // True only when config.flags is exactly 8.
        return (isFlagExact(8));
    }

    /**
     * One parsed JSON entry; only the entry that matches the device is kept in config.
     */
    private static class LaunchConfig {
        public long flags;
        /**
         * Separator-joined manufacturer names, split and matched in loadConfig.
         */
        public String manufacturers;
        public String[] packageNames;
        public String uriFormat;
    }
}
