/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.core;

/** Thrown for a bad expression in a template. */
public class ELIllegalArgumentException extends IllegalArgumentException {

    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
