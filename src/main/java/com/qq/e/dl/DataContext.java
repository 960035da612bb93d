package com.qq.e.dl;

/**
 * Where a layout gets the pictures its templates name: the host loads a source (a URL, an encoded
 * image, a file or an object already loaded) and calls back with the result.
 */
public interface DataContext {

    interface Callback {
        void onFailed(String url, int errorCode, Exception e);

        void onLoaded(String url, Object result);
    }

    void load(Object source, Callback callback);

    void download(String url, Callback callback);
}
