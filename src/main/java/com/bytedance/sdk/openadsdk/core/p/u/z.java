/*
 * Keeps a volatile flag z that the two public u overloads set: the one taking a flag and an
 * AdModel logs a fixed message and clears z, and the no-argument one logs another message and sets
 * z.
 */
package com.bytedance.sdk.openadsdk.core.p.u;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

public class z {

    public volatile f u_4;

    private String f;

    private volatile boolean z;

    public void u(boolean flag, AdModel item) {
        u(decrypt_string.decrypt(new int[]{50540, 63, 9, 31, 31, 5, 3, 2, 65, 3, 2, 45, 24, 24, 13, 15, 4, 56, 3, 59, 5, 2, 8, 3, 27}));
        this.z = false;
    }

    public void u() {
        u(decrypt_string.decrypt(new int[]{28111, 156, 170, 188, 188, 166, 160, 161, 226, 160, 161, 139, 170, 187, 174, 172, 167, 170, 171, 137, 189, 160, 162, 152, 166, 161, 171, 160, 184}));
        this.z = true;
    }

    /**
     * Logs f, then a fixed separator, then the message.
     */
    private void u(String message) {
        LogUtils.log(f + decrypt_string.decrypt(new int[]{61956, 36, 62, 36}) + message);
    }
}
