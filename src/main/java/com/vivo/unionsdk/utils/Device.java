/*
 * Obtains device identifier info (IdInfo) for the SDK and caches it at two levels: a persisted
 * ConfigStore key pair and the static sIdInfo set by MiitHelper callbacks. Both lookup entry
 * points first ask needHostGetDeviceId whether the host client version is high enough to delegate
 * to MiitIds. Otherwise the lookup is skipped while ShortcutInitializer is disabled. MiitHelper is
 * started only when sIdInfo is still null and isSupportVaid accepts the current Android API level.
 * ConfigManager values set those API thresholds.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cache.OpenIdInfo;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

public class Device
{
    public static final String TAG = "Device";
    /**
     * Lazily filled by getProductName; an empty value means not yet fetched.
     */
    private static String sProductName = "";
    /**
     * Shared by the synchronous and callback lookups; volatile, so a value written in an updater
     * callback is seen by later readers on any thread.
     */
    private static volatile IdInfo sIdInfo = null;
    private static final String CONFIG_KEY_VERSION_VIVO_SUPPORT_VAID = "vivoVaidVersion";
    private static final String CONFIG_KEY_VERSION_THIRD_SUPPORT_VAID = "thirdVaidVersion";
    public static final int ANDROID_VER28 = 28;
    private static String sImei = "";

    public static IdInfo getDeviceAvalidIds(Context context)
    {
        String vaidKey = decrypt_string.decrypt(new int[]{19588, 242, 229, 237, 224});
        String defaultValue = decrypt_string.decrypt(new int[]{14708});
        String openIdKey = decrypt_string.decrypt(new int[]{37080, 183, 185, 177, 188});

        IdInfo result = null;
        try {
            ConfigStore configStore = new ConfigStore(context);
            // If either stored value is non-empty, the cached pair is returned without a new
            // lookup.
            String openId = configStore.getValue(openIdKey, defaultValue);
            String vaid = configStore.getValue(vaidKey, defaultValue);
            if (TextUtils.isEmpty(vaid) && TextUtils.isEmpty(openId))
            {
                // On the host path the result is returned but never written to the store, so each
                // call repeats the MiitIds lookup while the cache stays empty.
                if (needHostGetDeviceId())
                {
                    result  = MiitIds.getDeviceAvalidIds(context);
                }
                else
                {
                    result  = getDeviceAvalidIdsInner(context);

                    // A null inner result returns at once and leaves the store untouched, so the
                    // next call retries.
                    if(result == null)
                        return null;

                    ConfigStore store = new ConfigStore(context);
                    store.put(vaidKey, result.getVaid());
                    // The open id is persisted only for OpenIdInfo results; a plain IdInfo saves
                    // only its vaid.
                    if(result instanceof OpenIdInfo)
                    {
                        store.put(openIdKey,((OpenIdInfo)result).getOpenId());
                    }
                }
            }
            else
            {
                OpenIdInfo cachedInfo = new OpenIdInfo();
                cachedInfo.setOpenId(openId);
                cachedInfo.setVaid(vaid);
                result = cachedInfo;
            }
        } catch (Throwable th)
        {
            String message = decrypt_string.decrypt(new int[]{11973, 162, 160, 177, 129, 160, 179, 172, 166, 160, 132, 179, 164, 169, 172, 161, 140, 161, 182, 229, 128, 189, 166, 160, 181, 177, 172, 170, 171, 229, 255, 229}) + th.toString();
            LOG.e(decrypt_string.decrypt(new int[]{8805, 33, 0, 19, 12, 6, 0}), message);
        }
        return result;
    }

    private static IdInfo getDeviceAvalidIdsInner(Context context)
    {
        String logTag = decrypt_string.decrypt(new int[]{59376, 180, 149, 134, 153, 147, 149});
        // While ShortcutInitializer is disabled, no new lookup starts and the last cached sIdInfo,
        // possibly null, is returned.
        if(!ShortcutInitializer.getInstance().isEnabled())
        {
            String message = decrypt_string.decrypt(new int[]{32558, 73, 75, 90, 106, 75, 88, 71, 77, 75, 111, 88, 79, 66, 71, 74, 103, 74, 93, 2, 14, 64, 65, 90, 14, 79, 73, 92, 75, 75, 14, 94, 92, 71, 88, 79, 77, 87, 2, 14, 92, 75, 90, 91, 92, 64});
            LOG.d(logTag, message);
            return sIdInfo;
        }
        String message = decrypt_string.decrypt(new int[]{65403, 28, 30, 15, 63, 30, 13, 18, 24, 30, 58, 13, 26, 23, 18, 31, 50, 31, 8, 50, 21, 21, 30, 9, 87, 91, 19, 20, 8, 15, 91, 21, 20, 15, 91, 24, 26, 21, 87, 91, 14, 8, 30, 91, 18, 21, 21, 30, 9});
        LOG.d(logTag, message);

        // The value returned below is sIdInfo as it stands when getDeviceIds returns; if the
        // updater has not run by then, this call still yields the previous value.
        if (sIdInfo == null && isSupportVaid())
        {
            new MiitHelper(new AppIdsUpdater()
            {
                @Override
                public void OnIdsAvalid(IdInfo idInfo)
                {
                    sIdInfo = idInfo;
                }
            }).getDeviceIds(context);
        }
        return sIdInfo;
    }

    /**
     * Delivers ids through callback instead of a return value, using the same routing as
     * getDeviceAvalidIds but never reading or writing the ConfigStore. On the host path MiitIds
     * receives the callback directly; other paths call it with sIdInfo, a fresh value, or null
     * after an error.
     */
    public static void getDeviceIdsWithCallback(final Context context, final AppIdsUpdater callback)
    {
        String errorMessage = decrypt_string.decrypt(new int[]{10150, 193, 195, 210, 226, 195, 208, 207, 197, 195, 239, 194, 213, 241, 207, 210, 206, 229, 199, 202, 202, 196, 199, 197, 205});
        String logTag = decrypt_string.decrypt(new int[]{31124, 208, 241, 226, 253, 247, 241});
        try
        {
            if (needHostGetDeviceId())
            {
                MiitIds.getDeviceIdsWithCallback(context, callback);
                String hostMessage = decrypt_string.decrypt(new int[]{32063, 88, 90, 75, 123, 90, 73, 86, 92, 90, 118, 91, 76, 104, 86, 75, 87, 124, 94, 83, 83, 93, 94, 92, 84, 19, 31, 87, 80, 76, 75, 31, 92, 94, 81});
                LOG.d(logTag, hostMessage);
            }
            else if (!ShortcutInitializer.getInstance().isEnabled() && callback != null) {
                String message = decrypt_string.decrypt(new int[]{424, 207, 205, 220, 236, 205, 222, 193, 203, 205, 225, 204, 219, 255, 193, 220, 192, 235, 201, 196, 196, 202, 201, 203, 195, 132, 136, 198, 199, 220, 136, 201, 207, 218, 205, 205, 136, 216, 218, 193, 222, 201, 203, 209, 132, 136, 218, 205, 220, 221, 218, 198});
                LOG.d(logTag, message);
                callback.OnIdsAvalid(sIdInfo);
            } else
            {
                if (sIdInfo == null && isSupportVaid()) {
                    new MiitHelper(new AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(IdInfo idInfo) {
                            // The fresh value is cached before forwarding, so later calls can
                            // answer without a new MiitHelper run.
                            sIdInfo = idInfo;
                            if (callback != null) {
                                callback.OnIdsAvalid(idInfo);
                            }
                        }
                    }).getDeviceIds(context);
                } else {
                    // Reached when a value is already cached or the API level is too low; in the
                    // latter case the callback gets null if nothing was cached.
                    if (callback != null) {
                        callback.OnIdsAvalid(sIdInfo);
                    }
                }
            }
        }
        catch (Throwable th)
        {
            // The callback still receives a reply, null, when any step throws.
            LOG.e(logTag, errorMessage, th);
            if (callback != null) {
                callback.OnIdsAvalid(null);
            }
        }
    }

    public static String getProductName()
    {
        // An empty result from Helpers leaves the field empty, so the lookup repeats on the next
        // call.
        if (TextUtils.isEmpty(sProductName))
        {
            sProductName = Helpers.getProductName();
        }
        return sProductName;
    }

    /**
     * The minimum API level comes from ConfigManager and is parsed by Helpers.stringToInt with a
     * default of 26 or 29, depending on the Helpers device check; the device qualifies when
     * SDK_INT is at least that level.
     */
    public static boolean isSupportVaid()
    {
        if (Helpers.isVivoMobile())
        {
            int supportVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{62638, 216, 199, 216, 193, 248, 207, 199, 202, 248, 203, 220, 221, 199, 193, 192}), decrypt_string.decrypt(new int[]{62575})), 26);
            return (Build.VERSION.SDK_INT >= supportVersion);
        }
        else
        {
            int supportVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{9179, 175, 179, 178, 169, 191, 141, 186, 178, 191, 141, 190, 169, 168, 178, 180, 181}), decrypt_string.decrypt(new int[]{62575})), 29);
            return (Build.VERSION.SDK_INT >= supportVersion);
        }
    }

    public static boolean needHostGetDeviceId()
    {
        String  errorMessage = decrypt_string.decrypt(new int[]{9266, 92, 87, 87, 86, 122, 93, 65, 70, 117, 87, 70});
        String logTag = decrypt_string.decrypt(new int[]{58581, 145, 176, 163, 188, 182, 176});
        try
        {
            // An empty host version means no delegation to the host.
            String version = ClientSession.getInstance().getVersion();
            if(TextUtils.isEmpty(version))return  false;
            String toReplace1 = decrypt_string.decrypt(new int[]{10400, 142});
            String toReplace2 = decrypt_string.decrypt(new int[]{34992});
            // toReplace1 is replaced by toReplace2 before parsing as a long; a string that still
            // fails to parse falls back to the local lookup.
            version = version.replace(toReplace1, toReplace2);

            //判定大小
            long ver;
            try
            {
                ver = Long.parseLong(version);
            }
            catch (Throwable th)
            {
                LOG.e(logTag, errorMessage, th);
                return false;
            }
            // Versions below 4771 keep the lookup inside the SDK; 4771 and above delegate to the
            // host.
            if (ver < 4771)
                return false;

            //版本号不低于4771时由宿主获取
            String message = decrypt_string.decrypt(new int[]{14562, 140, 135, 135, 134, 170, 141, 145, 150, 165, 135, 150, 206, 194, 138, 141, 145, 150, 194, 129, 131, 140});
            try
            {
                LOG.d(logTag, message);
                return true;
            }
            catch (Throwable th)
            {
                LOG.e(logTag, errorMessage, th);
            }
        }
        catch (Throwable th)
        {
            LOG.d(logTag, errorMessage, th);
        }

        return false;
    }
}
