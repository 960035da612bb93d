package com.qq.e.comm.plugin.gdtnativead.webview;

import android.view.View;

/**
 * A web page laid over an ad's video (its end card): it loads hidden, and is shown when the video
 * is over and faded out on dismiss.
 */
public interface OverlayHelper {
    /** Hears what the end card's page tells its bridge (JsBridge). */
    interface Listener {
        void onComplete();

        void onError(View view, String error);
    }

    View getView();

    void setListener(Listener listener);

    /** Shows the page when it has loaded; false when it has not. */
    boolean show();

    void dismiss();

    void destroy();
}
