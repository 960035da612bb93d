package com.valtevio.rhsdk;

/**
 * The channel's share plugin (plugin type 4), driven by YDShare.
 */
public interface IShare {
    void share(YDShareParams params);

    boolean isSupportMethod(String methodName);
}
