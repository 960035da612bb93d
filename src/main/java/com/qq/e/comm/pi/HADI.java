package com.qq.e.comm.pi;

/** The hybrid ad as the public API hands a host's call on to the plugin: open a page for a URL. */
public interface HADI {
    void loadUrl(String url);
}
