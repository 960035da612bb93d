package com.qq.e.comm.plugin.core.config;

/**
 * The plugin's build as the host reports it at start: its version and the name of the server
 * build it came from. The server id and generation time are the version's parts.
 */
public class ServerConfig {
    private final int version;
    private final String serverName;

    public ServerConfig(int version, String serverName) {
        this.version = version;
        this.serverName = serverName;
    }

    public int getVersion() {
        return version;
    }

    public String getServerName() {
        return serverName;
    }

    public Integer getServerId() {
        return version;
    }

    public int getPluginGenTime() {
        return version;
    }
}
