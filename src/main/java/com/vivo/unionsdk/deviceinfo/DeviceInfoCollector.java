/*
 * Builds the common parameter map for reports sent through reportInfo and posts it through
 * DataLoader. reportInfo calls fillCommonParams, which adds device, time, version, key and
 * optional channel entries and then calls fillDeviceIds to add device identifiers; the filled map
 * then goes to one of two endpoints picked by app type. A lazily created singleton holds the
 * application context, a persisted UUID and a Handler on its own background thread. The static
 * methods reach the UUID through getInstance, so the first report also creates the singleton and
 * starts that thread.
 */
package com.vivo.unionsdk.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceInfoCollector {
    /**
     * Values that, when found under the entry fillDeviceIds checks first, make that method add no
     * identifiers at all. Double-brace initialization fills the list once, when the class loads.
     */
    private static final List<String> ignoredValues = new ArrayList<String>() {
        {
            add(decrypt_string.decrypt(new int[]{20331, 90, 91, 83}));
            add(decrypt_string.decrypt(new int[]{23058, 35, 38, 32}));
            add(decrypt_string.decrypt(new int[]{18491, 11, 9, 15}));
            add(decrypt_string.decrypt(new int[]{57685, 108, 101, 102, 103}));
            add(decrypt_string.decrypt(new int[]{56499, 138, 131, 130, 138}));
            add(decrypt_string.decrypt(new int[]{43074, 123, 114, 118, 119}));
            add(decrypt_string.decrypt(new int[]{29004, 117, 124, 120, 123}));
            add(decrypt_string.decrypt(new int[]{60718, 23, 30, 26, 22}));
            add(decrypt_string.decrypt(new int[]{56592, 41, 32, 36, 38}));
            add(decrypt_string.decrypt(new int[]{19800, 97, 104, 109, 105}));
            add(decrypt_string.decrypt(new int[]{3394, 123, 114, 119, 112}));
            add(decrypt_string.decrypt(new int[]{23487, 134, 143, 138, 143}));
        }
    };
    /**
     * Single shared instance, created on the first getInstance call and never cleared.
     */
    private static DeviceInfoCollector instance;
    private Context context;
    private Handler handler;
    /**
     * Kept in memory after the first getUuid call, so later calls skip the preference lookup.
     */
    private String uuid;

    /**
     * Synchronized so concurrent first calls create only one instance. Only the application
     * context is kept, so a short-lived context passed by a caller is not retained.
     */
    public static synchronized DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context.getApplicationContext());
        }
        return instance;
    }

    private DeviceInfoCollector(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{28707, 85, 74, 85, 76, 86, 77, 74, 76, 77, 124, 87, 81, 66, 64, 72, 124, 84, 76, 81, 72, 70, 81, 124, 87, 75, 81, 70, 66, 71}));
        // getLooper() returns null for a thread that has not started, so start() must come before
        // the Handler is built.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Exposes the background Handler so callers can post work off the calling thread. The thread
     * is not quit anywhere in this class.
     */
    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Fills the shared parameters into the given map, then posts it with no listener or parser, so
     * the response is not handled. appType 0 selects the first endpoint and any other value
     * selects the second.
     */
    public static void reportInfo(HashMap<String, String> hashMap, Context context, int appType, String packageName, String key, String secondaryKey, boolean addChannel) {
        fillCommonParams(hashMap, context, appType, packageName, key, secondaryKey, addChannel);
        DataLoader.load(appType == 0 ? decrypt_string.decrypt(new int[]{2818, 106, 118, 118, 114, 113, 56, 45, 45, 113, 118, 47, 109, 100, 100, 110, 107, 108, 103, 101, 99, 111, 103, 44, 116, 107, 116, 109, 44, 97, 109, 111, 44, 97, 108}) : decrypt_string.decrypt(new int[]{32449, 169, 181, 181, 177, 178, 251, 238, 238, 178, 181, 236, 174, 175, 173, 168, 175, 164, 166, 160, 172, 164, 239, 183, 168, 183, 174, 239, 162, 174, 172, 239, 162, 175}), hashMap, null, null);
    }

    public String getUuid() {
        // Cached value, then the stored one, else a freshly generated and stored UUID
        if (TextUtils.isEmpty(this.uuid) && TextUtils.isEmpty(this.uuid = ConfigPrefs.getInstance(this.context).getStoredUuid())) {
            this.uuid = UUID.randomUUID().toString();
            ConfigPrefs.getInstance(this.context).saveUuid(this.uuid);
        }
        return this.uuid;
    }

    private static void fillCommonParams(HashMap<String, String> hashMap, Context context, int appType, String packageName, String key, String secondaryKey, boolean addChannel) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // When no key is given, it comes from the registry entry for packageName, which also
        // replaces secondaryKey. If the package is unregistered, key becomes the registry's
        // selected package and secondaryKey keeps the passed value.
        if (TextUtils.isEmpty(key)) {
            AppInfo infoByPackage = SdkRegistry.getInstance().getInfoByPackage(packageName);
            if (infoByPackage != null) {
                key = infoByPackage.getKey();
                secondaryKey = infoByPackage.getSecondaryKey();
            } else {
                key = SdkRegistry.getInstance().getSelectedPackage();
            }
        }
        String productName = Device.getProductName();
        hashMap.put(decrypt_string.decrypt(new int[]{21110, 27, 25, 18, 19, 26}), productName);
        String uuid = getInstance(context).getUuid();
        hashMap.put(decrypt_string.decrypt(new int[]{44863, 74, 76, 90, 77, 86, 91}), uuid);
        // The current time is added twice: as epoch milliseconds here and as Date.toString() text
        // just below.
        hashMap.put(decrypt_string.decrypt(new int[]{55450, 255, 236, 255, 244, 238, 206, 243, 247, 255}), String.valueOf(System.currentTimeMillis()));
        String format = decrypt_string.decrypt(new int[]{63035, 94, 77, 94, 85, 79, 127, 90, 79, 94});
        // A failure while formatting the date is only logged, so the remaining parameters are
        // still filled.
        try {
            hashMap.put(format, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            LOG.i(decrypt_string.decrypt(new int[]{41547, 31, 57, 42, 40, 32, 6, 42, 37, 42, 44, 46, 57}), th.toString());
        }
        String formatPackageVersion = Helpers.formatPackageVersion(context);
        hashMap.put(decrypt_string.decrypt(new int[]{52307, 37, 54, 33, 32, 58, 60, 61}), formatPackageVersion);
        hashMap.put(decrypt_string.decrypt(new int[]{28250, 59, 42, 42, 46, 35, 42, 63}), String.valueOf(appType));
        hashMap.put(decrypt_string.decrypt(new int[]{55605, 69, 84, 86, 94, 84, 82, 80, 123, 84, 88, 80}), packageName);
        hashMap.put(decrypt_string.decrypt(new int[]{59268, 244, 239, 227, 234, 229, 233, 225}), decrypt_string.decrypt(new int[]{47879, 100, 104, 106, 41, 113, 110, 113, 104, 41, 116, 99, 108, 119, 107, 114, 96, 110, 105, 41, 116, 99, 108}));
        // key and secondaryKey may still be null here; HashMap stores null values as they are.
        hashMap.put(decrypt_string.decrypt(new int[]{46146, 45, 50, 39, 44, 43, 38}), key);
        hashMap.put(decrypt_string.decrypt(new int[]{13762, 177, 183, 160, 173, 178, 167, 172, 171, 166}), secondaryKey);
        // This version entry is added only while the shortcut initializer reports itself enabled.
        // Its value is another package's version code with a fixed suffix appended.
        if (ShortcutInitializer.getInstance().isEnabled()) {
            String str4 = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60156, 159, 147, 145, 210, 138, 149, 138, 147, 210, 143, 152, 151, 140, 144, 137, 155, 149, 146})) + decrypt_string.decrypt(new int[]{52771});
            hashMap.put(decrypt_string.decrypt(new int[]{41379, 194, 211, 200, 245, 198, 209}), str4);
        }
        hashMap.put(decrypt_string.decrypt(new int[]{34917, 4, 11, 1, 23, 10, 12, 1, 51, 0, 23}), String.valueOf(Build.VERSION.SDK_INT));
        String str5 = decrypt_string.decrypt(new int[]{14256, 195, 212, 219, 239}) + ClientSession.getInstance().getVersion();
        hashMap.put(decrypt_string.decrypt(new int[]{28490, 37, 56, 35, 45, 35, 36, 25, 46, 33, 28, 47, 56}), str5);
        // Callers pass false to leave the channel entry out.
        if (addChannel) {
            String channel = com.vivo.unionsdk.k.ChannelManager.getInstance().getChannel();
            hashMap.put(decrypt_string.decrypt(new int[]{10217, 138, 129, 136, 135, 135, 140, 133, 160, 135, 143, 134}), channel);
        }
        // Identifiers are added last, so fillDeviceIds sees both the entries put above and any the
        // caller supplied.
        fillDeviceIds(hashMap, context);
    }

    public static void fillDeviceIds(HashMap<String, String> hashMap, Context context) {
        String str = hashMap.get(decrypt_string.decrypt(new int[]{31966, 181, 187, 167}));
        // An ignored value under the first checked entry stops here, before any identifier is
        // read.
        if (!TextUtils.isEmpty(str) && ignoredValues.contains(str)) {
            LOG.i(decrypt_string.decrypt(new int[]{31980, 184, 158, 141, 143, 135, 161, 141, 130, 141, 139, 137, 158}), decrypt_string.decrypt(new int[]{42399, 254, 251, 251, 222, 233, 254, 243, 246, 251, 214, 251, 236, 207, 254, 237, 254, 242, 236, 179, 191, 241, 240, 235, 191, 254, 243, 243, 240, 232, 190}));
            return;
        }
        String str2 = hashMap.get(decrypt_string.decrypt(new int[]{3133, 82, 77, 88, 83, 84, 89}));
        // Identifiers are collected unless the first entry equals one of two fixed values while
        // the second entry is empty. For example, reportPayInfo passes an empty map: both lookups
        // give null, null matches neither constant, and collection goes ahead.
        if ((!TextUtils.equals(str, decrypt_string.decrypt(new int[]{38720, 113, 112, 121})) && !TextUtils.equals(str, decrypt_string.decrypt(new int[]{45362, 2, 0, 7}))) || !TextUtils.isEmpty(str2)) {
            // Nothing is added at all when the device lacks this id support.
            if (Device.isSupportVaid()) {
                IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
                String decrypt = decrypt_string.decrypt(new int[]{32938, 220, 203, 195, 206});
                String decrypt2 = decrypt_string.decrypt(new int[]{19149, 162, 172, 164, 169});
                String decrypt3 = decrypt_string.decrypt(new int[]{57755});
                if (deviceAvalidIds != null) {
                    hashMap.put(decrypt, deviceAvalidIds.getVaid());
                    String openId = decrypt3;
                    // Only an OpenIdInfo carries an open id; any other IdInfo keeps the
                    // one-character default.
                    if (deviceAvalidIds instanceof com.vivo.unionsdk.cache.OpenIdInfo) {
                        openId = ((com.vivo.unionsdk.cache.OpenIdInfo) deviceAvalidIds).getOpenId();
                    }
                    // Fall back to the stored value when no id is available
                    if (TextUtils.isEmpty(openId)) {
                        openId = new ConfigStore(context).getValue(decrypt2, decrypt3);
                    }
                    hashMap.put(decrypt2, openId);
                    return;
                }
                // With no id info returned, both entries are still set to the one-character
                // constant, so both keys are present in the map.
                hashMap.put(decrypt2, decrypt3);
                hashMap.put(decrypt, decrypt3);
            }
        } else {
            LOG.i(decrypt_string.decrypt(new int[]{31980, 184, 158, 141, 143, 135, 161, 141, 130, 141, 139, 137, 158}), decrypt_string.decrypt(new int[]{17771, 10, 15, 15, 42, 29, 10, 7, 2, 15, 34, 15, 24, 59, 10, 25, 10, 6, 24, 71, 75, 5, 4, 31, 75, 7, 4, 12, 2, 5, 71, 75, 5, 4, 31, 75, 10, 7, 7, 4, 28, 74}));
        }
    }
}
