package com.valtevio.rhsdk;

/**
 * The channel's download plugin (plugin type 6), driven by YDDownload.
 */
public interface IDownload {
    void download(String url, boolean needCheckMd5, boolean showDialog);

    boolean isSupportMethod(String methodName);
}
