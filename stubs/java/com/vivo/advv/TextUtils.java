/*
 * Stand-in for the virtual-view engine (a renderer of binary view templates) that the ad SDK ships
 * repackaged under com.vivo.advv. Only the members that the SDK's code calls; see the README.
 */
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
