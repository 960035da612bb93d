/*
 * Checks whether any activity can handle a view-style intent built from a URL taken from the data
 * cache, or from its default when nothing is cached.
 */
package com.qq.e.comm.plugin.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class DeepLinkHelper {

    public static ResolveInfo resolveActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Returns true only when an activity resolves the intent. A parse or lookup exception gives
     * false, and a non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean canLaunchDeepLink(Context context) {
        String deeplinkUrl = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{8388, 181, 165, 162, 168}), decrypt_string.decrypt(new int[]{4041, 161, 168, 185, 243, 230, 230, 168, 185, 185, 230}));
        Intent intent = new Intent(
                decrypt_string.decrypt(new int[]{12296, 105, 102, 108, 122, 103, 97, 108, 38, 97, 102, 124, 109, 102, 124, 38, 105, 107, 124, 97, 103, 102, 38, 94, 65, 77, 95})
        );
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(deeplinkUrl));
            ResolveInfo resolveInfo = resolveActivity(context, intent);
            if (resolveInfo != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
