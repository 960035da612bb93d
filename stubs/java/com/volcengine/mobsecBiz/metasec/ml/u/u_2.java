/*
 * Stand-in for the security SDK's start options (app key, app id, licence, collection level, token
 * observer, extra values), which the ad SDK's MetaSecHelper builds; it only keeps what it is given.
 */
package com.volcengine.mobsecBiz.metasec.ml.u;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.Map;

public class u_2 {
    final String appKey;
    final String appId;
    final String license;
    final int level;
    PglITokenObserver observer;
    final Map<String, String> extras = new HashMap<>();
    String lastValue;
    int mode;

    public u_2(String appKey, String appId, String license, int level) {
        this.appKey = appKey;
        this.appId = appId;
        this.license = license;
        this.level = level;
    }

    public u_2 u(PglITokenObserver observer) {
        this.observer = observer;
        return this;
    }

    public u_2 u(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public u_2 u(String lastValue) {
        this.lastValue = lastValue;
        return this;
    }

    public u_2 u(int mode) {
        this.mode = mode;
        return this;
    }

    public u_2 u() {
        return this;
    }

    public String getAppKey() {
        return appKey;
    }
}
