/*
 * Tracks the load and exposure state of one ad page and turns state changes into Presenter
 * reports. The first load(url) raises urlSet, which then blocks further loads, exposures and
 * retries. pageLoaded stops the same page from loading twice, exposed is raised by onExposure, and
 * urlLoaded and destroyed decide the closing reports in destroy. reload clears exposed, pageLoaded
 * and urlSet and loads the presenter's page URL again, but does nothing once the page is exposed.
 */
package com.qq.e.comm.plugin.gdtnativead.webview;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.Logger2;

class LoadController implements LoaderApi {

    private static final String TAG = "b";

    private final Presenter presenter;
    private boolean exposed;
    private boolean urlSet;
    private boolean pageLoaded;
    private boolean urlLoaded;
    private boolean destroyed;
    /**
     * Set through setView; while it is null, loadInternal skips its report, the urlLoaded flag and
     * the load, and onUrlLoaded skips the load.
     */
    private WebViewApi view;

    public LoadController(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public AdInfo2 getAdObject() {
        return presenter.getAdObject();
    }

    @Override
    public void setView(WebViewApi view) {
        this.view = view;
    }

    @Override
    public void load(String url) {
        onUrlLoaded(url, isUrlSet(), isPageLoaded());
    }

    void loadInternal(String url, boolean exposed) {
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{51791,35,32,46,43,99,111,26,61,35,111,38,60,10,34,
                    63,59,54}));
            return;
        }

        // Once exposed, the page is not reloaded and no flags are cleared.
        if (exposed) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{702,210,209,223,218,146,158,214,223,205,158,210,209,
                    223,218,219,218,132}) + exposed);
            return;
        }

        this.exposed = false;
        this.pageLoaded = false;
        this.urlSet = false;

        if (view != null) {
            presenter.reportLoadStart();
            urlLoaded = true;
            view.loadUrl(url);
        }
    }

    void onUrlLoaded(String url, boolean urlSet, boolean pageLoaded) {
        if (urlSet) {
            return;
        }
        presenter.reportMessage(url);
        // urlSet is raised even when no view is attached, so a later load call returns early and
        // does not retry.
        this.urlSet = true;
        if (!pageLoaded) {
            if (view != null) {
                view.loadUrl(url);
                this.pageLoaded = true;
            }
        }
    }

    void handleExposure(boolean urlSet) {
        if (urlSet) {
            return;
        }
        // reportFinish goes out only on the first exposure; later page finishes only keep the flag
        // set.
        if (!exposed) {
            presenter.reportFinish();
        }
        exposed = true;
    }

    /**
     * Returns true only when no URL was set and the page was exposed. For example, urlSet=false
     * with exposed=true reports resume and returns true; urlSet=true reports code 9001 and
     * exposed=false reports code 9000, and both return false.
     */
    boolean shouldLoad(boolean urlSet, boolean exposed) {
        if (urlSet) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{54477,190,165,162,186,229,228,225,237,160,154,168,175,
                    155,164,168,186,159,168,174,168,164,187,168,169,136,191,191,162,191,237,240,237,185,191,184,168}));
            presenter.reportCode(9001);
            return false;
        }

        if (exposed) {
            presenter.reportResume();
            return true;
        } else {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{48332,191,164,163,187,228,229,224,236,161,132,173,191,
                    128,163,173,168,169,168,236,241,236,170,173,160,191,169}));
            presenter.reportCode(9000);
            return false;
        }
    }

    @Override
    public void reload() {
        loadInternal(presenter.getPageUrl(), isExposed());
    }

    @Override
    public boolean retryLoad() {
        return shouldLoad(isUrlSet(), isExposed());
    }

    @Override
    public void onExposure() {
        handleExposure(isUrlSet());
    }

    @Override
    public void markDestroyed() {
        destroyed = true;
        presenter.reportShow();
    }

    @Override
    public void destroy() {
        // A hide report is sent only if the page was never exposed and no URL was set; a pause
        // report is sent only if a load started but markDestroyed was never called.
        if (!exposed && !urlSet) {
            presenter.reportHide();
        }

        if (urlLoaded && !destroyed) {
            presenter.reportPause();
        }
    }

    boolean isExposed() {
        return exposed;
    }

    boolean isUrlSet() {
        return urlSet;
    }

    boolean isPageLoaded() {
        return pageLoaded;
    }

}
