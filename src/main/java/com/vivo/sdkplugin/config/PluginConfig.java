package com.vivo.sdkplugin.config;

import com.vivo.unionsdk.net.DataResult;

/**
 * The anti-addiction plugin's server config (OrderParser): type, status, name, the page's
 * address (its order id), version, and the countdown and retry times in minutes.
 */
public class PluginConfig extends DataResult {

    private int type;
    private String name;
    private String url;
    private String version;
    private int timeout;
    private int retryCount;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPluginName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderId() {
        return url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeoutMinutes() {
        return timeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryMinutes() {
        return retryCount;
    }
}
