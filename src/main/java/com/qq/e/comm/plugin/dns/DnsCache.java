/*
 * A map whose get and put are replaced to serve host-to-address lookups from PageCache instead of
 * from its own storage. The constructor finds the needed private fields, constructors and methods
 * by reflection and must succeed before either override is used. get turns a host key into a
 * result object built from cached IP strings and marked as never expiring. put pulls the address
 * array out of a result object and saves its IP strings to PageCache with a TTL from
 * NetworkDetector. Neither override reads or writes the inherited map entries, and both ignore any
 * host outside the allowed set.
 */
package com.qq.e.comm.plugin.dns;

import android.net.InetAddresses;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DnsCache extends LinkedHashMap {

    /**
     * The tag is taken from NetworkDetector, so this class's log lines appear under that class's
     * name.
     */
    private final static String TAG = NetworkDetector.class.getSimpleName();
    /**
     * Reflective handles are static and shared by all instances, and each construction overwrites
     * them. Either hostnameField is set, or both innerHostnameField and innerAddressGetter are.
     */
    private static Field hostnameField = null;
    private static Method innerAddressGetter = null;
    private static Field innerHostnameField = null;
    private static Method isNumericMethod = null;
    /**
     * A copy of NetworkDetector's hosts made at construction; hosts added to the detector later
     * are not seen by this instance.
     */
    private final CopyOnWriteArraySet<String> allowedHosts;
    private final Field resultField;
    private final Field expireField;
    private Field keyField;
    private Constructor<?> resultConstructor;
    /**
     * Elapsed-realtime of the last get that ended without a result; it stays 0 until such a miss
     * happens.
     */
    private long failedAt;

    public DnsCache() throws Exception {
        super();
        String nameField = decrypt_string.decrypt(new int[]{31350, 30, 25, 5, 2, 56, 23, 27, 19});
        // The key wrapper is optional; without it keys are used as they are.
        try {
            Class<?> keyClass =
                    Class.forName(decrypt_string.decrypt(new int[]{10873, 19, 24, 15, 24, 87, 23, 28, 13, 87, 56, 29, 29, 11, 28, 10,
                            10, 58, 24, 26, 17, 28, 93, 56, 29, 29, 11, 28, 10, 10, 58, 24, 26, 17, 28, 50, 28, 0}));
            String keyFieldName = decrypt_string.decrypt(new int[]{4337, 156, 185, 158, 130, 133, 159, 144, 156, 148});
            try {
                Field keyField = keyClass.getDeclaredField(keyFieldName);
                keyField.setAccessible(true);
                this.keyField = keyField;
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
        }
        // The result class and its two fields are required: unlike the key class, a lookup failure
        // here is not caught and aborts construction.
        Class<?> resultClass =
                Class.forName(decrypt_string.decrypt(new int[]{10173, 215, 220, 203, 220, 147, 211, 216, 201, 147,
                        252, 217, 217, 207, 216, 206, 206, 254, 220, 222, 213, 216, 153, 252, 217, 217, 207, 216, 206, 206, 254,
                        220, 222, 213, 216, 248, 211, 201, 207, 196}));
        String resultFieldName = decrypt_string.decrypt(new int[]{21940, 194, 213, 216, 193, 209});
        Field resultField = resultClass.getDeclaredField(resultFieldName);
        resultField.setAccessible(true);
        this.resultField = resultField;
        String expireFieldName = decrypt_string.decrypt(new int[]{25398, 83, 78, 70, 95, 68, 79, 120,
                87, 88, 89, 69});
        Field expireField = resultClass.getDeclaredField(expireFieldName);
        expireField.setAccessible(true);
        this.expireField = expireField;
        // A one-argument constructor is preferred, with the two-argument form as fallback; if
        // neither exists, the exception propagates out of the constructor. get checks the
        // parameter count to know which form it holds.
        try {
            Constructor<?> constructor = resultClass.getDeclaredConstructor(Object.class);
            constructor.setAccessible(true);
            resultConstructor = constructor;
        } catch (Exception e) {
            Constructor<?> constructor = resultClass.getDeclaredConstructor(Object.class, long.class);
            constructor.setAccessible(true);
            resultConstructor = constructor;
        }
        // Only one way of setting the host name is kept: a field directly on InetAddress, or else
        // a field on an inner object returned by a getter. If both lookups fail, construction
        // fails.
        try {
            Field hostnameField = InetAddress.class.getDeclaredField(nameField);
            hostnameField.setAccessible(true);
            DnsCache.hostnameField = hostnameField;
        } catch (Exception e) {
            // The host name lives in an inner object reached through a getter on InetAddress.
            Class<?> ownerClass = Class.forName(decrypt_string.decrypt(new int[]{53920, 202, 193, 214, 193, 142, 206,
                    197, 212, 142, 233, 206, 197, 212, 225, 196, 196, 210, 197, 211, 211, 132, 233, 206, 197, 212, 225,
                    196, 196, 210, 197, 211, 211, 232, 207, 204, 196, 197, 210}));
            Field innerHostnameField = ownerClass.getDeclaredField(nameField);
            innerHostnameField.setAccessible(true);
            DnsCache.innerHostnameField = innerHostnameField;
            Method innerAddressGetter = InetAddress.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{10031, 71, 64, 67, 75, 74, 93}), new Class[0]);
            innerAddressGetter.setAccessible(true);
            DnsCache.innerAddressGetter = innerAddressGetter;
        }
        allowedHosts = new CopyOnWriteArraySet<>(NetworkDetector.getInstance().getHosts());
    }

    private static String describeAddresses(InetAddress... addresses) {
        return decrypt_string.decrypt(new int[]{57490});
    }

    /**
     * The public API is used on API 29 and above; older releases use a reflected method cached in
     * isNumericMethod. Any exception is logged, and the host is then checked against the
     * Patterns.IP_ADDRESS regex.
     */
    public static boolean isIpAddress(String host) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return InetAddresses.isNumericAddress(host);
            }
            if (isNumericMethod == null) {
                Method method = InetAddress.class.getDeclaredMethod(
                        decrypt_string.decrypt(new int[]{56059, 146, 136, 181, 142, 150, 158, 137, 146, 152}), String.class);
                method.setAccessible(true);
                isNumericMethod = method;
            }
            return (Boolean) isNumericMethod.invoke(null, host);
        } catch (Exception e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{31320, 49, 54, 46, 55, 51, 61, 120, 49, 43, 22, 45, 53, 61, 42, 49,
                    59, 120, 62, 57, 49, 52, 61, 60}), e);
        }
        return Patterns.IP_ADDRESS.matcher(host).matches();
    }

    private static InetAddress[] resolveAddresses(String host, List<String> ips) {
        if (ips == null || ips.isEmpty()) {
            return null;
        }
        List<InetAddress> addresses = new ArrayList<>();
        for (String ip : ips) {
            if (isIpAddress(ip)) {
                try {
                    InetAddress address = InetAddress.getByName(ip);
                    if (address == null) {
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{44298, 109, 111, 126, 72, 115, 68, 107, 103, 111,
                                42, 100, 127, 102, 102, 38, 42, 99, 122, 48, 42}) + ip);
                        continue;
                    }
                    // The host name is written into each address so callers see the requested host
                    // rather than just the bare IP.
                    if (hostnameField != null) {
                        hostnameField.set(address, host);
                    } else if (innerHostnameField != null && innerAddressGetter != null) {
                        innerHostnameField.set(innerAddressGetter.invoke(address), host);
                    }
                    addresses.add(address);
                } catch (Exception e) {
                    Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{60500, 51, 49, 32, 22, 45, 26, 53, 57, 49, 116, 50, 53, 61,
                            56, 49, 48, 120, 116, 61, 36, 110, 116}) + ip, e);
                }
            }
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{5843, 180, 182, 167, 154, 189, 182, 167, 146, 183, 183, 161, 182,
                160, 160, 182, 160, 255, 243, 186, 163, 128, 186, 169, 182, 233, 243}) + ips.size()
                + decrypt_string.decrypt(new int[]{34669, 65, 77, 4, 29, 30, 87, 77}) + ips
                + decrypt_string.decrypt(new int[]{58684, 16, 28, 117, 82, 89, 72, 125, 88, 88, 78, 89, 79, 79, 111,
                85, 70, 89, 6, 28}) + addresses.size() + decrypt_string.decrypt(new int[]{348, 112, 124, 21, 50, 57, 40,
                29, 56, 56, 46, 57, 47, 47, 57, 47, 102, 124})
                + describeAddresses(addresses.toArray(new InetAddress[0])));
        return addresses.isEmpty() ? null : addresses.toArray(new InetAddress[0]);
    }

    /**
     * Returns null for a null or empty array, but may return an empty list when every element is
     * null or has an empty host address.
     */
    private List<String> toHostAddresses(InetAddress[] addresses) {
        if (addresses == null || addresses.length == 0) {
            return null;
        }
        List<String> ips = new ArrayList<>();
        for (InetAddress address : addresses) {
            if (address == null) {
                continue;
            }
            String ip = address.getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                ips.add(ip);
            }
        }
        return ips;
    }

    /**
     * Null from PageCache and an empty list are both treated as a miss before any parsing.
     */
    private static InetAddress[] lookupAddresses(String host) {
        List<String> ips = PageCache.getInstance().getCachedPages(host);
        if (ips == null || ips.isEmpty()) {
            return null;
        }
        return resolveAddresses(host, ips);
    }

    @Override
    public Object get(Object keyObject) {
        try {
            String key = (String) (keyField != null ? keyField.get(keyObject) : keyObject);
            if (TextUtils.isEmpty(key) || !allowedHosts.contains(key)) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{43640, 22, 23, 12, 88, 11, 13, 8, 8, 23, 10, 12, 88, 8, 10,
                        29, 30, 29, 12, 27, 16, 88, 16, 23, 11, 12, 66, 88}) + key);
                return null;
            }
            InetAddress[] inetAddresses = lookupAddresses(key);
            if (inetAddresses != null && inetAddresses.length > 0) {
                Object result;
                // With a one-argument constructor only the array is passed. With two arguments,
                // Long.MAX_VALUE goes in as the second value. The expiry field is then forced to
                // Long.MAX_VALUE in both cases, so the entry does not expire on its own.
                if (resultConstructor.getParameterTypes().length == 1) {
                    result = resultConstructor.newInstance(new Object[]{inetAddresses});
                } else {
                    result = resultConstructor.newInstance(inetAddresses, Long.MAX_VALUE);
                }
                expireField.set(result, Long.MAX_VALUE);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{61148, 180, 179, 175, 168, 252, 180, 181, 168, 252,
                        191, 189, 191, 180, 185, 230, 252}) + key);
                return result;
            }
            // On a miss, PageCache is disabled only when the detector's mode is above 1. The null
            // is still returned after this.
            if (NetworkDetector.getInstance().getMode() > 1) {
                PageCache.getInstance().setEnabled(false);
            }
        } catch (Exception e) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{33077, 71, 80, 65, 64, 71, 91, 21, 116, 81, 81, 71, 80, 70, 70,
                    118, 84, 86, 93, 80, 112, 91, 65, 71, 76, 21, 83, 84, 92, 89, 80, 81, 21}) + Log.getStackTraceString(e));
        }
        failedAt = SystemClock.elapsedRealtime();
        return null;
    }

    @Override
    public Object put(Object keyObject, Object resultObject) {
        try {
            String key = (String) (keyField != null ? keyField.get(keyObject) : keyObject);
            if (TextUtils.isEmpty(key) || !allowedHosts.contains(key)) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{35667, 61, 60, 39, 115, 32, 38, 35, 35, 60, 33, 39, 115, 35,
                        33, 54, 53, 54, 39, 48, 59, 115, 59, 60, 32, 39, 105, 115}) + key);
                return null;
            }
            Object object = resultField.get(resultObject);
            if (!(object instanceof InetAddress[])) {
                return null;
            }
            InetAddress[] inetAddresses = (InetAddress[]) object;
            long now = SystemClock.elapsedRealtime();
            // Example: failedAt = 10000 and now = 12500 give a retryDelay of 2500 ms. Before any
            // failed get, failedAt is 0, so the value equals the time since boot. It is used only
            // in the log line.
            long retryDelay = now - failedAt;
            long ttl;
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{47853, 182, 158, 148, 158, 153, 136, 128, 137, 131, 158,
                    176, 205}) + key
                    + decrypt_string.decrypt(new int[]{50085, 133, 152, 152, 152, 155, 133}) + describeAddresses(inetAddresses)
                    + decrypt_string.decrypt(new int[]{18534, 74, 70, 5, 9, 21, 18, 92, 70}) + retryDelay
                    + decrypt_string.decrypt(new int[]{9565, 48, 46}));
            List<String> ips = toHostAddresses(inetAddresses);
            // The TTL comes from the detector's interval in seconds. Nothing is saved when no
            // address yields a non-empty host string.
            ttl = NetworkDetector.getInstance().getIntervalSeconds();
            if (ips != null && !ips.isEmpty()) {
                PageCache.getInstance().savePages(key, ips, ttl, 2);
            }
        } catch (Exception e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{50159, 154, 159, 139, 142, 155, 138, 207, 156, 150, 156, 155, 138, 130,
                    207, 139, 129, 156, 207, 140, 142, 140, 135, 138, 207, 137, 142, 134, 131, 138, 139}), e);
        }
        return null;
    }


}
