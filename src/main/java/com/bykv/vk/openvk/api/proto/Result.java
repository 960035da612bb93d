package com.bykv.vk.openvk.api.proto;

/**
 * The outcome of a bridge call: success, a code, a message and the values it carries.
 */
public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
