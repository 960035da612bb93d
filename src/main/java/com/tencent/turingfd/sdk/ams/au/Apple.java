package com.tencent.turingfd.sdk.ams.au;

public final class Apple {

    private Apple() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
