/*
 * Collects device and ROM facts once into static fields and derives ad-related flags from them.
 * initDeviceInfo must run before the getters and checks. Until then romFlag and adAllowed are null
 * and read as false, trackingLimit and appUid are 1, and the strings are null. Most values come
 * through reflection on class and method names decoded at runtime, and any failure keeps the
 * default. The check methods combine these cached values; only isTrackingAllowed reads a setting
 * live, through the Context it is given.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceStatus {
    /**
     * Replaced only by the reflective call at the end of initDeviceInfo; checkRomAdAllowed
     * requires 0.
     */
    private static int appUid = 1;
    /**
     * Stays 1 unless the secure-setting read in initDeviceInfo succeeds; checkAdPermission
     * requires 0.
     */
    private static int trackingLimit = 1;
    /**
     * Also serves as the initialized marker: once it is non-null, initDeviceInfo returns at once.
     */
    private static Boolean romFlag = null;
    private static String romVersion = null;
    private static String romName = null;
    private static String romModel = null;
    private static String romBrand = null;
    private static Boolean adAllowed = null;

    public static void initDeviceInfo() {
        if (romFlag != null) {
            return;
        }

        // 品牌不匹配时不再读取其余信息
        if (matchesBrandA() || matchesBrandB()) {
            try {
                Class clazz = Class.forName(decrypt_string.decrypt(new int[]{
                        36899, 64, 76, 78, 13, 75, 86, 66, 84, 70, 74, 13, 80, 90, 80, 87, 70, 78, 13, 97, 86, 74, 79, 71, 102, 91
                }));
                Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{
                        59351, 176, 178, 163, 152, 164, 149, 165, 182, 185, 179
                }));
                // The static method is invoked with the class object as receiver, which reflection
                // ignores for static methods. romFlag is true only when the result equals the
                // decoded string, and any throw makes it false.
                romFlag = decrypt_string.decrypt(new int[]{13091, 75, 66, 81, 78, 76, 77, 90}).equals(method.invoke(clazz));
            } catch (Throwable ignored) {
                romFlag = false;
            }
        } else {
            romFlag = false;
            return;
        }

        // readSystemProp returns null on failure. Because romFlag is already set by this point, a
        // null result is never retried.
        if (romVersion == null) {
            romVersion = readSystemProp(decrypt_string.decrypt(new int[]{
                    46177, 6, 4, 21, 32, 17, 8, 55, 4, 19, 18, 8, 14, 15
            }));
        }
        if (romName == null) {
            romName = readSystemProp(decrypt_string.decrypt(new int[]{
                    21506, 101, 103, 118, 84, 103, 112, 113, 107, 109, 108
            }));
        }
        if (romModel == null) {
            romModel = readSystemProp(decrypt_string.decrypt(new int[]{
                    8027, 60, 62, 47, 9, 62, 55, 62, 58, 40, 62, 15, 34, 43, 62
            }));
        }
        if (romBrand == null) {
            romBrand = readSystemProp(decrypt_string.decrypt(new int[]{
                    10300, 91, 89, 72, 126, 73, 85, 80, 88, 106, 89, 78, 79, 85, 83, 82
            }));
        }

        if (adAllowed == null) {
            // Set to false before the lookups so that any exception leaves it false rather than
            // null. It becomes true only when both lookups return their expected decoded values.
            // The second argument of each lookup comes back only if that lookup fails.
            adAllowed = false;
            try {
                adAllowed = decrypt_string.decrypt(new int[]{
                        13886, 15, 11, 8
                }).equals(invokeTwoArgStatic(
                        decrypt_string.decrypt(new int[]{
                                3005, 207, 210, 147, 222, 210, 211, 219, 212, 218, 147, 213, 202, 226, 210, 205, 201, 223
                        }), decrypt_string.decrypt(new int[]{
                                16148, 36
                        })))
                        && decrypt_string.decrypt(new int[]{
                        51213, 121, 127, 120, 104
                }).equals(invokeTwoArgStatic(
                        decrypt_string.decrypt(new int[]{
                                39108, 172, 179, 155, 169, 167, 234, 180, 177, 182, 161, 155, 169, 171, 160, 161, 234, 161, 170, 165, 166, 168, 161
                        }), decrypt_string.decrypt(new int[]{
                                8210, 116, 115, 126, 97, 119
                        })));

            } catch (Exception ignored) {
            }
        }

        try {
            // Falls back to 1 when the key is missing. If getContext or the read throws,
            // trackingLimit keeps its current value.
            trackingLimit = Settings.Secure.getInt(AdSdkContext.getContext().getContentResolver(), decrypt_string.decrypt(new int[]{
                    61461, 101, 96, 103, 112, 74, 112, 123, 125, 116, 123, 118, 112, 113, 74, 120, 122, 113, 112, 74, 102, 97, 116, 97, 112
            }), 1);
        } catch (Throwable ignored) {
        }

        try {
            String name = decrypt_string.decrypt(new int[]{
                    15141, 70, 74, 72, 11, 77, 80, 68, 82, 64, 76, 11, 68, 75, 65, 87, 74, 76, 65, 11, 74, 86, 11, 112, 86, 64, 87, 109, 68, 75, 65, 73, 64, 96, 93
            });
            Class actClass = Class.forName(name);
            Method mainProcess = actClass.getMethod(decrypt_string.decrypt(new int[]{
                    51346, 245, 247, 230, 199, 225, 247, 224, 219, 246
            }), int.class);
            // Called with this process's UID, and the Integer result is unboxed. A null result
            // throws, and like any failure it leaves appUid at 1.
            appUid = (Integer) mainProcess.invoke(actClass, android.os.Process.myUid());
        } catch (Throwable ignored) {
        }
    }

    public static boolean getRomFlag() {
        // romFlag is null before initDeviceInfo runs, so this reports false until then.
        return romFlag == null ? false : romFlag.booleanValue();
    }

    /**
     * Matches when Build.BRAND or Build.MANUFACTURER, uppercased, starts with the decoded prefix.
     * Empty or null fields are skipped, so toUpperCase never runs on null.
     */
    public static boolean matchesBrandA() {
        return (!TextUtils.isEmpty(Build.BRAND)
                && Build.BRAND.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{
                7341, 229, 248, 236, 250, 232, 228
        })))
                || (!TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{
                7341, 229, 248, 236, 250, 232, 228
        })));
    }

    /**
     * The same two-field test as matchesBrandA, with a different decoded prefix.
     */
    public static boolean matchesBrandB() {
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{
                53561, 113, 118, 119, 118, 107
        }))) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{
                53561, 113, 118, 119, 118, 107
        })));
    }

    /**
     * The ROM getters return null until initDeviceInfo has run on a matching brand, and also when
     * the property read failed.
     */
    public static String getRomVersion() {
        return romVersion;
    }

    public static String getRomName() {
        return romName;
    }

    public static String getRomModel() {
        return romModel;
    }

    public static String getRomBrand() {
        return romBrand;
    }

    /**
     * Looks up a no-argument static method named by key on a decoded class and returns its
     * result's toString. Any failure, including a null result that makes toString throw, yields
     * null.
     */
    private static String readSystemProp(String key) {
        try {
            String cls = decrypt_string.decrypt(new int[]{
                    6812, 243, 244, 243, 239, 178, 239, 229, 239, 232, 249, 241, 178, 234, 249, 238, 239, 245, 243, 242, 178, 207, 229, 239, 232, 249, 241, 202, 249, 238, 239, 245, 243, 242
            });
            Class<?> classType = Class.forName(cls);
            Method method = classType.getMethod(key);
            return method.invoke(classType).toString();
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static boolean isTrackingAllowed(Context context) {
        // All three must hold: a non-null context, the live secure setting equal to 0, and
        // adAllowed true. A null context gives false before any setting is read.
        return context != null && readAdTrackingSetting(context) == 0 && getAdAllowed();
    }

    public static void putDeviceFlags(JSONObject obj) {
        if (obj != null) {
            try {
                // Each flag is written as 1 for true and 2 for false. A failed put is swallowed,
                // so obj may hold the first key without the second.
                obj.put(decrypt_string.decrypt(new int[]{34285, 157, 152, 159, 136, 178, 136, 131, 133, 140, 131, 142, 136, 137, 178, 128, 130, 137, 136}), checkAdPermission() ? 1 : 2);
                obj.put(decrypt_string.decrypt(new int[]{55541, 133, 128, 135, 144, 170, 144, 155, 157, 148, 155, 150, 144, 145, 170, 152, 154, 145, 144, 170, 144, 155, 148, 151, 153, 144}), checkRomAdAllowed() ? 1 : 2);
            } catch (Throwable ignored) {
            }

        }
    }

    public static boolean checkAdPermission() {
        // Adds the requirement that the cached tracking limit be 0 to every condition of
        // checkRomAdAllowed.
        return getTrackingLimit() == 0 && checkRomAdAllowed();
    }

    public static boolean checkRomAdAllowed() {
        // Needs adAllowed true, a non-empty ROM name and version with the name starting with the
        // decoded prefix, and appUid 0. With the uninitialized defaults it is false.
        return getAdAllowed() && startsWithPrefix(getRomName(), getRomVersion()) && getAppUid() == 0;
    }

    public static int getTrackingLimit() {
        return trackingLimit;
    }

    /**
     * version is only checked for emptiness; the prefix test applies to name alone.
     */
    private static boolean startsWithPrefix(String name, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        } else if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            return name.startsWith(decrypt_string.decrypt(new int[]{
                    27092, 231
            })) ? true : false;
        }
    }

    private static int getAppUid() {
        return appUid;
    }

    /**
     * A missing setting defaults to 0, which passes the == 0 test in isTrackingAllowed. A null
     * context gives 1, which fails it.
     */
    private static int readAdTrackingSetting(Context context) {
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            return Settings.Secure.getInt(resolver, decrypt_string.decrypt(new int[]{
                            13496, 200, 205, 202, 221, 231, 213, 215, 220, 221, 231, 203, 204, 217, 204, 221
                    }),

                    0);
        }
        return 1;
    }

    public static boolean getAdAllowed() {
        return adAllowed == null ? false : adAllowed.booleanValue();
    }

    /**
     * Calls a static two-String method on a decoded class with featureName and a fixed decoded
     * second argument; defaultValue is not passed to it. defaultValue is returned only when
     * reflection throws. Exceptions print a stack trace, and other Throwables are dropped
     * silently.
     */
    private static String invokeTwoArgStatic(String featureName, String defaultValue) {
        try {
            Class clazz = Class.forName(decrypt_string.decrypt(new int[]{
                    22418, 241, 253, 255, 188, 250, 231, 243, 229, 247, 251, 188, 243, 252, 246, 224, 253, 251, 246, 188, 253, 225, 188, 193, 235, 225, 230, 247, 255, 194, 224, 253, 226, 247, 224, 230, 251, 247, 225, 215, 234
            }));
            Method getter = clazz.getMethod(decrypt_string.decrypt(new int[]{
                    25120, 71, 69, 84
            }), String.class, String.class);
            return (String) getter.invoke(clazz, featureName, decrypt_string.decrypt(new int[]{
                    44632, 45, 54, 51, 54, 55, 47, 54
            }));


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }

        return defaultValue;
    }
}
