package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int messageCount);

    void onMessageCountChanged(int messageCount);
}
