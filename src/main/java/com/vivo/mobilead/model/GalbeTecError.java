package com.vivo.mobilead.model;

/**
 * Why a material could not be loaded: message and the SDK's error code.
 */
public class GalbeTecError {

    public final String message;
    public final int code;

    public GalbeTecError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
