package com.qq.e.comm.plugin.e.exposure;

import com.qq.e.comm.plugin.device.AdInfo;

/** How an exposure helper joins its two reports and writes the result. */
public interface AdInfoStrategy {
    AdInfo mergeInfo(AdInfo value, AdInfo source, String fallback);

    String toJson(AdInfo info, int source);
}
