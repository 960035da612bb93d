package com.qq.e.comm.plugin.gdtnativead.webview;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/** Reports an ad's overlay web view as its LoadController sees it (AdPresenter). */
interface Presenter {
    AdInfo2 getAdObject();

    String getPageUrl();

    void reportCode(int what);

    void reportMessage(String input);

    void reportShow();

    void reportHide();

    void reportFinish();

    void reportPause();

    void reportResume();

    void reportLoadStart();
}
