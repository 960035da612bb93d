package com.vivo.unionsdk.modules.config.check.result;

import com.vivo.unionsdk.net.DataResult;

/** The plugin config server's answer: whether a plugin is offered, its name, version, download URL and SHA-256 (signature). */
public class ConfigResult extends DataResult {

    public boolean success;
    public String name;
    public int versionCode;
    public String url;
    public String signature;
}
