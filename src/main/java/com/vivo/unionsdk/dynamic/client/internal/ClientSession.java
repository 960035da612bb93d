package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.manager.UnionSdkManager;

import java.util.UUID;

/** The client's session: its id (one per process), the client's version, and whether the service app is bound. */
public class ClientSession {

    private static final ClientSession INSTANCE = new ClientSession();

    private final String sessionId = UUID.randomUUID().toString();
    private volatile String version;

    public static ClientSession getInstance() {
        return INSTANCE;
    }

    void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionInfo() {
        return sessionId + "/" + version + "/" + isConnected();
    }

    /** True while the service app is bound and serves commands. */
    public boolean isConnected() {
        Object connector = UnionSdkManager.getInstance().getCurrentConnector();
        return connector instanceof PluginServiceConnector && ((PluginServiceConnector) connector).getService() != null;
    }

    public boolean isReady() {
        return isConnected();
    }
}
