/*
 * Resolves resource names to integer ids in the app's own package, for two resource types given by
 * decoded type strings. The Resources object and the package name are cached in static fields from
 * the first Context passed in, and later Contexts are used only for lookups that still need them.
 */
package com.bytedance.adsdk.ugeno.util;

import android.content.Context;
import android.content.res.Resources;

import com.common.decrypt_string;

public final class ResourceNameLookup {

    private static Context context;
    private static Resources resources;
    private static String packageName;

    private static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Delegates to Resources.getIdentifier, which returns 0 when no resource of that name and type
     * exists.
     */
    private static int getIdentifier(Context context, String resName, String type) {
        if (resources == null) {
            resources = context.getResources();
        }
        return resources.getIdentifier(
                resName,
                type,
                getPackageName(context)
        );
    }
    
    /**
     * The two public lookups differ only in the decoded type string passed to getIdentifier.
     */
    public static int getResId(Context context, String resName) {
        return getIdentifier(context, resName, decrypt_string.decrypt(new int[]{18179,103,113,98,116,98,97,111,102}));
    }

    public static int getAltResId(Context context, String resName) {
        return getIdentifier(context, resName, decrypt_string.decrypt(new int[]{40450,107,102}));
    }
}
