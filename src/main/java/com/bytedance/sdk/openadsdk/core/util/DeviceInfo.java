/*
 * Collects facts about the device and its environment for ad report payloads: IP addresses, device
 * type, brightness, screen state, network type, signal strength, accessibility, volume, battery
 * and hardware or storage figures. Most values are held in volatile static fields with their own
 * age limits, and several are also stored in SettingsCache. IP lookup runs in layers: the
 * in-memory cache first, then encoded records in SettingsCache, then a scan of the network
 * interfaces that reads address fields by reflection before falling back to getHostAddress. A
 * network listener and two broadcast receivers update the shared state. The listener sets
 * ipChanged and networkTypeChanged so that the next lookup rescans, the screen receiver keeps
 * screenOn and lastActiveTime, and the battery receiver fills BatteryState and volume. Until their
 * register methods run, those fields keep their defaults, and buildDeviceJson and fillDeviceInfo
 * build JSON payloads from the values.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.component.utils.NetworkStateMonitor;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.StorageUtils;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.component.panglearmor.cache.RecordStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.PhoneStateUtils;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.core.network2.NetworkSpeedTracker;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.bytedance.sdk.openadsdk.core.dispatch.PluginBridge;
import com.bytedance.sdk.openadsdk.info.ReportUtils;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.bytedance.sdk.openadsdk.utils.battery.BatteryMonitor;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all caches below are shared by the whole process and are reached from
 * any thread through volatile or atomic fields.
 */
@SuppressWarnings("unchecked")
public class DeviceInfo {

    // IP 快取, 內存中 30 分鐘有效
    private static volatile String cachedIp;
    /**
     * Wall-clock time in milliseconds when cachedIp was last assigned. getIp compares it with a
     * 30-minute limit through isExpired.
     */
    private static volatile long cachedIpTime;

    /**
     * The memory value is returned only when it is non-empty and under 30 minutes old. Otherwise a
     * timed SettingsCache record is decoded, and when that record is empty the argument is used,
     * or getIpv4() if the argument is null. For example, cachedIp set at 10:00 and read at 10:31
     * gives 31 minutes, which is more than 30, so the value is loaded again. Whatever result is
     * chosen is stored with a new timestamp, but an empty result is never served from memory,
     * because the isEmpty check forces a reload on the next call.
     */
    public static String getIp(String ip) {
        if (!TextUtils.isEmpty(cachedIp) && !isExpired(cachedIpTime, 30 * 60 * 1000L)) {
            return cachedIp;
        }
        // The same 30-minute limit is passed to getTimedString, so the stored record is read with
        // the same age limit as the memory copy.
        String encoded = SettingsCache.getInstance()
                .getTimedString(decrypt_string.decrypt(new int[]{59094, 178, 179, 160, 231, 226}), 30 * 60 * 1000L);
        if (TextUtils.isEmpty(encoded)) {
            // A null argument falls through to getIpv4, which may itself read SettingsCache or
            // scan the network interfaces.
            cachedIp = ip == null ? getIpv4() : ip;
        } else {
            cachedIp = StringCodec.decode(encoded);
        }
        // The timestamp is renewed on every reload, including when the value came from the
        // caller's argument.
        cachedIpTime = System.currentTimeMillis();
        return cachedIp;
    }

    // IPv4/IPv6 快取: 內存 30 分鐘有效, 網絡變化後強制重新掃描網卡
    private static volatile String cachedIpv4;
    /**
     * Holds the IPv6 half of the last lookup. It shares ipCacheTime with cachedIpv4, so both
     * halves expire together.
     */
    private static volatile String cachedIpv6;
    /**
     * Set by readCachedIps and loadIps whenever they fill cachedIpv4 and cachedIpv6.
     * isIpCacheValid checks it against a 30-minute limit.
     */
    private static volatile long ipCacheTime;
    /**
     * Set to true by OrientationListener when the connection type changes. readCachedIps and
     * loadIps clear it with getAndSet when they consume it, and while it is true isIpCacheValid
     * reports false.
     */
    private static AtomicBoolean ipChanged = new AtomicBoolean(false);  // 網絡變化時置位

    /**
     * Returns a new array holding IPv4 then IPv6. It comes from memory when the cache is valid and
     * from readCachedIps otherwise, which may read disk records or rescan.
     */
    public static String[] getIps() {
        if (isIpCacheValid()) {
            return new String[]{cachedIpv4, cachedIpv6};
        }
        return readCachedIps();
    }

    /** The device's model (Build.MODEL), the first device property of the report payloads. */
    public static String getPrimaryInfo() {
        return Build.MODEL;
    }

    /** The platform's release version, the second device property of the report payloads. */
    public static String getSecondaryInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gives the same result as the first element of getIps.
     */
    public static String getIpv4() {
        if (isIpCacheValid()) {
            return cachedIpv4;
        }
        return readCachedIps()[0];
    }

    /**
     * Gives the same result as the second element of getIps.
     */
    public static String getIpv6() {
        if (isIpCacheValid()) {
            return cachedIpv6;
        }
        return readCachedIps()[1];
    }

    /**
     * All three conditions must hold: no pending network change, a timestamp under 30 minutes old,
     * and a non-empty IPv4. A state with an empty IPv4 but a non-empty IPv6 is never treated as
     * valid, so such a state is loaded again on every call.
     */
    private static boolean isIpCacheValid() {
        return !ipChanged.get() && !isExpired(ipCacheTime, 30 * 60 * 1000L) && !TextUtils.isEmpty(cachedIpv4);
    }

    /**
     * 從磁盤快取讀取 IP (1 小時有效), 沒有時重新掃描網卡
     */
    private static String[] readCachedIps() {
        // Both elements start as one fixed string. That string is what is returned if the try
        // block below throws before either element is replaced.
        String[] result = new String[2];
        result[1] = result[0] = decrypt_string.decrypt(new int[]{47952});
        // getAndSet consumes the network-change flag, so one change causes at most one rescan
        // here. The rescan result is cached and returned without reading the disk records.
        if (ipChanged.getAndSet(false)) {
            result = refreshIps();
            cachedIpv4 = result[0];
            cachedIpv6 = result[1];
            ipCacheTime = System.currentTimeMillis();
            return result;
        }
        // The disk records are read with a one-hour limit, which is longer than the 30-minute
        // memory limit. A memory expiry can therefore still be served from disk without a scan.
        String encodedV4 = SettingsCache.getInstance()
                .getTimedString(decrypt_string.decrypt(new int[]{8524, 40, 41, 58, 125, 127}), 60 * 60 * 1000L);
        String encodedV6 = SettingsCache.getInstance()
                .getTimedString(decrypt_string.decrypt(new int[]{26582, 178, 179, 160, 231, 227}), 60 * 60 * 1000L);
        try {
            // Interfaces are rescanned only when both records are empty. If either record is
            // present, both are decoded and cached without a scan.
            if (TextUtils.isEmpty(encodedV4) && TextUtils.isEmpty(encodedV6)) {
                result = refreshIps();
                cachedIpv4 = result[0];
                cachedIpv6 = result[1];
                ipCacheTime = System.currentTimeMillis();
            } else {
                String ipv4 = result[0] = StringCodec.decode(encodedV4);
                String ipv6 = result[1] = StringCodec.decode(encodedV6);
                cachedIpv4 = ipv4;
                cachedIpv6 = ipv6;
                ipCacheTime = System.currentTimeMillis();
            }
        } catch (Throwable ignored) {
        }
        // If an exception occurred, the array may still hold the fixed defaults or only the values
        // assigned before the throw, and the memory cache may not have been updated.
        return result;
    }

    /**
     * Called from readCachedIps and loadIps, which both copy the returned pair into the memory
     * cache. scanNetworkInterfaces has already written each address it found through the
     * getHostAddress path to SettingsCache.
     */
    private static String[] refreshIps() {
        String[] result = scanNetworkInterfaces();
        // When the scan finds neither family, a fixed value is written with setLocationInfo, replacing
        // the stored IPv4 record.
        if (TextUtils.isEmpty(result[0]) && TextUtils.isEmpty(result[1])) {
            SettingsCache.getInstance().setLocationInfo(decrypt_string.decrypt(new int[]{19641}));
        }
        return result;
    }

    /**
     * 核心 IP 加載邏輯:
     *   1. 內存快取有效 → 直接返回
     *   2. 讀取磁盤中的 IPv4/IPv6 記錄; allowExpiredCache 為 true 時有記錄即返回
     *   3. 網絡變化 → 重新掃描; 否則丟棄超過 1 小時的記錄, 都沒有時重新掃描
     */
    public static String[] loadIps(boolean allowExpiredCache) throws JSONException {
        // The memory cache takes precedence, so allowExpiredCache only matters once the memory
        // copy has expired, a change is pending, or IPv4 is empty.
        if (isIpCacheValid()) {
            return new String[]{cachedIpv4, cachedIpv6};
        }
        String[] result = new String[2];
        // This fixed string is the fallback for each family when neither a record nor a scan
        // supplies a value.
        String defaultIp = decrypt_string.decrypt(new int[]{51086});
        result[0] = defaultIp;
        result[1] = defaultIp;
        // Each record is JSON holding an encoded address under k1 and a write time under timeKey.
        // getString and getLong throw JSONException when a key is missing, and that exception
        // leaves this method through its throws clause.
        String regionJson = SettingsCache.getInstance().getLocationInfo();
        String timeKey = decrypt_string.decrypt(new int[]{186, 206, 211, 215, 223});
        String k1 = decrypt_string.decrypt(new int[]{60902, 144, 135, 138, 147, 131});
        long t2 = 0;
        String freshIpv6 = null;
        String ipv4;
        long t1;
        if (regionJson != null) {
            // A malformed record throws here, before any cache field is touched.
            JSONObject obj = new JSONObject(regionJson);
            ipv4 = StringCodec.decode(obj.getString(k1));
            t1 = obj.getLong(timeKey);
        } else {
            t1 = 0;
            ipv4 = null;
        }
        String privacyJson = SettingsCache.getInstance().getNetworkInfo();
        String ipv6;
        if (privacyJson != null) {
            JSONObject obj = new JSONObject(privacyJson);
            ipv6 = StringCodec.decode(obj.getString(k1));
            t2 = obj.getLong(timeKey);
        } else {
            ipv6 = null;
        }

        // With allowExpiredCache, any record is returned whatever its age, and the memory cache is
        // left unchanged. Stale values are therefore not promoted into memory.
        if (ipv4 != null || ipv6 != null) {
            result[0] = ipv4;
            result[1] = ipv6;
            if (allowExpiredCache) {
                return result;
            }
        }
        // A pending network change forces a rescan. If the scan finds neither family, the disk
        // values are used even when stale, and each missing one becomes defaultIp.
        if (ipChanged.getAndSet(false)) {
            result = refreshIps();
            if (TextUtils.isEmpty(result[0]) && TextUtils.isEmpty(result[1])) {
                result[0] = ipv4 == null ? defaultIp : ipv4;
                result[1] = ipv6 != null ? ipv6 : defaultIp;
            }
        } else {
            // 丟棄超過 1 小時的記錄
            if (ipv4 != null && System.currentTimeMillis() - t1 > 60 * 60 * 1000L) {
                ipv4 = null;
            }
            // The IPv6 check is the mirror of the IPv4 one: freshIpv6 stays null when ipv6 is
            // older than an hour.
            if (ipv6 == null || System.currentTimeMillis() - t2 <= 60 * 60 * 1000L) {
                freshIpv6 = ipv6;
            }
            // A scan happens only when both families are missing or stale. One fresh record is
            // enough, and the other element then becomes null or the stale-dropped value.
            if (TextUtils.isEmpty(ipv4) && TextUtils.isEmpty(freshIpv6)) {
                result = refreshIps();
            } else {
                result[0] = ipv4;
                result[1] = freshIpv6;
            }
        }
        // Every path that does not return early refreshes the memory cache. This includes scan
        // results where both elements are empty, which isIpCacheValid will then reject.
        cachedIpv4 = result[0];
        cachedIpv6 = result[1];
        ipCacheTime = System.currentTimeMillis();
        return result;
    }

    /**
     * 掃描網卡取得 IPv4/IPv6, 找到後編碼寫入快取
     */
    private static String[] scanNetworkInterfaces() {
        String[] result = new String[2];
        // When collection is not allowed, both elements stay at this fixed value and no interface
        // or SettingsCache access takes place.
        result[0] = result[1] = decrypt_string.decrypt(new int[]{51438});
        if (!isIpCollectAllowed()) return result;

        try {
            // These flags are set only on the getHostAddress path. The reflection path fills
            // result directly, and later addresses of that family are short-circuited inside
            // readAddressField, which finds the element already set.
            boolean v4Done = false, v6Done = false;
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : getInetAddresses(iface)) {
                    boolean isV4 = addr instanceof Inet4Address;
                    // Once a family has been found, further addresses of that family are skipped,
                    // so each family keeps the first usable address in interface order.
                    if (isV4 && v4Done) continue;
                    if (!isV4 && v6Done) continue;

                    // A true return means the address was handled by reflection: it was stored,
                    // rejected, or its family was already filled. Only a false return, meaning
                    // reflection failed, falls through to getHostAddress. The scan ends as soon as
                    // both elements are non-empty.
                    if (readAddressField(isV4, addr, result)) {
                        if (!TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) return result;
                        continue;
                    }

                    String host = addr.getHostAddress();
                    if (TextUtils.isEmpty(host)) continue;
                    // Host strings that start with a fixed prefix are ignored, as are empty host
                    // strings.
                    if (host.startsWith(decrypt_string.decrypt(new int[]{49368, 233, 234, 239}))) continue;

                    // Only this getHostAddress path writes the encoded address to SettingsCache:
                    // IPv4 through setLocationInfo and IPv6 through setNetworkInfo.
                    if (isV4) {
                        String encoded = StringCodec.encode(host);
                        SettingsCache.getInstance().setLocationInfo(encoded);
                        result[0] = host;
                        v4Done = true;
                        if (v6Done) return result;
                    } else {
                        // 剝離 scope ID
                        String cleanV6 = host;
                        // The scope suffix is cut at the first '%'. For example,
                        // "2001:db8::1%wlan0" becomes "2001:db8::1". Without this, the stored
                        // value would carry an interface name.
                        int pct = cleanV6.indexOf('%');
                        if (pct >= 0) cleanV6 = cleanV6.substring(0, pct);
                        // Addresses that fail isValidIpv6 are skipped, and scanning continues with
                        // the next address.
                        if (!isValidIpv6(cleanV6)) continue;
                        String encoded = StringCodec.encode(cleanV6);
                        SettingsCache.getInstance().setNetworkInfo(encoded);
                        result[1] = cleanV6;
                        v6Done = true;
                        if (v4Done) return result;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // A Throwable anywhere in the loop ends the scan. Whatever was found before it is
        // returned, with unfound families still at the fixed default.
        return result;
    }

    /**
     * 保存 IP 到磁盤並更新內存快取
     */
    public static void saveIp(String ip) {
        // An empty or null ip is ignored, leaving both the stored record and the memory cache
        // unchanged.
        if (TextUtils.isEmpty(ip)) return;
        String encoded = StringCodec.encode(ip);
        // The encoded IP is stored as a timed string, and memory is updated with the current time.
        // getIp then returns this value for the next 30 minutes without touching SettingsCache.
        SettingsCache.getInstance().putTimedString(decrypt_string.decrypt(new int[]{35737, 253, 252, 239, 168, 173}), encoded);
        cachedIp = ip;
        cachedIpTime = System.currentTimeMillis();
    }

    /** 透過反射讀取網卡地址, 失敗時回退到 getInetAddresses() */
    @SuppressWarnings("unchecked")
    private static List<InetAddress> getInetAddresses(NetworkInterface iface) {
        // A null interface yields an empty list, so the caller's loop simply does nothing.
        if (iface == null) return Collections.emptyList();
        try {
            // A private field is read by name through DeclaredFieldReader. On SDK 24 and above it
            // is expected to be an InetAddress array, wrapped in a fixed-size list view by
            // Arrays.asList. Below 24 it is expected to be a List.
            if (Build.VERSION.SDK_INT >= 24) {
                Object ips = DeclaredFieldReader.getFieldValue(iface,
                        decrypt_string.decrypt(new int[]{5155, 73, 66, 85, 66, 13, 77, 70, 87, 13, 109, 70, 87, 84, 76, 81, 72, 106, 77, 87, 70, 81, 69, 66, 64, 70}),
                        decrypt_string.decrypt(new int[]{4176, 49, 52, 52, 34, 35}), null);
                if (ips instanceof InetAddress[])
                    return Arrays.asList((InetAddress[]) ips);
            } else {
                Object ips = DeclaredFieldReader.getFieldValue(iface,
                        decrypt_string.decrypt(new int[]{5155, 73, 66, 85, 66, 13, 77, 70, 87, 13, 109, 70, 87, 84, 76, 81, 72, 106, 77, 87, 70, 81, 69, 66, 64, 70}),
                        decrypt_string.decrypt(new int[]{21022, 127, 122, 122, 108, 123, 109, 109, 123, 109}), null);
                if (ips instanceof List) return (List<InetAddress>) ips;
            }
        } catch (Throwable ignored) {}
        // Reached when the field is missing, has an unexpected type, or reflection throws. The
        // public enumeration then supplies the addresses.
        return Collections.list(iface.getInetAddresses());
    }

    /**
     * 透過反射以 NI_NUMERICHOST 取得地址的數字形式 (Android 24 以下使用)
     */
    @SuppressWarnings("unchecked")
    private static boolean resolveNumericHost(boolean isV4, InetAddress addr, String[] result) {
        // These early returns report success without doing anything when that family is already
        // filled, so the caller skips the address.
        if (isV4 && !TextUtils.isEmpty(result[0])) return true;
        if (!isV4 && !TextUtils.isEmpty(result[1])) return true;

        try {
            Class<?> targetClass = Class.forName(decrypt_string.decrypt(new int[]{27021, 225, 228, 239, 238, 226, 255, 232, 163, 228, 226, 163, 193, 228, 239, 238, 226, 255, 232}));
            String instanceFieldName = decrypt_string.decrypt(new int[]{8680, 135, 155});
            Field instanceField = targetClass.getDeclaredField(instanceFieldName);
            instanceField.setAccessible(true);
            Object instance = instanceField.get(targetClass);

            Class<?> instanceClass = instance.getClass();
            String resolveMethodName = decrypt_string.decrypt(new int[]{44605, 90, 88, 73, 83, 92, 80, 88, 84, 83, 91, 82});
            Method resolveMethod = instanceClass.getMethod(resolveMethodName, InetAddress.class, int.class);
            resolveMethod.setAccessible(true);
            // NI_NUMERICHOST asks for the numeric address text rather than a host name lookup.
            Object rawResult = resolveMethod.invoke(instance, addr, OsConstants.NI_NUMERICHOST);
            // A null result returns false, which lets the caller fall back to getHostAddress for
            // this address.
            if (rawResult == null) return false;
            String ip = (String) rawResult;

            // Addresses with this fixed prefix return true without being stored, so the
            // getHostAddress fallback also never picks them up.
            if (ip.startsWith(decrypt_string.decrypt(new int[]{32264, 57, 58, 63}))) return true;
            if (isV4) {
                result[0] = ip;
                return true;
            } else {
                String cleanV6 = ip;
                int pct = cleanV6.indexOf('%');
                // The scope suffix is removed as in scanNetworkInterfaces. An address that still
                // fails isValidIpv6 returns true, so it is dropped rather than retried.
                if (pct >= 0) cleanV6 = cleanV6.substring(0, pct);
                if (!isValidIpv6(cleanV6)) return true;
                result[1] = cleanV6;
                return true;
            }
        } catch (Throwable ignored) {
        }
        // False is returned only when reflection or the call throws. The caller then tries
        // getHostAddress.
        return false;
    }

    /**
     * 反射讀取地址字段 (Android 24 及以上; 以下改用 resolveNumericHost)
     * IPv4: 讀取 int 字段並按大端序拆成四個字節
     * IPv6: 讀取 byte[] 字段
     */
    private static boolean readAddressField(boolean isV4, InetAddress addr, String[] result) {
        try {
            if (isV4 && !TextUtils.isEmpty(result[0])) return true;
            if (!isV4 && !TextUtils.isEmpty(result[1])) return true;

            // Below SDK 24 this method delegates entirely to resolveNumericHost, so the field
            // layout used below is only relied on at 24 and above.
            if (Build.VERSION.SDK_INT < 24) return resolveNumericHost(isV4, addr, result);

            Field holderField;
            if (isV4) {
                String holderFieldName = decrypt_string.decrypt(new int[]{6547, 251, 252, 255, 247, 246, 225});
                holderField = InetAddress.class.getDeclaredField(holderFieldName);
            } else {
                String holderFieldName = decrypt_string.decrypt(new int[]{5925, 77, 74, 73, 65, 64, 87, 19});
                holderField = Inet6Address.class.getDeclaredField(holderFieldName);
            }
            holderField.setAccessible(true);
            Object holder = holderField.get(addr);
            Class<?> holderClass = holder.getClass();

            if (isV4) {
                String addressIntFieldName = decrypt_string.decrypt(new int[]{11363, 2, 7, 7, 17, 6, 16, 16});
                Field addrField = holderClass.getDeclaredField(addressIntFieldName);
                addrField.setAccessible(true);
                Object rawVal = addrField.get(holder);
                // The int is split big-endian, so its highest byte becomes the first octet. For
                // example, 0xC0A80105 gives the unsigned values 192, 168, 1 and 5. A value that is
                // not an Integer is treated as 0.
                int intVal = (rawVal instanceof Integer) ? (Integer) rawVal : 0;
                byte[] bytes = new byte[4];
                bytes[0] = (byte) ((intVal >>> 24) & 0xFF);
                bytes[1] = (byte) ((intVal >>> 16) & 0xFF);
                bytes[2] = (byte) ((intVal >>> 8) & 0xFF);
                bytes[3] = (byte) (intVal & 0xFF);
                String ip = formatIpv4(bytes);
                // Addresses whose first octet is 127, the loopback range, are not stored. The
                // method still returns true, so getHostAddress is not tried for them.
                if (bytes[0] != 127) result[0] = ip;
            } else {
                String addressBytesFieldName = decrypt_string.decrypt(new int[]{57067, 130, 155, 138, 143, 143, 153, 142, 152, 152});
                Field addrField = holderClass.getDeclaredField(addressBytesFieldName);
                addrField.setAccessible(true);
                Object rawBytes = addrField.get(holder);
                // A field value that is not a byte array stores nothing but still returns true,
                // and an invalid IPv6 likewise returns true without being stored.
                if (rawBytes instanceof byte[]) {
                    String ip = formatIpv6((byte[]) rawBytes);
                    if (!isValidIpv6(ip)) return true;
                    result[1] = ip;
                }
            }
            return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /** IPv6 格式化：16 個字節轉為 8 組十六進位 */
    private static String formatIpv6(byte[] bytes) {
        // Each pair of bytes becomes one 16-bit group. The mask 0xFF00 removes the sign extension
        // of the high byte: byte 0x80 is -128, which shifted left by 8 is 0xFFFF8000, and the mask
        // leaves 0x8000. Integer.toHexString drops leading zeros, so bytes 0x00,0x0A give "a". No
        // "::" compression is done. At least 16 bytes are needed, or an index exception is thrown
        // and caught by the caller.
        StringBuilder sb = new StringBuilder(39);
        for (int i = 0; i < 8; i++) {
            int j = i << 1;
            int val = ((bytes[j] << 8) & 0xFF00) | (bytes[j + 1] & 0xFF);
            sb.append(Integer.toHexString(val));
            if (i < 7) sb.append(decrypt_string.decrypt(new int[]{1649, 75}));
        }
        return sb.toString();
    }

    private static String formatIpv4(byte[] bytes) {
        // The mask 0xFF turns each signed byte into 0 to 255, so (byte)0xC0, which is -64, prints
        // as 192. The same fixed separator string is placed between the octets.
        return (bytes[0] & 0xFF) + decrypt_string.decrypt(new int[]{3831, 217}) +
               (bytes[1] & 0xFF) + decrypt_string.decrypt(new int[]{3831, 217}) +
               (bytes[2] & 0xFF) + decrypt_string.decrypt(new int[]{3831, 217}) +
               (bytes[3] & 0xFF);
    }

    // IPv6 有效性: 首字符須為 2、3 或 5, 第二個字符須為十六進位數字
    private static boolean isValidIpv6(String v6) {
        // Only the first two characters are checked. For example, "2001:db8::1" passes, "fe80::1"
        // fails on the first character, "2g" fails on the second, and the single character "2"
        // fails the length check. Link-local fe80 and unique-local fc or fd addresses are
        // therefore always rejected.
        if (TextUtils.isEmpty(v6)) return false;
        char prefix = v6.charAt(0);
        if (prefix != '2' && prefix != '3' && prefix != '5') return false;
        if (v6.length() < 2) return false;
        char prefix2 = v6.charAt(1);
        if (prefix2 >= '0' && prefix2 <= '9') return true;
        if (prefix2 >= 'a' && prefix2 <= 'f') return true;
        if (prefix2 >= 'A' && prefix2 <= 'F') return true;
        return false;
    }

    /**
     * 檢查是否允許收集 IP 資訊
     */
    private static boolean isIpCollectAllowed() {
        String pkgKey = decrypt_string.decrypt(new int[]{21276, 114, 125, 113, 121});
        // When the collect-rule switch is off, collection is allowed without parsing any rules.
        if (!AdSdkContext.getSettings().isCollectRuleEnabled()) return true;

        String jsonStr = AdSdkManager.getInstance().getCollectRules();
        try {
            // The first array object whose key field equals a fixed string decides the result,
            // through its boolean flag, which defaults to true. No match, non-object entries and
            // malformed JSON all end in true.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null && !item.isNull(pkgKey)) {
                    String pkg = decrypt_string.decrypt(new int[]{53411, 215, 215, 252, 202, 205, 205, 198, 209, 252, 202, 208, 212});
                    if (pkg.equals(item.optString(pkgKey))) {
                        String acKey = decrypt_string.decrypt(new int[]{37672, 94, 73, 68, 93, 77});
                        return item.optBoolean(acKey, true);
                    }
                }
            }
        } catch (JSONException ignored) {}
        return true;
    }

    public static boolean isLargeScreen(Context context) {
        try {
            // Configuration.SCREENLAYOUT_SIZE_LARGE 及以上視為大屏
            return (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable ignore) {}
        return false;
    }

    /**
     * 是否為 TV 設備
     * 檢查 uiMode 為 UI_MODE_TYPE_TELEVISION
     */
    public static boolean isTvDevice(Context context) {
        try {
            // Any exception while reading the configuration gives false, so a failed check counts
            // as "not a TV".
            return (context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /** 設備類型快取 (內存中不過期) */
    private static volatile int deviceType = -1;

    /**
     * Once deviceType is set, it is returned at once whatever the arguments, including a call with
     * needCache false or a different context.
     */
    public static int getDeviceType(Context context, boolean needCache) {
        if (deviceType != -1) return deviceType;
        String dtKey = decrypt_string.decrypt(new int[]{40334, 234, 235, 248, 190, 184});
        if (needCache) {
            // The stored value has a 30-day limit. A non-numeric value is ignored through the
            // caught parse exception, and detection then runs.
            String encoded = SettingsCache.getInstance().getTimedString(dtKey, 30 * 24 * 60 * 60 * 1000L);
            try {
                if (!TextUtils.isEmpty(encoded)) {
                    deviceType = Integer.parseInt(encoded);
                }
            } catch (Exception ignore) {
            }
            if (deviceType != -1) return deviceType;
        }

        // The TV check comes first, so a TV whose screen layout is also LARGE is classified as 3,
        // not 2. For example, a non-TV with a LARGE layout is 2, and a NORMAL phone is 1.
        if (isTvDevice(context)) {
            deviceType = 3; // TV
        } else if (isLargeScreen(context)) {
            deviceType = 2; // 平板
        } else {
            deviceType = 1; // 手機
        }
        // The detected type is written back only with needCache true. Otherwise it lives only in
        // memory for the rest of the process.
        if (needCache) {
            SettingsCache.getInstance().putTimedString(dtKey, String.valueOf(deviceType));
        }
        return deviceType;
    }

    public static void fillDeviceInfo(JSONObject json) throws JSONException {
        // The same key receives one of two fixed values depending on getRomFlag. Only the flagged
        // branch adds the ROM version, name, model, brand and a tracking value of 1 when allowed
        // and 2 when not. putOpt skips null values, so a missing ROM field leaves no key. The
        // brand is added in both branches.
        if (DeviceStatus.getRomFlag()) {
            json.putOpt(decrypt_string.decrypt(new int[]{65291, 100, 120, 84, 101, 110, 124}), decrypt_string.decrypt(new int[]{45850, 114, 123, 104, 119, 117, 116, 99}));
            json.putOpt(decrypt_string.decrypt(new int[]{15029, 221, 212, 199, 216, 218, 219, 204, 218, 198, 234, 212, 197, 220}), DeviceStatus.getRomVersion());
            json.putOpt(decrypt_string.decrypt(new int[]{12650, 2, 11, 24, 7, 5, 4, 19, 5, 25, 53, 28, 15, 24, 25, 3, 5, 4}), DeviceStatus.getRomName());
            json.putOpt(decrypt_string.decrypt(new int[]{25552, 184, 177, 162, 189, 191, 190, 169, 191, 163, 143, 162, 181, 188, 181, 177, 163, 181, 143, 164, 169, 160, 181}), DeviceStatus.getRomModel());
            json.putOpt(decrypt_string.decrypt(new int[]{58551, 223, 214, 197, 218, 216, 217, 206, 216, 196, 232, 213, 194, 222, 219, 211, 232, 193, 210, 197, 196, 222, 216, 217}), DeviceStatus.getRomBrand());

            json.putOpt(decrypt_string.decrypt(new int[]{19803, 43, 46, 41, 62, 4, 54, 52, 63, 62}),
                    DeviceStatus.isTrackingAllowed(AdSdkContext.getContext()) ? 1 : 2);
        } else {
            json.putOpt(decrypt_string.decrypt(new int[]{65291, 100, 120, 84, 101, 110, 124}), decrypt_string.decrypt(new int[]{19199, 158, 145, 155, 141, 144, 150, 155}));
        }
        json.putOpt(decrypt_string.decrypt(new int[]{1166, 252, 225, 227, 209, 224, 239, 227, 235}), Build.BRAND);
    }

    public static String getLanguage3() {
        // On SDK 21 and above the full BCP 47 tag is returned, such as "zh-TW", with a fixed
        // string when that tag is empty. Below 21 only the language code is returned, such as
        // "zh".
        if (Build.VERSION.SDK_INT >= 21) {
            String sLocale = Locale.getDefault().toLanguageTag();
            if (!TextUtils.isEmpty(sLocale)) {
                return sLocale;
            }
            return decrypt_string.decrypt(new int[]{4485});
        } else{
            return Locale.getDefault().getLanguage();
        }
    }

    // 屏幕亮度快取, 30s 有效
    private static volatile float brightness = -2f;
    /**
     * The value -2 means the setting has never been read, while -1 is stored when the setting is
     * unavailable. Both cache for 30 seconds after each read.
     */
    private static volatile long brightnessTime;

    public static float getBrightness() {
        if (brightness != -2f && !isExpired(brightnessTime, 30000L)) {
            return brightness;
        }
        int screenBrightness = -1;
        try {
            Context context = AdSdkContext.getContext();
            if (context != null) {
                screenBrightness = Settings.System.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{5555, 192, 208, 193, 214, 214, 221, 236, 209, 193, 218, 212, 219, 199, 221, 214, 192, 192}), -1);
            }
        } catch (Throwable e) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{48469, 17, 48, 35, 60, 54, 48, 0, 33, 60, 57, 38}), e.getMessage());
        }

        // A setting of 128 gives 128/255 = 0.502, which times 10 is 5.02, rounded to 5, then
        // divided by 10 as a float for 0.5. A setting of 255 gives 1.0, and 0 gives 0.0.
        if (screenBrightness < 0) {
            brightness = -1;
        } else {
            // 換算為 0~1, 保留一位小數
            brightness = (float) Math.round((float) (screenBrightness) / (float) 255 * 10) / 10;
        }
        brightnessTime = System.currentTimeMillis();
        return brightness;
    }

    // 屏幕狀態; 熄屏時最多每 10s 重新查詢一次
    private static volatile boolean screenOn = true;
    private static long screenCheckTime = 0;
    public static boolean isScreenOn() {
        // PowerManager is queried only while the cached state is off and at least 10 seconds have
        // passed since the last query. While the state is on, the value changes only through
        // ScreenReceiver. elapsedRealtime is used so that wall-clock changes do not affect the
        // interval.
        if (!screenOn && SystemClock.elapsedRealtime() - screenCheckTime >= 10000) {
            screenCheckTime = SystemClock.elapsedRealtime();
            try {
                PowerManager powerManager = (PowerManager) AdSdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{28031, 15, 16, 8, 26, 13}));
                if (powerManager != null) {
                    if (Build.VERSION.SDK_INT >= 20) {
                        screenOn = powerManager.isInteractive();
                    } else {
                        screenOn = powerManager.isScreenOn();
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return screenOn;
    }

    // 網絡類型快取 (60s 有效, 網絡變化時失效)
    private static volatile int networkType = -1;
    private static volatile long networkTypeTime = 0;
    private static AtomicBoolean networkTypeChanged = new AtomicBoolean(false);

    public static int getNetworkType() {
        // Refreshes on the first call and every 60 seconds, measured with elapsedRealtime. It
        // ignores networkTypeChanged and leaves that flag set.
        if (networkType == -1 || SystemClock.elapsedRealtime() - networkTypeTime >= 60_000L) {
            networkTypeTime = SystemClock.elapsedRealtime();
            networkType = NetworkUtils.getNetworkType2(AdSdkContext.getContext());
        }
        return networkType;
    }

    public static int getNetworkTypeChecked() {
        // Refreshes when the type is unset or after a change signalled by OrientationListener,
        // clearing the flag in the same step. It has no time limit.
        if (networkType == -1 || networkTypeChanged.getAndSet(false)) {
            networkType = NetworkUtils.getNetworkType2(AdSdkContext.getContext());
        }
        return networkType;
    }

    // ScreenReceiver 收到解鎖事件時更新
    public static long getLastActiveTime() { return lastActiveTime; }

    // 最近一次的連接類型
    private static AtomicInteger orientation = new AtomicInteger(-1);

    /**
     * The same connection type as last seen is ignored. A new type updates orientation, sets both
     * change flags so the next IP and network-type lookups refetch, and records the type unless
     * recording is disabled.
     */
    static class OrientationListener implements NetworkStateMonitor.Listener {
        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean isConnected, int connectionType) {
            if (orientation.get() == connectionType) return;
            orientation.set(connectionType);
            // 通知 ipv4/ipv6 與網絡類型重新拉取
            ipChanged.set(true);
            networkTypeChanged.set(true);

            if (!AdSdkManager.getInstance().isRecordingDisabled()) {
                RecordStore.getInstance().recordFlags(connectionType);
            }
        }
    }

    /**
     * Each call creates and registers a new listener instance with NetworkStateMonitor.
     */
    public static void registerNetworkListener(Context context) {
        NetworkStateMonitor.register(new OrientationListener(), context);
    }

    /**
     * Seeds orientation with the current connection type, so a listener callback reporting that
     * same type is ignored. Each getter afterwards refreshes its value only if its cache has
     * expired. getIp(null) runs after getIps so that any getIpv4 fallback it needs can be served
     * from the fresh memory cache.
     */
    public static void refreshAll() {
        int networkType = NetworkUtils.getNetworkType2(AdSdkContext.getContext());
        orientation.set(networkType);
        getNetworkType();
        getBrightness();
        isAccessibilityEnabled();
        getSignalStrength(0);
        getSignalStrength(1);
        getIps();
        getIp((String) null);
    }

    static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String tag = decrypt_string.decrypt(new int[]{48603, 159, 190, 173, 178, 184, 190, 142, 175, 178, 183, 168});
            // Three fixed action strings are matched. The first sets screenOn to true. The second
            // sets it to false, which lets isScreenOn start polling PowerManager, and records the
            // action unless recording is disabled. The third stores the current time in
            // lastActiveTime.
            if (decrypt_string.decrypt(new int[]{37085, 188, 179, 185, 175, 178, 180, 185, 243, 180, 179, 169, 184, 179, 169, 243, 188, 190, 169, 180, 178, 179, 243, 142, 158, 143, 152, 152, 147, 130, 146, 147}).equals(action)) {
                screenOn = true;
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{36596, 135, 151, 134, 145, 145, 154, 171, 155, 154}));
            } else if (decrypt_string.decrypt(new int[]{58010, 251, 244, 254, 232, 245, 243, 254, 180, 243, 244, 238, 255, 244, 238, 180, 251, 249, 238, 243, 245, 244, 180, 201, 217, 200, 223, 223, 212, 197, 213, 220, 220}).equals(action)) {
                screenOn = false;
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{54389, 6, 22, 7, 16, 16, 27, 42, 26, 19, 19}));
                if (!AdSdkManager.getInstance().isRecordingDisabled()) {
                    RecordStore.getInstance().recordEvent(intent.getAction());
                }
            } else if (decrypt_string.decrypt(new int[]{22325, 84, 91, 81, 71, 90, 92, 81, 27, 92, 91, 65, 80, 91, 65, 27, 84, 86, 65, 92, 90, 91, 27, 96, 102, 112, 103, 106, 101, 103, 112, 102, 112, 123, 97}).equals(action)) {
                lastActiveTime = System.currentTimeMillis();
            }
        }
    }

    private static void fillCellInfo(JSONObject deviceJson) {
        try {
            // The package name and the app version code and name come from AdPolicy. Any exception
            // stops the remaining puts silently, leaving the keys already added in deviceJson.
            deviceJson.put(decrypt_string.decrypt(new int[]{41150, 206, 223, 221, 213, 223, 217, 219, 225, 208, 223, 211, 219}), AdPolicy.getPackageName2());
            deviceJson.put(decrypt_string.decrypt(new int[]{38699, 93, 78, 89, 88, 66, 68, 69, 116, 72, 68, 79, 78}), AdPolicy.getAppVersionCode());
            deviceJson.put(decrypt_string.decrypt(new int[]{35281, 167, 180, 163, 162, 184, 190, 191}), AdPolicy.getAppVersionName());
        } catch (Exception ignored) {
        }
    }

    public static void registerScreenReceiver(Context context) {
        // The flag is set only after registerReceiver succeeds, so a failed attempt can be retried
        // by a later call.
        if (screenReceiverRegistered) {
            return;
        }
        try {
            PowerManager pm = (PowerManager) context.getSystemService(decrypt_string.decrypt(new int[]{40618, 218, 197, 221, 207, 216}));
            if (pm != null) {
                // screenOn is seeded from PowerManager before the receiver is registered, so
                // isScreenOn starts with the real state instead of the default true.
                screenOn = pm.isScreenOn();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        try {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{51324, 29, 18, 24, 14, 19, 21, 24, 82, 21, 18, 8, 25, 18, 8, 82, 29, 31, 8, 21, 19, 18, 82, 47, 63, 46, 57, 57, 50, 35, 51, 50}));
            filter.addAction(decrypt_string.decrypt(new int[]{5674, 75, 68, 78, 88, 69, 67, 78, 4, 67, 68, 94, 79, 68, 94, 4, 75, 73, 94, 67, 69, 68, 4, 121, 105, 120, 111, 111, 100, 117, 101, 108, 108}));
            filter.addAction(decrypt_string.decrypt(new int[]{64923, 250, 245, 255, 233, 244, 242, 255, 181, 242, 245, 239, 254, 245, 239, 181, 250, 248, 239, 242, 244, 245, 181, 206, 200, 222, 201, 196, 203, 201, 222, 200, 222, 213, 207}));
            // Registering on the application context keeps the receiver independent of the
            // caller's lifetime. The unregister method uses the same context.
            context.getApplicationContext().registerReceiver(screenReceiver, filter);
            screenReceiverRegistered = true;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // When the charging extra is false, status is 2. When it is true, the plug extra sets
            // status: -1 stays -1, 2 becomes 1, and any other value becomes 0.
            if (decrypt_string.decrypt(new int[]{1355, 42, 37, 47, 57, 36, 34, 47, 101, 34, 37, 63, 46, 37, 63, 101, 42, 40, 63, 34, 36, 37, 101, 9, 10, 31, 31, 14, 25, 18, 20, 8, 3, 10, 5, 12, 14, 15}).equals(action)) {
                boolean isCharging = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{23207, 215, 213, 194, 212, 194, 201, 211}), false);
                if (isCharging) {
                    int chargePlug = intent.getIntExtra(decrypt_string.decrypt(new int[]{58176, 51, 52, 33, 52, 53, 51}), -1);
                    if (chargePlug == -1) {
                        BatteryState.status = chargePlug;
                    } else if (chargePlug == 2) {
                        BatteryState.status = 1;
                    } else {
                        BatteryState.status = 0;
                    }
                } else {
                    BatteryState.status = 2;
                }
                // The level is scaled to a percentage. A level of 45 with a scale of 100 gives
                // 4500/100 = 45.0.
                int level = intent.getIntExtra(decrypt_string.decrypt(new int[]{63822, 34, 43, 56, 43, 34}), -1) * 100;
                int scale = intent.getIntExtra(decrypt_string.decrypt(new int[]{32235, 152, 136, 138, 135, 142}), -1);
                BatteryState.level = (float) level / (float) scale;
                if (!AdSdkManager.getInstance().isRecordingDisabled()) {
                    BatteryMonitor.onChargingChanged(isCharging);
                }
            }
            try {
                // This second check is separate from the first branch, so every intent reaches it.
                // The volume refresh runs only for the second fixed action with an int extra equal
                // to 3.
                if (!decrypt_string.decrypt(new int[]{1428, 245, 250, 240, 230, 251, 253, 240, 186, 249, 241, 240, 253, 245, 186, 194, 219, 216, 193, 217, 209, 203, 215, 220, 213, 218, 211, 209, 208, 203, 213, 215, 192, 221, 219, 218}).equals(intent.getAction())) {
                    return;
                }
                if (intent.getIntExtra(decrypt_string.decrypt(new int[]{47146, 75, 68, 78, 88, 69, 67, 78, 4, 71, 79, 78, 67, 75, 4, 111, 114, 126, 120, 107, 117, 124, 101, 102, 127, 103, 111, 117, 121, 126, 120, 111, 107, 103, 117, 126, 115, 122, 111}), -1) != 3) {
                    return;
                }
                // The music-stream volume is read on the main handler and stored in volume,
                // replacing the value that getVolume would otherwise keep returning.
                MainHandler.getHandler().post(new NamedRunnable(decrypt_string.decrypt(new int[]{47417, 77, 77, 102, 79, 86, 85})) {
                    @Override
                    public void run() {
                        Context context;
                        AudioManager audioManager;
                        try {
                            context = AdSdkContext.getContext();
                            audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{60281, 24, 12, 29, 16, 22}));
                            if (audioManager == null) {
                                return;
                            }
                            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        } catch (Exception ignored) {

                        }
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    private static volatile boolean batteryReceiverRegistered;
    private static volatile BatteryReceiver batteryReceiver;

    public static void registerBatteryReceiver(Context context){
        try {
            // Guarded by the same kind of flag as the screen receiver: it is set only after a
            // successful registerReceiver on the application context.
            if (batteryReceiverRegistered) {
                return;
            }
            batteryReceiver = new BatteryReceiver();
            IntentFilter br = new IntentFilter();
            br.addAction(decrypt_string.decrypt(new int[]{46613, 116, 123, 113, 103, 122, 124, 113, 59, 124, 123, 97, 112, 123, 97, 59, 116, 118, 97, 124, 122, 123, 59, 87, 84, 65, 65, 80, 71, 76, 74, 86, 93, 84, 91, 82, 80, 81}));
            br.addAction(decrypt_string.decrypt(new int[]{15464, 9, 6, 12, 26, 7, 1, 12, 70, 5, 13, 12, 1, 9, 70, 62, 39, 36, 61, 37, 45, 55, 43, 32, 41, 38, 47, 45, 44, 55, 41, 43, 60, 33, 39, 38}));
            context.getApplicationContext().registerReceiver(batteryReceiver, br);
            batteryReceiverRegistered = true;
        } catch (Throwable tr) {
        }
    }

    public static void unregisterBatteryReceiver() {
        try {
            // Does nothing unless a registration succeeded earlier. Otherwise the receiver is
            // removed from the application context it was registered on.
            if (!batteryReceiverRegistered) {
                return;
            }
            if (batteryReceiver != null) {
                AdSdkContext.getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private static volatile boolean screenReceiverRegistered;
    private static volatile ScreenReceiver screenReceiver;

    public static void unregisterScreenReceiver() {
        try {
            // Unregistering works as in unregisterBatteryReceiver, using the screen receiver's
            // flag and instance.
            if (!screenReceiverRegistered) {
                return;
            }
            if (screenReceiver != null) {
                AdSdkContext.getContext().getApplicationContext().unregisterReceiver(screenReceiver);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    // 信號強度快取, 60s 有效 (0: wifi, 1: 蜂窩)
    private static volatile long wifiSignalTime;
    private static volatile long cellSignalTime;
    private static volatile String wifiSignal = null;
    private static volatile String cellSignal = null;
    /**
     * Type 0 is Wi-Fi and type 1 is cellular. Each is served from cache when non-empty and at most
     * 60 seconds old, so a value 50 seconds old is returned and one 61 seconds old is queried
     * again. Any other type is queried on every call and never cached.
     */
    public static String getSignalStrength(int signalType) {
        if (signalType == 0 && !TextUtils.isEmpty(wifiSignal) && !isExpired(wifiSignalTime, 60000L)) {
            return wifiSignal;
        } else if (signalType == 1 && !TextUtils.isEmpty(cellSignal) && !isExpired(cellSignalTime, 60000L)) {
            return cellSignal;
        }
        String signal = querySignalStrength(signalType);;
        if (signalType == 0) {
            wifiSignal = signal;
            wifiSignalTime = System.currentTimeMillis();
        } else if (signalType == 1) {
            cellSignal = signal;
            cellSignalTime = System.currentTimeMillis();
        }
        return signal;
    }
    private static String querySignalStrength(int signalType) {
        // Network type 4 takes the Wi-Fi branch. There, only a type 0 request with the Wi-Fi
        // signal setting enabled returns the RSSI. Every other request under type 4, including
        // type 1, gets the fixed fallback string.
        final int networkType = NetworkUtils.getNetworkType2(AdSdkContext.getContext());
        DownloadSettingsInfo downSettings = AdSdkManager.getInstance().getDownloadSettings();
        if (networkType == 4) {
            try {
                if (signalType == 0 && downSettings.isWifiSignalEnabled()) {
                    WifiInfo wifiInfo = PhoneStateUtils.getWifiInfo();
                    if (wifiInfo == null) {
                        return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
                    }
                    // The RSSI is followed by a fixed suffix. For example, an RSSI of -55 gives
                    // "-55" plus that suffix.
                    return wifiInfo.getRssi() + decrypt_string.decrypt(new int[]{24987, 255, 217, 246});
                }
            } catch (Throwable tr) {
            }
            return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
        } else if(downSettings.isCellSignalEnabled() && downSettings.isLocationEnabled() && signalType == 1){
            try {
                if (PhoneStateUtils.canReadCellInfo()) {
                    TelephonyManager telephonyManager = PhoneStateUtils.getTelephonyManager();
                    int dbm = Integer.MIN_VALUE;
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (telephonyManager == null) {
                            return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
                        }
                        final List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                        if (cellInfoList == null) {
                            return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
                        }

                        // Only the first CellInfo is used, and its class is matched in order. NR
                        // and TDSCDMA need SDK 29. An empty list makes get(0) throw, and the catch
                        // below then returns the fixed fallback string.
                        CellInfo info = cellInfoList.get(0);
                        if (info instanceof CellInfoGsm) {
                            dbm = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
                        } else if (info instanceof CellInfoCdma) {
                            dbm = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
                        } else if (info instanceof CellInfoLte) {
                            dbm = ((CellInfoLte) info).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= 18 && info instanceof CellInfoWcdma) {
                            dbm = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoNr) {
                            dbm = ((CellInfoNr) info).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoTdscdma) {
                            dbm = ((CellInfoTdscdma) info).getCellSignalStrength().getDbm();
                        } else {
                            return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
                        }
                    }

                    // Below SDK 17, dbm keeps its initial MIN_VALUE, so the fallback string is
                    // returned.
                    if (Integer.MIN_VALUE == dbm) {
                        return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
                    }
                    return dbm + decrypt_string.decrypt(new int[]{24987, 255, 217, 246});
                }
            } catch (Throwable tr){
            }
        }
        return decrypt_string.decrypt(new int[]{16393, 124, 103, 98, 103, 102, 126, 103});
    }

    // 無障礙狀態快取, 60s 有效 (1: 開啟, 0: 關閉)
    private static volatile long accessibilityTime;
    private static volatile int accessibilityEnabled = -1;

    public static int isAccessibilityEnabled() {
        // Caches 1 or 0 for 60 seconds. A missing AccessibilityManager returns -1 without caching,
        // so the next call retries.
        if (accessibilityEnabled != -1 && !isExpired(accessibilityTime, 60000L)) {
            return accessibilityEnabled;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) AdSdkContext.getContext()
                .getSystemService(decrypt_string.decrypt(new int[]{27675, 122, 120, 120, 126, 104, 104, 114, 121, 114, 119, 114, 111, 98}));
        if (accessibilityManager == null) {
            return -1;
        }
        accessibilityEnabled = accessibilityManager.isEnabled() ? 1 : 0;
        accessibilityTime = System.currentTimeMillis();
        return accessibilityEnabled;
    }

    /**
     * Uses a strict comparison. With a time of 0 and a limit of 30000, a current time of 30000 is
     * not expired, while 30001 is.
     */
    private static boolean isExpired(long time, long maxTime) { return System.currentTimeMillis() - time > maxTime; }

    /**
     * Any exception stops further fields, but the partly filled object is still returned, never
     * null.
     */
    public static JSONObject buildDeviceJson(int adSlotType) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{32363, 10, 27, 27, 2, 15}), AdSdkManager.getInstance().getAppId());
            json.put(decrypt_string.decrypt(new int[]{60527, 1, 14, 2, 10}), AdSdkManager.getInstance().getAppName());
            fillCellInfo(json);
            ReportUtils.putSlotInfo(json, adSlotType);
            json.put(decrypt_string.decrypt(new int[]{10498, 107, 113, 93, 114, 99, 107, 102, 93, 99, 114, 114}), AdSdkManager.getInstance().getExtInfo());
            // Speed is included unless the slot type is a compliant one (SettingsCache).
            if (!SettingsCache.getInstance().isTypeSupported(adSlotType)) {
                json.put(decrypt_string.decrypt(new int[]{35871, 113, 122, 107, 104, 112, 109, 116, 64, 108, 111, 122, 122, 123}), NetworkSpeedTracker.getSpeedText());
            }
            // The channel, plugin availability and app label are added last, so they are the first
            // fields lost when an earlier put throws.
            json.put(decrypt_string.decrypt(new int[]{20681, 168, 185, 162, 150, 186, 160, 174, 167}), AppInfoHelper.getChannel());
            json.put(decrypt_string.decrypt(new int[]{29058, 247, 241, 231, 228, 247, 238, 221, 237, 242, 231, 236, 221, 241, 230, 233}), PluginBridge.getInstance().getAvailability());
            json.put(decrypt_string.decrypt(new int[]{27543, 229, 242, 246, 251, 200, 246, 231, 231, 200, 249, 246, 250, 242}), AppInfoHelper.getAppName(AdSdkContext.getContext()));
        } catch (Exception ignored) {

        }
        return json;
    }

    // 內存中保存一份, 變化時才寫入 SettingsCache
    private static volatile long storedId = -1;
    /**
     * An id of -1 is ignored, and an unchanged id causes no SettingsCache write, so repeated calls
     * with the same id write once.
     */
    public static void setStoredId(long id) {
        if (id == -1) return;
        if (storedId == id) return;
        storedId = id;
        SettingsCache.getInstance().putLong(decrypt_string.decrypt(new int[]{61289, 13, 12, 31, 88, 80}), id);
    }

    public static long getStoredId() {
        // An id read from SettingsCache is not copied into storedId, so each call reads
        // SettingsCache again until setStoredId assigns a value.
        if (storedId != -1) {
            return storedId;
        }
        return SettingsCache.getInstance().getLong(decrypt_string.decrypt(new int[]{54966, 210, 211, 192, 135, 143}), -1L);
    }

    /**
     * Starts at class initialization time, so until ScreenReceiver sees its third action,
     * getLastActiveTime reports when DeviceInfo was first loaded.
     */
    private static volatile long lastActiveTime = System.currentTimeMillis();

    /**
     * The value -1 means not yet read. getVolume fills it once, and BatteryReceiver replaces it
     * later.
     */
    private static volatile int volume = -1;

    /**
     * Once a non-negative volume is stored, it is returned without asking AudioManager again. A
     * missing manager or an exception returns 0 without caching, so the next call retries.
     */
    public static int getVolume() {
        if (volume >= 0) {
            return volume;
        }
        try {
            Context context = AdSdkContext.getContext();
            AudioManager audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{61214, 127, 107, 122, 119, 113}));
            if (audioManager == null) {
                return 0;
            }

            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            return volume;
        } catch (Exception e) {
            return 0;
        }
    }

    // 電池狀態, 由 BatteryReceiver 更新
    public static class BatteryState {
        /**
         * The default -1 stays until BatteryReceiver assigns a status. The level starts at 0.
         */
        static int status = -1;
        static float level = 0;

        /**
         * BatteryMonitor.refreshStatus runs before the field is returned, and the field itself is
         * written by BatteryReceiver.
         */
        public static int getStatus(Context context) {
            BatteryMonitor.refreshStatus(context);
            return status;
        }

        /**
         * BatteryMonitor.refreshLevel runs first, then the level field set by BatteryReceiver is
         * returned.
         */
        public static float getLevel(Context context) {
            BatteryMonitor.refreshLevel(context);
            return level;
        }
    }

    public static void cacheDeviceInfo() {
        Context ctx = AdSdkContext.getContext();
        // With no context nothing is cached. Each value is otherwise written to SettingsCache and
        // mirrored in an AdPolicy static field.
        if (ctx == null) return;
        SettingsCache cache = SettingsCache.getInstance();

        int cpu = AdPolicy.getCpuCount();
        cache.putInt(decrypt_string.decrypt(new int[]{35403, 40, 59, 62, 20, 40, 37, 63}), cpu);
        AdPolicy.cachedCpuCount = cpu;

        // The CPU count is fetched from AdPolicy again here and passed to readMaxIndexedValue,
        // with the same call feeding readMinIndexedValue below.
        int maxF = AdPolicy.readMaxIndexedValue(AdPolicy.getCpuCount());
        cache.putInt(decrypt_string.decrypt(new int[]{54402, 225, 242, 247, 221, 239, 227, 250, 221, 228, 240, 231, 243}), maxF);
        AdPolicy.cachedFlag = maxF;

        int minF = AdPolicy.readMinIndexedValue(AdPolicy.getCpuCount());
        cache.putInt(decrypt_string.decrypt(new int[]{30501, 70, 85, 80, 122, 72, 76, 75, 122, 67, 87, 64, 84}), minF);
        AdPolicy.cachedProcessCount = minF;

        String meid = AdPolicy.readFileProperty(ctx, decrypt_string.decrypt(new int[]{18086, 235, 195, 203, 242, 201, 210, 199, 202}));
        // A null result leaves both the stored string and the AdPolicy field unchanged.
        if (meid != null) {
            cache.putString(decrypt_string.decrypt(new int[]{42244, 112, 107, 112, 101, 104, 91, 105, 97, 105, 107, 118, 125}), meid);
            AdPolicy.cachedDeviceId = meid;
        }

        // The three size figures are stored as longs through putLong, while the counts and flags
        // above and below use putInt.
        long dataBytes = AdPolicy.getDataStorageSize();
        cache.putLong(decrypt_string.decrypt(new int[]{54676, 253, 250, 224, 241, 230, 250, 245, 248, 203, 231, 224, 251, 230, 245, 243, 241}), dataBytes);
        AdPolicy.cachedTotalStorage = dataBytes;

        long internalBytes = StorageUtils.getInternalStorageSize();
        cache.putLong(decrypt_string.decrypt(new int[]{53921, 199, 211, 196, 196, 254, 210, 213, 206, 211, 192, 198, 196}), internalBytes);
        AdPolicy.cachedFreeStorage = internalBytes;

        long memA = AdPolicy.getExternalStorageSize();
        cache.putLong(decrypt_string.decrypt(new int[]{9165, 190, 169, 174, 172, 191, 169, 146, 190, 185, 162, 191, 172, 170, 168}), memA);
        AdPolicy.cachedFreeMemory = memA;

        // hasLocalFile is mapped to 1 or 0 before being stored and mirrored in cachedStorageLimit.
        int cropFlag = AdPolicy.hasLocalFile() ? 1 : 0;
        cache.putInt(decrypt_string.decrypt(new int[]{64601, 48, 42, 6, 43, 54, 54, 45}), cropFlag);
        AdPolicy.cachedStorageLimit = cropFlag;
    }
}
