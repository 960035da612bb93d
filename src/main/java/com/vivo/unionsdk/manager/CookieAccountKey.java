package com.vivo.unionsdk.manager;

/** The account key that the web pages' events are reported under (the last account with saved cookies). */
class CookieAccountKey {

    private static final CookieAccountKey INSTANCE = new CookieAccountKey();
    private volatile String key;

    static CookieAccountKey getInstance() {
        return INSTANCE;
    }

    void setKey(String key) {
        this.key = key;
    }

    String getKey() {
        return key;
    }
}
