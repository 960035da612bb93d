package com.qq.e.comm.plugin.fs.fullscreen;

import com.qq.e.comm.plugin.install.ActionReport;

/** Hears a full-screen page: a click on it (fromPage: a tap on the page itself), its close button,
 * its show and its finish. */
public interface PageListener {
    void onClick(ActionReport info, boolean fromPage);

    void onCloseClick();

    void onShow();

    void onFinish();
}
