package com.vivo.unionsdk.net;

import java.io.InputStream;

/** A listener that takes the response body as a stream (a download), read before it returns. */
public interface StreamCallback extends DataLoadListener {

    void onStreamReceived(InputStream stream);

    @Override
    default void onDataLoadSucceeded(DataResult result) {
    }

    @Override
    default void onDataLoadFailed(ApiResponse error) {
    }
}
