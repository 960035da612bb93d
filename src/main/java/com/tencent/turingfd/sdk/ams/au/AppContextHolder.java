package com.tencent.turingfd.sdk.ams.au;

/** The same holder as ContextHolder, under the name that Pyxis and Grape use. */
public final class AppContextHolder extends ContextHolder {

    private AppContextHolder() {
    }
}
