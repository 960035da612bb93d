/*
 * Immutable carrier for one downloadable app's package name, title, description, app name and logo
 * URL, handed to listeners as a GDTApk. It also keeps the ApkDownloadTask it was built from.
 * ApkInstaller.install recovers that task through an instanceof check, so a GDTApk of any other
 * class cannot be installed.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;

class ApkInfo implements GDTApk {
    private final String packageName;
    private final String title;
    private final String desc;
    private final String appName;
    private final String logoUrl;
    /**
     * Not part of the GDTApk interface; only getTask exposes it, and ApkInstaller.install stops
     * when it is null.
     */
    private final ApkDownloadTask task;

    public ApkInfo(String str, String str2, String str3, String str4, String str5,
            ApkDownloadTask apkDownloadTask) {
        this.packageName = str;
        this.title = str2;
        this.desc = str3;
        this.appName = str4;
        this.logoUrl = str5;
        this.task = apkDownloadTask;
    }

    public ApkDownloadTask getTask() {
        return task;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Builds a brace-closed listing in which each decoded label is followed by a field value
        // and a closing quote.
        return decrypt_string.decrypt(new int[]{23347, 114, 67, 88, 72, 67, 82, 80, 88, 82, 84, 86,
            125, 82, 94, 86, 14, 20}) + this.packageName +
                '\'' +
                decrypt_string.decrypt(new int[]{45902, 98, 110, 58, 39, 58, 34,
                        43, 115, 105}) + this.title +
                '\'' +
                decrypt_string.decrypt(new int[]{64300, 0, 12, 72, 73, 95, 79, 17, 11}) + this.desc +
                '\'' +
                decrypt_string.decrypt(new int[]{55013, 201, 197, 132, 149, 149, 171, 132, 136, 128,
                        216, 194}) + this.appName +
                '\'' +
                decrypt_string.decrypt(new int[]{55674, 86, 90, 22, 21, 29, 21, 47, 8, 22, 71, 93}) + this.logoUrl +
                '\'' +
                '}';
    }
}
