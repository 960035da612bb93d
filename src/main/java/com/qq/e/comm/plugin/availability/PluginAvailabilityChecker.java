/*
 * Decides whether the availability-check plugin may be enabled on this device by combining an
 * Android API-level gate with a JSON config. The config comes from debug user data or from the
 * plugin data cache. getInstance returns a lazily created singleton, and initialize passes a fixed
 * name to the superclass's initPlugin. The overrides supply the plugin type, a validity check that
 * always passes, and the enable decision. checkEnabled fills the inherited tag, pluginName,
 * maxRetries and md5 fields as it validates the config. It then grants availability to a wildcard,
 * or to a device whose id or hashed secure setting is listed.
 */
package com.qq.e.comm.plugin.availability;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.device.DeviceInfoHolder.DeviceIdHelper;
import com.qq.e.comm.plugin.dynamic.AbstractPluginManager;
import com.qq.e.comm.plugin.dynamic.PluginType;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.model.PluginModel;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.ads.comm.plugin.util.PlatformDetector;
import com.qq.ads.comm.plugin.util.StringUtil2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PluginAvailabilityChecker extends AbstractPluginManager<PluginModel> {
    /**
     * volatile so the double-checked lock in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    private volatile static PluginAvailabilityChecker instance;

    private PluginAvailabilityChecker() {
        // private constructor;
    }

    public static PluginAvailabilityChecker getInstance() {
        if (instance == null) {
            synchronized (PluginAvailabilityChecker.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the monitor.
                if (instance == null) {
                    instance = new PluginAvailabilityChecker();
                }
            }
        }
        return instance;
    }

    /**
     * True outside API 19 (KitKat) through 33 (Tiramisu) inclusive, and on API 23 (M) when
     * PlatformDetector reports an inconsistent architecture; e.g. API 30 passes, API 34 does not.
     */
    private boolean isUnsupportedSdk() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.KITKAT
                || sdkInt > Build.VERSION_CODES.TIRAMISU
                || (sdkInt == Build.VERSION_CODES.M && !PlatformDetector.isArchConsistent())) {
            return true;
        }
        return false;
    }

    public void initialize(Context context) {
        super.initPlugin(context, decrypt_string.decrypt(new int[]{21105, 20, 46, 0, 0, 46, 18, 30, 28, 46, 20, 8, 20, 2}));
    }

    @Override
    protected PluginType getType() {
        return PluginType.AVAILABILITY_CHECK;
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected boolean checkEnabled() throws Throwable {
        // Unsupported API levels fail before any config is read or parsed.
        if (isUnsupportedSdk()) {
            return false;
        }
        boolean available = false;
        String configStr = null;
        // In debuggable apps a value from GlobalSetting's extra user data is preferred, and the
        // data cache is consulted only when that yields nothing.
        if (AppInfoUtil.isDebuggable()) {
            configStr = CryptoUtil.encryptString(GlobalSetting.getExtraUserData().get(decrypt_string.decrypt(new int[]{19782, 34, 35, 36, 51, 33, 25, 42, 41, 33})));
        }
        if (TextUtils.isEmpty(configStr)) {
            configStr = PluginManager.getInstance().getDataCache().getString(decrypt_string.decrypt(new int[]{42451, 182, 176, 186, 180, 160}));
        }
        if (!TextUtils.isEmpty(configStr)) {
            // A malformed config string makes this constructor throw, and the exception propagates
            // out of checkEnabled, which declares Throwable.
            JSONObject configJson2 = new JSONObject(configStr);
            // The config counts only while this value, read as milliseconds, lies in the future;
            // an absent key reads as 0 and so fails.
            if (configJson2.optLong(decrypt_string.decrypt(new int[]{61810, 22, 30})) > System.currentTimeMillis()) {
                // tag keeps the raw config string; it is assigned before parseConfig runs and
                // stays set even if later checks fail.
                this.tag = configStr;
                // Every path through the body ends in a break, so it runs at most once and acts as
                // a block that each failed check leaves early with available still false.
                while (parseConfig(configJson2)) {
                    // downloadUrl is filled by parseConfig; its last piece after splitting becomes
                    // pluginName, so a URL split into three pieces yields the third.
                    String[] urlSegments = downloadUrl.split(decrypt_string.decrypt(new int[]{21940, 235}));
                    if (urlSegments.length < 2) {
                        break;
                    }
                    pluginName = urlSegments[urlSegments.length - 1];
                    // The retry limit defaults to 3 when the key is absent.
                    maxRetries = configJson2.optInt(decrypt_string.decrypt(new int[]{6645, 145, 146, 134}), 3);

                    // The running plugin version must lie within the inclusive range from the
                    // config; absent bounds read as 0, so any positive version is then rejected.
                    int current = SDKStatus.getPluginVersion();
                    int pluginMinVersion = configJson2.optInt(decrypt_string.decrypt(new int[]{61846, 230, 229, 224}));
                    int pluginMaxVersion = configJson2.optInt(decrypt_string.decrypt(new int[]{32697, 201, 220, 207}));
                    if (current < pluginMinVersion || current > pluginMaxVersion) {
                        break;
                    }

                    // An empty checksum disables the plugin; otherwise the value stays in the
                    // inherited md5 field.
                    md5 = configJson2.optString(decrypt_string.decrypt(new int[]{47638, 123, 119, 120}));
                    if (TextUtils.isEmpty(md5)) {
                        break;
                    }

                    // optString gives an empty string for an absent key, which fails below, while
                    // a lone "*" enables any device without consulting the id mask.
                    String allowedIdsStr = configJson2.optString(decrypt_string.decrypt(new int[]{9232, 121, 99}));
                    int allowedIdCount = allowedIdsStr.length();
                    if (allowedIdCount == 0) {
                        break;
                    }
                    if (allowedIdCount == 1 && allowedIdsStr.charAt(0) == '*') {
                        available = true;
                        break;
                    }

                    // The mask selects which identifiers are compared: bit 1 the device id, bit 2
                    // a digest of a secure setting; 3 tries both and 0 rejects.
                    int idTypeMask = configJson2.optInt(decrypt_string.decrypt(new int[]{61332, 253, 224}));
                    if (idTypeMask == 0) {
                        break;
                    }

                    // Duplicates collapse in the set, and lookups are exact string matches.
                    String[] allowedIdValues = allowedIdsStr.split(decrypt_string.decrypt(new int[]{57082, 214}));
                    Set<String> allowedIds = new HashSet<>(Arrays.asList(allowedIdValues));
                    Context context = PluginManager.getInstance().getAppContext();
                    // bit 1: match the device id directly
                    if ((idTypeMask & 1) == 1) {
                        // An empty device id is never matched against the set.
                        String deviceId = DeviceIdHelper.getInstance().getDeviceId(context);
                        if (!TextUtils.isEmpty(deviceId) && allowedIds.contains(deviceId)) {
                            available = true;
                            break;
                        }
                    }

                    // bit 2: match the hash of a secure setting value
                    if ((idTypeMask & 2) == 2) {
                        String encodedSettingName = decrypt_string.decrypt(new int[]{41772, 117, 65, 84, 29, 118, 116, 126, 90, 78, 31, 126, 67,
                                116, 30, 25, 68, 78, 123, 121, 17});
                        try {
                            // Any failure while decoding the name, reading the setting or
                            // digesting it is swallowed, leaving the device unmatched.
                            String settingName = StringUtil2.base64Decode(encodedSettingName);
                            String settingValue = Settings.Secure.getString(context.getContentResolver(), settingName);
                            if (!TextUtils.isEmpty(settingValue)) {
                                // The value is compared only after digesting, so the allowed list
                                // must hold digests rather than raw setting values.
                                settingValue = DigestUtil.getStringDigest(settingValue);
                                if (allowedIds.contains(settingValue)) {
                                    available = true;
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }

                    // Reached when no selected identifier matched.
                    break;
                }
            }
        }
        return available;
    }
}
