package com.vivo.mobilead.antifraud.io;

/**
 * Stand-in for the antifraud module's hidden-string codec, which is not part of the project.
 * Like com.common.decrypt_string it decodes nothing: decode returns the text it was given, so a
 * hidden name stays an opaque name, and no value counts as encoded.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String text) {
        return text;
    }

    public static boolean isValid(String value) {
        return false;
    }
}
