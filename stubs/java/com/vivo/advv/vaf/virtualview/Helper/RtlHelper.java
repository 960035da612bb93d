/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.Helper;

/** Mirrors a template gravity (1 left, 2 right) for right-to-left layouts. */
public class RtlHelper {

    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        } else if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
