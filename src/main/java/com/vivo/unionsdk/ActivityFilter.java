package com.vivo.unionsdk;

/** Tells whether an activity is one of the game's own (not one of this SDK's pages). */
public class ActivityFilter {

    public static boolean accept(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.")
                && !className.startsWith("com.vivo.sdkplugin.");
    }
}
