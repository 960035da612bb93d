/*
 * Reads an int setting for the given ConnectionType and falls back to 3 when none is configured.
 */
package com.qq.ads.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;

class StatusReader {
    private ConnectionType config;
    int status = 1;

    StatusReader(ConnectionType config) {
        this.config = config;
    }

    public int getStatus() {
        // The default -1 marks a missing value: status becomes -1 and 3 is returned. A configured
        // 5 returns 5 and leaves status unchanged, so once set to -1 it stays -1.
        int i = EdgeAnalyticsSettings.getConfigIntOrDefault(config, -1);
        if (i == -1) {
            status = -1;
            i = 3;
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{57304, 153,168,179,248,188,183,175,182,180,183,185,188,248,172,176,170,189,185,188,155,183,173,182,172,229}) + i, new Object[0]);
        return i;
    }
}
