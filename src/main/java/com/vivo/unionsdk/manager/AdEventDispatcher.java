package com.vivo.unionsdk.manager;

/** The account key that the web pages' events are reported under (the last account with saved cookies). */
class AdEventDispatcher {

    private static final AdEventDispatcher INSTANCE = new AdEventDispatcher();
    private volatile String key;

    static AdEventDispatcher getInstance() {
        return INSTANCE;
    }

    void setKey(String key) {
        this.key = key;
    }

    String getKey() {
        return key;
    }
}
