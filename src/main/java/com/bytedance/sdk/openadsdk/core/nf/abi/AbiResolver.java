/*
 * Works out which native ABI the running app uses and keeps it in a static field that getAbi
 * returns. resolveAbi first reads an ABI field from the app's ApplicationInfo through
 * FieldAccessor. It accepts that value when its bit width in ABI_BITS matches the process bitness.
 * Failing that, resolveAbiFromApk groups the installed APK's entries by ABI folder and picks the
 * first device-preferred ABI found, falling back to the device's primary ABI. Each step records
 * what it saw in a JSON object made by buildAbiJson and passed through both resolvers.
 */
package com.bytedance.sdk.openadsdk.core.nf.abi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AbiResolver {
    private static String cpuAbi;
    /**
     * Maps each known ABI name to its bit width, 32 or 64. groupEntriesByAbi drops folders not
     * listed here, and resolveAbiFromAppInfo compares these widths with the process bitness.
     */
    private static Map<String, Integer> ABI_BITS = new HashMap<>();
    /**
     * Result of the first resolution, computed once in the static initializer and reused by
     * getAbi.
     */
    private static String cachedAbi;

    static {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's primary ABI; older
        // API levels only expose CPU_ABI.
        if (ApiLevel.hasSupportedAbis()) {
            cpuAbi = Build.SUPPORTED_ABIS[0];
        } else {
            cpuAbi = Build.CPU_ABI;
        }
        // Seven entries, each name produced by decrypt_string.decrypt, paired with the bit width
        // of that ABI.
        ABI_BITS.put(decrypt_string.decrypt(new int[]{10039, 86, 69, 90, 1, 3, 26, 65, 15, 86}), 64);
        ABI_BITS.put(decrypt_string.decrypt(new int[]{9210, 155, 136, 151, 159, 155, 152, 147, 215, 140, 205, 155}), 32);
        ABI_BITS.put(decrypt_string.decrypt(new int[]{19057, 16, 3, 28, 20, 16, 19, 24}), 32);
        ABI_BITS.put(decrypt_string.decrypt(new int[]{40317, 5, 69, 75, 34, 75, 73}), 64);
        ABI_BITS.put(decrypt_string.decrypt(new int[]{45718, 238, 174, 160}), 32);
        ABI_BITS.put(decrypt_string.decrypt(new int[]{37164, 65, 69, 92, 95, 26, 24}), 64);
        ABI_BITS.put(decrypt_string.decrypt(new int[]{58350, 131, 135, 158, 157}), 32);

        // Resolution runs last so that ABI_BITS is already filled when resolveAbiFromAppInfo and
        // groupEntriesByAbi look names up in it.
        cachedAbi = resolveAbi();
    }

    /**
     * Buckets every non-directory entry whose name matches the pattern under its parent folder
     * name. For an entry named a/b/c the segments are [a, b, c] and the key is b. Names with fewer
     * than two segments, or keys not in ABI_BITS, are skipped. If nothing matches, the map is
     * empty.
     */
    private static Map<String, List<ZipEntry>> groupEntriesByAbi(ZipFile zipFile) {
        Map<String, List<ZipEntry>> abiMatchedEntryMap = new HashMap<>();

        Enumeration<? extends ZipEntry> zipEntryEnumeration = zipFile.entries();

        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{48002, 220, 238, 235, 224, 173, 217, 220, 173, 223, 169, 173, 238, 235, 224, 217, 220, 173, 223, 169, 172, 241, 237, 166}));
        while (zipEntryEnumeration.hasMoreElements()) {
            ZipEntry zipEntry = zipEntryEnumeration.nextElement();
            if (!zipEntry.isDirectory() && pattern.matcher(zipEntry.getName()).matches()) {
                // Splitting on File.separator relies on it matching the zip entry separator '/',
                // which holds on Android.
                String[] pathSegmentArr = zipEntry.getName().split(File.separator);
                if (pathSegmentArr != null && pathSegmentArr.length >= 2) {
                    String abi = pathSegmentArr[pathSegmentArr.length - 2];
                    // 只保留已知位数的 abi
                    if (ABI_BITS.containsKey(abi)) {
                        // Lists are created on first use, so only ABIs that actually have entries
                        // become keys.
                        if (abiMatchedEntryMap.get(abi) == null) {
                            abiMatchedEntryMap.put(abi, new LinkedList<ZipEntry>());
                        }
                        abiMatchedEntryMap.get(abi).add(zipEntry);
                    }
                }
            }
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{3940, 42, 5, 16, 13, 18, 1, 40, 13, 6, 44, 1, 8, 20, 1, 22}), decrypt_string.decrypt(new int[]{23155, 61, 18, 7, 26, 5, 22, 63, 26, 17, 59, 22, 31, 3, 22, 1, 83, 20, 22, 7, 50, 31, 31, 32, 28, 41, 26, 3, 54, 29, 7, 1, 26, 22, 0, 95, 83, 9, 26, 3, 53, 26, 31, 22, 78}) + zipFile.getName() + decrypt_string.decrypt(new int[]{32167, 139, 135, 212, 200, 226, 201, 211, 213, 206, 194, 212, 154}) + abiMatchedEntryMap.toString());
        return abiMatchedEntryMap;
    }


    /**
     * 获取Abi
     */
    public static String getAbi() {
        // The static initializer normally fills cachedAbi, so this only recomputes when that first
        // attempt gave null. Concurrent callers may each run resolveAbi, and the last write wins.
        if (cachedAbi != null) {
            return cachedAbi;
        }
        cachedAbi = resolveAbi();
        return cachedAbi;
    }

    /**
     * 获取当前应用使用的Abi
     */
    private static String resolveAbi() {
        // A fresh diagnostics object for each resolution, pre-filled with defaults that both
        // resolvers overwrite.
        JSONObject abiInfoJSONObject = buildAbiJson();
        String abi = resolveAbiFromAppInfo(abiInfoJSONObject);
        // Null here means the field was absent, the API level lacks SUPPORTED_ABIS, the bitness
        // did not match, or the lookup threw; the APK scan then decides.
        if (abi == null) {
            abi = resolveAbiFromApk(abiInfoJSONObject);
        }
        return abi;
    }

    /**
     * Reads the named ABI field from ApplicationInfo by reflection, only on API levels with
     * SUPPORTED_ABIS. It returns that value when the process bitness is unknown or agrees with
     * ABI_BITS, and null otherwise.
     */
    private static String resolveAbiFromAppInfo(JSONObject abiInfoJSONObject) {
        String appInfoFieldName = decrypt_string.decrypt(new int[]{48054, 198, 196, 223, 219, 215, 196, 207, 245, 198, 195, 247, 212, 223});
        String kABITag = decrypt_string.decrypt(new int[]{47252, 218, 245, 224, 253, 226, 241, 216, 253, 246, 220, 241, 248, 228, 241, 230});
        if (ApiLevel.hasSupportedAbis()) {
            try {
                // readFieldByName gives null when neither ApplicationInfo nor its superclasses
                // declare the field, which leads to the null return below.
                String appInfoAbi = (String) FieldAccessor.readFieldByName(AdSdkContext.getContext().getApplicationInfo(), appInfoFieldName);
                LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{32028, 82, 125, 104, 117, 106, 121, 80, 117, 126, 84, 121, 112, 108, 121, 110, 60, 117, 114, 122, 121, 110, 84, 115, 111, 104, 93, 126, 117, 93, 105, 104, 115, 48, 60, 108, 110, 117, 113, 125, 110, 101, 95, 108, 105, 93, 126, 117, 33}) + appInfoAbi);
                putJsonValue(abiInfoJSONObject, appInfoFieldName, appInfoAbi);
                if (appInfoAbi == null) {
                    return null;
                }

                // 0 means bitness unknown. It stays 0 when the API level lacks Process.is64Bit or
                // that call throws, and then the app-info ABI is accepted unchecked.
                int abiBit = 0;
                String key;
                if (ApiLevel.hasProcessBitness()) {
                    try {
                        if (android.os.Process.is64Bit()) {
                            abiBit = 64;
                        } else {
                            abiBit = 32;
                        }
                        LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{57326, 160, 143, 154, 135, 152, 139, 162, 135, 140, 166, 139, 130, 158, 139, 156, 206, 135, 128, 136, 139, 156, 166, 129, 157, 154, 175, 140, 135, 175, 155, 154, 129, 194, 206, 158, 156, 129, 141, 139, 157, 157, 163, 129, 138, 139, 211}) + abiBit);
                    } catch (Exception e) {
                        LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{64453, 139, 164, 177, 172, 179, 160, 137, 172, 167, 141, 160, 169, 181, 160, 183, 229, 172, 171, 163, 160, 183, 141, 170, 182, 177, 132, 167, 172, 132, 176, 177, 170, 233, 229, 181, 183, 170, 166, 160, 182, 182, 136, 170, 161, 160, 229, 160, 189, 166, 160, 181, 177, 172, 170, 171, 229, 161, 160, 163, 164, 176, 169, 177, 248}) + abiBit);
                    }
                } else {
                    LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{3748, 234, 197, 208, 205, 210, 193, 232, 205, 198, 236, 193, 200, 212, 193, 214, 132, 205, 202, 194, 193, 214, 236, 203, 215, 208, 229, 198, 205, 229, 209, 208, 203, 136, 132, 212, 214, 203, 199, 193, 215, 215, 233, 203, 192, 193, 132, 192, 193, 194, 197, 209, 200, 208, 153}) + abiBit);
                }
                key = decrypt_string.decrypt(new int[]{44768, 144, 146, 143, 131, 133, 147, 147, 173, 143, 132, 133});
                // Stores abiBit as text after a short prefix, so 0 is recorded when bitness is
                // unknown.
                putJsonValue(abiInfoJSONObject, key, decrypt_string.decrypt(new int[]{33796}) + String.valueOf(abiBit));
                // 进程位数与该 abi 的位数不一致时不采用
                if (abiBit != 0) {
                    // ABI_BITS.get returns an Integer that is unboxed for this comparison. An ABI
                    // missing from the map gives null and a NullPointerException, which the catch
                    // below turns into a null result. Example: a 64-bit process with an ABI mapped
                    // to 32 returns null, sending resolveAbi to the APK scan.
                    if (ABI_BITS.get(appInfoAbi) == abiBit) {
                        LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{55980, 226, 205, 216, 197, 218, 201, 224, 197, 206, 228, 201, 192, 220, 201, 222, 140, 197, 194, 202, 201, 222, 228, 195, 223, 216, 237, 206, 197, 237, 217, 216, 195, 158, 128, 140, 223, 228, 195, 223, 216, 237, 206, 197, 145}) + appInfoAbi);
                        return appInfoAbi;
                    }
                    return null;
                }
                LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{62492, 82, 125, 104, 117, 106, 121, 80, 117, 126, 84, 121, 112, 108, 121, 110, 60, 117, 114, 122, 121, 110, 84, 115, 111, 104, 93, 126, 117, 93, 105, 104, 115, 45, 48, 60, 111, 84, 115, 111, 104, 93, 126, 117, 33}) + appInfoAbi);
                return appInfoAbi;


            } catch (Exception e) {
                // Any reflection or lookup failure is logged and flagged in the JSON, then falls
                // through to the null return.
                LogUtils.logError(kABITag, decrypt_string.decrypt(new int[]{41290, 4, 43, 62, 35, 60, 47, 6, 35, 40, 2, 47, 38, 58, 47, 56, 106, 35, 36, 44, 47, 56, 2, 37, 57, 62, 11, 40, 35, 11, 63, 62, 37, 106, 44, 43, 35, 38, 47, 46, 107}), e);
                putJsonValue(abiInfoJSONObject, decrypt_string.decrypt(new int[]{38551, 246, 226, 227, 248, 210, 229, 229, 248, 229}), decrypt_string.decrypt(new int[]{64197, 244}));
            }
        }
        return null;
    }

    /**
     * Matches the native entries packaged in the installed APK at sourceDir against the device's
     * ABI preference order. If the APK has none, or anything throws, the device's primary ABI is
     * returned.
     */
    private static String resolveAbiFromApk(JSONObject abiInfoJSONObject) {
        String kABITag = decrypt_string.decrypt(new int[]{51983, 65, 110, 123, 102, 121, 106, 67, 102, 109, 71, 106, 99, 127, 106, 125});

        // 兼容解析APK中的ABI
        try {
            Context context = AdSdkContext.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String sourceDir = packageInfo.applicationInfo.sourceDir;
            ZipFile zipFile = new ZipFile(new File(sourceDir));
            Set<String> derivedSoPathAbiSet;

            Map<String, List<ZipEntry>> abiEntryMap = groupEntriesByAbi(zipFile);
            // The keys are copied into a set before the archive is closed, so nothing below
            // depends on the ZipFile.
            derivedSoPathAbiSet = new HashSet<>(abiEntryMap.keySet());

            // A close failure is only logged, because the set already holds what is needed.
            try {
                zipFile.close();
            } catch (IOException ioe) {
                LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{40956, 178, 157, 136, 149, 138, 153, 176, 149, 158, 180, 153, 144, 140, 153, 142, 220, 149, 146, 154, 153, 142, 180, 147, 143, 136, 189, 158, 149, 177, 157, 146, 137, 157, 144, 208, 220, 159, 144, 147, 143, 153, 220, 143, 147, 137, 142, 159, 153, 189, 140, 151, 166, 149, 140, 186, 149, 144, 153, 220, 153, 142, 142, 147, 142, 221}));
                // Ignore it
            }

            String[] sysPrefferedAbiArr;
            if (ApiLevel.hasSupportedAbis()) {
                sysPrefferedAbiArr = Build.SUPPORTED_ABIS;
            } else {
                sysPrefferedAbiArr = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }

            // APK 中没有找到 so 时使用系统首选的 abi
            if (derivedSoPathAbiSet.isEmpty()) {
                LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{10356, 58, 21, 0, 29, 2, 17, 56, 29, 22, 60, 17, 24, 4, 17, 6, 84, 29, 26, 18, 17, 6, 60, 27, 7, 0, 53, 22, 29, 57, 21, 26, 1, 21, 24, 88, 84, 28, 27, 7, 0, 84, 7, 27, 1, 6, 23, 17, 84, 21, 4, 31, 84, 90, 7, 27, 84, 29, 7, 84, 17, 25, 4, 0, 13, 88, 84, 1, 7, 17, 84, 7, 1, 4, 4, 27, 6, 0, 17, 16, 53, 54, 61, 7, 47, 68, 41, 73}) + sysPrefferedAbiArr[0]);
                putJsonValue(abiInfoJSONObject, decrypt_string.decrypt(new int[]{4157, 78, 72, 77, 77, 82, 79, 73, 88, 89, 124, 127, 116, 13}), sysPrefferedAbiArr[0]);
                return sysPrefferedAbiArr[0];
            }

            // The first device-preferred ABI that the APK ships wins. Example: preferences {X, Y}
            // with APK folders {Y} returns Y. If the APK only has folders outside the list, the
            // loop ends and the fallback below applies.
            for (String abi : sysPrefferedAbiArr) {
                if (derivedSoPathAbiSet.contains(abi)) {
                    LogUtils.info(kABITag, decrypt_string.decrypt(new int[]{16904, 70, 105, 124, 97, 126, 109, 68, 97, 106, 64, 109, 100, 120, 109, 122, 40, 97, 102, 110, 109, 122, 64, 103, 123, 124, 73, 106, 97, 69, 105, 102, 125, 105, 100, 36, 40, 101, 105, 124, 107, 96, 40, 107, 120, 125, 73, 106, 97, 53}) + abi);
                    putJsonValue(abiInfoJSONObject, decrypt_string.decrypt(new int[]{1049, 116, 120, 109, 122, 113, 90, 105, 108, 88, 123, 112}), abi);
                    return abi;
                }
            }
        } catch (Throwable ex) {
            // Catching Throwable means failures in package lookup, opening the APK or scanning it
            // all end in the fallback below instead of propagating.
            LogUtils.logError(kABITag, decrypt_string.decrypt(new int[]{56004, 138, 165, 176, 173, 178, 161, 136, 173, 166, 140, 161, 168, 180, 161, 182, 228, 173, 170, 162, 161, 182, 140, 171, 183, 176, 133, 166, 173, 137, 165, 170, 177, 165, 168, 228, 162, 165, 173, 168, 161, 160, 229}), ex);
            putJsonValue(abiInfoJSONObject, decrypt_string.decrypt(new int[]{26971, 54, 58, 53, 46, 58, 55, 30, 41, 41, 52, 41}), decrypt_string.decrypt(new int[]{12220, 141}));
        }

        // Reached after a failure or when no preferred ABI matched.
        if (ApiLevel.hasSupportedAbis()) {
            putJsonValue(abiInfoJSONObject, decrypt_string.decrypt(new int[]{1115, 63, 62, 61, 58, 46, 55, 47, 26, 25, 18, 107}), Build.SUPPORTED_ABIS[0]);
            return Build.SUPPORTED_ABIS[0];
        } else {
            putJsonValue(abiInfoJSONObject, decrypt_string.decrypt(new int[]{61054, 26, 27, 24, 31, 11, 18, 10, 63, 60, 55}), Build.CPU_ABI);
            return Build.CPU_ABI;
        }
    }

    /**
     * Wraps JSONObject.put so callers need no checked-exception handling; on JSONException the
     * trace is printed and the value is not stored.
     */
    private static void putJsonValue(JSONObject abiJSONObject, String key, String value) {
        try {
            abiJSONObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the diagnostics object with eight keys all set to one default value; later
     * putJsonValue calls with the same keys replace them.
     */
    private static JSONObject buildAbiJson() {
        String abi = decrypt_string.decrypt(new int[]{28366, 254});
        JSONObject abiJSONObject = new JSONObject();
        try {
            abiJSONObject.put(decrypt_string.decrypt(new int[]{35616, 80, 82, 73, 77, 65, 82, 89, 99, 80, 85, 97, 66, 73}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{15855, 159, 157, 128, 140, 138, 156, 156, 162, 128, 139, 138}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{42088, 27, 29, 24, 24, 7, 26, 28, 13, 12, 41, 42, 33, 88}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{34442, 231, 235, 254, 233, 226, 201, 250, 255, 203, 232, 227}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{12005, 129, 128, 131, 132, 144, 137, 145, 164, 167, 172, 213}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{51968, 100, 101, 102, 97, 117, 108, 116, 65, 66, 73}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{44881, 48, 36, 37, 62, 20, 35, 35, 62, 35}), abi);
            abiJSONObject.put(decrypt_string.decrypt(new int[]{20780, 65, 77, 66, 89, 77, 64, 105, 94, 94, 67, 94}), abi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abiJSONObject;
    }
}
