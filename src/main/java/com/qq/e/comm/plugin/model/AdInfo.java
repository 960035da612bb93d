package com.qq.e.comm.plugin.model;

/**
 * An ad as the settings layer sees it: the id of its experiment config and the config itself.
 */
public interface AdInfo {
    String getConfigId();

    RemoteConfig getRemoteConfig();
}
