package com.qq.e.comm.plugin.env.registry;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The ad that an ad Activity is started for, kept in ComponentRegistry under the ad's id that the
 * start intent carries.
 */
public class RequestFuture implements PluginComponent {
    private volatile AdInfo2 adInfo;

    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }
}
