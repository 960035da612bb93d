/*
 * Answers yes/no flags for an ad id or a feature id by reading a remote int setting through
 * PrefConfig with default 1 and no RemoteConfig, returning true only when the resolved value is
 * exactly 1.
 */
package com.qq.e.comm.plugin.settings;

import com.common.decrypt_string;

/**
 * @brief 用于其它地方判断一些旗标
 */
public class FlagChecker
{
    public static boolean isAdEnabled(String aid)
    {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[] { 29597, 255, 252, 238, 243, 233 }), aid, 1,
                        null) == 1;
    }

    public static boolean isFeatureEnabled(String fid)
    {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[] { 62515, 86, 82, 64, 93, 71 }), fid, 1, null) == 1;
    }
}
