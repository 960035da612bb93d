package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.AdModel;

/**
 * What an ad's web page tells its host: a click of the given kind, the page loaded, the page
 * closed, and the loading progress.
 */
public interface AdCallback {

    void onWebClick(int type, AdModel realClick);

    void onPageLoaded();

    void onPageClosed();

    void onProgressChanged(int progress);
}
