package com.qq.e.comm.plugin.request;

/**
 * The mode an ad request runs in: the normal one, or for an app installed on the device.
 */
public enum RequestType {
    DEFAULT,
    LOCAL_APP
}
