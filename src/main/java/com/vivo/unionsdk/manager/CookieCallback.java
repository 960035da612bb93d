package com.vivo.unionsdk.manager;

/** Told once the account's cookies are loaded into the web view's cookie store (or there were none). */
public interface CookieCallback {
    void onComplete();
}
