/*
 * Decides which rules still apply by running three checks: a list of excluded version codes, a
 * version range, and a start/end time window. The rules come either from shortcut intent extras or
 * from parsed RuleItem objects. filterShortcutIds returns the ids of shortcuts that fail a check,
 * while removeExpiredItems deletes failing items from the caller's own list. Both compare the
 * rules against the version code of one fixed package, read once per call. Two separate static
 * checks report whether a request is still inside its configured waiting window and whether the
 * device and installed packages meet a set of conditions.
 */
package com.vivo.unionsdk.t;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RuleFilter {
    /**
     * Only shortcuts whose id starts with a fixed prefix are examined, and only on API 25 (N_MR1)
     * and later, where ShortcutInfo exists. The rule travels in the shortcut's intent extras, so a
     * shortcut with no intent is never returned. Missing time extras default to 0, and the current
     * time is always above an end time of 0, so such shortcuts fail the window check and are
     * returned.
     */
    public static List<String> filterShortcutIds(Context context, List<ShortcutInfo> list) {
        LOG.d(decrypt_string.decrypt(new int[]{1091, 7, 58, 45, 34, 46, 42, 32, 16, 43, 44, 49, 55, 32, 54, 55, 48, 22, 55, 42, 47, 48}), decrypt_string.decrypt(new int[]{39788, 10, 5, 0, 24, 9, 30, 32, 13, 31, 24, 63, 4, 3, 30, 24, 15, 25, 24, 31, 76, 14, 9, 10, 3, 30, 9, 76, 31, 5, 22, 9, 76}) + list.size());
        ArrayList arrayList = new ArrayList();
        // The version code is fetched once before the loop, and every shortcut is compared against
        // this same value.
        int appVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60445, 126, 114, 112, 51, 107, 116, 107, 114, 51, 122, 124, 112, 120}));
        for (ShortcutInfo shortcutInfo : list) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && shortcutInfo.getId().startsWith(decrypt_string.decrypt(new int[]{56884, 66, 93, 66, 91, 107, 65, 90, 93, 91, 90, 107, 71, 92, 91, 70, 64, 87, 65, 64, 107}))) {
                Intent intent = shortcutInfo.getIntent();
                // Shortcuts whose rule no longer matches are collected
                if (intent != null
                        && !(isVersionExcluded(appVersionCode, intent.getStringExtra(decrypt_string.decrypt(new int[]{5899, 108, 106, 102, 110, 72, 110, 101, 127, 110, 121, 93, 110, 121, 120, 98, 100, 101, 78, 115, 104, 103, 126, 111, 110})))
                        && isVersionInRange(appVersionCode, intent.getStringExtra(decrypt_string.decrypt(new int[]{51273, 46, 40, 36, 44, 10, 44, 39, 61, 44, 59, 31, 44, 59, 58, 32, 38, 39, 27, 40, 39, 46, 44})))
                        && isWithinTimeRange(intent.getLongExtra(decrypt_string.decrypt(new int[]{56398, 43, 40, 40, 43, 45, 58, 39, 56, 43, 15, 40, 58, 43, 60}), 0L), intent.getLongExtra(decrypt_string.decrypt(new int[]{19802, 63, 60, 60, 63, 57, 46, 51, 44, 63, 24, 63, 60, 53, 40, 63}), 0L)))) {
                    // An id is added when the version is listed as excluded, falls outside the
                    // range, or the current time is outside the window, which is the same
                    // condition removeExpiredItems uses to drop an item.
                    arrayList.add(shortcutInfo.getId());
                }
            }
        }
        LOG.d(decrypt_string.decrypt(new int[]{1091, 7, 58, 45, 34, 46, 42, 32, 16, 43, 44, 49, 55, 32, 54, 55, 48, 22, 55, 42, 47, 48}), decrypt_string.decrypt(new int[]{25308, 186, 181, 176, 168, 185, 174, 144, 189, 175, 168, 143, 180, 179, 174, 168, 191, 169, 168, 175, 252, 178, 185, 185, 184, 252, 174, 185, 177, 179, 170, 185, 252}) + arrayList.size());
        // The caller receives ids only; an empty list means every examined shortcut still matches,
        // or none was examined.
        return arrayList;
    }

    /**
     * Changes the given list in place, so the list must support removal through its iterator; a
     * fixed-size or unmodifiable list throws UnsupportedOperationException.
     */
    public static void removeExpiredItems(Context context, List<RuleItem> list) {
        LOG.d(decrypt_string.decrypt(new int[]{45819, 191, 130, 149, 154, 150, 146, 152, 168, 147, 148, 137, 143, 152, 142, 143, 136, 174, 143, 146, 151, 136}), decrypt_string.decrypt(new int[]{62583, 17, 30, 27, 3, 18, 5, 36, 31, 24, 5, 3, 20, 2, 3, 4, 87, 21, 18, 17, 24, 5, 18, 87, 4, 30, 13, 18, 87}) + list.size());
        int appVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{53567, 92, 80, 82, 17, 73, 86, 73, 80, 17, 88, 94, 82, 90}));
        Iterator<RuleItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            RuleItem item = iterator.next();
            if (!isVersionExcluded(appVersionCode, item.getExcludedVersions()) || !isVersionInRange(appVersionCode, item.getVersionRange()) || !isWithinTimeRange(item.getStartTime(), item.getEndTime())) {
                // Removing through the iterator keeps the loop valid; calling list.remove during
                // iteration would raise ConcurrentModificationException for ArrayList and similar
                // lists.
                iterator.remove();
            }
        }
        LOG.d(decrypt_string.decrypt(new int[]{45819, 191, 130, 149, 154, 150, 146, 152, 168, 147, 148, 137, 143, 152, 142, 143, 136, 174, 143, 146, 151, 136}), decrypt_string.decrypt(new int[]{8024, 62, 49, 52, 44, 61, 42, 11, 48, 55, 42, 44, 59, 45, 44, 43, 120, 57, 62, 44, 61, 42, 120, 43, 49, 34, 61, 120}) + list.size());
    }

    // The range is a lower bound, an upper bound with an empty first part, or both bounds
    public static boolean isVersionInRange(int versionCode, String range) {
        // A missing or empty range sets no limit, so the check passes.
        if (TextUtils.isEmpty(range)) {
            return true;
        }
        try {
            // String.split drops trailing empty strings, so a range that ends with the delimiter
            // yields one part and is treated as a lower bound only.
            String[] split = range.split(decrypt_string.decrypt(new int[]{60285, 81, 33, 14, 87}));
            // One part is a minimum: with code 250, a range of just 200 passes and a range of 300
            // fails.
            if (split.length == 1) {
                return versionCode >= Integer.parseInt(split[0]);
            }
            // Entered for two parts with a non-empty first part, or for any count above two, where
            // parts beyond the second are ignored. Both bounds are inclusive, so parts 100 and 300
            // accept 100 through 300 and reject 99 and 301.
            if (split.length != 2 || !TextUtils.isEmpty(split[0])) {
                int minVersion = Integer.parseInt(split[0]);
                int maxVersion = Integer.parseInt(split[1]);
                if (versionCode < minVersion) {
                    return false;
                }
                return versionCode <= maxVersion;
            }
            // Two parts with an empty first part give an upper bound only: with code 250, an empty
            // part followed by 200 fails.
            return versionCode <= Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
            LOG.e(decrypt_string.decrypt(new int[]{46067, 183, 138, 157, 146, 158, 154, 144, 160, 155, 156, 129, 135, 144, 134, 135, 128, 166, 135, 154, 159, 128}), decrypt_string.decrypt(new int[]{50012, 63, 52, 57, 63, 55, 10, 57, 46, 47, 53, 51, 50, 14, 61, 50, 59, 57, 124, 57, 36, 63, 57, 44, 40, 53, 51, 50}), e);
            // A part that is not an integer makes the rule pass rather than reject it, the same as
            // an empty range.
            return true;
        }
    }

    /**
     * Both ends are inclusive and are compared with the wall clock in milliseconds. An endTime
     * below startTime, or an endTime of 0, can never pass.
     */
    public static boolean isWithinTimeRange(long startTime, long endTime) {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis >= startTime && currentTimeMillis <= endTime;
    }

    // Returns true when the version code is not among the listed versions
    public static boolean isVersionExcluded(int versionCode, String versions) {
        // With no list, nothing is excluded, so the rule passes.
        if (TextUtils.isEmpty(versions)) {
            return true;
        }
        try {
            // Entries are compared as exact strings against the decimal form of the code, so
            // entries such as 0250 or 250 with surrounding spaces do not match 250.
            return !new HashSet(Arrays.asList(versions.split(decrypt_string.decrypt(new int[]{58764, 160, 208, 255, 166})))).contains(String.valueOf(versionCode));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{55963, 223, 226, 245, 250, 246, 242, 248, 200, 243, 244, 233, 239, 248, 238, 239, 232, 206, 239, 242, 247, 232}), decrypt_string.decrypt(new int[]{8568, 27, 16, 29, 27, 19, 46, 29, 10, 11, 17, 23, 22, 61, 0, 27, 20, 13, 28, 29, 88, 29, 0, 27, 29, 8, 12, 17, 23, 22}), e);
            // Any failure while splitting lets the rule pass, as in the empty case.
            return true;
        }
    }

    /**
     * Returns true while the time since the last stored request is shorter than the configured
     * interval, meaning the caller is still inside the waiting period.
     */
    public static boolean isWithinRequestInterval(Context context) {
        String tag = decrypt_string.decrypt(new int[]{17980, 120, 69, 82, 93, 81, 85, 95, 111, 84, 83, 78, 72, 95, 73, 72, 79, 105, 72, 85, 80, 79});
        long lastRequestTime = ConfigPrefs.getInstance(context).getLastRequestTime();
        try {
            // The configured value, or ConfigManager.defaultIntervalSeconds when it is absent, is
            // parsed as an int and multiplied by ConfigManager.intervalMillis to give the window
            // length.
            long interval = Integer.parseInt(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{26729, 10, 6, 7, 29, 12, 17, 29, 36, 12, 7, 28, 32, 7, 29, 12, 27, 31, 8, 5}), String.valueOf(ConfigManager.defaultIntervalSeconds))) * ConfigManager.intervalMillis;
            LOG.d(tag, decrypt_string.decrypt(new int[]{44864, 41, 46, 52, 37, 50, 35, 37, 48, 52, 18, 37, 49, 53, 37, 51, 52, 96, 41, 46, 52, 37, 50, 54, 33, 44, 20, 41, 45, 37, 96, 122, 96}) + interval + decrypt_string.decrypt(new int[]{37451, 107, 39, 42, 56, 63, 30, 59, 47, 42, 63, 46, 31, 34, 38, 46, 107, 113, 107}) + lastRequestTime + decrypt_string.decrypt(new int[]{42276, 4, 71, 81, 86, 86, 65, 74, 80, 112, 77, 73, 65, 4, 30, 4}) + System.currentTimeMillis());
            // The comparison is strict: with a last request at 1,000,000 and an interval of
            // 60,000, this is true up to 1,059,999 and false from 1,060,000.
            return lastRequestTime + interval > System.currentTimeMillis();
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{37120, 105, 110, 116, 101, 114, 99, 101, 112, 116, 82, 101, 113, 117, 101, 115, 116, 58, 32, 105, 110, 116, 101, 114, 118, 97, 108, 32, 101, 114, 114, 111, 114, 32}) + e);
            // A non-numeric configured value, or any other exception, reports the window as
            // elapsed.
            return false;
        }
    }

    /**
     * All four conditions are evaluated before the final check so that each result appears in the
     * debug log. The environment counts as compatible only when every one of them holds.
     */
    public static boolean isCompatibleEnvironment(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = decrypt_string.decrypt(new int[]{20053, 54, 58, 56, 123, 35, 60, 35, 58, 123, 38, 49, 62, 37, 57, 32, 50, 60, 59});
        boolean compatible = false;
        // The first package must be installed and carry a meta-data value equal to a fixed string.
        // The && short-circuits, so meta-data is read only from an installed package.
        boolean metaDataMatched = PackageUtils.isPackageInstalled(packageName, packageManager) && decrypt_string.decrypt(new int[]{64385, 176}).equals(PackageUtils.getMetaDataFromApp(context, packageName, decrypt_string.decrypt(new int[]{62198, 165, 163, 166, 166, 185, 164, 162, 169, 183, 166, 166, 169, 178, 191, 165, 183, 180, 186, 179})));
        String supportPackageName = decrypt_string.decrypt(new int[]{24947, 16, 28, 30, 93, 5, 26, 5, 28, 93, 20, 18, 30, 22});
        // The second package must be installed, and PackageUtils.supportVersion must accept it for
        // a fixed key with the argument 4.
        boolean featureSupported = PackageUtils.isPackageInstalled(supportPackageName, context.getPackageManager()) && PackageUtils.supportVersion(context, supportPackageName, decrypt_string.decrypt(new int[]{9924, 151, 145, 148, 148, 139, 150, 144, 155, 138, 129, 147, 155, 130, 145, 138, 135, 144, 141, 139, 138, 155, 130, 139, 150, 155, 145, 138, 141, 139, 138}), 4);
        boolean isVivoMobile = Helpers.isVivoMobile();
        boolean isInCloneEnv = PackageUtils.isInCloneEnv(context);
        LOG.d(decrypt_string.decrypt(new int[]{64103, 35, 30, 9, 6, 10, 14, 4, 52, 15, 8, 21, 19, 4, 18, 19, 20, 50, 19, 14, 11, 20}), decrypt_string.decrypt(new int[]{34833, 98, 121, 126, 102, 80, 97, 97, 85, 120, 98, 112, 115, 125, 116, 92, 116, 127, 100, 49, 120, 98, 68, 127, 120, 126, 127, 80, 97, 122, 66, 100, 97, 97, 126, 99, 101, 49}) + metaDataMatched + decrypt_string.decrypt(new int[]{47787, 139, 194, 216, 236, 202, 198, 206, 232, 206, 197, 223, 206, 217, 248, 222, 219, 219, 196, 217, 223, 139}) + featureSupported + decrypt_string.decrypt(new int[]{16337, 241, 184, 162, 135, 184, 167, 190, 156, 190, 179, 184, 189, 180, 241}) + isVivoMobile + decrypt_string.decrypt(new int[]{43943, 135, 206, 212, 238, 201, 228, 203, 200, 201, 194, 226, 201, 209, 135}) + isInCloneEnv);
        // Running inside a clone environment makes the result false even when the other three
        // checks pass.
        if (metaDataMatched && featureSupported && isVivoMobile && !isInCloneEnv) {
            compatible = true;
        }
        return compatible;
    }
}
