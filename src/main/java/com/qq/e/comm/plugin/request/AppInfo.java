package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identities an ad request carries (RequestParamBuilder.buildIdentifiers): up to five ids that
 * the host hands in (an empty one is left out) and the app itself.
 */
public class AppInfo {
    public static volatile String primaryId;
    public static volatile String secondaryId;
    public static volatile String thirdId;
    public static volatile String fourthId;
    public static volatile String fifthId;

    /** The app's package, version name and version code. */
    public static JSONObject collect(Context context) throws JSONException {
        JSONObject app = new JSONObject();
        app.put("pkg", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app.put("ver", info.versionName);
            app.put("code", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // the running app's own package is always found
        }
        return app;
    }
}
