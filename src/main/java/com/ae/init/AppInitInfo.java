/*
 * Records the app id passed to a third-party ad SDK at init and reports it, together with the host
 * app's package name and version, through ReportUtil unless isAppIdNormal accepts it. The SDK type
 * fixed by the constructor goes into each report.
 */
package com.ae.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;

public abstract class AppInitInfo implements InitWatcher {
    /**
     * Null until onInit receives a non-empty id; the getters return whatever onInit last stored.
     */
    protected String appId;
    private String packageName;
    private String versionName;
    private String versionCode;
    private int sdkType;

    public AppInitInfo(int sdkType) {
        this.sdkType = sdkType;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public void onInit(Context context, String appId) {
        // The returns inside this try also skip the report at the end. An empty id or a normal id
        // is therefore never reported; the report runs only for an abnormal id or after an
        // exception.
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            this.appId = appId;
            if (isAppIdNormal()) {
                // appid 正常, 无需上报
                return;
            }

            // 上报appid需要的一些字段
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
            versionName = packageInfo.versionName;
            // The integer version code becomes text, so a code of 12 is reported as "12".
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{51170, 141, 140, 171, 140, 139, 150, 216, 194}) + e.getMessage();
            VADLog.w(decrypt_string.decrypt(new int[]{59515, 50, 21, 18, 15, 44, 26, 15, 24, 19, 30, 9}), message);
        }

        ReportUtil.reportThirdSdkInit(sdkType, appId, packageName, versionName, versionCode);
    }
}
