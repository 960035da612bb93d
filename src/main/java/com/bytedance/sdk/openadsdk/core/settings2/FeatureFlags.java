/*
 * A plain set of six public boolean switches, all true by default, that callers read and write
 * directly; toString dumps them as text.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

public class FeatureFlags {

    public boolean allowWifi = true;

    public boolean allowMobile = true;

    public boolean allowAutoPlay = true;

    public boolean allowPreload = true;

    public boolean allowSkip = true;

    public boolean allowDownload = true;


    @Override
    public String toString() {
        // Puts a fixed label before each flag's value, in declaration order, and closes with a
        // brace; each flag appears as true or false.
        return decrypt_string.decrypt(new int[]{14263, 244, 219, 222, 212, 220, 246, 197, 210, 214, 204, 212, 219, 222, 212, 220, 226, 199, 199, 210, 197, 244, 216, 217, 195, 210, 217, 195, 246, 197, 210, 214, 138}) +
            allowWifi +
            decrypt_string.decrypt(new int[]{63335, 75, 71, 4, 11, 14, 4, 12, 50, 23, 23, 2, 21, 41, 8, 9, 36, 8, 9, 19, 2, 9, 19, 38, 21, 2, 6, 90}) +
            allowMobile +
            decrypt_string.decrypt(new int[]{36395, 7, 11, 72, 71, 66, 72, 64, 103, 68, 92, 78, 89, 104, 68, 69, 95, 78, 69, 95, 106, 89, 78, 74, 22}) +
            allowAutoPlay +
            decrypt_string.decrypt(new int[]{61488, 28, 16, 83, 92, 89, 83, 91, 124, 95, 71, 85, 66, 126, 95, 94, 115, 95, 94, 68, 85, 94, 68, 113, 66, 85, 81, 13}) +
            allowPreload +
            decrypt_string.decrypt(new int[]{13325, 33, 45, 110, 97, 100, 110, 102, 79, 120, 121, 121, 98, 99, 76, 127, 104, 108, 48}) +
            allowSkip +
            decrypt_string.decrypt(new int[]{60168, 36, 40, 107, 100, 97, 107, 99, 94, 97, 108, 109, 103, 73, 122, 109, 105, 53}) +
            allowDownload +
            "}";
    }
}
