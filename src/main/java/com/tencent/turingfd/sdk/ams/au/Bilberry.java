package com.tencent.turingfd.sdk.ams.au;

/** The SDK's build settings. */
public final class Bilberry {

    /** The SDK's short name, used in token and file names. */
    public static final String NAME = "turingfd";

    /** The SDK's app id at the risk server; the id of this build is not known, so it is 0. */
    public static final int appId = 0;

    private Bilberry() {
    }
}
