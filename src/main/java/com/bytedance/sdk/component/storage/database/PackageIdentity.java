/*
 * Builds an identity string by placing a package name between two fixed decrypted fragments,
 * beginning from a built-in default package name. resolvePackageIdentity overwrites both static
 * fields using the config's context when one exists, so a later call without a context returns the
 * most recently resolved string.
 */
package com.bytedance.sdk.component.storage.database;

import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

public class PackageIdentity {

    private static String packageName = "com.bytedance.openadsdk";
    private static String packageIdentity = decrypt_string.decrypt(new int[]{48841, 170, 166, 167, 189, 172, 167, 189, 243, 230, 230}) + packageName + decrypt_string.decrypt(new int[]{23868, 18, 104, 104, 113, 73, 80, 72, 85, 108, 78, 83, 74, 85, 88, 89, 78});

    public static String resolvePackageIdentity(StoreConfig storeConfig) {
        if (storeConfig.getContext() != null){
            packageName = storeConfig.getContext().getPackageName();
            packageIdentity = decrypt_string.decrypt(new int[]{27233, 2, 14, 15, 21, 4, 15, 21, 91, 78, 78}) + packageName + decrypt_string.decrypt(new int[]{4082, 220, 166, 166, 191, 135, 158, 134, 155, 162, 128, 157, 132, 155, 150, 151, 128});
        }
        return packageIdentity;
    }
}
