/*
 * Stand-in for the security SDK's token observer type, which TokenConfig collects and the ad SDK's
 * MetaSecHelper registers; the stand-in engine issues no token, so onTokenLoaded is never called.
 */
package com.volcengine.mobsecBiz.metasec.listener;

public interface PglITokenObserver {
    void onTokenLoaded(String token);
}
