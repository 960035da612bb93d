package com.qq.e.comm.plugin.model;

/**
 * An ad as the settings and report layers see it: the id of its experiment config and the config
 * itself, and the ids its reports carry.
 */
public interface AdInfo {
    String getAdId();

    String getPosId();

    String getConfigId();

    RemoteConfig getRemoteConfig();
}
