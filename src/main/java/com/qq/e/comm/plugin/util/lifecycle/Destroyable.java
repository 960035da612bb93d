package com.qq.e.comm.plugin.util.lifecycle;

/** A part of an ad's page that is torn down with the page (the full-screen presenters). */
public interface Destroyable {
    void destroy();
}
