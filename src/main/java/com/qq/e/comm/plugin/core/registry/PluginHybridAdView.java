package com.qq.e.comm.plugin.core.registry;

import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The hybrid ad page's component, registered under the launch's tag so that the launcher and the
 * page it starts share it (report kind 3): the launcher leaves the host's setting and listener here.
 */
public class PluginHybridAdView implements PluginComponent {
    private HybridADSetting setting;
    private HybridADListener listener;

    public void setSetting(HybridADSetting setting) {
        this.setting = setting;
    }

    public void setListener(HybridADListener listener) {
        this.listener = listener;
    }
}
