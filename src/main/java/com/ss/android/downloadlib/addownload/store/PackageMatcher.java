/*
 * Remembers apps recently reported as installed for half an hour, and matches them against an ad
 * record to pick the installed app that fits it. addInstalledApp reads the app's label and
 * versions from PackageManager and appends it with the current time, so the list stays oldest
 * first. Each public call first evicts expired entries from the head. matchApp scores the apps
 * cached after the ad's queue time on label, package name and version, and returns the best one
 * with a code from resultCodes.
 */
package com.ss.android.downloadlib.addownload.store;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class PackageMatcher {

    /**
     * Guarded by its own monitor. Entries are appended in time order, which evictExpired depends
     * on.
     */
    private final LinkedList<CachedApp> records = new LinkedList<>();
    private static volatile PackageMatcher instance;

    private PackageMatcher() {}

    public static PackageMatcher getInstance() {
        if (instance == null) {
            synchronized (PackageMatcher.class) {
                if (instance == null) {
                    instance = new PackageMatcher();
                }
            }
        }
        return instance;
    }

    /**
     * An app whose package info cannot be read is not cached.
     */
    public void addInstalledApp(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        CachedApp app = queryApp(packageName);
        if (app != null) {
            synchronized (records) {
                records.add(app);
            }
        }
    }

    /**
     * Removes only the first, and therefore oldest, entry with that package name.
     */
    public void removeInstalledApp(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (records) {
            Iterator<CachedApp> it = records.iterator();
            while (it.hasNext()) {
                if (packageName.equals(it.next().packageName)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns the oldest cached app captured after the ad was queued, without comparing any of its
     * fields with the ad.
     */
    public CachedApp findCached(AdDownloadInfo info) {
        if (info == null) {
            return null;
        }
        evictExpired();
        synchronized (records) {
            for (CachedApp app : records) {
                if (app.timestamp > info.getQueueTime()) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Matches the cached apps against the ad by label, package name, version name and
     * version code, in that order of priority; returns the app with the code of the best match.
     */
    public Pair<CachedApp, Integer> matchApp(AdDownloadInfo info) {
        if (info == null) {
            return null;
        }
        try {
            evictExpired();
            if (records.isEmpty()) {
                return null;
            }

            String title = info.getAppName();
            String pkgName = info.getPackageName();
            String version = info.getVersionName();
            int versionCode = info.getVersionCode();

            // One slot per result code, with index 0 the strongest; each slot holds the app that
            // earned it.
            int len = resultCodes.length;
            CachedApp[] matched = new CachedApp[len];

            synchronized (records) {
                Iterator<CachedApp> it = records.iterator();
                PackageInfo localPkgInfo = null;

                while (it.hasNext()) {
                    CachedApp app = it.next();
                    // Only apps captured at or after the ad's queue time are considered.
                    if (app.timestamp < info.getQueueTime()) {
                        continue;
                    }

                    // Missing ad fields are filled from DownloadUtils.getPackageInfo, which is
                    // fetched on first need and reused once it is non-null.
                    if (TextUtils.isEmpty(title)) {
                        if (localPkgInfo == null) {
                            localPkgInfo = DownloadUtils.getPackageInfo(info);
                        }
                        if (localPkgInfo != null) {
                            try {
                                title = (String) DownloadGlobals.getContext().getPackageManager()
                                        .getApplicationLabel(localPkgInfo.applicationInfo);
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                    // Both sides are lower case, since labels are lowered in CachedApp. An equal
                    // label gives slot 0 and containment either way gives slot 1; both end the
                    // scan at once.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(app.label)) {
                        title = title.toLowerCase();
                        if (title.equals(app.label)) {
                            matched[0] = app;
                            break;
                        }
                        if (title.contains(app.label) || app.label.contains(title)) {
                            matched[1] = app;
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(pkgName)) {
                        if (localPkgInfo == null) {
                            localPkgInfo = DownloadUtils.getPackageInfo(info);
                        }
                        if (localPkgInfo != null) {
                            pkgName = localPkgInfo.packageName;
                        }
                    }
                    // The ad's package name is lowered, but the cached one is kept as the system
                    // returned it. Containment ends the scan with slot 2, while a similar name
                    // only fills slot 3 and the scan goes on looking for a stronger match.
                    if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(app.packageName)) {
                        pkgName = pkgName.toLowerCase();
                        if (pkgName.contains(app.packageName) || app.packageName.contains(pkgName)) {
                            matched[2] = app;
                            break;
                        }

                        // Once slot 3 is taken, later apps that have package names skip the
                        // version checks below.
                        if (matched[3] != null) {
                            continue;
                        }
                        if (isSimilarName(pkgName, app.packageName)) {
                            matched[3] = app;
                            continue;
                        }
                    }

                    // Version name and version code are tried only while their slots are empty, so
                    // each slot keeps the first app that qualifies.
                    if (matched[4] != null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(version)) {
                        if (localPkgInfo == null) {
                            localPkgInfo = DownloadUtils.getPackageInfo(info);
                        }
                        if (localPkgInfo != null) {
                            version = localPkgInfo.versionName;
                        }
                    }
                    if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(app.versionName)) {
                        version = version.toLowerCase();
                        if (version.equals(app.versionName)) {
                            matched[4] = app;
                            continue;
                        }
                    }

                    if (matched[5] != null) {
                        continue;
                    }
                    // A code of zero or less is replaced from the package info when it is
                    // available; otherwise it is compared as it is.
                    if (versionCode <= 0) {
                        if (localPkgInfo == null) {
                            localPkgInfo = DownloadUtils.getPackageInfo(info);
                        }
                        if (localPkgInfo != null) {
                            versionCode = localPkgInfo.versionCode;
                        }
                    }
                    if (versionCode == app.versionCode) {
                        matched[5] = app;
                    }
                }
            }

            // The lowest filled slot wins: an app that filled slot 3 early loses to a later app
            // whose label is equal, which returns code 3101.
            for (int i = 0; i < len; i++) {
                if (matched[i] != null) {
                    return new Pair<>(matched[i], resultCodes[i]);
                }
            }
        } catch (Throwable e) {
            // Any failure makes the whole match return null rather than a partial result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scans from the oldest entry and stops at the first one younger than 30 minutes (1,800,000
     * ms), which is correct only while the list stays ordered by timestamp.
     */
    private void evictExpired() {
        final long now = System.currentTimeMillis();
        synchronized (records) {
            Iterator<CachedApp> it = records.iterator();
            while (it.hasNext()) {
                if (now - it.next().timestamp > 30 * 60 * 1000L) {
                    it.remove();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The timestamp is taken at query time, which is when the app is appended.
     */
    private CachedApp queryApp(String packageName) {
        try {
            PackageManager pm = DownloadGlobals.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                return new CachedApp(packageName, info.versionCode, info.versionName,
                        (String) pm.getApplicationLabel(info.applicationInfo),
                        System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Name parts that isSimilarName skips when counting common parts.
     */
    private static final String[] stopWords = {
            decrypt_string.decrypt(new int[]{19467, 104, 100, 102}),
            decrypt_string.decrypt(new int[]{10890, 235, 228, 238, 248, 229, 227, 238}),
            decrypt_string.decrypt(new int[]{18628, 183, 183})};

    /**
     * Splits both names into parts and counts the parts of the first found in the second,
     * skipping stop words; two common parts make the names similar.
     */
    private static boolean isSimilarName(String a, String b) {
        String sep = decrypt_string.decrypt(new int[]{60364, 144, 226});
        try {
            // split treats the separator as a regular expression.
            String[] partsA = a.split(sep);
            String[] partsB = b.split(sep);
            if (partsA.length == 0 || partsB.length == 0) {
                return false;
            }
            int common = 0;
            int idxB = 0;
            // idxB marks where the search in b starts, and a stop word in a moves it past the same
            // stop word in b.
            for (String part : partsA) {
                boolean isStop = false;
                for (String stop : stopWords) {
                    if (stop.equals(part)) {
                        isStop = true;
                        if (idxB < partsB.length && stop.equals(partsB[idxB])) {
                            idxB++;
                        }
                        break;
                    }
                }
                if (isStop) {
                    continue;
                }

                // Every equal part of b from idxB on is counted, so a part repeated in b counts
                // more than once: [x] against [x, x] already reaches two. idxB moves only over
                // matches that follow on directly from it: for [x, y] against [x, y], x matches at
                // 0 and idxB moves to 1, then y makes two.
                int next = idxB;
                for (int j = idxB; j < partsB.length; j++) {
                    if (part.equals(partsB[j])) {
                        if (j == next) {
                            next++;
                        }
                        if (++common >= 2) {
                            return true;
                        }
                    }
                }
                idxB = next;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Paired by index with the match slots in matchApp: 31xx codes for label and package
     * containment, 32xx for similar name, version name and version code.
     */
    private static final int[] resultCodes = {3101, 3102, 3103, 3201, 3202, 3203};

    /**
     * Snapshot of an installed app's name, label and versions at the time it was cached.
     */
    public static class CachedApp {
        public final String packageName;
        public final int versionCode;
        public final String versionName;
        public final String label;
        public final long timestamp;

        private CachedApp(String packageName, int versionCode, String versionName, String label, long timestamp) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            // Lowered once here so matchApp can compare them with lowered ad values; packageName
            // is kept as given.
            this.versionName = versionName != null ? versionName.toLowerCase() : null;
            this.label = label != null ? label.toLowerCase() : null;
            this.timestamp = timestamp;
        }
    }
}
