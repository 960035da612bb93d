package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.install.CancelListener;

/**
 * First link of InterceptorChain: a click on an ad whose download was deleted goes no further.
 */
public class PrimaryInterceptor implements ExtendedInterceptor {
    @Override
    public boolean handle(AdDownloadInfo info, int mode, ActionCallback actionCallback, CancelListener cancelListener) {
        return info != null && info.isDeleted();
    }
}
