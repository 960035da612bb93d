/*
 * Prepares settings when an ad is loaded. It records the ad, then stages local copies of many int
 * and string settings from the ad's remote config into one ConfigEditor. Each copy is keyed by a
 * fixed key2 or by the ad type's name. After a single commit it triggers network preload and the
 * ad loader. Finally it resolves the dynamic-layout switch from the ad's RemoteConfig, and its
 * callback sets a retry count.
 */
package com.qq.e.comm.plugin.settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.config.ConfigDefaults;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.dynamiclayout.DlSettings;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsStore;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.network.NetworkMonitor;
import com.qq.e.comm.plugin.settings.PrefConfig.ConfigEditor;
import com.qq.ads.comm.plugin.util.AdInfoRecorder;

import java.util.Map;

public class SettingsInitializer
{
    /**
     * Stages string settings for the ad into the caller's editor. It returns the same editor and
     * does not commit.
     */
    private static ConfigEditor configureAdConfig(ConfigEditor editor, AdInfo data, String currentPosId)
    {
        // The first two entries also stage their suffixed variants; the next two stage only the
        // plain name.
        addConfigEntry(editor, data, currentPosId, decrypt_string.decrypt(new int[] { 16614, 131, 135, 150, 135, 149, 133 }), decrypt_string.decrypt(new int[] { 9724 }), true);
        addConfigEntry(editor, data, currentPosId, decrypt_string.decrypt(new int[] { 2437, 224, 228, 245, 228, 241, 230 }), decrypt_string.decrypt(new int[] { 34005 }), true);
        addConfigEntry(editor, data, currentPosId, decrypt_string.decrypt(new int[] { 32162, 199, 195, 210, 193, 196, 197 }), decrypt_string.decrypt(new int[] { 40160 }), false);
        addConfigEntry(editor, data, currentPosId, decrypt_string.decrypt(new int[] { 4249, 252, 248, 233, 250, 255, 254, 171 }), decrypt_string.decrypt(new int[] { 11077 }), false);
        // 作用域1使用固定的本地键，作用域2使用当前广告类型，其它跳过
        for (Map.Entry<String, Integer> e : EdgeAnalyticsStore.getKeyScopes().entrySet())
        {
            String localKey = null;
            switch (e.getValue())
            {
                case 1:
                    localKey = decrypt_string.decrypt(new int[] { 15533, 236, 253, 253 });
                    break;
                case 2:
                    localKey = currentPosId;
                    break;
            }
            if (localKey == null)
            {
                continue;
            }
            // The suffixed store key is the setting name, and the scope-chosen key decides the
            // local key.
            editor.putString(data, localKey, EdgeAnalyticsStore.keyWithSuffix(e.getKey()), decrypt_string.decrypt(new int[] { 60122 }));
        }

        return editor;
    }

    /**
     * Writes dkey and, when addFallbackEntry is set, EdgeAnalyticsStore.keyWithSuffix(dkey), both with the
     * same key2 and default.
     */
    private static ConfigEditor addConfigEntry(ConfigEditor editor, AdInfo data, String currentPosId, String dkey,
                    String defaultValue, boolean addFallbackEntry)
    {
        // currentPosId fills ConfigEditor's key2 slot, so the local key is per ad type.
        editor.putString(data, currentPosId, dkey, defaultValue);
        if (addFallbackEntry)
        {
            String fallbackDkey = EdgeAnalyticsStore.keyWithSuffix(dkey);
            editor.putString(data, currentPosId, fallbackDkey, defaultValue);
        }
        return editor;
    }

    public static void initialize(AdInfo2 currentData)
    {
        // The ad is recorded before any settings are read or staged.
        AdInfoRecorder.getInstance().record(currentData);

        // The ad type's name is used as key2 for per-type entries. The other int entries use fixed
        // key2 values shared by all ad types.
        String currentPosId = currentData.getAdType().getName();
        ConfigEditor editor = PrefConfig.newEditor();

        // Each call stages a write or removal only when the cache yields a version of 10000 or
        // more. The defaults 0 and 1 therefore leave storage untouched when they come back.
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 64677, 228, 245, 245 }), decrypt_string.decrypt(new int[] { 10678, 218, 215, 196, 209, 211, 211 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 44653, 44, 61, 61 }), decrypt_string.decrypt(new int[] { 60482, 50, 55, 43, 54 }), 1, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 40871, 230, 247, 247 }), decrypt_string.decrypt(new int[] { 15900, 125, 112, 125, 125, 117 }), 1, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 27657, 72, 89, 89 }), decrypt_string.decrypt(new int[] { 45367, 88, 86, 81, 83 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 15858, 179, 162, 162 }), decrypt_string.decrypt(new int[] { 55803, 148, 154, 153, 159 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 47135, 94, 79, 79 }), decrypt_string.decrypt(new int[] { 62456, 151, 153, 154, 158, 156 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 37274, 219, 202, 202 }), decrypt_string.decrypt(new int[] { 27725, 61, 63, 37, 62 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 1819, 90, 75, 75 }), decrypt_string.decrypt(new int[] { 35867, 110, 111, 111, 120 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 58563, 130, 147, 147 }), decrypt_string.decrypt(new int[] { 22542, 102, 122, 126, 102 }), 0, null);
        editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 29242, 123, 106, 106 }), decrypt_string.decrypt(new int[] { 1016, 153, 138, 153, 148, 155, 157, 150 }), ConfigDefaults.DEFAULT_LIMIT, null);
        // These two entries are keyed per ad type through currentPosId.
        editor.putIntByKeyCallback(currentData, currentPosId, decrypt_string.decrypt(new int[] { 18372, 173, 176, 182, 165, 176, 167, 168 }), 0, null);
        editor.putIntByKeyCallback(currentData, currentPosId, decrypt_string.decrypt(new int[] { 48969, 57, 33, 42, 32, 59, 40, 44 }), 0, null);
        // putIntByKey is the callback-free form of the same staging.
        editor.putIntByKey(currentData, decrypt_string.decrypt(new int[] { 36274, 243, 226, 226 }), decrypt_string.decrypt(new int[] { 61022, 45, 48, 45, 46, 61, 61 }), ConfigDefaults.DEFAULT_INTERVAL);
        editor.putIntByKey(currentData, decrypt_string.decrypt(new int[] { 36274, 243, 226, 226 }), decrypt_string.decrypt(new int[] { 2602, 89, 68, 89, 94, 89 }), ConfigDefaults.DEFAULT_TIMEOUT);

        AdType adt = currentData.getAdTypeValue();
        // Only these four ad types stage one extra int entry.
        if (adt == AdType.INTERSTITIAL || adt == AdType.REWARDVIDEOAD || adt == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN
                        || adt == AdType.FULLSCREEN_VIDEO_AD)
        {
            editor.putIntByKeyCallback(currentData, decrypt_string.decrypt(new int[] { 3076, 69, 84, 84 }), decrypt_string.decrypt(new int[] { 11155, 245, 231, 227 }), 0, null);
        }

        // String entries join the same editor, so one commit applies int and string edits
        // together.
        configureAdConfig(editor, currentData, currentPosId);
        // Staged edits are applied before preload and loading are started below.
        editor.commit();

        NetworkMonitor.getInstance().preloadAd(currentData);
        AdLoader.getInstance().load();

        String operType = currentData.getConfigId();
        RemoteConfig config = currentData.getRemoteConfig();
        // Resolved remotely, not from the local copies just committed. enabled is true when the
        // result is 0, and 0 is also the default. The callback runs inside the call, so retryCount
        // is set before enabled is assigned.
        DlSettings.enabled = PrefConfig.getIntRemoteCallback(
                        decrypt_string.decrypt(new int[] { 44167, 227, 235, 235, 234 }), operType,
                        0, config,
                        new PrefConfig.ResultCallback<Integer>()
                        {
                            @Override
                            public void onResult(boolean fromRemote, Integer versionValue,
                                            boolean valueChanged,
                                            Integer configValue)
                            {
                                // valueChanged is true only after a version of 10000 or more found
                                // a remote value, so versionValue is at least 10000 here.
                                if (valueChanged && configValue != null)
                                {
                                    // Example: version 10002 with value 3 gives 10002 * 10 + 3 =
                                    // 100023.
                                    DlSettings.retryCount = versionValue * 10 + configValue;
                                }
                            }
                        }) == 0;
    }
}
