package com.tencent.turingfd.sdk.ams.au;

/** The SDK's build settings. */
public final class Bilberry {

    /** The SDK's short name, used in token and file names. */
    public static final String NAME = "turingfd";

    private Bilberry() {
    }
}
