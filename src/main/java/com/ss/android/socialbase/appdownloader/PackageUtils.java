/*
 * Looks up installed packages through the package manager of DownloadEnvironment.getContext().
 * getVersionCode returns one package's version code. getAppInfo fills an AppInfo with the
 * package's label, icon, source directory, version name, version code and system flag, using
 * buildAppInfo to read those values. Lookup failures are reported as -1 or null, after printing
 * the stack trace of NameNotFoundException, instead of throwing.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

public final class PackageUtils {
    /**
     * A null, empty or whitespace-only name returns -1 without querying the package manager; for
     * example "  " gives -1. Flags 0 asks for no extra package details.
     */
    public static int getVersionCode(String packageName) {
        if (isBlank(packageName)) {
            return -1;
        }
        try {
            PackageInfo packageInfo = DownloadEnvironment.getContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
            // A null PackageInfo is treated the same as an unknown package.
            return -1;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Unlike getVersionCode, this does not check the name first. Only NameNotFoundException is
     * caught; any other exception from the lookup propagates to the caller.
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageManager packageManager = DownloadEnvironment.getContext().getPackageManager();
            if (packageManager == null) {
                return null;
            }
            return buildAppInfo(packageManager, packageManager.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * A null PackageInfo yields null. Otherwise the AppInfo is always built, even when the label
     * or icon cannot be loaded.
     */
    private static AppInfo buildAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        boolean system;
        String appLabel = null;
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        // loadLabel runs twice, once for the null test and once for the text. When applicationInfo
        // or its label is null, the label falls back to the string decoded on the next branch.
        if (applicationInfo != null && applicationInfo.loadLabel(packageManager) != null) {
            appLabel = applicationInfo.loadLabel(packageManager).toString();
        } else {
            appLabel = decrypt_string.decrypt(new int[]{20483});
        }
        Drawable drawable = null;
        // Any exception from loadIcon is swallowed, which leaves the icon null while the rest of
        // the AppInfo is still filled in.
        try {
            drawable = applicationInfo.loadIcon(packageManager);
        } catch (Exception unused) {
        }
        String sourceDir = applicationInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        // Tests only the FLAG_SYSTEM bit, so flags with that bit set give true whatever other bits
        // are present.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            system = true;
        } else {
            system = false;
        }
        return new AppInfo(packageName, appLabel, drawable, sourceDir, versionName, versionCode, system);
    }

    /**
     * Returns true for null, for "" and for text made only of characters that
     * Character.isWhitespace accepts. It stops at the first character that is not whitespace; for
     * example " a" returns false at index 1.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i2 = 0; i2 < length; i2++) {
            if (!Character.isWhitespace(str.charAt(i2))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Plain holder of the values read by buildAppInfo. Its setters are public, so a caller can
     * change any field after the object is built.
     */
    public static class AppInfo {
        private String appLabel;
        private int versionCode;
        private String versionName;
        private boolean system;
        private Drawable icon;
        private String packageName;
        private String sourceDir;

        public Drawable getIcon() {
            return this.icon;
        }

        public void setIcon(Drawable drawable) {
            this.icon = drawable;
        }

        public boolean isSystem() {
            return this.system;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppLabel() {
            return this.appLabel;
        }

        public void setAppLabel(String appLabel) {
            this.appLabel = appLabel;
        }

        public String getSourceDir() {
            return this.sourceDir;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public int getVersionCode() {
            return this.versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return this.versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Every value goes through its setter, so a setter that gained logic would also apply
         * during construction.
         */
        public AppInfo(String packageName, String appLabel, Drawable icon, String sourceDir, String versionName, int versionCode, boolean system) {
            setAppLabel(appLabel);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystem(system);
        }

        /**
         * Joins the fields in a fixed order (package name, icon, label, source directory, version
         * name, version code, system flag), with a decoded string fragment placed before each
         * value and one after the last.
         */
        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{9078, 13, 124, 86, 86, 6, 29, 17, 86, 24, 23, 27, 19, 76, 86}) + getPackageName() + decrypt_string.decrypt(new int[]{14840, 242, 216, 216, 153, 136, 136, 216, 145, 155, 151, 150, 194, 216}) + getIcon() + decrypt_string.decrypt(new int[]{22046, 20, 62, 62, 127, 110, 110, 62, 112, 127, 115, 123, 36, 62}) + getAppLabel() + decrypt_string.decrypt(new int[]{65181, 151, 189, 189, 252, 237, 237, 189, 237, 252, 233, 245, 167, 189}) + getSourceDir() + decrypt_string.decrypt(new int[]{30834, 120, 82, 82, 19, 2, 2, 82, 4, 82, 28, 19, 31, 23, 72, 82}) + getVersionName() + decrypt_string.decrypt(new int[]{44241, 219, 241, 241, 176, 161, 161, 241, 167, 241, 178, 190, 181, 180, 235, 241}) + getVersionCode() + decrypt_string.decrypt(new int[]{14606, 4, 46, 46, 103, 125, 46, 125, 119, 125, 122, 107, 99, 52, 46}) + isSystem() + decrypt_string.decrypt(new int[]{49388, 145});
        }
    }
}
