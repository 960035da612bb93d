/*
 * Holds dynamic layout settings: a mutable enabled switch, a retry count, and an availability flag
 * that is fixed at class load and is true only when a remote integer setting, read with 0 passed
 * as its third argument, equals 0.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.e.comm.plugin.settings.PrefConfig;

public class DlSettings {
    public static boolean enabled = true;

    final static boolean available = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{11452, 217, 202, 210, 208, 208}),
            decrypt_string.decrypt(new int[]{41477}), 0, ConfigCenter.getInstance().getDefaultConfig()) == 0;

    public static int retryCount;
}
