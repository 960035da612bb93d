/*
 * Keeps the package name and the content authority that ProviderStore builds its URIs from. The
 * authority is a decrypt_string prefix, the package name and a decrypt_string suffix. The field
 * initializers use the default package name, then the static block rebuilds both fields from the
 * first available Context, leaving the defaults when none exists.
 */
package com.bytedance.sdk.component.prefs;

import android.content.Context;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

public class ProviderConfig {
    public static String packageName = "com.bytedance.openadsdk";

    public static String authority = decrypt_string.decrypt(new int[]{61294, 13, 1, 0, 26, 11, 0, 26, 84, 65, 65}) + ProviderConfig.packageName + decrypt_string.decrypt(new int[]{7829, 187, 193, 193, 216, 224, 249, 225, 252, 197, 231, 250, 227, 252, 241, 240, 231});

    static {
        initPackageName();
    }

    public static void initPackageName() {
        Context applicationContext = ProviderStore.getContext();
        if (applicationContext == null) {
            applicationContext = ContextHolder.getContext();
        }
        if (applicationContext != null) {
            String name = applicationContext.getPackageName();
            packageName = name;
            authority = decrypt_string.decrypt(new int[]{36763, 248, 244, 245, 239, 254, 245, 239, 161, 180, 180}) + name + decrypt_string.decrypt(new int[]{5442, 108, 22, 22, 15, 55, 46, 54, 43, 18, 48, 45, 52, 43, 38, 39, 48});
        }
    }
}
